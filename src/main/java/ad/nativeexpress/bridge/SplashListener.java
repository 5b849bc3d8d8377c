package ad.nativeexpress.bridge;

import android.util.SparseArray;

import com.qq.e.ads.splash.SplashADListener;

import java.util.function.Function;

import events.EventHelper;

/** Passes a GDT splash ad's events to callback; SplashBridge drops it (40011), after which they go nowhere. */
public final class SplashListener implements SplashADListener {
    public Function<SparseArray<Object>, Object> callback;

    @Override
    public void onADLoaded(long expireTimestamp) {
        // expireTimestamp is the payload, so the receiver knows when the loaded ad lapses.
        EventHelper.send(callback, EventHelper.AD_LOADED, expireTimestamp);
    }

    @Override
    public void onADPresent() {
        EventHelper.send(callback, EventHelper.AD_SHOW, null);
    }

    @Override
    public void onADExposure() {
        EventHelper.send(callback, EventHelper.AD_EXPOSED, null);
    }

    @Override
    public void onADDismissed() {
        // A dismissal is reported as a close.
        EventHelper.send(callback, EventHelper.AD_CLOSED, null);
    }
}
