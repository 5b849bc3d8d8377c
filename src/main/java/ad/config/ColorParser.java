package ad.config;

import json.JsonParseException;
import json.JsonStreamReader;
import parser.ItemParser;
import parser.ParseUtils;

/** Reads a colour of an animation as an item (see MoPubConfigHelper.parseValue). */
public final class ColorParser implements ItemParser {
    /**
     * One shared instance. The class has no state of its own.
     */
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Object parseItem(JsonStreamReader reader, float scale) throws JsonParseException {
        // Goes through ParseUtils with the MoPubConfigHelper value parser, and passes scale on
        // unchanged.
        return ParseUtils.parse(MoPubConfigHelper.INSTANCE, reader, scale);
    }
}
