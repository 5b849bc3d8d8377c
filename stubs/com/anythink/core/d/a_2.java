// Stand-in for the AnyThink (TopOn) SDK's app-setting class (named a_2 by the decompiler; not served by any
// registry).
package com.anythink.core.d;

public final class a_2 {
    public final String appId;

    public a_2(String appId) {
        this.appId = appId;
    }
}
