package com.cs.bd.framework.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame that draws a soft rounded shadow around its content. */
class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val radius = 8 * resources.displayMetrics.density
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x00000000
        setShadowLayer(radius, 0f, radius / 4, 0x55000000)
    }
    private val bounds = RectF()

    init {
        setWillNotDraw(false)
        // Older hardware-accelerated canvases draw shadow layers on shapes only in a software
        // layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val pad = radius.toInt()
        setPadding(pad, pad, pad, pad)
        clipToPadding = false
    }

    override fun onDraw(canvas: Canvas) {
        // The rectangle is inset by the radius so the blur stays inside the view. At density 2
        // that is 16 px on each side.
        bounds.set(radius, radius, width - radius, height - radius)
        canvas.drawRoundRect(bounds, radius, radius, shadowPaint)
        super.onDraw(canvas)
    }
}
