/*
 * Registers a photo-result callback on an activity. A picked photo opens the feature/beAnimal
 * route with its path and album flag, while either outcome closes the calling activity.
 */
package com.cs.bd.beanimal

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

import com.cs.bd.album.data.AlbumBuilder
import com.cs.bd.album.getPhotoResultLauncher
import com.cs.bd.framework.utils.LogUtils
import com.therouter.TheRouter

object ProcessNavigator {
    fun buildLauncher(activity: AppCompatActivity): ActivityResultLauncher<AlbumBuilder> {
        return activity.getPhotoResultLauncher {
            LogUtils.d("MainActivity", "获取到的照片地址：$it")
            if (it != null) {
                TheRouter.build("feature/beAnimal").withString("params_image_path", it.imgPath).withBoolean("params_is_from_album", it.isFromAlbum).navigation(activity)
                // The activity is finished after navigation is requested, and also when no photo
                // came back.
                activity.finish()
            } else {
                activity.finish()
            }
        }
    }
}
