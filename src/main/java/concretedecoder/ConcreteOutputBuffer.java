package concretedecoder;

import decoder.OutputBuffer;

import java.nio.ByteBuffer;

/** An output buffer holding the decoded bytes. */
public class ConcreteOutputBuffer extends OutputBuffer {
    /**
     * The decoded bytes; the consumer reads them before the buffer goes back to its owner.
     */
    public ByteBuffer data;
}
