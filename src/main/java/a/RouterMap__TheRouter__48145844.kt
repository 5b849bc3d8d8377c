/*
 * Registers two TheRouter routes in one addRoute call: feature/splash goes to SplashActivity and
 * feature/home goes to MainActivity. They are added in that order, and ROUTERMAP lists the same
 * two entries in the same order.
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
class RouterMap__TheRouter__48145844 {

    companion object {

        const val TAG = "Created by sampleuser, and KSP Version is 1.2.2."

        const val THEROUTER_APT_VERSION = "1.2.2"

        /**
         * This is a two-element JSON array with one object per addRouteItem call. When a route is
         * added or removed here, the matching call in addRoute must change too, and the other way
         * round.
         */
        const val ROUTERMAP = "[{\"path\":\"feature/splash\",\"className\":\"com.cs.bd.paipaixiu.splash.SplashActivity\",\"action\":\"\",\"description\":\"开屏页 - 拍拍秀\",\"params\":{}},{\"path\":\"feature/home\",\"className\":\"com.cs.bd.paipaixiu.main.MainActivity\",\"action\":\"\",\"description\":\"主页 - 拍拍秀\",\"params\":{}}]"

        /**
        * 注册路由表，请不要在代码中直接调用
        */
        @JvmStatic
        fun addRoute(){
            //feature/splash
            addRouteItem(RouteItem("feature/splash","com.cs.bd.paipaixiu.splash.SplashActivity","","开屏页 - 拍拍秀"))
            //feature/home
            addRouteItem(RouteItem("feature/home","com.cs.bd.paipaixiu.main.MainActivity","","主页 - 拍拍秀"))
        }

    }

}
