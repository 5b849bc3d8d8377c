/*
 * Reads one value from a JSON stream, scaled by a factor.
 */
package ad.config;

import android.util.JsonReader;

import java.io.IOException;

public interface JsonValueParser<V> {
    V parseValue(JsonReader reader, float factor) throws IOException;
}
