package com.qq.e.ads.interstitial2;

/** Stand-in for GDT's UnifiedInterstitialMediaListener: the video of an interstitial. */
public interface UnifiedInterstitialMediaListener {
    void onVideoStart();

    void onVideoComplete();
}
