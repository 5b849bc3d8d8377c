/*
 * Relates two point arrays by the length ratio, angle and offset between their index 0–32 segments
 * and their index-51 points, then blends that transform by a weight from 0 to 1. The init block
 * runs calculate once, so faceScale, radian and translation are set before any public call; each
 * array needs at least 52 points. The weighted TextureTranslate objects feed getPoints, which
 * scales points about the shifted index-51 point and rotates them about the image centre.
 */
package com.cs.bd.render.painting.util

import android.graphics.PointF
import android.util.SizeF
import com.cs.bd.render.opengl.TextureTranslate
import app.compose.util.ComposeHelpers
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

class PaintingPointTranslateUtil(
    private var fromPoints: Array<PointF>,
    private var toPoints: Array<PointF>,
    private val viewSize: SizeF,
    private val fromSize: SizeF,
    private val toSize: SizeF,
) {

    companion object {
        const val leftPointIndex: Int = 0
        const val rightPointIndex: Int = 32
        const val maskPointIndex: Int = 51
    }

    private lateinit var translation: PointF
    private var faceScale: Float = 1.0f
    private var radian: Float = 0f

    init {
        calculate()
    }

    private fun calculate() {
        val fromLeft = fromPoints[leftPointIndex]
        val fromRight = fromPoints[rightPointIndex]
        val toLeft = toPoints[leftPointIndex]
        val toRight = toPoints[rightPointIndex]
        val fromMask = fromPoints[maskPointIndex]
        val toMask = toPoints[maskPointIndex]

        val fromLeftX = fromLeft.x
        val fromLeftY = fromLeft.y
        val fromRightX = fromRight.x
        val fromRightY = fromRight.y
        val toLeftX = toLeft.x
        val toLeftY = toLeft.y
        val toRightX = toRight.x
        val toRightY = toRight.y

        val toLeftRightYDiff = toRightY - toLeftY
        val toLeftRightXDiff = toRightX - toLeftX
        val toLength = hypot(abs(toLeftRightYDiff), abs(toLeftRightXDiff))
        val fromLeftRightYDiff = fromRightY - fromLeftY
        val fromLeftRightXDiff = fromRightX - fromLeftX
        val fromLength = hypot(abs(fromLeftRightYDiff), abs(fromLeftRightXDiff))

        // E.g. a from length of 100 and a to length of 50 give 2.
        faceScale = fromLength / toLength

        // Angle between the two segments from their slopes m1 and m2, as atan((m1 - m2) / (1 +
        // m1*m2)); a flat from segment and a 45-degree to segment give atan(-1) = -π/4.
        radian = atan((fromLeftRightYDiff / fromLeftRightXDiff - toLeftRightYDiff / toLeftRightXDiff) / ((fromLeftRightYDiff / fromLeftRightXDiff) * (toLeftRightYDiff / toLeftRightXDiff) + 1))

        translation = PointF(fromMask.x - toMask.x, fromMask.y - toMask.y)
    }

    private fun getPoints(
        points: Array<PointF>,
        translation: PointF,
        scale: Float,
        radian: Float,
        imageSize: SizeF,
        maskPoint: PointF,
    ): Array<PointF> {
        val offsetX = translation.x
        val offsetY = translation.y
        val cos = cos(radian)
        val sin = sin(radian)
        val widthRadius = imageSize.width * 0.5f
        val heightRadius = imageSize.height * 0.5f
        // Because buffer * scale = scale - 1, the scale pivots on the shifted mask point: scale 2,
        // mask x 10, offset 0 and point x 12 give buffer 0.5, maskXOffset 5 and (12 - 5) * 2 = 14,
        // twice as far from 10.
        val buffer = 1.0f - 1.0f / scale

        val maskXOffset = buffer * (maskPoint.x + offsetX)
        val maskYOffset = buffer * (maskPoint.y + offsetY)

        return Array(points.size) {
            val point = points[it]
            val x = ((point.x + offsetX) - maskXOffset) * scale - widthRadius
            val y = ((point.y + offsetY) - maskYOffset) * scale - heightRadius
            // Rotates about the image centre, which was subtracted above and is added back here.
            PointF(cos * x - sin * y + widthRadius, y * cos + x * sin + heightRadius)
        }
    }

    private fun updatePoints(
        points: Array<PointF>,
        imageSize: SizeF,
        viewSize: SizeF,
    ): Array<PointF> {
        val offsetX = (viewSize.width - imageSize.width) * 0.5f
        val offsetY = (viewSize.height - imageSize.height) * 0.5f
        return Array(points.size) {
            val point = points[it]
            PointF(point.x + offsetX, point.y + offsetY)
        }
    }

    fun getFromFaceTextureTranslate(weight: Float): TextureTranslate {
        val fromMaskPoint = fromPoints[maskPointIndex]
        val translate = PointF(-(translation.x) * weight, -(translation.y) * weight)
        // Runs from 1 at weight 0 to 1 / faceScale at weight 1; faceScale 2 and weight 0.5 give
        // 0.75.
        val scale = if (faceScale == 0f) 1.0f else 1.0f - weight + weight / faceScale
        val rotate = -weight * radian
        return TextureTranslate(rotate, scale, fromMaskPoint, fromSize, translate)
    }

    /**
     * At weight 0 the to points get the full translation and radian, and at weight 1 they get
     * none.
     */
    fun getToFaceTextureTranslate(weight: Float): TextureTranslate {
        val toMaskPoint = toPoints[maskPointIndex]
        val translate = PointF(translation.x * (1 - weight), translation.y * (1 - weight))
        val scale = ComposeHelpers.scaleOffset(1f, faceScale, weight, faceScale)
        val rotate = (1 - weight) * radian
        return TextureTranslate(rotate, scale, toMaskPoint, toSize, translate)
    }

    /**
     * Feeds the weighted transform's values into getPoints for the from array.
     */
    fun getFromPointsWithWeight(weight: Float): Array<PointF> {
        val translate = getFromFaceTextureTranslate(weight)
        return getPoints(fromPoints, translate.offset, translate.scale, translate.radian, translate.size, translate.maskPoint)
    }

    fun getToPointsWithWeight(weight: Float): Array<PointF> {
        val translate = getToFaceTextureTranslate(weight)
        return getPoints(toPoints, translate.offset, translate.scale, translate.radian, translate.size, translate.maskPoint)
    }
}
