package transform;

import pathvalue.AnimatablePathValue;
import shapes.ContentItem;

/** The transform of a layer or shape group; a part left null keeps its identity value. */
public class AnimatableTransform implements ContentItem {
    /**
     * Any part may be null and then keeps its identity value, so readers must null-check each one.
     */
    public final AnimatablePathValue anchorPoint;
    /**
     * Typed as AnimatableValue so it can also hold a split x/y position, whose getKeyframes
     * throws.
     */
    public final AnimatableValue position;
    public final AnimatableScaleValue scale;
    /**
     * In the tests, parsing leaves rotation 0 and scale 100,100 as null, while opacity 50 is kept.
     */
    public final AnimatableFloatValue rotation;
    public final AnimatableIntegerValue opacity;
    public final AnimatableFloatValue startOpacity;
    public final AnimatableFloatValue endOpacity;
    public final AnimatableFloatValue skew;
    public final AnimatableFloatValue skewAngle;

    public AnimatableTransform(AnimatablePathValue anchorPoint, AnimatableValue position, AnimatableScaleValue scale,
            AnimatableFloatValue rotation, AnimatableIntegerValue opacity, AnimatableFloatValue startOpacity,
            AnimatableFloatValue endOpacity, AnimatableFloatValue skew, AnimatableFloatValue skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }
}
