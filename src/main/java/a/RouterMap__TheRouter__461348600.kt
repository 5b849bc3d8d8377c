/*
 * Registers the path feature/beAnimal with TheRouter when addRoute is called. The path is mapped
 * to PreBeAnimalActivity, so navigating to beAnimal opens that class and not one named
 * BeAnimalActivity.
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
class RouterMap__TheRouter__461348600 {

    companion object {

        const val TAG = "Created by sampleuser, and KSP Version is 1.2.2."

        const val THEROUTER_APT_VERSION = "1.2.2"

        /**
         * This JSON copy holds the same path, class, empty action and description as the
         * RouteItem. The class name is a string, so only a run-time lookup would reveal a typo.
         */
        const val ROUTERMAP = "[{\"path\":\"feature/beAnimal\",\"className\":\"com.cs.bd.beanimal.PreBeAnimalActivity\",\"action\":\"\",\"description\":\"变动物\",\"params\":{}}]"

        /**
        * 注册路由表，请不要在代码中直接调用
        */
        @JvmStatic
        fun addRoute(){
            //feature/beAnimal
            addRouteItem(RouteItem("feature/beAnimal","com.cs.bd.beanimal.PreBeAnimalActivity","","变动物"))
        }

    }

}
