/*
 * Stand-in for the face-landmark SDK's face record: 102 landmarks as x,y pairs (204 floats). Pairs
 * 0, 32, 16, 36 and 44 are the left eye, right eye, nose tip and left and right mouth corners.
 */
package faceengine;

public final class FaceInfo {
    public final float[] points;

    public FaceInfo(float[] points) {
        this.points = points;
    }
}
