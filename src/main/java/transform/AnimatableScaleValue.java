package transform;

import java.util.List;

/** An animated scale. */
public class AnimatableScaleValue extends BaseAnimatableValue {
    /**
     * The keyframe list is stored as given, so later changes to it show here.
     */
    public AnimatableScaleValue(List keyframes) {
        super(keyframes);
    }
}
