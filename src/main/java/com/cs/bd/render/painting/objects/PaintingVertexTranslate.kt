/*
 * Builds a quad in view units, not -1..1, that places an imageSize rectangle centred in viewSize,
 * with texture coordinates spanning the whole texture. One bindData overload feeds only positions
 * to the colour program. The other also feeds texture coordinates to the animation program. Either
 * one must be called before draw, which issues the two indexed triangles.
 */
package com.cs.bd.render.painting.objects

import android.util.SizeF

import com.cs.bd.render.opengl.VertexArray
import com.cs.bd.render.opengl.VertexIndexArray
import com.cs.bd.render.opengl.program.PaintingColorShaderProgram
import com.cs.bd.render.opengl.program.PaintingTextureAnimationShaderProgram

class PaintingVertexTranslate(
    private val viewSize: SizeF,
    private val imageSize: SizeF
) {

    companion object {
        private val VERTEX_INDEX: ShortArray = shortArrayOf(0, 1, 2, 2, 3, 1)
        private const val POSITION_COMPONENT_COUNT = 2
        private const val TEXTURE_COORDINATES_COMPONENT_COUNT = 2

        private const val STRIDE =
            (POSITION_COMPONENT_COUNT + TEXTURE_COORDINATES_COMPONENT_COUNT) * Float.SIZE_BYTES
    }

    private val vertexArray = VertexArray(vertexData())
    private val indexArray = VertexIndexArray(VERTEX_INDEX)

    private fun vertexData(): FloatArray {
        // This is half the spare space on each side. Example: a 200x300 view and a 100x100 image
        // give 50 and 100.
        val translationX = (viewSize.width - imageSize.width) * 0.5F
        val translationY = (viewSize.height - imageSize.height) * 0.5F

        val left = translationX
        // Top takes the larger y value. With that example, top is 200, bottom 100, left 50 and
        // right 150.
        val top = viewSize.height - translationY
        val right = viewSize.width - translationX
        val bottom = translationY

        return floatArrayOf(
            // Pos x, y,        // Tex coordinate
            left,  top,         0.0F, 0.0F,
            right, top,         1.0F, 0.0F,
            left,  bottom,      0.0F, 1.0F,
            right, bottom,      1.0F, 1.0F,
        )
    }

    /**
     * Only positions are bound here; the stride steps over the texture coordinates that sit in the
     * same buffer.
     */
    fun bindData(programTexture: PaintingColorShaderProgram) {
        vertexArray.setVertexAttributePointer(
            0,
            programTexture.positionAttributeLocation,
            POSITION_COMPONENT_COUNT,
            STRIDE
        )
    }

    fun bindData(programTexture: PaintingTextureAnimationShaderProgram) {
        vertexArray.setVertexAttributePointer(
            0,
            programTexture.positionAttributeLocation,
            POSITION_COMPONENT_COUNT,
            STRIDE
        )
        vertexArray.setVertexAttributePointer(
            POSITION_COMPONENT_COUNT,
            programTexture.textureCoordinatesAttributeLocation,
            TEXTURE_COORDINATES_COMPONENT_COUNT,
            STRIDE
        )
    }

    fun draw() {
        indexArray.drawForIndex()
    }
}
