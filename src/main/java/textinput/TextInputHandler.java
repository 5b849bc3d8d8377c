package textinput;

/** Takes text input events, each a payload and its kind. */
public interface TextInputHandler {
    void handleEvent(String payload, int type);

    /** An event waiting to be handled. */
    final class Event {
        public final String payload;
        public final int type;

        public Event(String payload, int type) {
            this.payload = payload;
            this.type = type;
        }
    }
}
