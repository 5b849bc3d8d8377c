package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

/**
 * Stand-in for Huawei Ads Kit's BannerView: an empty view. There is no ad server: loadAd
 * succeeds at once (onAdLoaded on the main thread) for a set ad id; without one it fails with
 * Ads Kit's invalid-request code 1.
 */
public class BannerView extends FrameLayout {
    private String adId;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (adId == null || adId.isEmpty()) {
                adListener.onAdFailed(1);
            } else {
                adListener.onAdLoaded();
            }
        });
    }
}
