package com.cs.bd.render.gpuimage.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import com.cs.bd.render.gpuimage.ArtGPUImageFilter
import com.cs.bd.render.gpuimage.util.OpenGlUtils
import com.cs.bd.render.gpuimage.util.TextureRotationUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A filter with a second picture: the shader samples it as inputImageTexture2 at
 * inputTextureCoordinate2.
 */
open class ArtGPUImageTwoInputFilter(vertexShader: String = VERTEX_SHADER, fragmentShader: String) :
    ArtGPUImageFilter(vertexShader, fragmentShader) {

    var filterSourceTexture2 = OpenGlUtils.NO_TEXTURE
    private var filterSecondTextureCoordinateAttribute = 0
    private var filterInputTextureUniform2 = 0
    private val texture2CoordinatesBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder())
        .asFloatBuffer().put(TextureRotationUtil.TEXTURE_NO_ROTATION)

    override fun onInit() {
        super.onInit()
        filterSecondTextureCoordinateAttribute = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate2")
        filterInputTextureUniform2 = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture2")
        GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (filterSourceTexture2 != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, intArrayOf(filterSourceTexture2), 0)
            filterSourceTexture2 = OpenGlUtils.NO_TEXTURE
        }
    }

    override fun onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2)
        GLES20.glUniform1i(filterInputTextureUniform2, 3)
        texture2CoordinatesBuffer.position(0)
        GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer)
    }

    companion object {
        const val VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}"

        /** On the GL thread: loads the second picture once (a recycled bitmap is skipped). */
        @JvmStatic
        fun loadBitmap(filter: ArtGPUImageTwoInputFilter, bitmap: Bitmap) {
            if (filter.filterSourceTexture2 == OpenGlUtils.NO_TEXTURE && !bitmap.isRecycled) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
                filter.filterSourceTexture2 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false)
            }
        }
    }
}
