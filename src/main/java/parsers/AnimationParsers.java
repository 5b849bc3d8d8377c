package parsers;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ad.config.AdDiluteManager;
import ad.config.JsonParseUtils;
import ad.config.JsonValueParser;
import ad.config.KeyframeParser;
import frames.Keyframe;
import frames.ScaleXY;

/** Reads the keyframes of an animated property {"k": value | [keyframes]}, and the value parsers they use. */
public final class AnimationParsers {
    /** A number times the scale. */
    public static final AdDiluteManager FLOAT_PARSER = AdDiluteManager.INSTANCE;

    /** A scale in percent, [x, y(, z)], as fractions times the scale. */
    public static final JsonValueParser<ScaleXY> SCALE_PARSER = (reader, scale) -> {
        // The values are accepted with or without an enclosing array.
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float sx = (float) reader.nextDouble();
        float sy = (float) reader.nextDouble();
        // A third value (z) and any more are skipped.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        // Percent to fraction: [100, 50] at scale 1 gives 1 and 0.5.
        return new ScaleXY(sx / 100f * scale, sy / 100f * scale);
    };

    public static List parseKeyframes(JsonReader reader, com.bytedance.adsdk.lottie.LottieComposition composition, float scale,
            JsonValueParser parser, boolean multiDimensional) throws IOException {
        List<Keyframe> keyframes = new ArrayList<>();
        // A string property is an expression: it is skipped with a warning and yields no
        // keyframes.
        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            reader.skipValue();
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // Only "k" holds values; other keys are skipped.
            if (!reader.nextName().equals("k")) {
                reader.skipValue();
            } else if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                // A value outside an array, such as a bare number, is one static keyframe.
                keyframes.add(KeyframeParser.parse(reader, composition, scale, parser, false, multiDimensional));
            } else {
                reader.beginArray();
                // An array of numbers is one static value; an array of objects is the keyframes.
                boolean animated = reader.peek() != JsonToken.NUMBER;
                // do-while: a static array is parsed once, the parser taking its numbers; keyframe
                // objects are parsed until the array ends.
                do {
                    keyframes.add(KeyframeParser.parse(reader, composition, scale, parser, animated, multiDimensional));
                } while (animated && reader.hasNext());
                reader.endArray();
            }
        }
        reader.endObject();
        // Runs after every keyframe is read, since each end depends on the next keyframe.
        setEndFrames(keyframes);
        return keyframes;
    }

    /**
     * Each keyframe ends where the next starts and, when it has no end value, ends at the next's
     * start value; a last keyframe without both values only marks the end frame and is dropped.
     */
    public static void setEndFrames(List keyframes) {
        int size = keyframes.size();
        // Stops before the last keyframe, which has no next.
        for (int i = 0; i < size - 1; i++) {
            Keyframe keyframe = (Keyframe) keyframes.get(i);
            Keyframe next = (Keyframe) keyframes.get(i + 1);
            keyframe.endFrame = next.startFrame;
            // An end value the keyframe already has is kept.
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
            }
        }
        // A single keyframe is never dropped, even with a null value.
        Keyframe last = size > 1 ? (Keyframe) keyframes.get(size - 1) : null;
        if (last != null && (last.startValue == null || last.endValue == null)) {
            // Removed after the loop, so the previous keyframe has already taken its end frame and
            // value from it.
            keyframes.remove(size - 1);
        }
    }
}
