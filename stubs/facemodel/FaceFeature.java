/*
 * Stand-in for the face-landmark SDK's feature record: the box a detected face takes in the image.
 */
package facemodel;

public final class FaceFeature {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public FaceFeature(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
