// Stand-in for a GroMore (com.bytedance.msdk) adapter class com.bytedance.msdk.yp.a (not served by any
// registry): only the members this app calls.
package com.bytedance.msdk.yp;

public class a {
    private final String adnName;

    public a(String adnName) {
        this.adnName = adnName;
    }

    /** The name of the ad network this adapter loads. */
    public String ol() {
        return adnName;
    }
}
