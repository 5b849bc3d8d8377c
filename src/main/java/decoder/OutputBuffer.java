package decoder;

/** A decoder's output buffer; its owner takes it back when the consumer is done with it. */
public class OutputBuffer {
    /**
     * The flags this output was decoded with, set by the decoder.
     */
    public int flags;

    /** Takes a released buffer back into its free buffers. */
    public interface Owner {
        /**
         * Called by the consumer once done with buffer.
         */
        void releaseOutputBuffer(OutputBuffer buffer);
    }
}
