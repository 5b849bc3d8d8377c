// Stand-in for the Pangle SDK's unit helper com.bytedance.sdk.openadsdk.core.vm.jb (not served by any
// registry): only the members this app calls.
package com.bytedance.sdk.openadsdk.core.vm;

import android.content.Context;
import android.content.res.Resources;

public final class jb {
    private jb() {
    }

    /** dp converted to pixels. */
    public static int v(Context context, float dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
