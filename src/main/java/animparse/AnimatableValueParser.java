package animparse;

import android.util.JsonReader;

import java.io.IOException;

import ad.config.IntegerParser;
import parsers.AnimationParsers;
import screen.ScreenUtils;
import transform.AnimatableFloatValue;
import transform.AnimatableIntegerValue;

/** Reads the animated numbers of a layer transform. */
public final class AnimatableValueParser {
    public static AnimatableFloatValue parseFloat(JsonReader reader, com.bytedance.adsdk.lottie.LottieComposition composition,
            boolean isDp) throws IOException {
        return new AnimatableFloatValue(AnimationParsers.parseKeyframes(reader, composition,
                isDp ? ScreenUtils.dpScale() : 1f, AnimationParsers.FLOAT_PARSER, false));
    }

    public static AnimatableIntegerValue parseInteger(JsonReader reader, com.bytedance.adsdk.lottie.LottieComposition composition)
            throws IOException {
        return new AnimatableIntegerValue(AnimationParsers.parseKeyframes(reader, composition, 1f, IntegerParser.INSTANCE, false));
    }
}
