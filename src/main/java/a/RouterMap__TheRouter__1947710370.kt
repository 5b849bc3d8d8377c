/*
 * Registers one route with TheRouter, mapping album/AlbumActivity to the AlbumActivity class name
 * when addRoute runs. Unlike the feature/ paths used elsewhere, this path starts with album/, and
 * callers must use it exactly.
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
class RouterMap__TheRouter__1947710370 {

    companion object {

        const val TAG = "Created by sampleuser, and KSP Version is 1.2.2."

        const val THEROUTER_APT_VERSION = "1.2.2"

        /**
         * The JSON entry mirrors the addRoute call. The class name is plain text, so the compiler
         * does not check it, and a mismatch with the real class can only show up at run time.
         */
        const val ROUTERMAP = "[{\"path\":\"album/AlbumActivity\",\"className\":\"com.cs.bd.album.AlbumActivity\",\"action\":\"\",\"description\":\"相册\",\"params\":{}}]"

        /**
        * 注册路由表，请不要在代码中直接调用
        */
        @JvmStatic
        fun addRoute(){
            //album/AlbumActivity
            addRouteItem(RouteItem("album/AlbumActivity","com.cs.bd.album.AlbumActivity","","相册"))
        }

    }

}
