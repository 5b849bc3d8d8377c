/*
 * Base for single-texture shader programs. The constructor reads both shader sources from raw
 * resources and builds the program, and a superclass initializer runs before a subclass's, so
 * program is already set when subclasses look up their locations. The companion holds the GLSL
 * names those subclasses use.
 */
package com.cs.bd.render.opengl.program

import android.content.Context
import android.opengl.GLES20.*
import com.cs.bd.render.opengl.ShaderHelper
import com.cs.bd.render.opengl.ShaderUtil

open class PaintingOriginShaderProgram(context: Context, vertexShaderResourceId: Int,
                                       fragmentShaderResourceId: Int) {

    companion object {
        const val U_MATRIX = "uMatrix"
        const val A_POSITION = "aPosition"
        const val U_TEXTURE_UNIT = "uTextureUnit"
        const val U_BLUR_CENTER = "blurCenter"
        const val A_TEXTURE_COORDINATES = "aTextureCoordinates"
        const val U_SIZE = "uSize"
        const val U_ALPHA = "uAlpha"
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
