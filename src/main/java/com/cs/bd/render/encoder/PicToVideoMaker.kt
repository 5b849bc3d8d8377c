/*
 * Renders a filter group into an encoded video of a fixed length on a background thread. makeVideo
 * builds a maker and starts a MakeVideoThread. That thread prepares the encoder, sets up the
 * filter for the output size, then for each frame drains the encoder, draws at the frame's
 * timestamp, reports progress and submits the frame. It ends by draining with end of stream,
 * releasing the encoder and reporting success. If preparing fails or an IOException is thrown, it
 * releases the encoder, reports progress 1 and calls onError.
 */
package com.cs.bd.render.encoder

import com.cs.bd.render.gpuimage.ArtGPUImageFilterGroup

import java.io.IOException
import java.lang.ref.WeakReference

/**
 * 图片转视频制作者
 */
class PicToVideoMaker(
    duration: Long,
    filter: ArtGPUImageFilterGroup,
    dstPath: String,
    dstWidth: Int,
    dstHeight: Int,
    alpha: Float,
    callBack: BaseMaker.IMakeVideoCallBack
) : BaseMaker(dstPath, dstWidth, dstHeight, filter, alpha, callBack) {

    var mDuration: Long = duration

    /**
     * 视频帧数：30帧/秒
     */
    var mFrameNumbers = (duration / 1000.0f * FRAME_RATE).toInt()

    var makeVideoCallBack: BaseMaker.IMakeVideoCallBack = callBack

    /**
     * 启动视频制作线程
     */
    private fun start() {
        // The thread reads the weak reference once when it is built and keeps a strong reference
        // for the whole run.
        MakeVideoThread(WeakReference(this)).apply {
            name = "PicVideoMakerThread"
        }.start()
    }

    override fun onSurfaceCreated() {
        mFilterGroup.init()
    }

    override fun onSurfaceSizeChanged() {
        mFilterGroup.onOutputSizeChanged(mDstWidth, mDstHeight)
    }

    /**
     * 视频制作线程，手动使用start方法调用
     */
    inner class MakeVideoThread(makerWeakRef: WeakReference<PicToVideoMaker>?) : Thread() {
        /**
         * Stays null if the reference was already cleared, and then run does nothing beyond
         * setting the shared flag.
         */
        private var mPicVideoMaker: PicToVideoMaker? = null

        init {
            mPicVideoMaker = makerWeakRef?.get()
        }

        override fun run() {
            try {
                // The shared companion flag is set before any work, so it is true even when
                // preparing the encoder fails.
                hasBeganGenerate = true
                mPicVideoMaker?.apply {
                    if (!prepareEncoder(false, 0)) {
                        releaseEncoder()
                        mCallBack?.showProgress(1.0f, mDuration)
                        mCallBack?.onError()
                        // Leaves only the apply block; run then returns normally with no further
                        // callbacks.
                        return@apply
                    }
                    // Filter init must precede the size change, and both run only after
                    // prepareEncoder succeeds.
                    onSurfaceCreated()
                    onSurfaceSizeChanged()
                    for (i in 0 until mFrameNumbers) {
                        // Pulls out pending encoded output before each new frame, without
                        // signalling end of stream.
                        drainEncoder(false)
                        //该帧视频的时间戳
                        val presentationTimeNs = computePresentationTimeNs(i)
                        //时间戳换算 ns --> ms
                        val timestampMs = (presentationTimeNs / 1e6f).toLong()
                        onDrawFrame(timestampMs)
                        // Progress is a fraction of mDuration, 1 when complete as on the failure
                        // path.
                        mCallBack?.showProgress(timestampMs.toFloat() / mDuration, mDuration)
                        submitFrame(presentationTimeNs)
                    }
                    // Passing true ends the stream and flushes the remaining output before the
                    // encoder is released.
                    drainEncoder(true)
                    releaseEncoder()
                    mCallBack?.onSuccess(mDstFile)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                mPicVideoMaker?.apply {
                    releaseEncoder()
                    mCallBack?.showProgress(1.0f, mDuration)
                    mCallBack?.onError()
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and only ever set to true in this code.
         */
        var hasBeganGenerate = false
        fun makeVideo(
            duration: Long,
            filter: ArtGPUImageFilterGroup,
            dstPath: String,
            dstWidth: Int,
            dstHeight: Int,
            alpha: Float,
            callBack: BaseMaker.IMakeVideoCallBack
        ) {
            PicToVideoMaker(
                duration,
                filter,
                dstPath,
                dstWidth,
                dstHeight,
                alpha,
                callBack
            ).start()
        }
    }
}
