package com.cs.bd.render.opengl

import android.graphics.PointF
import android.util.SizeF

/**
 * How a texture is moved for one morph weight: turned by [radian] and scaled by [scale] about
 * [maskPoint] (pixels of an image of [size]), then shifted by [offset] pixels.
 */
data class TextureTranslate(
    val radian: Float,
    val scale: Float,
    val maskPoint: PointF,
    val size: SizeF,
    val offset: PointF,
)
