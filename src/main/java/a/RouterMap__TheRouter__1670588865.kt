/*
 * Adds a single TheRouter entry, mapping feature/setting to SettingActivity, through the static
 * addRoute. Apart from that, the class holds only compile-time constants and keeps no state.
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
class RouterMap__TheRouter__1670588865 {

    companion object {

        const val TAG = "Created by sampleuser, and KSP Version is 1.2.2."

        /**
         * A const val is inlined where it is read, so other code that reads it keeps the old text
         * until that code is recompiled.
         */
        const val THEROUTER_APT_VERSION = "1.2.2"

        /**
         * This JSON copy of the route must match the RouteItem in addRoute field by field: path,
         * className, the empty action and the description.
         */
        const val ROUTERMAP = "[{\"path\":\"feature/setting\",\"className\":\"com.cs.bd.setting.SettingActivity\",\"action\":\"\",\"description\":\"设置页\",\"params\":{}}]"

        /**
        * 注册路由表，请不要在代码中直接调用
        */
        @JvmStatic
        fun addRoute(){
            //feature/setting
            addRouteItem(RouteItem("feature/setting","com.cs.bd.setting.SettingActivity","","设置页"))
        }

    }

}
