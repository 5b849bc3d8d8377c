package ad.config;

import android.graphics.PointF;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import java.io.IOException;

import frames.Keyframe;

/**
 * Reads one keyframe of an animation file: an object {t, s, e, o, i, h} when animated, else a
 * static value. The out/in tangents o and i give the easing curve; h = 1 holds the start value.
 * A multi-dimensional keyframe's tangents ({x:[..], y:[..]}) are read as one curve for both axes.
 */
public final class KeyframeParser {
    private static final Interpolator LINEAR = new LinearInterpolator();

    public static Keyframe parse(JsonReader reader, com.bytedance.adsdk.lottie.LottieComposition composition, float scale,
            JsonValueParser parser, boolean animated, boolean multiDimensional) throws IOException {
        if (!animated) {
            // A static value becomes a keyframe with no start frame or easing.
            return new Keyframe<>(parser.parseValue(reader, scale));
        }
        float startFrame = 0f;
        Object startValue = null;
        Object endValue = null;
        PointF cp1 = null;
        PointF cp2 = null;
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = parser.parseValue(reader, scale);
                    break;
                case "e":
                    endValue = parser.parseValue(reader, scale);
                    break;
                case "o":
                    // Tangents are read unscaled because they are curve fractions, not sizes.
                    cp1 = JsonUtils.jsonToPoint(reader, 1f);
                    break;
                case "i":
                    cp2 = JsonUtils.jsonToPoint(reader, 1f);
                    break;
                case "h":
                    // Only the value 1 holds. Any other number animates.
                    hold = reader.nextInt() == 1;
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        Interpolator interpolator = LINEAR;
        if (hold) {
            // A held keyframe ends on its start value, so any e field is dropped.
            endValue = startValue;
        } else if (cp1 != null && cp2 != null) {
            // Easing needs both tangents. If either is missing, the keyframe stays linear.
            interpolator = interpolatorFor(cp1, cp2);
        }
        return new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    }

    private static Interpolator interpolatorFor(PointF cp1, PointF cp2) {
        // x is clamped to [0, 1] and y to [-100, 100]. For example, o = (1.2, 150) becomes (1,
        // 100).
        float x1 = Math.max(0f, Math.min(1f, cp1.x));
        float y1 = Math.max(-100f, Math.min(100f, cp1.y));
        float x2 = Math.max(0f, Math.min(1f, cp2.x));
        float y2 = Math.max(-100f, Math.min(100f, cp2.y));
        try {
            return PathInterpolatorCompat.create(x1, y1, x2, y2);
        } catch (IllegalArgumentException loopsBack) {
            return PathInterpolatorCompat.create(Math.min(x1, 1f), y1, Math.max(x2, 0f), y2);
        }
    }
}
