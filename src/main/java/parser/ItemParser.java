package parser;

import json.JsonParseException;
import json.JsonStreamReader;

/** Reads one value of an animation, with scale applied as each parser defines. */
public interface ItemParser {
    /**
     * Read failures come out as JsonParseException, not as other IOExceptions.
     */
    Object parseItem(JsonStreamReader reader, float scale) throws JsonParseException;
}
