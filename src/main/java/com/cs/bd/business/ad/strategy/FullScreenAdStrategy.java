package com.cs.bd.business.ad.strategy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.function.Function;

import ad.nativeexpress.bridge.AdErrorBridge;
import ad.nativeexpress.bridge.RewardVideoBridge;
import events.EventHelper;

/**
 * The full-screen reward video of one ad position. The GDT ad is held in its GroMore bridge
 * (RewardVideoBridge) and asked through it: ready (40010), show (40008), destroy (40011). As the
 * GDT adapter does, this strategy passes GDT's callbacks on to the callback stored in the bridge
 * (40009), which is its own event function: that tells the Callback, on the main thread.
 */
public final class FullScreenAdStrategy implements RewardVideoADListener {
    /**
     * Only loaded, reward, closed and error reach these methods through onEvent. Show, exposure
     * and video-complete events are sent but not passed on.
     */
    public interface Callback {
        void onLoaded();

        void onReward();

        void onClosed();

        void onFailed(int code, String message);
    }

    public final String posId;
    private final Callback callback;
    /**
     * Null until loadAd has run on the main thread. Until then isReady is false and show and
     * destroy do nothing.
     */
    private RewardVideoBridge bridge;

    public FullScreenAdStrategy(String posId, Callback callback) {
        this.posId = posId;
        this.callback = callback;
    }

    public void load(Context context) {
        // Posted to the main thread, so isReady right after load is still false.
        new Handler(Looper.getMainLooper()).post(() -> loadAd(this, context));
    }

    public static void loadAd(FullScreenAdStrategy strategy, Context context) {
        RewardVideoAD ad = new RewardVideoAD(context, strategy.posId, strategy);
        strategy.bridge = new RewardVideoBridge(ad);
        // The event function is stored in the bridge before loadAD, so the load callbacks find it.
        strategy.bridge.applyFunction(40009, args(50009, (Function<SparseArray<Object>, Object>) strategy::onEvent), Void.class);
        ad.loadAD();
    }

    public boolean isReady() {
        // A null answer counts as not ready.
        return bridge != null && Boolean.TRUE.equals(bridge.applyFunction(40010, new SparseArray<>(), Boolean.class));
    }

    public void show(Activity activity) {
        if (bridge != null) {
            bridge.applyFunction(40008, args(50008, activity), Void.class);
        }
    }

    public void destroy() {
        if (bridge != null) {
            bridge.applyFunction(40011, new SparseArray<>(), Void.class);
        }
    }

    private static SparseArray<Object> args(int key, Object value) {
        SparseArray<Object> args = new SparseArray<>();
        args.put(key, value);
        return args;
    }

    private Object onEvent(SparseArray<Object> event) {
        Object code = event.get(EventHelper.CODE_KEY);
        // The code is compared with equals because the event holds a boxed value.
        if (code.equals(EventHelper.AD_LOADED)) {
            callback.onLoaded();
        } else if (code.equals(EventHelper.AD_REWARD)) {
            callback.onReward();
        } else if (code.equals(EventHelper.AD_CLOSED)) {
            callback.onClosed();
        } else if (code.equals(EventHelper.AD_ERROR)) {
            AdErrorBridge error = (AdErrorBridge) event.get(0);
            callback.onFailed(error.applyFunction(40005, event, Integer.class), error.applyFunction(40006, event, String.class));
        }
        return null;
    }

    private void send(int eventCode, Object arg) {
        // The ad reports only after loadAD, which runs after bridge is set.
        EventHelper.send(bridge.bridgeFunction, eventCode, arg);
    }

    @Override
    public void onADLoad() {
        send(EventHelper.AD_LOADED, null);
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
        send(EventHelper.AD_SHOW, null);
    }

    @Override
    public void onADExpose() {
        send(EventHelper.AD_EXPOSED, null);
    }

    @Override
    public void onReward(Map<String, Object> map) {
        send(EventHelper.AD_REWARD, map);
    }

    @Override
    public void onVideoComplete() {
        send(EventHelper.VIDEO_COMPLETE, null);
    }

    @Override
    public void onADClose() {
        send(EventHelper.AD_CLOSED, null);
    }

    @Override
    public void onError(AdError error) {
        send(EventHelper.AD_ERROR, new AdErrorBridge(error));
    }
}
