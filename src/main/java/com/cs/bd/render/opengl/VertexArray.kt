package com.cs.bd.render.opengl

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Vertex data in a native-order buffer. Building one makes no GL call.
 */
class VertexArray(vertexData: FloatArray) {
    /**
     * Four bytes per float. After put the position is at the end, and each pointer call resets it.
     */
    private val floatBuffer: FloatBuffer = ByteBuffer.allocateDirect(vertexData.size * Float.SIZE_BYTES)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(vertexData)

    /** Points the attribute at the data from [dataOffset] floats on; [stride] is in bytes. */
    fun setVertexAttributePointer(dataOffset: Int, attributeLocation: Int, componentCount: Int, stride: Int) {
        // GL reads from the buffer's current position, so the position picks the first float used.
        floatBuffer.position(dataOffset)
        GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, stride, floatBuffer)
        GLES20.glEnableVertexAttribArray(attributeLocation)
        // Reset so the next call's offset counts from the start again.
        floatBuffer.position(0)
    }
}
