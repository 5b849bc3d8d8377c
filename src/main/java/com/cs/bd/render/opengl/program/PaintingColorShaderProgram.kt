/*
 * Builds a flat-color shader program from raw resources, by default the color vertex and fragment
 * shaders, and caches its matrix, color, size and position locations once in the constructor. A
 * caller makes it current with useProgram, then calls setUniforms, then feeds vertex data through
 * positionAttributeLocation.
 */
package com.cs.bd.render.opengl.program

import android.content.Context
import android.opengl.GLES20.*
import android.util.SizeF
import com.cs.bd.render.R
import com.cs.bd.render.opengl.ShaderHelper
import com.cs.bd.render.opengl.ShaderUtil

class PaintingColorShaderProgram(context: Context,
                                 vertexShaderResourceId: Int = R.raw.color_vertex_shader,
                                 fragmentShaderResourceId: Int = R.raw.color_fragment_shader) {

    companion object {
        const val U_MATRIX = "uMatrix"
        const val A_POSITION = "aPosition"
        const val U_COLOR = "uColor"
        const val U_SIZE = "uSize"
    }

    private val uMatrixLocation: Int
    private val aPositionLocation: Int
    private val uColorLocation: Int
    private val uSizeLocation: Int

    val program: Int

    init {
        program = ShaderHelper.buildProgram(ShaderUtil.readTextFileFromResource(context, vertexShaderResourceId),
                ShaderUtil.readTextFileFromResource(context, fragmentShaderResourceId))
        // A name that is not an active variable in the linked program yields -1, and GL silently
        // ignores uniform writes to -1.
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX)
        aPositionLocation = glGetAttribLocation(program, A_POSITION)
        uColorLocation = glGetUniformLocation(program, U_COLOR)
        uSizeLocation = glGetUniformLocation(program, U_SIZE)
    }

    val positionAttributeLocation: Int
        get() = aPositionLocation

    /**
     * Writes go to whichever program is current, so useProgram must come first. matrix needs 16
     * column-major floats and colorArray at least 4, both read from index 0.
     */
    fun setUniforms(matrix: FloatArray, size: SizeF, colorArray: FloatArray) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0)
        glUniform2fv(uSizeLocation, 1, floatArrayOf(size.width, size.height), 0)
        glUniform4fv(uColorLocation, 1, colorArray, 0)
    }

    fun useProgram() {
        glUseProgram(program)
    }
}
