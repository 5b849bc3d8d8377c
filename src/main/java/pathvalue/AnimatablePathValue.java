package pathvalue;

import java.util.List;

import transform.BaseAnimatableValue;

/** An animated point, such as an anchor point or a position along a path. */
public class AnimatablePathValue extends BaseAnimatableValue {
    public AnimatablePathValue(List keyframes) {
        super(keyframes);
    }
}
