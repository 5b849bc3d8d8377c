/*
 * Supplies sizes, paints, asset frames and 4x4 OpenGL model matrices for a layered animation drawn
 * into a view of viewSize. Lengths are scaled from a 375 by 667 reference layout through wScale
 * and hScale. Each lazy PaintingVertexTranslate pairs the view size with one layer's size, and
 * dust and explosion frames are decoded from asset folders by index. The matrix methods read only
 * values fixed at construction, so a caller can build a fresh matrix for each frame by passing a
 * degree or a frame count.
 */
package com.cs.bd.beanimal.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.opengl.Matrix.rotateM
import android.opengl.Matrix.setIdentityM
import android.opengl.Matrix.translateM
import android.text.TextPaint
import android.util.SizeF

import com.cs.bd.framework.utils.kit.AssetsHelper
import com.cs.bd.render.painting.objects.PaintingVertexTranslate

import kotlin.math.PI
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

class BeAnimalAnimationUtil(private val context: Context,
                            private val viewSize: SizeF,
                            private val fps: Int,
                            val toImage: Bitmap) {

    /**
     * Ratio of the real view to the 375 by 667 reference; a 750-wide view gives wScale 2, so a
     * 17-unit title size becomes 34 pixels.
     */
    private val wScale = viewSize.width / 375f
    private val hScale = viewSize.height / 667f
    private val circleWidth = 8f * wScale
    private val textRectify = 0.25f

    val leftLightPainting by lazy { PaintingVertexTranslate(viewSize, getLeftLightSize()) }
    val photoFramePainting by lazy { PaintingVertexTranslate(viewSize, getPhotoFrameSize()) }
    val toImagePainting by lazy { PaintingVertexTranslate(viewSize, getToImageSize()) }
    val backgroundPainting by lazy { PaintingVertexTranslate(viewSize, viewSize) }
    val explosionPainting by lazy { PaintingVertexTranslate(viewSize, viewSize) }
    val dustPainting by lazy { PaintingVertexTranslate(viewSize, viewSize) }

    /**
     * These initializers run in declaration order, after wScale and circleWidth above, which the
     * paint builders read; moving them above those fields would make them read 0.
     */
    private val titlePaint = getTitlePaint()
    private val imgDesPaint = getImgDesPaint()
    private val imgDesTitlePaint = getImgDesTitlePaint()
    private val circlePaint = getCirclePaint()
    private val similarPaint = getSimilarPaint()
    private val symbolPaint = getSymbolPaint()

    private val dustAssetsHelper by lazy { AssetsHelper.createAssetsHelper(context, "dust") }
    private val explosionAssetsHelper by lazy { AssetsHelper.createAssetsHelper(context, "explosion") }

    private fun getCirclePaint(): Paint {
        val circlePaint = Paint()
        circlePaint.isAntiAlias = true
        circlePaint.isDither = true
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeCap = Paint.Cap.ROUND
        circlePaint.strokeWidth = circleWidth
        circlePaint.color = Color.BLUE

        // Half the side of the similar box, 45 at wScale 1, so the gradient centre is the middle
        // of that box.
        val w = getSimilarSize().width *0.5F

        val sweepGradient = SweepGradient(w, w, intArrayOf(Color.parseColor("#4A61DF"), Color.parseColor("#25D9FE")), null)
        val matrix = Matrix()
        // Rotating by -90 degrees moves the sweep seam from the 3 o'clock direction to 12 o'clock,
        // then by a further circleWidth * 0.5; at wScale 1 the total is -94.
        matrix.setRotate(-90f - (circleWidth * 0.5f),w,w)
        sweepGradient.setLocalMatrix(matrix)

        circlePaint.shader = sweepGradient
        return circlePaint
    }

    private fun getTitlePaint(): Paint {
        val titlePaint = Paint()
        val typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        titlePaint.typeface = typeface
        titlePaint.isFakeBoldText = true
        titlePaint.textSize = 17f * wScale
        titlePaint.color = Color.parseColor("#25D9FE")
        titlePaint.strokeWidth = 3F
        titlePaint.strokeJoin = Paint.Join.ROUND
        titlePaint.strokeCap = Paint.Cap.ROUND
        titlePaint.textAlign = Paint.Align.LEFT

        return titlePaint
    }

    private fun getImgDesPaint(): TextPaint {
        val imgDesPaint = TextPaint()
        val typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        imgDesPaint.typeface = typeface
        imgDesPaint.isFakeBoldText = true
        imgDesPaint.textSize = 18f * wScale
        imgDesPaint.color = Color.WHITE
        imgDesPaint.strokeWidth = 3F
        imgDesPaint.strokeJoin = Paint.Join.ROUND
        imgDesPaint.strokeCap = Paint.Cap.ROUND
        imgDesPaint.textAlign = Paint.Align.LEFT

        return imgDesPaint
    }

    private fun getImgDesTitlePaint(): Paint {
        val imgDesTitlePaint = Paint()
        val typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        imgDesTitlePaint.typeface = typeface
        imgDesTitlePaint.isFakeBoldText = true
        imgDesTitlePaint.textSize = 14f * wScale
        imgDesTitlePaint.color = Color.WHITE
        imgDesTitlePaint.strokeWidth = 2F
        imgDesTitlePaint.strokeJoin = Paint.Join.ROUND
        imgDesTitlePaint.strokeCap = Paint.Cap.ROUND
        imgDesTitlePaint.textAlign = Paint.Align.LEFT

        return imgDesTitlePaint
    }

    private fun getSimilarPaint(): Paint {
        val similarPaint = Paint()
        val typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        similarPaint.color = Color.WHITE
        similarPaint.typeface = typeface
        similarPaint.textSize = 33f * wScale
        similarPaint.strokeJoin = Paint.Join.ROUND
        similarPaint.strokeCap = Paint.Cap.ROUND
        similarPaint.textAlign = Paint.Align.LEFT

        return similarPaint
    }

    private fun getSymbolPaint(): Paint {
        val symbolPaint = Paint()
        val typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        symbolPaint.color = Color.WHITE
        symbolPaint.typeface = typeface
        symbolPaint.textSize = 12f * wScale
        return symbolPaint
    }

    private fun getLeftLightSize(): SizeF {
        return SizeF(viewSize.width, viewSize.width * 1)
    }

    private fun getPhotoFrameSize(): SizeF {
        // A margin of 1.6% of the width: a 375-wide view gives a margin of 6 and a 369 by 369
        // frame.
        val margin = viewSize.width * 0.016f
        val width = viewSize.width - margin
        return SizeF(width, width)
    }

    private fun getToImageSize(): SizeF {
        // A 375-wide view gives a margin of 14 and a 361 by 361 image, so the image is smaller
        // than the photo frame.
        val margin = viewSize.width * 0.037333332f
        val width = viewSize.width - margin
        return SizeF(width, width)
    }

    private fun getSimilarSize(): SizeF {
        return SizeF(90f * wScale, 90f * wScale)
    }

    private fun getPaintHeight(paint: Paint): Float {
        val fm = paint.fontMetrics
        return Math.ceil((fm.descent - fm.ascent).toDouble()).toFloat()
    }

    fun getDustImg(index: Int): Bitmap? {
        // A null helper or stream yields null. use closes the stream after decoding, and
        // decodeStream returns null for data it cannot decode. Each call decodes a new Bitmap.
        val inputStream = dustAssetsHelper?.read(index)
        return inputStream?.use { BitmapFactory.decodeStream(it) }
    }

    fun getExplosionImg(index: Int): Bitmap? {
        val inputStream = explosionAssetsHelper?.read(index)
        return inputStream?.use { BitmapFactory.decodeStream(it) }
    }

    /**
     * At t = 0 the sine phase is -π/2, so the result starts at -1. It then oscillates with a
     * period of 0.3 in t while shrinking, and reaches about 0.0005 at t = 1.
     */
    private fun getSpringInterpolation(t: Float): Float {
        val decay = 10
        val periods = 0.3f

        // 衰减振荡：2^(-10t) * sin((t - p/4) * 2π / p)
        return 2.0.pow((-decay * t).toDouble()).toFloat() *
                sin(((t - periods / 4) * (2 * PI).toFloat() / periods).toDouble()).toFloat()
    }

    fun toLeftLightMatrix(degree: Float): FloatArray {
        val toLeftLightMatrix = FloatArray(16)
        setIdentityM(toLeftLightMatrix, 0)
        // The last translate acts on vertices first: they are rotated about the view centre, and
        // the first two translates then add up to a shift of (0, h).
        translateM(toLeftLightMatrix, 0, -viewSize.width * 0.5f, viewSize.height * 0.5f, 0f)
        translateM(toLeftLightMatrix, 0, viewSize.width * 0.5f, viewSize.height * 0.5f, 0f)
        // The degree is truncated to an Int before the modulo, so 725.7 becomes 5. Negative input
        // keeps its sign, so -370 becomes -10.
        rotateM(toLeftLightMatrix, 0, (degree.toInt() % 360).toFloat(), 0f, 0f, 1f)
        translateM(toLeftLightMatrix, 0, -viewSize.width * 0.5f, -viewSize.height * 0.5f, 0f)

        return toLeftLightMatrix
    }

    fun photoFrameMatrix(): FloatArray {
        val photoFrameMatrix = FloatArray(16)
        setIdentityM(photoFrameMatrix, 0)
        // Shifts by 33 reference units along y, scaled by view height. toImageMatrix applies the
        // same shift first, so the image lines up with the frame.
        translateM(photoFrameMatrix, 0, 0f, 33f * hScale, 0f)
        return photoFrameMatrix
    }

    fun toImageMatrix(count: Float): FloatArray {
        val toImageMatrix = FloatArray(16)

        setIdentityM(toImageMatrix, 0)

        // At 30 fps the motion starts at count 80 and the rotation window lasts 100 counts, to
        // 180. Below 5 fps fadeOutCount is negative and the window is empty.
        val startCount = fps * 2 + 20f
        val fadeOutCount = fps * 6 - startCount
        val moveTop = 40f * wScale


        translateM(toImageMatrix, 0, 0f, 33f * hScale, 0f)
        // For 24 counts the offset follows the spring from -moveTop to near 0, starting at -40 at
        // wScale 1. Outside this range no offset is added.
        if (count in startCount..(startCount + 24f)) {
            val moveProgress = getSpringInterpolation(min(1f, (count - startCount) / 24f))
            translateM(toImageMatrix, 0, 0f, moveTop * moveProgress, 0f)
        }
        if (count in startCount..(startCount + fadeOutCount)) {
            // The spring input reaches 1 after 12 counts and min holds it there, so for the rest
            // of the window the tilt stays near zero.
            val rotateProgress = getSpringInterpolation(min(1f, (count - startCount) / 12f))
            // The first term is multiplied by 0, so the angle is just twice the spring value. It
            // starts at -2, and the rotation below negates it to +2 degrees.
            val degree = (((startCount + fadeOutCount) - count) / fadeOutCount) * 0f + (rotateProgress * 2)
            // The pivot is the horizontal centre at 95% of the view height, so the tilt swings
            // about that point rather than the view centre.
            translateM(toImageMatrix, 0, viewSize.width * 0.5f, viewSize.height * 0.95f, 0f)
            rotateM(toImageMatrix, 0, -degree, 0f, 0f, 1f)
            translateM(toImageMatrix, 0, -viewSize.width * 0.5f, -viewSize.height * 0.95f, 0f)
        }

        return toImageMatrix
    }
}
