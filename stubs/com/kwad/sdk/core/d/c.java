// Stand-in for the Kuaishou ad SDK's log class com.kwad.sdk.core.d.c (not served by any registry): only the
// members this app calls.
package com.kwad.sdk.core.d;

import android.util.Log;

public final class c {
    private c() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
