package transform;

import java.util.List;

/** An animated whole number (opacity). */
public class AnimatableIntegerValue extends BaseAnimatableValue {
    /**
     * Parsed opacity is rounded to whole numbers: 10.4 becomes 10.
     */
    public AnimatableIntegerValue(List keyframes) {
        super(keyframes);
    }
}
