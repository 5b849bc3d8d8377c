package ad.nativeexpress.bridge;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;

import events.EventHelper;

/** Passes a native express ad's video events to the callback its bridge holds. */
public final class NativeMediaListener implements NativeExpressMediaListener {
    private final NativeExpressBridge bridge;

    public NativeMediaListener(NativeExpressBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onVideoStart(NativeExpressADView view) {
        // The bridge is fixed at construction, so the view argument is not needed to find the
        // receiver.
        EventHelper.send(bridge.bridgeFunction, EventHelper.VIDEO_START, null);
    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {
        EventHelper.send(bridge.bridgeFunction, EventHelper.VIDEO_COMPLETE, null);
    }
}
