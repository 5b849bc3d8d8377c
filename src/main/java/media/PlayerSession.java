package media;

import util.EventFlags;

/** A media player session. */
public interface PlayerSession {
    /** Hears the session's events. */
    interface Listener {
    }

    /** The events a session reports at once. */
    class Events extends EventFlags {
    }
}
