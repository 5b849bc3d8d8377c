package parser;

import java.io.IOException;

import ad.config.AdDiluteManager;
import ad.config.JsonValueParser;
import json.JsonParseException;
import json.JsonStreamReader;

/** Runs a value parser on an item parser's reader: its read failures become JsonParseException. */
public final class ParseUtils {
    /** The float value: the number (or first number of an array) times the scale. */
    public static Object parse(JsonStreamReader reader, float scale) throws JsonParseException {
        // AdDiluteManager.INSTANCE is the float parser, the same one as
        // AnimationParsers.FLOAT_PARSER.
        return parse(AdDiluteManager.INSTANCE, reader, scale);
    }

    public static Object parse(JsonValueParser parser, JsonStreamReader reader, float scale) throws JsonParseException {
        try {
            return parser.parseValue(reader.json, scale);
        } catch (JsonParseException e) {
            // Rethrown as is, so it is not wrapped twice.
            throw e;
        } catch (IOException | RuntimeException e) {
            // RuntimeExceptions too, such as the IllegalStateException a JsonReader throws on an
            // unexpected token.
            throw new JsonParseException(e);
        }
    }
}
