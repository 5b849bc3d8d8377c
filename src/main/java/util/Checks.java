package util;

public final class Checks {
    private Checks() {
    }

    /**
     * Throws IllegalStateException with no message when expression is false; otherwise returns.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
