package app.text.input;

/**
 * Callbacks of an ExoMediaDrm.
 */
public final class MediaDrmCallbacks {

    /** Set with ExoMediaDrm.setOnEventListener. */
    public interface EventListener {
    }
}
