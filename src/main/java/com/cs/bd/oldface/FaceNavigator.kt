package com.cs.bd.oldface

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.cs.bd.album.data.AlbumBuilder
import com.cs.bd.album.getPhotoResultLauncher
import com.therouter.TheRouter

/** The extras a face screen is opened with: the photo's path and whether it was picked (not taken). */
const val PARAMS_IMAGE_PATH = "params_image_path"
/**
 * MainActivity writes these same keys as literals, so the strings must stay equal.
 */
const val PARAMS_IS_FROM_ALBUM = "params_is_from_album"

/**
 * Registers the album on this screen: a picked photo opens [route] with it in place of the screen,
 * and the screen closes either way (as ProcessNavigator does for the animal flow).
 */
fun AppCompatActivity.faceAlbumLauncher(route: String): ActivityResultLauncher<AlbumBuilder> =
    getPhotoResultLauncher {
        // When no photo comes back nothing opens, but the screen still finishes.
        if (it != null) {
            TheRouter.build(route).withString(PARAMS_IMAGE_PATH, it.imgPath).withBoolean(PARAMS_IS_FROM_ALBUM, it.isFromAlbum).navigation(this)
        }
        finish()
    }
