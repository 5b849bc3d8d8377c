package frames;

import android.view.animation.Interpolator;

import com.bytedance.adsdk.lottie.l1ll11lI1Il;

/**
 * One keyframe of an animated value: from startValue at startFrame to endValue at endFrame, eased
 * by interpolator. A static value has no interpolator and spans every frame.
 */
public class Keyframe<T> {
    public final l1ll11lI1Il composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    public Keyframe(l1ll11lI1Il composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        this(null, value, value, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    public boolean isStatic() {
        return interpolator == null;
    }
}
