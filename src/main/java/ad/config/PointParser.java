package ad.config;

import json.JsonParseException;
import json.JsonStreamReader;
import parser.ItemParser;
import parser.ParseUtils;

/** Reads a point of an animation as an item (see JsonValueUtils.parse). */
public final class PointParser implements ItemParser {
    public static final PointParser INSTANCE = new PointParser();

    @Override
    public Object parseItem(JsonStreamReader reader, float scale) throws JsonParseException {
        // Goes through ParseUtils with the JsonValueUtils value parser, and passes scale on
        // unchanged.
        return ParseUtils.parse(JsonValueUtils.INSTANCE, reader, scale);
    }
}
