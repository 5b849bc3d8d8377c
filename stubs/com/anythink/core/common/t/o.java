// Stand-in for the AnyThink (TopOn) SDK's resource helper com.anythink.core.common.t.o (not served by any
// registry): only the members this app calls.
package com.anythink.core.common.t;

import android.content.Context;
import android.content.res.Resources;

public final class o {
    private o() {
    }

    /** The id of the resource named name of the given type in the context's package. */
    public static int a(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** dp converted to pixels. */
    public static int b(Context context, float dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
