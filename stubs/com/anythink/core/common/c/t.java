// Stand-in for the AnyThink (TopOn) SDK's context holder com.anythink.core.common.c.t (not served by any
// registry): only the members this app calls.
package com.anythink.core.common.c;

import android.content.Context;

public final class t {
    private static final t INSTANCE = new t();

    private t() {
    }

    public static t b() {
        return INSTANCE;
    }

    /** The application context (the SDK finds the running application itself). */
    public Context p() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The context the SDK was started with: the application context. */
    public Context g() {
        return p();
    }
}
