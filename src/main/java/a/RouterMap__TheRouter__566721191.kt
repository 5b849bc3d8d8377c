/*
 * Registers four TheRouter routes under the feature/oldFace prefix when addRoute runs. Two of them
 * point to classes in the youngFace package, and two point to classes in the oldface package. The
 * package names differ in case, and because they are plain strings, the compiler cannot check them
 * against the real classes.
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
class RouterMap__TheRouter__566721191 {

    /**
     * The companion has no initializer. Routes exist only after a caller invokes addRoute, and
     * nothing here runs when the class is loaded.
     */
    companion object {

        /**
         * This const is inlined wherever it is read. Code that reads it must be rebuilt before it
         * sees a changed value.
         */
        const val TAG = "Created by sampleuser, and KSP Version is 1.2.2."

        const val THEROUTER_APT_VERSION = "1.2.2"

        /**
         * This JSON array lists the four routes in the same order as the addRouteItem calls below:
         * youngFaceAnalyze, youngFace, analyze, then faceAging. Each object must match its
         * RouteItem in path, className, action and description, or the two copies of the table
         * diverge.
         */
        const val ROUTERMAP = "[{\"path\":\"feature/oldFace/youngFaceAnalyze\",\"className\":\"com.cs.bd.youngFace.YoungFaceAnalyzeActivity\",\"action\":\"\",\"description\":\"变年轻页面人脸检测\",\"params\":{}},{\"path\":\"feature/oldFace/youngFace\",\"className\":\"com.cs.bd.youngFace.YoungFaceActivity\",\"action\":\"\",\"description\":\"变年轻页面\",\"params\":{}},{\"path\":\"feature/oldFace/analyze\",\"className\":\"com.cs.bd.oldface.FaceAnalyzeActivity\",\"action\":\"\",\"description\":\"变老页面人脸检测\",\"params\":{}},{\"path\":\"feature/oldFace/faceAging\",\"className\":\"com.cs.bd.oldface.FaceAgingActivity\",\"action\":\"\",\"description\":\"变老页面\",\"params\":{}}]"

        /**
        * 注册路由表，请不要在代码中直接调用
        */
        @JvmStatic
        fun addRoute(){
            //feature/oldFace/youngFaceAnalyze
            addRouteItem(RouteItem("feature/oldFace/youngFaceAnalyze","com.cs.bd.youngFace.YoungFaceAnalyzeActivity","","变年轻页面人脸检测"))
            //feature/oldFace/youngFace
            addRouteItem(RouteItem("feature/oldFace/youngFace","com.cs.bd.youngFace.YoungFaceActivity","","变年轻页面"))
            //feature/oldFace/analyze
            addRouteItem(RouteItem("feature/oldFace/analyze","com.cs.bd.oldface.FaceAnalyzeActivity","","变老页面人脸检测"))
            //feature/oldFace/faceAging
            addRouteItem(RouteItem("feature/oldFace/faceAging","com.cs.bd.oldface.FaceAgingActivity","","变老页面"))
        }

    }

}
