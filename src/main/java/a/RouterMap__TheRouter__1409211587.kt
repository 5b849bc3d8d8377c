/*
 * Registers the path feature/web against the WebActivity class name with TheRouter, but only when
 * addRoute is called. The companion has no initializer, so loading the class registers nothing.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import kotlin.jvm.JvmStatic

/**
 * 请不要直接修改此文件，此文件由TheRouter编译时自动生成
 */
@Keep
class RouterMap__TheRouter__1409211587 {

    companion object {

        const val TAG = "Created by sampleuser, and KSP Version is 1.2.2."

        const val THEROUTER_APT_VERSION = "1.2.2"

        /**
         * This is the same single entry that addRoute adds, written as JSON with empty params.
         * Edit both copies together whenever the path or class changes.
         */
        const val ROUTERMAP = "[{\"path\":\"feature/web\",\"className\":\"com.cs.bd.web.WebActivity\",\"action\":\"\",\"description\":\"WebView\",\"params\":{}}]"

        /**
        * 注册路由表，请不要在代码中直接调用
        */
        @JvmStatic
        fun addRoute(){
            //feature/web
            addRouteItem(RouteItem("feature/web","com.cs.bd.web.WebActivity","","WebView"))
        }

    }

}
