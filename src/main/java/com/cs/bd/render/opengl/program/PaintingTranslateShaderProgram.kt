/*
 * Base for the translate shader programs. The constructor reads both shader sources from raw
 * resources and builds the program before any subclass initializer runs its location lookups. The
 * companion holds the GLSL names those lookups use, and useProgram makes the program current ahead
 * of any uniform writes.
 */
package com.cs.bd.render.opengl.program

import android.content.Context
import android.opengl.GLES20.*
import com.cs.bd.render.opengl.ShaderHelper
import com.cs.bd.render.opengl.ShaderUtil

open class PaintingTranslateShaderProgram(context: Context, vertexShaderResourceId: Int,
                                          fragmentShaderResourceId: Int) {

    companion object {
        const val A_RADIAN = "aRadian"
        const val A_SCALE = "aScale"
        const val A_ORIGIN_POINT = "aOriginPoint"
        const val A_SIZE = "aSize"
        const val A_POSITION = "aPosition"
        const val U_TEXTURE_UNIT = "uTextureUnit"
        const val A_TEXTURE_COORDINATES = "aTextureCoordinates"
        const val A_OFFSET = "aOffset"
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
