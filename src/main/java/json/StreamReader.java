package json;

import java.io.Reader;

/** A JSON reader over a character stream, for the animatable value parsers. */
public class StreamReader extends ReaderBase {
    public StreamReader(Reader in) {
        // Adds nothing to ReaderBase; the animatable value parsers take this type.
        super(in);
    }
}
