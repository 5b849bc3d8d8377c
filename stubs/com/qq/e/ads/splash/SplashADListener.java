package com.qq.e.ads.splash;

/** Stand-in for GDT's SplashADListener. */
public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADExposure();

    void onADDismissed();
}
