/*
 * Drives the blend shaders, which sample a from texture and a to texture through separate
 * coordinate attributes and mix them by a weight. Locations for all ten variables are cached in
 * the constructor. For each draw, a caller makes the program current and calls setTextures and
 * setUniforms, which touch disjoint uniforms. It then feeds positions and both coordinate sets
 * through the three attribute locations.
 */
package com.cs.bd.render.opengl.program

import android.content.Context
import android.opengl.GLES20.*
import android.util.SizeF
import com.cs.bd.render.R

class PaintingTextureBlendShaderProgram(context: Context) : PaintingBlendShaderProgram(context,
        R.raw.effect_blend_vertex_shader, R.raw.effect_blend_fragment_shader) {


    private val uFromTextureUnitLocation: Int
    private val uToTextureUnitLocation: Int
    private val uPositionSize: Int
    private val uFromTextureSize: Int
    private val uToTextureSize: Int
    private val uWeight: Int
    private val uMatrixLocation: Int
    private val aPositionLocation: Int
    private val aFromTextureCoordinatesLocation: Int
    private val aToTextureCoordinatesLocation: Int

    init {
        uFromTextureUnitLocation = glGetUniformLocation(program, U_FROM_TEXTURE_UNIT)
        uToTextureUnitLocation = glGetUniformLocation(program, U_TO_TEXTURE_UNIT)
        uPositionSize = glGetUniformLocation(program, U_POSITION_SIZE)
        uFromTextureSize = glGetUniformLocation(program, U_FROM_TEXTURE_SIZE)
        uToTextureSize = glGetUniformLocation(program, U_TO_TEXTURE_SIZE)
        uWeight = glGetUniformLocation(program, U_WEIGHT)
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX)
        aPositionLocation = glGetAttribLocation(program, A_POSITION)
        aFromTextureCoordinatesLocation = glGetAttribLocation(program, A_FROM_TEXTURE_COORDINATES)
        aToTextureCoordinatesLocation = glGetAttribLocation(program, A_TO_TEXTURE_COORDINATES)
    }

    /**
     * The from texture goes on unit 0 and the to texture on unit 1, and each sampler uniform
     * receives its unit index. Unit 1 is left active afterwards, so a later glBindTexture without
     * a glActiveTexture call lands on unit 1.
     */
    fun setTextures(fromTextureId: Int, toTextureId: Int) {
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, fromTextureId)
        glUniform1i(uFromTextureUnitLocation, 0)
        glActiveTexture(GL_TEXTURE1)
        glBindTexture(GL_TEXTURE_2D, toTextureId)
        glUniform1i(uToTextureUnitLocation, 1)
    }

    /**
     * maskTextureSize is written to the uPositionSize uniform. Each size is sent as a (width,
     * height) pair, and weight as a single float.
     */
    fun setUniforms(matrix: FloatArray, maskTextureSize: SizeF, fromTextureSize: SizeF,
                    toTextureSize: SizeF, weight: Float) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0)
        glUniform2fv(uPositionSize, 1, floatArrayOf(maskTextureSize.width, maskTextureSize.height), 0)
        glUniform2fv(uFromTextureSize, 1, floatArrayOf(fromTextureSize.width, fromTextureSize.height), 0)
        glUniform2fv(uToTextureSize, 1, floatArrayOf(toTextureSize.width, toTextureSize.height), 0)
        glUniform1fv(uWeight, 1, floatArrayOf(weight), 0)
    }

    val positionAttributeLocation: Int
        get() = aPositionLocation
    val fromTextureCoordinatesAttributeLocation: Int
        get() = aFromTextureCoordinatesLocation
    val toTextureCoordinatesAttributeLocation: Int
        get() = aToTextureCoordinatesLocation
}
