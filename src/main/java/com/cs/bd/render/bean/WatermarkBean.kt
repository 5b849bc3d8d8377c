/*
 * Data holder pairing a watermark bitmap with video size, margin and visibility.
 */
package com.cs.bd.render.bean

import android.graphics.Bitmap

data class WatermarkBean(
    val bitmap: Bitmap,
    val videoWidth: Int,
    val videoHeight: Int,
    val margin: Int,
    val visible: Boolean
)
