package com.cs.bd.render.encoder

import java.io.IOException

/**
 * Records frames drawn with an existing EGL context ([eglCore], shared with the screen) into a
 * video: the caller makes [mInputSurface] current, draws, then submits the frame.
 */
open class TextureVideoBaseMaker(
    val eglCore: EglCore,
    dstPath: String,
    dstWidth: Int,
    dstHeight: Int,
    callBack: IMakeVideoCallBack,
) : SurfaceEncoder(dstPath, dstWidth, dstHeight) {
    var mCallBack: IMakeVideoCallBack? = callBack
    var mInputSurface: InputSurface? = null

    /** Starts the encoder and its surface on [eglCore]; false when the encoder cannot be set up. */
    @Throws(IOException::class)
    fun prepareEncoder(hevc: Boolean, bitRate: Int): Boolean {
        return startEncoder(hevc, bitRate) { mInputSurface = InputSurface(eglCore, it) }
    }

    /** Frees the encoder, the muxer and the input surface; [eglCore] stays with its owner. */
    fun releaseEncoder() {
        stopEncoder()
        mInputSurface?.release()
        mInputSurface = null
    }

    /** Sends the frame drawn into the input surface, [presentationTimeMs] ms into the video. */
    fun submitFrame(presentationTimeMs: Long) {
        mInputSurface?.submit(presentationTimeMs * 1_000_000L)
    }

    interface IMakeVideoCallBack : BaseMaker.IMakeVideoCallBack
}
