package com.cs.bd.render.opengl

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

/**
 * Triangle indices in a native-order buffer. Building one makes no GL call.
 */
class VertexIndexArray(indices: ShortArray) {
    private val size = indices.size
    /**
     * Rewound after put so that GL reads from the first index.
     */
    private val shortBuffer: ShortBuffer = ByteBuffer.allocateDirect(indices.size * Short.SIZE_BYTES)
        .order(ByteOrder.nativeOrder())
        .asShortBuffer()
        .put(indices)
        .also { it.position(0) }

    /** Draws the triangles the indices name from the attributes set before. */
    fun drawForIndex() {
        // Indices are unsigned shorts, so at most 65,536 vertices can be addressed.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, size, GLES20.GL_UNSIGNED_SHORT, shortBuffer)
    }
}
