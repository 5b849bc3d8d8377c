package com.cs.bd.render.opengl

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

object TextureHelper {

    /** A new texture of [target], bound, with linear filtering and edges clamped. */
    fun newTexture(target: Int = GLES20.GL_TEXTURE_2D): Int {
        val texture = IntArray(1)
        GLES20.glGenTextures(1, texture, 0)
        // The parameters below apply to whatever is bound to [target], so the bind must come
        // first.
        GLES20.glBindTexture(target, texture[0])
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // Clamping with linear filtering and no mipmaps lets GLES 2.0 accept textures whose sides
        // are not powers of two.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        return texture[0]
    }

    /** A texture holding the bitmap. */
    fun loadTexture(bitmap: Bitmap): Int {
        val texture = newTexture()
        // Uploads into the texture newTexture left bound. Format and type come from the bitmap.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        return texture
    }

    /** An empty RGBA texture of that size, for a pass to draw into. */
    fun createTexture(width: Int, height: Int): Int {
        val texture = newTexture()
        // A null pixel pointer allocates the storage without filling it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        return texture
    }

    /**
     * Writes the texture's pixels to a JPEG at [path]. GL reads rows from the bottom, so the
     * picture comes out upside down.
     */
    fun saveTextureToImage(textureId: Int, width: Int, height: Int, path: String): Boolean {
        val fbo = FBOHelper.createFBO()
        FBOHelper.bindFrameBufferInfo(fbo, textureId)
        // Four bytes per RGBA pixel, so a 100 x 50 texture needs 20,000 bytes.
        val pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
        FBOHelper.unbindFrameBufferInfo()
        GLES20.glDeleteFramebuffers(1, intArrayOf(fbo), 0)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // copyPixelsFromBuffer reads from the buffer's position, so start it at the first byte.
        pixels.position(0)
        bitmap.copyPixelsFromBuffer(pixels)
        // Quality 100 is the highest JPEG setting. The result is compress's success flag.
        return FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }
}
