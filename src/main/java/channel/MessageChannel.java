package channel;

/** String messages passed to a listener. */
public final class MessageChannel {
    /**
     * Only a holder for the nested types; it has no instances.
     */
    private MessageChannel() {
    }

    public interface Listener {
        void onMessage(String message);
    }

    /** Where a reply is delivered. */
    public static final class Reply {
        public final Listener listener;

        public Reply(Listener listener) {
            this.listener = listener;
        }
    }
}
