// Stand-in for the AnyThink (TopOn) SDK's internal class com.anythink.core.common.q.a.j (not served by
// any registry): only the member androidx.fragment.app.DispatchRunnable calls.
package com.anythink.core.common.q.a;

public class j {

    /** The SDK's step posted for this object; the stand-in SDK has no work queued on it. */
    public static void ll1lI1l11ll11(j task) {
    }
}
