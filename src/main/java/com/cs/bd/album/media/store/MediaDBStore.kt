package com.cs.bd.album.media.store

import android.content.Context
import android.provider.MediaStore
import com.cs.bd.framework.utils.UriUtil
import java.io.File

/** One image of the device's media store; its folder is the directory the file is in. */
data class MediaInfo(val path: String, val dateAdded: Long) {
    /**
     * A path with no parent directory gives an empty folder name.
     */
    val folderName: String get() = File(path).parentFile?.name ?: ""
}

/**
 * The device's media store, as the album reads it.
 */
class MediaDBStore(context: Context) {

    companion object {
        /** Adds the image file of [info] to the media store, so albums show it. */
        @JvmStatic
        fun insertMedia(store: MediaDBStore, info: MediaInfo) {
            UriUtil.notifyAlbumRefresh(store.context, info.path)
        }
    }

    private val context = context.applicationContext

    /** The images, newest first. */
    @Suppress("DEPRECATION") // DATA: the album hands on file paths
    fun queryImages(): List<MediaInfo> {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED)
        // A null cursor gives an empty list.
        val cursor = context.contentResolver.query(images, columns, null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC")
            ?: return emptyList()
        // use closes the cursor even when reading throws.
        return cursor.use { c ->
            val (path, date) = columns.map(c::getColumnIndexOrThrow)
            // Reads rows until moveToNext is false, keeping the DATE_ADDED DESC order. DATE_ADDED
            // is in seconds.
            generateSequence { if (c.moveToNext()) MediaInfo(c.getString(path), c.getLong(date)) else null }.toList()
        }
    }
}
