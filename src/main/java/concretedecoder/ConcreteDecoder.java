package concretedecoder;

import decoder.BufferedDecoder;

/** A decoder whose outputs are {@link ConcreteOutputBuffer}s. */
public class ConcreteDecoder extends BufferedDecoder {
    public ConcreteDecoder(int outputBufferCount) {
        // outputBufferCount fixes the length of freeOutputBuffers: the most output buffers this
        // decoder holds.
        super(outputBufferCount);
    }
}
