package text;

/**
 * Builds a message by appending to a starting text.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
