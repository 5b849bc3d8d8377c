package json;

import android.util.JsonReader;

import java.io.Reader;

/** The JSON reader the animation item parsers read from: a JsonReader over a character stream. */
public class JsonStreamReader {
    public final JsonReader json;

    public JsonStreamReader(Reader in) {
        // Closing json also closes in.
        this.json = new JsonReader(in);
    }
}
