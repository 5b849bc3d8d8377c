// Stand-in for GroMore's (com.bytedance.msdk) stack helper com.bytedance.msdk.la.x (not served by any
// registry): only the members this app calls.
package com.bytedance.msdk.la;

public final class x {
    private x() {
    }

    /** Whether the stack passes through the GroMore SDK. */
    public static boolean dk(StackTraceElement[] stack) {
        for (StackTraceElement element : stack) {
            if (element.getClassName().startsWith("com.bytedance.msdk.")) {
                return true;
            }
        }
        return false;
    }
}
