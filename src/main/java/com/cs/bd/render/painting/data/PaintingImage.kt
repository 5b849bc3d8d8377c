/*
 * Fits a source bitmap inside a white, view-sized bitmap, scaled by the smaller axis ratio so the
 * aspect ratio is kept and centred on both axes. The result is kept as resetImage, with a mutable
 * copy in toImage; the constructor builds both, and resetImage(viewSize) rebuilds both for a new
 * size.
 */
package com.cs.bd.render.painting.data

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.SizeF

class PaintingImage(private var image: Bitmap, private var viewSize: SizeF) {

    lateinit var toImage: Bitmap
    lateinit var resetImage: Bitmap

    init {
        setupImage()
    }

    private fun scaleBitmap(bitmap: Bitmap, targetSize: SizeF): Bitmap {
        val scaleFactorX = targetSize.width / bitmap.width
        val scaleFactorY = targetSize.height / bitmap.height
        // Using the smaller ratio makes both sides fit. Example: a 400x200 image in a 200x200 view
        // gives ratios 0.5 and 1, so 0.5 and a 200x100 result.
        val scaleFactor = scaleFactorX.coerceAtMost(scaleFactorY)

        val newWidth = (bitmap.width * scaleFactor).toInt()
        val newHeight = (bitmap.height * scaleFactor).toInt()
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    private fun setupImage() {
        val toBitmap = scaleBitmap(image, viewSize)
        // The spare space is split evenly; 200x100 inside 200x200 gives offsets 0 and 50.
        val ltX: Float = (viewSize.width - toBitmap.width) / 2F
        val ltY: Float = (viewSize.height - toBitmap.height) / 2F

        resetImage = Bitmap.createBitmap(
            viewSize.width.toInt(),
            viewSize.height.toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(resetImage)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(toBitmap, ltX, ltY, null)
        // toImage is a separate mutable bitmap, so drawing on it leaves resetImage as it was.
        toImage = resetImage.copy(resetImage.config!!, true)
    }

    fun resetImage(viewSize: SizeF) {
        this.viewSize = viewSize
        setupImage()
    }
}
