package transform;

import java.util.List;

import frames.Keyframe;

/** An animated value made of keyframes; static when it has one keyframe that does not change. */
public abstract class BaseAnimatableValue implements AnimatableValue {
    public final List keyframes;

    protected BaseAnimatableValue(List keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list counts as static, so get(0) is reached only when the size is exactly one.
        return keyframes.isEmpty() || (keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isStatic());
    }

    @Override
    public List getKeyframes() {
        return keyframes;
    }
}
