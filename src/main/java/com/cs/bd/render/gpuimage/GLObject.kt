package com.cs.bd.render.gpuimage

import android.opengl.Matrix
import android.view.Gravity

/**
 * A thing drawn in a filter's scene: its place and size in output pixels (mX, mY, mWidth,
 * mHeight) and in GL units (the *GL fields), its model matrix, texture corners, alpha and the
 * times it shows.
 */
open class GLObject {
    var mAlpha = 1f
    var mX = 0f
    var mY = 0f
    var mWidth = 0f
    var mHeight = 0f
    var mXGL = 0f
    var mYGL = 0f
    var mWidthGL = 0f
    var mHeightGL = 0f
    var mPositionMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /** Texture corners in the order of the vertex corners (bottom-left, bottom-right, top-left, top-right). */
    var mTexturePosition = floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)
    var mStartTime = 0L
    var mEndTime = 0L
    var mStartTimes: LongArray? = null
    var mEndTimes: LongArray? = null

    /** android.view.Gravity flags placing the object in the output; 0 keeps mX and mY. */
    var mGravity = 0

    /** Back to no model transform. */
    open fun resetMatrix() {
        Matrix.setIdentityM(mPositionMatrix, 0)
    }

    /** Places the object in an output of that size by its gravity. */
    open fun initialize(outputWidth: Int, outputHeight: Int, aspectRatioX: Float, aspectRatioY: Float) {
        when (mGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> mX = (outputWidth - mWidth) / 2f
            Gravity.RIGHT -> mX = outputWidth - mWidth
        }
        when (mGravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL -> mY = (outputHeight - mHeight) / 2f
            Gravity.BOTTOM -> mY = outputHeight - mHeight
        }
    }

    /** A copy made by [createCloneBean] with this object's fields (arrays copied). */
    open fun <T : GLObject?> cloneBean(): T {
        val clone: T = createCloneBean()
        clone!!.also {
            it.mAlpha = mAlpha
            it.mX = mX
            it.mY = mY
            it.mWidth = mWidth
            it.mHeight = mHeight
            it.mXGL = mXGL
            it.mYGL = mYGL
            it.mWidthGL = mWidthGL
            it.mHeightGL = mHeightGL
            it.mPositionMatrix = mPositionMatrix.copyOf()
            it.mTexturePosition = mTexturePosition.copyOf()
            it.mStartTime = mStartTime
            it.mEndTime = mEndTime
            it.mStartTimes = mStartTimes?.copyOf()
            it.mEndTimes = mEndTimes?.copyOf()
            it.mGravity = mGravity
        }
        return clone
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T : GLObject?> createCloneBean(): T = GLObject() as T
}
