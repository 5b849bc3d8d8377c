package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.listeners.ADRewardListener;

import java.util.HashMap;

/**
 * Stand-in for GDT's UnifiedInterstitialAD (see LiteAbstractAD), half-screen (loadAD, show) or
 * full-screen video (loadFullScreenAD, showFullScreenAD). A load gives onADReceive; a show of a
 * loaded ad gives onADOpened, onADExposure, the media listener's onVideoStart, the reward
 * listener's onReward (full screen only), onVideoComplete, then onADClosed.
 */
public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private ADRewardListener rewardListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        post(() -> {
            loaded = true;
            listener.onADReceive();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public int getAdPatternType() {
        // Always 0 here; GDT returns the loaded ad's pattern type.
        return 0;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void show(Activity activity) {
        show(false);
    }

    public void showFullScreenAD(Activity activity) {
        show(true);
    }

    private void show(boolean fullScreen) {
        if (!startShow()) {
            return;
        }
        post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            if (fullScreen && rewardListener != null) {
                rewardListener.onReward(new HashMap<>());
            }
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
