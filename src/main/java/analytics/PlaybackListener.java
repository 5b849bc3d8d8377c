package analytics;

/**
 * Listens to a player.
 */
public interface PlaybackListener {

    /** The events delivered together to a listener. */
    final class Events extends playerutil.EventFlags {
    }
}
