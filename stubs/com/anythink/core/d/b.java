// Stand-in for the AnyThink (TopOn) SDK's app-setting holder com.anythink.core.d.b (not served by any
// registry): only the members this app calls.
package com.anythink.core.d;

import android.content.Context;

public final class b {
    private static b instance;
    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    /** The holder of the application's settings; null without a context. */
    public static synchronized b a(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new b(context.getApplicationContext());
        }
        return instance;
    }

    /** The settings of the app, read for the given context; null without one. */
    public a b(Context context) {
        return context != null ? new a(context.getPackageName()) : null;
    }
}
