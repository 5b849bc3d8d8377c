package transform;

import java.util.List;

/** An animated number. */
public class AnimatableFloatValue extends BaseAnimatableValue {
    /**
     * Static when the list is empty or holds one unchanging keyframe.
     */
    public AnimatableFloatValue(List keyframes) {
        super(keyframes);
    }
}
