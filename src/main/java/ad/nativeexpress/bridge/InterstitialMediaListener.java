package ad.nativeexpress.bridge;

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;

import events.EventHelper;

/** Passes a full-screen interstitial's video events to the callback its bridge holds. */
public final class InterstitialMediaListener implements UnifiedInterstitialMediaListener {
    private final GdtInterstitialBridge bridge;

    public InterstitialMediaListener(GdtInterstitialBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onVideoStart() {
        // bridge.callbackFunction is read at each event, so a callback set after construction
        // still gets it.
        EventHelper.send(bridge.callbackFunction, EventHelper.VIDEO_START, null);
    }

    @Override
    public void onVideoComplete() {
        EventHelper.send(bridge.callbackFunction, EventHelper.VIDEO_COMPLETE, null);
    }
}
