package values;

import java.util.List;

import transform.BaseAnimatableValue;

/** An animated point. */
public class PointValue extends BaseAnimatableValue {
    public PointValue(List keyframes) {
        // In the tests, parsed points are scaled: [3, 4, 9] at scale 2 gives (6, 8).
        super(keyframes);
    }
}
