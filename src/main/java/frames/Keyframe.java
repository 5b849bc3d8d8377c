package frames;

import android.view.animation.Interpolator;

import com.bytedance.adsdk.lottie.LottieComposition;

/**
 * One keyframe of an animated value: from startValue at startFrame to endValue at endFrame, eased
 * by interpolator. A static value has no interpolator and spans every frame.
 */
public class Keyframe<T> {
    public final LottieComposition composition;
    public final T startValue;
    /**
     * Not final: setEndFrames fills a null end value from the next keyframe.
     */
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    /**
     * Set by setEndFrames to the next keyframe's start frame.
     */
    public Float endFrame;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        // Float.MIN_VALUE is the smallest positive float, not the most negative; with MAX_VALUE
        // the span covers every frame from 0 up.
        this(null, value, value, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    public boolean isStatic() {
        // No interpolator: the value does not change between frames.
        return interpolator == null;
    }
}
