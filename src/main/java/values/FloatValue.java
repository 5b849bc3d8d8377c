package values;

import java.util.List;

import transform.AnimatableFloatValue;

/** An animated number. */
public class FloatValue extends AnimatableFloatValue {
    /**
     * Adds nothing to AnimatableFloatValue and can stand wherever that type is expected.
     */
    public FloatValue(List keyframes) {
        super(keyframes);
    }
}
