package app.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackUtils {
    private StackUtils() {
    }

    /** The throwable's printed stack trace with its causes, or null for null. */
    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        // printStackTrace also prints causes and suppressed exceptions; the writer collects it all
        // into one multi-line string.
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
