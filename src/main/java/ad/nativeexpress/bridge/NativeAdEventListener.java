/*
 * Forwards a native ad's events to the AdWrapper it was built with: clicks go to the wrapper's
 * onAdClicked, exposures become an AD_EXPOSED event passed to the wrapper's callback, and errors
 * and status changes are ignored.
 */
package ad.nativeexpress.bridge;

import android.util.SparseArray;

import com.cs.bd.commerce.util.AbTestCenterUtils;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import events.EventHelper;

public final class NativeAdEventListener implements NativeADEventListener {
    public final AdWrapper holder;

    public NativeAdEventListener(AdWrapper holder) {
        this.holder = holder;
    }

    @Override
    public final void onADClicked() {
        AbTestCenterUtils.logThreadNameIfEnabled();
        this.holder.onAdClicked();
    }

    @Override
    public final void onADError(AdError adError) {
    }

    @Override
    public final void onADExposed() {
        AbTestCenterUtils.logThreadNameIfEnabled();
        AdWrapper holder = this.holder;
        // Exposure is dropped when the wrapper has no callback; otherwise a fresh SparseArray is
        // filled with the event arguments and passed to it.
        if (null != holder.callback) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            EventHelper.fillEventArgs(EventHelper.AD_EXPOSED, sparseArray, EventHelper.CODE_KEY, EventHelper.CLASS_KEY, Void.class);
            holder.callback.apply(sparseArray);
        }
    }

    @Override
    public final void onADStatusChanged() {
    }
}
