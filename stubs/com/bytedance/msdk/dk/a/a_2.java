// Stand-in for a GroMore (com.bytedance.msdk) text helper (named a_2 by the decompiler; not served by any
// registry): only the members this app calls.
package com.bytedance.msdk.dk.a;

public final class a_2 {
    private a_2() {
    }

    /** The text made safe for a log line: null as empty, line breaks as spaces. */
    public static String dk(String text) {
        return text == null ? "" : text.replace('\n', ' ').replace('\r', ' ');
    }
}
