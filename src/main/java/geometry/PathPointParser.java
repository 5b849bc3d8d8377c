package geometry;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

import ad.config.JsonUtils;
import ad.config.JsonValueParser;

/** Reads one point of a path, times the scale. */
public final class PathPointParser implements JsonValueParser<PointF> {
    /**
     * Stateless, so one shared instance serves every parse.
     */
    public static final PathPointParser INSTANCE = new PathPointParser();

    @Override
    public PointF parseValue(JsonReader reader, float scale) throws IOException {
        // Both coordinates come out multiplied by scale.
        return JsonUtils.jsonToPoint(reader, scale);
    }
}
