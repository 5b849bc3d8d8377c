/*
 * Holds a full-screen quad for the radial-blur shader program: four clip-space corners, each with
 * a texture coordinate, drawn as two triangles through a shared index array. bindData has to run
 * before draw so that the position and texture attributes point into the interleaved vertex
 * buffer.
 */
package com.cs.bd.render.painting.objects

import com.cs.bd.render.opengl.VertexArray
import com.cs.bd.render.opengl.VertexIndexArray
import com.cs.bd.render.opengl.program.PaintingTextureRadialBlurShaderProgram

class PaintingRadialBlur {

    companion object {
        /**
         * Triangles 0-1-2 and 2-3-1 cover the quad, with the vertices ordered top-left, top-right,
         * bottom-left, bottom-right.
         */
        private val VERTEX_INDEX: ShortArray = shortArrayOf(0, 1, 2, 2, 3, 1)
        private const val POSITION_COMPONENT_COUNT = 2
        private const val TEXTURE_COORDINATES_COMPONENT_COUNT = 2

        /**
         * Each vertex has four floats, so the stride is 16 bytes.
         */
        private const val STRIDE =
            (POSITION_COMPONENT_COUNT + TEXTURE_COORDINATES_COMPONENT_COUNT) * Float.SIZE_BYTES
    }

    private val vertexArray = VertexArray(vertexData())
    private val indexArray = VertexIndexArray(VERTEX_INDEX)

    private fun vertexData(): FloatArray {
            // Texture v is 0 on the top row and 1 on the bottom row.
            return floatArrayOf(
                -1.0f,  1.0f, 0.0f, 0.0f,
                 1.0f,  1.0f, 1.0f, 0.0f,
                -1.0f, -1.0f, 0.0f, 1.0f,
                 1.0f, -1.0f, 1.0f, 1.0f
            )
    }

    fun bindData(programTexture: PaintingTextureRadialBlurShaderProgram) {
        vertexArray.setVertexAttributePointer(
            0,
            programTexture.positionAttributeLocation,
            POSITION_COMPONENT_COUNT,
            STRIDE
        )
        // Texture data starts after the two position floats of each vertex.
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
