package json;

import java.io.Reader;

/** The JSON reader of the keyframe list parser. */
public class ReaderBase extends JsonStreamReader {
    public ReaderBase(Reader in) {
        // Adds nothing to JsonStreamReader; the type marks the keyframe list parser's reader.
        super(in);
    }
}
