// Stand-in for the GroMore ks adapter's log class com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog
// (not served by any registry): only the members this app calls.
package com.bytedance.msdk.adapter.ks.base.utils;

import android.util.Log;

public final class MediationApiLog {
    private MediationApiLog() {
    }

    public static void i(String message) {
        Log.i("MediationApiLog", message);
    }
}
