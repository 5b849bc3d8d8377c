@file:JvmName("AlbumContractKt")

package com.cs.bd.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.cs.bd.album.data.AlbumBuilder
import com.cs.bd.album.data.AlbumResult
import com.therouter.TheRouter

/**
 * Intent keys shared by the contract and AlbumActivity; both sides must use the same names.
 */
const val EXTRA_ALBUM_BUILDER = "album_builder"
const val EXTRA_ALBUM_RESULT = "album_result"

/** Opens the album (route album/AlbumActivity) with an [AlbumBuilder]; its result is the photo, or null. */
class AlbumContract : ActivityResultContract<AlbumBuilder, AlbumResult?>() {

    /**
     * The builder goes as a Serializable extra; without it, AlbumActivity uses a default builder.
     */
    override fun createIntent(context: Context, input: AlbumBuilder): Intent =
        TheRouter.build("album/AlbumActivity").withSerializable(EXTRA_ALBUM_BUILDER, input).createIntent(context)

    /**
     * Any result code other than RESULT_OK, or a missing extra, gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): AlbumResult? =
        if (resultCode == Activity.RESULT_OK) intent?.getSerializableExtra(EXTRA_ALBUM_RESULT) as AlbumResult? else null
}

/** Registers the album on this activity; [callback] gets the picked photo, or null when nothing was picked. */
fun AppCompatActivity.getPhotoResultLauncher(callback: (AlbumResult?) -> Unit): ActivityResultLauncher<AlbumBuilder> =
    registerForActivityResult(AlbumContract(), ActivityResultCallback { deliverResult(callback, it) })

/**
 * Passes the result on unchanged, null included.
 */
fun deliverResult(callback: (AlbumResult?) -> Unit, result: AlbumResult?) {
    callback(result)
}
