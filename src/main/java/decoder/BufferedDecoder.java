package decoder;

import java.util.ArrayDeque;

/**
 * A decoder that runs on its own thread: it waits on lock until an input is pending and an output
 * buffer is free (freeOutputBuffers[0, freeOutputCount)).
 */
public class BufferedDecoder {
    /**
     * Guards pendingInputs, freeOutputBuffers and freeOutputCount; hold it for every read or
     * change of them.
     */
    public final Object lock = new Object();
    public final ArrayDeque<Object> pendingInputs = new ArrayDeque<>();
    public final OutputBuffer[] freeOutputBuffers;
    public int freeOutputCount;

    public BufferedDecoder(int outputBufferCount) {
        freeOutputBuffers = new OutputBuffer[outputBufferCount];
    }
}
