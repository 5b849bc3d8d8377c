package bufferpool;

import decoder.OutputBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Output buffers kept for reuse: a released buffer goes back to freeBuffers. */
public class ListBufferPool {
    /**
     * Public and not synchronized, so callers share the list and must order their own access.
     */
    public final List<PooledBuffer> freeBuffers = new ArrayList<>();

    /** A buffer of the pool. */
    public static class PooledBuffer extends OutputBuffer {
        public ByteBuffer data;
    }
}
