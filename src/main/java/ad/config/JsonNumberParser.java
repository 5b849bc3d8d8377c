package ad.config;

import android.util.JsonReader;

import java.io.IOException;

/** Makes an empty container, and reads one value of an animation file (the value parser's read). */
public interface JsonNumberParser extends JsonValueParser {
    Object construct();

    Object parse(JsonReader reader, float scale) throws IOException;

    @Override
    default Object parseValue(JsonReader reader, float scale) throws IOException {
        // This forwards to parse, so implementers only write parse.
        return parse(reader, scale);
    }
}
