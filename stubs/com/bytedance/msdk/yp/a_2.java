// Stand-in for a GroMore (com.bytedance.msdk) adapter class (named a_2 by the decompiler; not served by any
// registry): only the members this app calls.
package com.bytedance.msdk.yp;

public class a_2 {
    private final String adnName;

    public a_2(String adnName) {
        this.adnName = adnName;
    }

    /** The name of the ad network this adapter loads. */
    public String ol() {
        return adnName;
    }
}
