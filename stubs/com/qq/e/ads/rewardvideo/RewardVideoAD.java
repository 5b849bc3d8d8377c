package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * Stand-in for GDT's RewardVideoAD (see LiteAbstractAD): loadAD gives onADLoad and onVideoCached;
 * showAD on a loaded ad plays nothing and gives onADShow, onADExpose, onReward, onVideoComplete,
 * onADClose; on an ad not loaded, or shown already, onError.
 */
public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void setBidECPM(int price) {
        ecpm = price;
    }

    public void showAD(Activity activity) {
        if (startShow()) {
            post(() -> {
                listener.onADShow();
                listener.onADExpose();
                listener.onReward(new HashMap<>());
                listener.onVideoComplete();
                listener.onADClose();
            });
        } else {
            post(() -> listener.onError(new AdError(4014, "ad not ready")));
        }
    }
}
