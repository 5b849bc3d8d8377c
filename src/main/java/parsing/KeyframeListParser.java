package parsing;

import java.util.List;

import ad.config.JsonValueParser;
import animation.Composition;
import json.JsonParseException;
import json.ReaderBase;
import parser.ItemParser;
import parser.ParseUtils;
import parsers.AnimationParsers;

/** Reads the keyframes of an animated property with an item parser (see AnimationParsers.parseKeyframes). */
public final class KeyframeListParser {
    public static List parse(ReaderBase reader, Composition composition, float scale, ItemParser parser, boolean multiDimensional)
            throws JsonParseException {
        // Each item is read by the item parser from this same reader.
        JsonValueParser items = (json, itemScale) -> parser.parseItem(reader, itemScale);
        JsonValueParser keyframes = (json, s) -> AnimationParsers.parseKeyframes(json, composition, s, items, multiDimensional);
        return (List) ParseUtils.parse(keyframes, reader, scale);
    }
}
