/*
 * Adapts one wrapped object to two callbacks: as a double function it calls a Kotlin Function1 and
 * unboxes the Double result, and as a buffer owner it clears a buffer and returns it to a pool.
 */
package androidx.compose.ui.graphics.colorspace;

import bufferpool.ListBufferPool;

import decoder.OutputBuffer;

import kotlin.jvm.functions.Function1;

public final class FunctionOrPoolDispatcher implements DoubleFunction, OutputBuffer.Owner {
    /**
     * Must be a Function1 when invoke is used and a ListBufferPool when releaseOutputBuffer is
     * used; any other type fails with ClassCastException.
     */
    public final Object target;

    public FunctionOrPoolDispatcher(Object wrapped) {
        this.target = wrapped;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        return ((Double) ((Function1) this.target).invoke(d)).doubleValue();
    }

    @Override // decoder.OutputBuffer.Owner
    public final void releaseOutputBuffer(OutputBuffer buffer) {
        ListBufferPool target = (ListBufferPool) this.target;
        ListBufferPool.PooledBuffer result = (ListBufferPool.PooledBuffer) buffer;
        // Fails fast with NullPointerException when the pool is null.
        target.getClass();
        // Reset the buffer and hand it back to the pool's free list.
        result.flags = 0;
        result.data = null;
        target.freeBuffers.add(result);
    }
}
