package com.cs.bd.render.gpuimage.util

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import com.cs.bd.render.opengl.ShaderHelper
import com.cs.bd.render.opengl.TextureHelper

object OpenGlUtils {
    const val NO_TEXTURE = -1

    fun loadProgram(vertexSource: String, fragmentSource: String): Int =
        ShaderHelper.buildProgram(vertexSource, fragmentSource)

    /** The bitmap in a new texture, or in [usedTexId] when it is one; [recycle] frees the bitmap. */
    fun loadTexture(bitmap: Bitmap, usedTexId: Int, recycle: Boolean): Int {
        val texture = if (usedTexId == NO_TEXTURE) {
            TextureHelper.loadTexture(bitmap)
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId)
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
            usedTexId
        }
        if (recycle) {
            bitmap.recycle()
        }
        return texture
    }
}
