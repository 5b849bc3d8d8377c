package app.text.input;

/**
 * DRM initialization data of a stream; ExoMediaDrm.getKeyRequest takes a list of its SchemeData.
 */
public final class DrmInitData {

    /** Initialization data of one DRM scheme. */
    public static final class SchemeData {
    }
}
