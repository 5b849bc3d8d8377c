/*
 * Drives the translate vertex shader with the plain texture fragment shader, placing a texture by
 * the rotation, scale, origin point, size and offset of a TextureTranslate. Locations are cached
 * in the constructor. For each draw, a caller makes the program current, calls setTexture and
 * setUniforms, then feeds positions and texture coordinates through the attribute locations.
 */
package com.cs.bd.render.opengl.program

import android.content.Context
import android.opengl.GLES20.*
import com.cs.bd.render.R
import com.cs.bd.render.opengl.TextureTranslate

class PaintingTextureTranslateShaderProgram(context: Context) : PaintingTranslateShaderProgram(
        context, R.raw.vertex_texture_translate_shader,
        R.raw.texture_fragment_shader) {

    private val uTextureUnitLocation: Int
    private val aPositionLocation: Int
    private val aTextureCoordinatesLocation: Int
    private val aRadianLocation: Int
    private val aScaleLocation: Int
    private val aOriginPointLocation: Int
    private val aSizeLocation: Int
    private val aOffsetLocation: Int

    init {
        uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT)
        aPositionLocation = glGetAttribLocation(program, A_POSITION)
        aTextureCoordinatesLocation = glGetAttribLocation(program, A_TEXTURE_COORDINATES)
        // These five names are looked up as uniforms, so setUniforms writes them with glUniform
        // calls and each holds one value for the whole draw.
        aRadianLocation = glGetUniformLocation(program, A_RADIAN)
        aScaleLocation = glGetUniformLocation(program, A_SCALE)
        aOriginPointLocation = glGetUniformLocation(program, A_ORIGIN_POINT)
        aSizeLocation = glGetUniformLocation(program, A_SIZE)
        aOffsetLocation = glGetUniformLocation(program, A_OFFSET)
    }

    fun setTexture(textureId: Int) {
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureId)
        glUniform1i(uTextureUnitLocation, 0)
    }

    /**
     * radian and scale go in as single floats. maskPoint, size and offset each go in as a
     * two-float vec2, so a size of 300 by 200 becomes [300, 200].
     */
    fun setUniforms(translate: TextureTranslate) {
        glUniform1fv(aRadianLocation, 1, floatArrayOf(translate.radian), 0)
        glUniform1fv(aScaleLocation, 1, floatArrayOf(translate.scale), 0)
        glUniform2fv(aOriginPointLocation, 1, floatArrayOf(translate.maskPoint.x, translate.maskPoint.y), 0)
        glUniform2fv(aSizeLocation, 1, floatArrayOf(translate.size.width, translate.size.height), 0)
        glUniform2fv(aOffsetLocation, 1, floatArrayOf(translate.offset.x, translate.offset.y), 0)
    }

    val positionAttributeLocation: Int
        get() = aPositionLocation
    val textureCoordinatesAttributeLocation: Int
        get() = aTextureCoordinatesLocation
}
