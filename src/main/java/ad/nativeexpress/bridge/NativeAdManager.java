package ad.nativeexpress.bridge;

import android.content.Context;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import events.EventHelper;

/**
 * Loads GDT native express ads for one position. Each loaded view gets a NativeExpressBridge, kept
 * in adViewMap until the bridge is destroyed (40011); GDT's events for a view go to the callback
 * its bridge holds (40009).
 */
public final class NativeAdManager implements NativeExpressADListener {
    public interface LoadListener {
        void onAdLoaded(NativeExpressBridge bridge);
    }

    public final ConcurrentHashMap<NativeExpressADView, NativeExpressBridge> adViewMap = new ConcurrentHashMap<>();
    private final NativeExpressAD nativeExpressAD;
    private final LoadListener loadListener;

    public NativeAdManager(Context context, String posId, LoadListener loadListener) {
        this.loadListener = loadListener;
        // Full width with automatic height: each view's height follows its ad's content.
        this.nativeExpressAD = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, this);
    }

    public void loadAd(int count) {
        // count is how many ads one request asks for. The loaded ones arrive together in
        // onADLoaded.
        nativeExpressAD.loadAD(count);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        for (NativeExpressADView view : views) {
            NativeExpressBridge bridge = new NativeExpressBridge(this, view);
            // The bridge is stored before the listener hears of it, so events raised during
            // onAdLoaded already find it.
            adViewMap.put(view, bridge);
            loadListener.onAdLoaded(bridge);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        send(view, EventHelper.RENDER_SUCCESS);
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        send(view, EventHelper.AD_EXPOSED);
    }

    private void send(NativeExpressADView view, int eventCode) {
        // Events for a view that is not in the map are dropped.
        NativeExpressBridge bridge = adViewMap.get(view);
        if (bridge != null) {
            EventHelper.send(bridge.bridgeFunction, eventCode, null);
        }
    }
}
