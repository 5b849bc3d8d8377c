package com.huawei.hms.ads;

/** Stand-in for Huawei Ads Kit's AdListener (HMS ads). */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }
}
