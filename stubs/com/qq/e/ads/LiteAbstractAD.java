package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for GDT's (Tencent YLH ad SDK) LiteAbstractAD, the base of its full-screen ads. There
 * is no ad server here: a load succeeds at once with no price of its own (eCPM -1 until a bid
 * price is set, no level, no extra information), a show displays nothing, and the callbacks come
 * on the main thread in the SDK's order. Win and loss notices would go to the server: dropped.
 */
public abstract class LiteAbstractAD {
    protected int ecpm = -1;
    protected boolean loaded;
    protected boolean shown;
    protected boolean destroyed;

    protected static void post(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(callbacks);
    }

    /** Marks the ad shown if it can be; the caller then posts its show callbacks. */
    protected boolean startShow() {
        if (!isValid()) {
            return false;
        }
        shown = true;
        return true;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return null;
    }

    /**
     * Nothing expires in this stub; GDT's isValid also turns false once a loaded ad expires.
     */
    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winnerId) {
    }
}
