package values;

import java.util.List;

import transform.AnimatableIntegerValue;

/** An animated whole number. */
public class IntegerValue extends AnimatableIntegerValue {
    /**
     * Adds nothing to AnimatableIntegerValue and can stand wherever that type is expected.
     */
    public IntegerValue(List keyframes) {
        super(keyframes);
    }
}
