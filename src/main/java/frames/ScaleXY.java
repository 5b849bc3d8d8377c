package frames;

/** A scale on both axes (1 = unscaled). */
public final class ScaleXY {
    public final float scaleX;
    public final float scaleY;

    /**
     * Example: 0.5 and 2 halve the width and double the height.
     */
    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
