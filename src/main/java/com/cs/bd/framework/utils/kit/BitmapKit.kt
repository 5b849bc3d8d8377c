package com.cs.bd.framework.utils.kit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

/** Reading, turning and writing photos. */
object BitmapKit {

    /** Decodes the photo at [path] turned upright as its EXIF orientation says, or null. */
    fun checkRotate(path: String): Bitmap? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        // Mirrored orientations give 0, so they stay as decoded.
        val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        return rotateBitmap(bitmap, degrees)
    }

    fun rotateBitmap(bitmap: Bitmap?, degrees: Int): Bitmap? {
        // Multiples of 360 return the input bitmap itself, not a copy.
        if (bitmap == null || degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        // filter true smooths the turn; the source bitmap is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Decodes [path], halving its size until neither side is over [maxSide]. */
    fun getCompressBm(path: String, maxSide: Int = 1280): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // For example, 4000x3000 with maxSide 1280 gives sample 4 and 1000x750. A failed bounds
        // decode leaves -1, so sample stays 1.
        while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    fun saveBitmap(bitmap: Bitmap, path: String, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG) {
        File(path).parentFile?.mkdirs()
        // Quality 95 applies to JPEG and WEBP; PNG ignores it.
        FileOutputStream(path).use { bitmap.compress(format, 95, it) }
    }
}
