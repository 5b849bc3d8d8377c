package ad.config;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/** Reads a number of an animation file: a plain number, or the first number of an array. */
public final class JsonParseUtils {
    public static float readValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NUMBER) {
            return (float) reader.nextDouble();
        }
        // Any other token, such as a string or null, throws IllegalArgumentException.
        if (token != JsonToken.BEGIN_ARRAY) {
            throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
        reader.beginArray();
        // Only the first element is kept. For example, [3, 7, 9] gives 3.
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
