package com.qq.e.ads.interstitial2;

/** Stand-in for GDT's UnifiedInterstitialADListener. */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADOpened();

    void onADExposure();

    void onADClosed();
}
