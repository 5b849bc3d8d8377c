/*
 * Drives the texture animation shaders, a single-texture program that also takes an alpha and a
 * size. Locations are cached in the constructor. For each draw, a caller makes the program
 * current, calls setUniforms, then feeds vertices through the two attribute locations.
 */
package com.cs.bd.render.opengl.program

import android.content.Context
import android.opengl.GLES20.*
import android.util.SizeF
import com.cs.bd.render.R

class PaintingTextureAnimationShaderProgram(context: Context) : PaintingOriginShaderProgram(
        context, R.raw.texture_animation_vertex_shader,
        R.raw.texture_animation_fragment_shader) {

    private val uMatrixLocation: Int
    private val uTextureUnitLocation: Int
    private val aPositionLocation: Int
    private val aTextureCoordinatesLocation: Int
    private val uAlphaLocation: Int
    private val uSizeLocation: Int

    init {
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX)
        uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT)
        aPositionLocation = glGetAttribLocation(program, A_POSITION)
        aTextureCoordinatesLocation = glGetAttribLocation(program, A_TEXTURE_COORDINATES)
        uAlphaLocation = glGetUniformLocation(program, U_ALPHA)
        uSizeLocation = glGetUniformLocation(program, U_SIZE)
    }

    /**
     * Binds textureId on unit 0, leaving unit 0 active, and points the sampler at index 0. alpha
     * defaults to 1f and is sent as a one-element array, and size as a (width, height) pair, so
     * SizeF(720f, 1280f) becomes [720, 1280].
     */
    fun setUniforms(matrix: FloatArray, textureId: Int, size: SizeF, alpha: Float = 1f) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0)

        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureId)
        glUniform1i(uTextureUnitLocation, 0)
        glUniform1fv(uAlphaLocation, 1, floatArrayOf(alpha), 0)
        glUniform2fv(uSizeLocation, 1, floatArrayOf(size.width, size.height), 0)
    }

    val positionAttributeLocation: Int
        get() = aPositionLocation
    val textureCoordinatesAttributeLocation: Int
        get() = aTextureCoordinatesLocation
}
