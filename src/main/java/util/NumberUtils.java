package util;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static long clamp(long value, long min, long max) {
        // clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0; if min exceeds max, min is returned.
        return Math.max(min, Math.min(value, max));
    }
}
