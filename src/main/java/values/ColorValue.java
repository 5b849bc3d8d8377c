package values;

import java.util.List;

import transform.BaseAnimatableValue;

/** An animated colour (ARGB). */
public class ColorValue extends BaseAnimatableValue {
    public ColorValue(List keyframes) {
        // Static when there are no keyframes, or one that does not change.
        super(keyframes);
    }
}
