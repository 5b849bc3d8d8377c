package com.cs.bd.render.opengl

import android.opengl.GLES20

/**
 * One frame buffer that passes draw into, each into the texture it attaches.
 */
object FBOHelper {
    fun createFBO(): Int {
        val fbo = IntArray(1)
        GLES20.glGenFramebuffers(1, fbo, 0)
        return fbo[0]
    }

    /** Draws from now on go into [textureId] through [fbo]. */
    fun bindFrameBufferInfo(fbo: Int, textureId: Int) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0)
    }

    /** Draws from now on go to the surface. */
    fun unbindFrameBufferInfo() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }
}
