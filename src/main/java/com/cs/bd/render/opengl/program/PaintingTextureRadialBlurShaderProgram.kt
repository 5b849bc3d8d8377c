/*
 * Pairs the plain texture vertex shader with a radial blur fragment shader. It adds a blur center
 * uniform to the usual matrix, sampler and attribute locations, all cached in the constructor.
 * Calls follow the same order as the other programs: useProgram, then setUniforms, then vertex
 * data through the attribute locations.
 */
package com.cs.bd.render.opengl.program

import android.content.Context
import android.graphics.PointF
import android.opengl.GLES20.*
import com.cs.bd.render.R

class PaintingTextureRadialBlurShaderProgram(context: Context) : PaintingOriginShaderProgram(
        context, R.raw.texture_vertex_shader,
        R.raw.texture_radialblur_fragment_shader) {

    private val uMatrixLocation: Int
    private val uTextureUnitLocation: Int
    private val uBlurCenter: Int
    private val aPositionLocation: Int
    private val aTextureCoordinatesLocation: Int

    init {
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX)
        uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT)
        uBlurCenter = glGetUniformLocation(program, U_BLUR_CENTER)
        aPositionLocation = glGetAttribLocation(program, A_POSITION)
        aTextureCoordinatesLocation = glGetAttribLocation(program, A_TEXTURE_COORDINATES)
    }

    /**
     * The texture goes on unit 0 with the sampler set to 0. blurCenter is sent as an (x, y) vec2,
     * so PointF(0.5f, 0.5f) becomes [0.5, 0.5].
     */
    fun setUniforms(matrix: FloatArray, textureId: Int, blurCenter: PointF) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0)
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureId)
        glUniform1i(uTextureUnitLocation, 0)
        glUniform2fv(uBlurCenter, 1, floatArrayOf(blurCenter.x, blurCenter.y), 0)
    }

    val positionAttributeLocation: Int
        get() = aPositionLocation
    val textureCoordinatesAttributeLocation: Int
        get() = aTextureCoordinatesLocation
}
