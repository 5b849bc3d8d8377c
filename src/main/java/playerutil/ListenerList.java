package playerutil;

public final class ListenerList {
    private ListenerList() {
    }

    /** Called for a listener once an iteration of events has been delivered. */
    public interface IterationFinished {
        void onIterationFinished(Object listener, EventFlags flags);
    }
}
