package com.cs.bd.render.gpuimage

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * 动画描述（非线程安全）
 */
open class GLAnimation {

    interface GLAnimationListener {

        fun onStart()

        fun onProgress(percent: Float)

        fun onEnd()
    }

    /**
     * 起始时间
     */
    var mStartTime: Long = 0

    /**
     * 结束时间
     */
    var mEndTime: Long = 0

    /**
     * 动画播放时长
     */
    var mDuration: Long = 0

    /**
     * 开始是否回调过
     */
    var mIsStarted: Boolean = false

    /**
     * 结束是否回调过
     */
    var mIsEnd: Boolean = false

    /**
     * 动画开始前是否保持在起始状态
     */
    var mAnimUntilStart: Boolean = false

    /**
     * 动画结束时是否保持动画在结束状态
     */
    var mFillAfter: Boolean = false

    /**
     * 这里只是兼容Interpolator类型，并不使用Android提供的动画框架
     */
    var mInterpolator: Interpolator = LinearInterpolator()

    /**
     * 动画时间回调
     */
    private var mListener: GLAnimationListener? = null

    /**
     *
     * 根据动画当前时间计算插值结果，派生子类应该实现该方法并根据percent的值设置Transformation
     * @param percent 动画插值 [0, 1]
     * @param currentTime 当前时间
     * @param glObject 根据动画信息改变的对象
     */
    open fun applyTransformation(percent: Float, currentTime: Long, glObject: GLObject?) {
        // The time-aware overload forwards to the percent-only one, so subclasses can override
        // whichever they need.
        applyTransformation(percent, glObject)
    }

    open fun applyTransformation(percent: Float, glObject: GLObject?) {}

    open fun setListener(listener: GLAnimationListener) {
        this.mListener = listener
    }

    /**
     * 重新设置动画播放起始结束时间，并据此计算播放时长
     */
    open fun updateTime(startTime: Long, endTime: Long) {
        mStartTime = startTime
        mEndTime = endTime
        // A reversed or equal range gives a zero duration instead of a negative one, e.g. (500,
        // 200) -> 0, while (200, 500) -> 300.
        mDuration = if (startTime >= endTime) 0 else endTime - startTime
    }

    /**
     * 获取对应startTime的变换，根据animation的定义，改变glObject的状态
     * @param currentTime 动画播放时间
     * @param glObject    动画对应的View对象
     * @return trans can be accessed，if return value is false, the animation was just abandoned
     */
    open fun getTransformation(currentTime: Long, glObject: GLObject?): Boolean {
        // 动画开始之前，判断是不是需要执行动画, 对于保持动画型的动画，应该一直执行动画
        // 对于可见时间段是动画内部的类型的动画，如果动画结束时还不显示 则不保持动画
        if (mAnimUntilStart && currentTime < mStartTime) {
            // Before the window, an animation that holds its state is pinned at its start pose
            // (percent 0) and still counts as active.
            applyTransformation(0f, currentTime, glObject)
            return true
        }
        // 动画完成，直接返回
        if (currentTime > mEndTime) {
            // The end callback fires once per instance, because mIsEnd is never reset here.
            if (!mIsEnd) {
                mIsEnd = true
                onAnimationEnd()
            }
            // With fill-after, every frame past the end keeps reapplying the final pose. The
            // progress callback then repeats 1 on every such frame.
            if (mFillAfter) {
                applyTransformation(1f, currentTime, glObject)
                onAnimationProgress(1f)
            }
            // False means the end time has passed, even when fill-after still drew the final pose.
            return false
        }
        // 动画开始回调
        if (currentTime >= mStartTime) {
            if (!mIsStarted) {
                mIsStarted = true
                onAnimationStart()
            }
            // Progress is linear in time, e.g. start 1000, duration 500, now 1250 gives 0.5; a
            // zero-length animation is at its end. Only the transformation receives the
            // interpolated value.
            val progress = if (mDuration > 0) (currentTime - mStartTime) * 1.0f / mDuration else 1f
            val interpolated = mInterpolator.getInterpolation(progress)
            applyTransformation(interpolated, currentTime, glObject)
            // Listeners get the raw linear progress, not the interpolated value.
            onAnimationProgress(progress)
        }
        return true
    }

    /**
     * 保持动画的运行状态直到定义的结束状态，整个动画不中断
     */
    open fun holdUntilAnimFinish(): GLAnimation {
        // Sets both flags so the object shows the start pose before the window and the end pose
        // after it.
        mAnimUntilStart = true
        mFillAfter = true
        return this
    }

    /**
     * 动画通知派生类开始了,如果派生类的动画会在不同的时间开始停止（如播放帧动画），
     * 那么可以重写该方法
     */
    open fun onAnimationStart() {
        mListener?.onStart()
    }

    /**
     * 动画播放结束回调
     */
    open fun onAnimationEnd() {
        mListener?.onEnd()
    }

    /**
     * 动画播放进度回调
     */
    open fun onAnimationProgress(percent: Float) {
        mListener?.onProgress(percent)
    }

    /**
     * 重新设置动画播放起始结束时间，不修改播放时长
     */
    open fun setAnimTime(startTime: Long, endTime: Long): GLAnimation {
        // mDuration is left as it was, so progress is still computed with the old length until
        // updateTime is called.
        this.mStartTime = startTime
        this.mEndTime = endTime
        return this
    }

}
