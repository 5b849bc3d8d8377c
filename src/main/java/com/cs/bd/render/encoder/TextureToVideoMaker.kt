/*
 * Encodes frames that the caller draws onto the encoder's input surface, using an EglCore the
 * caller supplies. The call order is prepare, then for each frame prepareToDraw, the caller's
 * drawing and submit, then end to flush and report success. destroy only releases the encoder and
 * makes no callbacks. count numbers the submitted frames and sets their timestamps.
 */
package com.cs.bd.render.encoder

import android.opengl.EGL14

import java.io.IOException

/**
 * 贴图拼接成mp4 视频
 */
class TextureToVideoMaker(
        eglCore: EglCore,
        dstPath: String,
        dstWidth: Int,
        dstHeight: Int,
        callBack: TextureVideoBaseMaker.IMakeVideoCallBack
) : TextureVideoBaseMaker(eglCore, dstPath, dstWidth, dstHeight, callBack) {

    private var count = 0

    @Throws(IOException::class)
    fun prepare(): Boolean {
        if (!prepareEncoder(false, 0)) {
            releaseEncoder()
            mCallBack?.showProgress(1.0f, 0)
            mCallBack?.onError()
            return false
        }
        // Resets the frame counter so timestamps start from zero after each successful prepare.
        count = 0
        return true
    }

    fun prepareToDraw() {
        mInputSurface?.apply {
            eglCore.apply {
                // Binds the input surface for both drawing and reading on the calling thread, and
                // throws if that fails.
                if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                    throw RuntimeException("eglMakeCurrent failed")
                }
            }
        }
    }

    fun submit() {
        drainEncoder(false)
        // Timestamps go up by 41 per frame, so the third frame (count 2) gets 82.
        submitFrame(count * 41L)
        count++
    }

    fun end() {
        drainEncoder(true)
        releaseEncoder()
        mCallBack?.onSuccess(mDstFile)
    }

    fun destroy(){
        releaseEncoder()
    }


}
