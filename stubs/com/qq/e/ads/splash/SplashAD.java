package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;

/**
 * Stand-in for GDT's SplashAD (see LiteAbstractAD): fetchAdOnly gives onADLoaded; showAd or
 * showFullScreenAd on a loaded ad adds nothing to the container and gives onADPresent,
 * onADExposure, onADDismissed.
 */
public class SplashAD extends LiteAbstractAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        post(() -> {
            loaded = true;
            // The ad never expires in this stub; GDT passes the time at which the loaded ad stops
            // being valid.
            listener.onADLoaded(Long.MAX_VALUE);
        });
    }

    public void showAd(ViewGroup container) {
        if (startShow()) {
            post(() -> {
                listener.onADPresent();
                listener.onADExposure();
                listener.onADDismissed();
            });
        }
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }
}
