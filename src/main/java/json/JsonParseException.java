package json;

import java.io.IOException;

/** A JSON document that could not be read as the value asked for. */
public class JsonParseException extends IOException {
    public JsonParseException(Throwable cause) {
        // The original read failure stays as the cause.
        super(cause);
    }
}
