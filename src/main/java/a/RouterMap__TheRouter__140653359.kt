/*
 * Registers one route with TheRouter when addRoute runs. The route maps the path feature/intro to
 * the IntroActivity class name through addRouteItem, and the companion holds only constants
 * besides that call.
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
class RouterMap__TheRouter__140653359 {

    companion object {

        const val TAG = "Created by sampleuser, and KSP Version is 1.2.2."

        const val THEROUTER_APT_VERSION = "1.2.2"

        /**
         * This is a one-element JSON array describing the same route. Its path, className, action
         * and description must stay equal to the RouteItem arguments in addRoute, or the two
         * copies disagree.
         */
        const val ROUTERMAP = "[{\"path\":\"feature/intro\",\"className\":\"com.cs.bd.intro.IntroActivity\",\"action\":\"\",\"description\":\"功能介绍页\",\"params\":{}}]"

        /**
        * 注册路由表，请不要在代码中直接调用
        */
        @JvmStatic
        fun addRoute(){
            //feature/intro
            addRouteItem(RouteItem("feature/intro","com.cs.bd.intro.IntroActivity","","功能介绍页"))
        }

    }

}
