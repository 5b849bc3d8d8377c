package util;

/** Listeners that are told of events. */
public interface ListenerRegistry {
    /** One event, told to one listener with the flags of what happened. */
    interface Event {
        /**
         * Called once per listener, with the flags of the event being told.
         */
        void invoke(Object listener, EventFlags flags);
    }
}
