/*
 * Builds a full-screen quad whose texture coordinates are stretched or shrunk so that the texture
 * covers an image-to-view fraction of the view, centred. The coordinates are computed once, at
 * construction, so a size change needs a new instance. bindData points the translate program's
 * position and texture attributes into the interleaved buffer, and draw then issues the two
 * indexed triangles.
 */
package com.cs.bd.render.painting.objects

import android.util.SizeF

import com.cs.bd.render.opengl.VertexArray
import com.cs.bd.render.opengl.VertexIndexArray
import com.cs.bd.render.opengl.program.PaintingTextureTranslateShaderProgram

class PaintingTextureTranslate(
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
        // Ratios above 1 push the coordinates beyond 0..1. Ratios below 1 keep them inside it: a
        // ratio of 0.5 gives delta 0.25, so u runs from 0.25 to 0.75.
        val scaleImageX = viewSize.width / imageSize.width
        val scaleImageY = viewSize.height / imageSize.height

        // delta = -(view/image - 1)/2. Example: view 200, image 100 gives scale 2 and delta -0.5,
        // so u runs from -0.5 to 1.5 and the image fills the middle half.
        val deltaX = -1.0f * (0.5F * (scaleImageX - 1.0F))
        val deltaY = -1.0f * (0.5F * (scaleImageY - 1.0F))

        val t1x = deltaX
        val t2x = 1.0F - deltaX

        // The same offset applies to v: the top row starts at deltaY and the bottom row ends at 1
        // minus deltaY.
        val t2y = 1.0F - deltaY

        return floatArrayOf(
            // Pos x, y,        // Tex coordinate
            -1.0f,  1.0f,       t1x, deltaY,
             1.0f,  1.0f,       t2x, deltaY,
            -1.0f, -1.0f,       t1x, t2y,
             1.0f, -1.0f,       t2x, t2y,
        )
    }

    fun bindData(textureProgram: PaintingTextureTranslateShaderProgram) {
        vertexArray.setVertexAttributePointer(
            0,
            textureProgram.positionAttributeLocation,
            POSITION_COMPONENT_COUNT,
            STRIDE
        )
        // The texture attribute starts two floats into each 16-byte vertex.
        vertexArray.setVertexAttributePointer(
            POSITION_COMPONENT_COUNT,
            textureProgram.textureCoordinatesAttributeLocation,
            TEXTURE_COORDINATES_COMPONENT_COUNT,
            STRIDE
        )
    }

    fun draw() {
        indexArray.drawForIndex()
    }
}
