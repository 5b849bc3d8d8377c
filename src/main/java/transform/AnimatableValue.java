package transform;

import java.util.List;

/** An animated value of a layer: its keyframes, or one static value. */
public interface AnimatableValue {
    boolean isStatic();

    /**
     * A split position throws here, so check the concrete type before calling.
     */
    List getKeyframes();
}
