package mediacodec;

import java.util.regex.Pattern;

/**
 * PATTERN matches "L120" and "120", with group 1 "120"; "LL120" does not match.
 */
public final class CodecUtil {
    /** A codec profile or level string: an optional non-digit, then digits. */
    public static final Pattern PATTERN = Pattern.compile("^\\D?(\\d+)$");

    private CodecUtil() {
    }

    /** Ranks a CodecInfo: a higher score is preferred. */
    public interface ScoreProvider {
        /**
         * Takes Object, so a provider casts to CodecInfo itself.
         */
        int getScore(Object codecInfo);
    }
}
