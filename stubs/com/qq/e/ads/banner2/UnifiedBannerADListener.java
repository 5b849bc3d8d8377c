package com.qq.e.ads.banner2;

/** Stand-in for GDT's UnifiedBannerADListener. */
public interface UnifiedBannerADListener {
    void onADReceive();
}
