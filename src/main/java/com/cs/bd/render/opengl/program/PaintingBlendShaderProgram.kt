/*
 * Base for two-texture blend shader programs. The constructor reads the vertex and fragment shader
 * sources from raw resources and builds a GL program. Subclasses use that program handle to look
 * up their own locations, by the GLSL names held in the companion. useProgram makes the program
 * current, which must happen before any of its uniforms are set.
 */
package com.cs.bd.render.opengl.program

import android.content.Context
import android.opengl.GLES20.*
import com.cs.bd.render.opengl.ShaderHelper
import com.cs.bd.render.opengl.ShaderUtil

open class PaintingBlendShaderProgram(context: Context, vertexShaderResourceId: Int,
                                      fragmentShaderResourceId: Int) {

    companion object {
        const val U_MATRIX = "uMatrix"
        const val A_POSITION = "aPosition"
        const val U_TO_TEXTURE_UNIT = "uToTextureUnit"
        const val U_FROM_TEXTURE_UNIT = "uFromTextureUnit"
        const val U_POSITION_SIZE = "uPositionSize"
        const val U_TO_TEXTURE_SIZE = "uToTextureSize"
        const val U_FROM_TEXTURE_SIZE = "uFromTextureSize"
        const val U_WEIGHT = "uWeight"
        const val A_TO_TEXTURE_COORDINATES = "aToTextureCoordinates"
        const val A_FROM_TEXTURE_COORDINATES = "aFromTextureCoordinates"
        const val U_COLOR = "uColor"
    }

    val program: Int

    init {
        program = ShaderHelper.buildProgram(ShaderUtil.readTextFileFromResource(context, vertexShaderResourceId),
                ShaderUtil.readTextFileFromResource(context, fragmentShaderResourceId))
    }

    fun useProgram() {
        glUseProgram(program)
    }
}
