// Stand-in for GroMore's (com.bytedance.msdk) log class com.bytedance.msdk.dk.a.v (not served by any
// registry): only the members this app calls.
package com.bytedance.msdk.dk.a;

import android.util.Log;

public final class v {
    private v() {
    }

    public static void kt(String tag, String message) {
        Log.d(tag, message);
    }
}
