/*
 * Aligns one set of face landmark points to another using a left and a right reference point plus
 * an anchor point, then blends that alignment by a weight. The init block runs calculate once,
 * which stores a scale ratio, a rotation angle and an anchor offset in fields. Every public method
 * reads those three fields. The texture-translate methods turn them into per-weight parameters,
 * and the points methods pass those parameters to getPoints, which shifts, scales about the anchor
 * and rotates about the size's centre.
 */
package com.cs.bd.beanimal.util

import android.graphics.PointF
import android.util.SizeF
import com.cs.bd.render.opengl.TextureTranslate
import app.compose.util.ComposeHelpers
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * The index constants require both point arrays to have at least 52 entries.
 */
class BeAnimalPointTranslateUtil(
    private var fromPoints: Array<PointF>,
    private var toPoints: Array<PointF>,
    private val viewSize: SizeF,
    private val fromSize: SizeF,
    private val toSize: SizeF,
) {
    /**
     * This is assigned in calculate during init, so it is set before any public method can run.
     */
    private lateinit var translation: PointF
    /**
     * The ratio of the reference-pair distance in the from points to the same distance in the to
     * points.
     */
    private var faceScale = 1f
    /**
     * The angle from the to points' reference line to the from points' reference line.
     */
    private var radian = 0f

    init {
        calculate()
    }

    private fun calculate() {
        val fromLeftPoint = fromPoints[leftPointIndex]
        val fromRightPoint = fromPoints[rightPointIndex]
        val toLeftPoint = toPoints[leftPointIndex]
        val toRightPoint = toPoints[rightPointIndex]
        val fromMaskPoint = fromPoints[maskPointIndex]
        val toMaskPoint = toPoints[maskPointIndex]
        val fromLeftX = fromLeftPoint.x
        val fromLeftY = fromLeftPoint.y
        val fromRightX = fromRightPoint.x
        val fromRightY = fromRightPoint.y
        val toLeftX = toLeftPoint.x
        val toLeftY = toLeftPoint.y
        val toRightX = toRightPoint.x
        val toRightY = toRightPoint.y
        // hypot squares its arguments, so abs does not change the result. For example, left (0,0)
        // and right (3,4) give a distance of 5.
        val toWidth = hypot(abs(toRightY - toLeftY).toDouble(), abs(toRightX - toLeftX).toDouble()).toFloat()
        val fromWidth = hypot(abs(fromRightY - fromLeftY).toDouble(), abs(fromRightX - fromLeftX).toDouble()).toFloat()
        // For example, a from distance of 10 and a to distance of 5 give a faceScale of 2.
        faceScale = fromWidth / toWidth
        val k1 = (fromRightY - fromLeftY) / (fromRightX - fromLeftX)
        val k2 = (toRightY - toLeftY) / (toRightX - toLeftX)
        // This is the tangent-difference identity, so the result lies between -π/2 and π/2. For
        // example, k1 = 1 and k2 = 0 give atan(1) = π/4.
        radian = atan(((k1 - k2) / (k1 * k2 + 1)).toDouble()).toFloat()
        // Adding this offset to the to anchor lands it on the from anchor.
        translation = PointF(fromMaskPoint.x - toMaskPoint.x, fromMaskPoint.y - toMaskPoint.y)
    }

    private fun getPoints(
        points: Array<PointF>,
        offset: PointF,
        scale: Float,
        rad: Float,
        size: SizeF,
        maskPoint: PointF,
    ): Array<PointF> {
        val dx = offset.x
        val dy = offset.y
        val c = cos(rad)
        val s = sin(rad)
        val maskX = maskPoint.x
        val maskY = maskPoint.y
        val cx = size.width * 0.5f
        val cy = size.height * 0.5f
        // mx makes the shifted anchor a fixed point of the scaling. With scale 2 and an anchor at
        // 100, mx is 50, and (100 - 50) * 2 = 100.
        val mx = (maskX + dx) * (1 - 1 / scale)
        val my = (maskY + dy) * (1 - 1 / scale)
        val result = Array(points.size) { PointF() }
        for (i in result.indices) {
            val point = points[i]
            val x = (point.x + dx - mx) * scale
            val y = (point.y + dy - my) * scale
            // The points are rotated about the centre of size rather than the origin, so they are
            // shifted there and shifted back.
            val px = x - cx
            val py = y - cy
            val rx = px * c - py * s
            val ry = px * s + py * c
            result[i] = PointF(rx + cx, ry + cy)
        }
        return result
    }

    /**
     * At weight 0 this is the identity. At weight 1 it applies -translation, a scale of
     * 1/faceScale and -radian. For example, with faceScale 2 and weight 0.5 the scale is 0.5 +
     * 0.25 = 0.75.
     */
    fun getFromFaceTextureTranslate(weight: Float): TextureTranslate {
        val fromMaskPoint = fromPoints[maskPointIndex]
        val offset = PointF(-weight * translation.x, -weight * translation.y)
        val fromScale = if (faceScale == 0f) 1f else (1 - weight + weight / faceScale)
        //角度渐变
        val fromCw = -weight * radian
        return TextureTranslate(fromCw, fromScale, fromMaskPoint, fromSize, offset)
    }

    fun getFromPointsWithWeight(weight: Float): Array<PointF> {
        val fromTextureTranslate = getFromFaceTextureTranslate(weight)
        val offset = fromTextureTranslate.offset
        val scale = fromTextureTranslate.scale
        val rad = fromTextureTranslate.radian
        val size = fromTextureTranslate.size
        val maskPoint = fromTextureTranslate.maskPoint
        return getPoints(fromPoints, offset, scale, rad, size, maskPoint)
    }

    /**
     * This mirrors the from side. At weight 1 both the offset and the rotation are zero, and at
     * weight 0 the full translation and radian apply.
     */
    fun getToFaceTextureTranslate(weight: Float): TextureTranslate {
        val toMaskPoint = toPoints[maskPointIndex]
        val offset = PointF((1f - weight) * translation.x, (1f - weight) * translation.y)
        val scale = ComposeHelpers.scaleOffset(1f, faceScale, weight, faceScale)
        //角度渐变
        val toCw = (1f - weight) * radian
        return TextureTranslate(toCw, scale, toMaskPoint, toSize, offset)
    }

    /**
     * The points follow the same path as the from side, so they match the texture parameters for
     * the same weight.
     */
    fun getToPointsWithWeight(weight: Float): Array<PointF> {
        val toTextureTranslate = getToFaceTextureTranslate(weight)
        val dx = toTextureTranslate.offset.x
        val dy = toTextureTranslate.offset.y
        val scale = toTextureTranslate.scale
        val rad = toTextureTranslate.radian
        val size = toTextureTranslate.size
        val maskPoint = toTextureTranslate.maskPoint
        return getPoints(toPoints, PointF(dx, dy), scale, rad, size, maskPoint)
    }

    companion object {

        const val leftPointIndex = 0
        const val rightPointIndex = 32
        const val maskPointIndex = 51

    }
}
