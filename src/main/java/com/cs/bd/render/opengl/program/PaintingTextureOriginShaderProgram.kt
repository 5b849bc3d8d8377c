/*
 * Drives the plain texture shaders. The constructor caches the matrix, sampler and two attribute
 * locations. A draw makes the program current, calls setUniforms, then feeds positions and texture
 * coordinates through the exposed attribute locations.
 */
package com.cs.bd.render.opengl.program

import android.content.Context
import android.opengl.GLES20.*
import com.cs.bd.render.R

class PaintingTextureOriginShaderProgram(context: Context) : PaintingOriginShaderProgram(
        context, R.raw.texture_vertex_shader,
        R.raw.texture_fragment_shader) {

    private val uMatrixLocation: Int
    private val uTextureUnitLocation: Int
    private val aPositionLocation: Int
    private val aTextureCoordinatesLocation: Int

    init {
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX)
        uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT)
        aPositionLocation = glGetAttribLocation(program, A_POSITION)
        aTextureCoordinatesLocation = glGetAttribLocation(program, A_TEXTURE_COORDINATES)
    }

    /**
     * Binds textureId on unit 0, leaving that unit active, and sets the sampler to 0. The matrix
     * is 16 column-major floats read from index 0.
     */
    fun setUniforms(matrix: FloatArray, textureId: Int) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0)
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureId)
        glUniform1i(uTextureUnitLocation, 0)
    }

    val positionAttributeLocation: Int
        get() = aPositionLocation
    val textureCoordinatesAttributeLocation: Int
        get() = aTextureCoordinatesLocation
}
