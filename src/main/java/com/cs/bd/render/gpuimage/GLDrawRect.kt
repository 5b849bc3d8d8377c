/*
 * Animates a drawing region held as four floats in xs/xe/ys/ye order, recomputing each
 * mCurrentRect entry from the matching mStartRect and mEndRect entries and the interpolated
 * percent; the constructor sets only mCurrentRect, while start and end default to 0..1.
 */
package com.cs.bd.render.gpuimage

import app.compose.util.ComposeHelpers

//指定显示区域的动画
class GLDrawRect(
        x1: Float = 0f,
        x2: Float = 1f,
        y1: Float = 0f,
        y2: Float = 1f
) : GLAnimation() {
    //绘制起始区域 顺序xs/xe/ys/ye
    var mStartRect: FloatArray = floatArrayOf(0f,1f,0f,1f)
    //绘制最终区域 顺序xs/xe/ys/ye
    var mEndRect: FloatArray = floatArrayOf(0f,1f,0f,1f)
    //绘制当前区域 顺序xs/xe/ys/ye
    var mCurrentRect: FloatArray = floatArrayOf(x1,x2,y1,y2)

    override fun applyTransformation(percent: Float, glObject: GLObject?) {
        super.applyTransformation(percent, glObject)
        for (i in mCurrentRect.indices){
            mCurrentRect[i] = ComposeHelpers.scaleOffset(
                mEndRect[i],
                mStartRect[i],
                percent,
                mStartRect[i]
            )
        }
    }

    /**
     * With start, end and duration all zero the animation counts as unset: it returns true and
     * leaves mCurrentRect unchanged.
     */
    override fun getTransformation(currentTime: Long, glObject: GLObject?) = if (mStartTime==0L&&mEndTime==0L&&mDuration==0L) {
        true
    }else super.getTransformation(currentTime, glObject)
}
