package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for MoPub's MoPubView banner: an empty view. There is no ad server: loadAd for a set ad
 * unit gives onBannerLoaded on the main thread, without one onBannerFailed; a destroyed view loads
 * nothing.
 */
public class MoPubView extends FrameLayout {
    public interface BannerAdListener {
        default void onBannerLoaded(MoPubView banner) {
        }

        /**
         * The error is a plain string here; MoPub passes a MoPubErrorCode.
         */
        default void onBannerFailed(MoPubView banner, String error) {
        }
    }

    private final AdViewController mAdViewController = new AdViewController();
    private String adUnitId;
    private BannerAdListener listener;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onBannerFailed(this, "MISSING_AD_UNIT_ID");
            } else {
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
