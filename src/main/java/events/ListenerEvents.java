package events;

import detail.EventDetail;
import payload.EventPayload;

/** Event listeners and the dispatchers that hand events to them. */
public final class ListenerEvents {

    public interface Listener {
        void onEvent(EventPayload payload, EventDetail detail);
    }

    /** Holds the listener that events are handed to. */
    public static final class Dispatcher {
        public final Listener listener;

        public Dispatcher(Listener listener) {
            // The listener is fixed for the dispatcher's life; a different listener needs a new
            // Dispatcher.
            this.listener = listener;
        }
    }
}
