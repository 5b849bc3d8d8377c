package ad.config;

import android.util.JsonReader;

import java.io.IOException;

import json.JsonParseException;
import json.JsonStreamReader;
import parser.ItemParser;
import parser.ParseUtils;

/** Reads a whole number of an animation (such as an opacity): the number times the scale, rounded. */
public final class IntegerParser implements JsonValueParser<Integer>, ItemParser {
    public static final IntegerParser INSTANCE = new IntegerParser();

    @Override
    public Integer parseValue(JsonReader reader, float scale) throws IOException {
        // For example, 0.5 with scale 100 gives 50, and 2.5 rounds up to 3.
        return Math.round(JsonParseUtils.readValue(reader) * scale);
    }

    @Override
    public Object parseItem(JsonStreamReader reader, float scale) throws JsonParseException {
        return ParseUtils.parse(this, reader, scale);
    }
}
