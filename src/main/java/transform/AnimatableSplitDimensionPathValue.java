package transform;

import java.util.List;

/** A position animated on x and y separately. */
public class AnimatableSplitDimensionPathValue implements AnimatableValue {
    public final AnimatableFloatValue x;
    public final AnimatableFloatValue y;

    public AnimatableSplitDimensionPathValue(AnimatableFloatValue x, AnimatableFloatValue y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are; one moving axis makes the position animate.
        return x.isStatic() && y.isStatic();
    }

    @Override
    public List getKeyframes() {
        // Always throws, so callers must read x and y keyframes separately.
        throw new UnsupportedOperationException("A split position has keyframes per dimension.");
    }
}
