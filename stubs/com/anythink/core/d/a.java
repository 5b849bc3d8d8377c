// Stand-in for the AnyThink (TopOn) SDK's app-setting class com.anythink.core.d.a (not served by any
// registry): the app id.
package com.anythink.core.d;

public final class a {
    public final String appId;

    public a(String appId) {
        this.appId = appId;
    }
}
