/*
 * Holds frame durations and bitmaps with count, duration, size and alpha, defaulting to empty
 * lists, zeros and alpha 1.
 */
package com.cs.bd.render.bean

import android.graphics.Bitmap
import java.util.ArrayList

data class StickConfigBean(
    var frameDurations: ArrayList<Int> = arrayListOf(),
    var frameBitmaps: ArrayList<Bitmap> = arrayListOf(),
    var frameCount: Int = 0,
    var duration: Long = 0L,
    var width: Float = 0f,
    var height: Float = 0f,
    var alpha: Float = 1f
)
