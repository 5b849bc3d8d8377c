package com.cs.bd.album.util.kit

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * The photos the album's camera takes: app-private JPEG files.
 */
class ArtImageSaveKit {

    companion object {
        /** Photos of earlier runs kept by [trimPhotos]. */
        private const val KEEP_PHOTOS = 5

        private fun photoDir(context: Context) =
            File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir, "camera")

        /** Writes a taken photo's JPEG bytes to a new file. */
        @JvmStatic
        fun saveJpeg(context: Context, jpeg: ByteArray): File =
            File(photoDir(context).apply { mkdirs() }, "IMG_${System.currentTimeMillis()}.jpg").apply { writeBytes(jpeg) }

        /** Newest first. */
        @JvmStatic
        fun compareFiles(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())

        /** Deletes the older photos, keeping the newest few. */
        @JvmStatic
        fun trimPhotos(context: Context) {
            // listFiles is null when the folder does not exist, and then nothing is deleted. With
            // 7 photos, the 2 oldest are deleted.
            photoDir(context).listFiles()?.sortedWith(::compareFiles)?.drop(KEEP_PHOTOS)?.forEach(File::delete)
        }
    }
}
