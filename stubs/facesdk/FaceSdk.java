/*
 * Stand-in for the face-landmark SDK's entry types (no registry serves the SDK): the init callback
 * that FaceEngine reports its model loading through.
 */
package facesdk;

public final class FaceSdk {
    private FaceSdk() {
    }

    public interface InitCallback {
        void failed(int code);

        void success(int code);
    }
}
