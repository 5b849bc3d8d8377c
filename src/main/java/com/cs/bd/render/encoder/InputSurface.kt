package com.cs.bd.render.encoder

import android.view.Surface

/**
 * The EGL window surface over a video encoder's input [encoderSurface]: what is drawn into it and
 * swapped becomes the encoder's next frame.
 */
class InputSurface(private val core: EglCore, private var encoderSurface: Surface?) {
    val surface = core.createWindowSurface(encoderSurface)

    fun makeCurrent() = core.makeCurrent(surface)

    /** Sends the frame drawn since the last swap, stamped [presentationTimeNs]. */
    fun submit(presentationTimeNs: Long): Boolean {
        core.setPresentationTime(surface, presentationTimeNs)
        return core.swapBuffers(surface)
    }

    /** Frees the EGL surface and the encoder's Surface; the EglCore stays. */
    fun release() {
        core.releaseSurface(surface)
        encoderSurface?.release()
        encoderSurface = null
    }
}
