// Stand-in for GroMore's (com.bytedance.msdk) text helper com.bytedance.msdk.dk.a.a (not served by any
// registry): only the members this app calls.
package com.bytedance.msdk.dk.a;

public final class a {
    private a() {
    }

    /** The text made safe for a log line: null as empty, line breaks as spaces. */
    public static String dk(String text) {
        return text == null ? "" : text.replace('\n', ' ').replace('\r', ' ');
    }
}
