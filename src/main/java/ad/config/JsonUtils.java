package ad.config;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

/** Reads a point of an animation file: two numbers, an array of two, or an object with x and y. */
public final class JsonUtils {
    public static PointF jsonToPoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case NUMBER: {
                // Reads two numbers in a row and skips the rest. This is reached inside an array:
                // [10, 20, 0] with scale 2 gives (20, 40).
                PointF point = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                return point;
            }
            case BEGIN_ARRAY: {
                reader.beginArray();
                // The recursive call sees the first element, so [x, y] is read by the NUMBER
                // branch and closed here.
                PointF point = jsonToPoint(reader, scale);
                reader.endArray();
                return point;
            }
            case BEGIN_OBJECT: {
                // A missing x or y stays 0.
                float x = 0f;
                float y = 0f;
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name.equals("x")) {
                        // Each coordinate may be a plain number or an array whose first element is
                        // used.
                        x = JsonParseUtils.readValue(reader);
                    } else if (name.equals("y")) {
                        y = JsonParseUtils.readValue(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                return new PointF(x * scale, y * scale);
            }
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }
}
