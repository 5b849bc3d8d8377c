/*
 * Describes an image drawn in a scene: its source as a path, resource ID or bitmap, plus texture
 * ID, original and display sizes, durations, looping state and quad vertices. cloneBean takes the
 * copy produced by the superclass and assigns these fields onto it, so any field added here must
 * also be added there to be kept by cloning.
 */
package com.cs.bd.render.gpuimage

import android.graphics.Bitmap
import android.util.Pair

class GLImageView : GLObject() {
    override fun <T : GLObject?> cloneBean(): T {
        // Copies only the fields listed here onto the instance made by createCloneBean.
        // mBitmap, mLoopingTime and mPosition are assigned by reference.
        return super.cloneBean<T>().also {
            (it as GLImageView).mBitmap = mBitmap
            it.mAnimationDuration = mAnimationDuration
            it.mTotalDuration = mTotalDuration
            it.mIsLooping = mIsLooping
            it.mLoopingTime = mLoopingTime
            it.mOriginalHeight = mOriginalHeight
            it.mOriginalWidth = mOriginalWidth
            it.mPath = mPath
            it.mResId = mResId
            it.mPosition = mPosition
            it.mTextureId = mTextureId
            it.mDisplayWidth = mDisplayWidth
            it.mDisplayHeight = mDisplayHeight
        }
    }

    /**
     * cloneBean casts its copy to GLImageView, so this must create that type.
     */
    override fun <T : GLObject?> createCloneBean(): T {
        return GLImageView() as T
    }


    /**
     * 原始宽高
     */
    var mOriginalWidth = 0f
    var mOriginalHeight = 0f


    /**
     * 显示的宽高
     */
    var mDisplayWidth = 0f
    var mDisplayHeight = 0f

    /**
     * 图片的路径
     */
    var mPath: String? = null

    /**
     * 图片资源ID
     */
    var mResId = 0

    /**
     * Bitmap对象
     */
    var mBitmap: Bitmap? = null

    /**
     * 纹理ID
     */
    var mTextureId = 0


    /**
     * 图片资源时长
     */
    var mAnimationDuration: Long = 0

    /**
     * 该view在场景中的总时长
     */
    var mTotalDuration: Long = 0

    var mIsLooping //是否循环播放
            = false
    var mLoopingTime //当前动画加载后的循环播放时间
            : Pair<Long, Long>? = null

    /**
     * Four x,y vertex pairs of a unit square centred on the origin, going clockwise from top-left.
     */
    var mPosition = floatArrayOf(
            -0.5f, 0.5f,
            0.5f, 0.5f,
            0.5f, -0.5f,
            -0.5f, -0.5f)


    /**
     * Only mPath and mBitmap count; a nonzero mResId or mTextureId alone gives false.
     */
    fun hasResource(): Boolean {
        return mPath != null || mBitmap != null
    }
}
