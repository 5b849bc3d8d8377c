// Stand-in for GroMore's (com.bytedance.msdk) stack helper com.bytedance.msdk.la.ox (not served by any
// registry): only the members this app calls.
package com.bytedance.msdk.la;

public final class ox {
    private ox() {
    }

    /** The stack as text, one frame a line; null for no stack. */
    public static String yp(StackTraceElement[] stack) {
        if (stack == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : stack) {
            text.append(element).append('\n');
        }
        return text.toString();
    }
}
