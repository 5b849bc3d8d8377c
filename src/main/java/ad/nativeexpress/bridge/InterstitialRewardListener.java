package ad.nativeexpress.bridge;

import com.qq.e.comm.listeners.ADRewardListener;

import java.util.Map;

import events.EventHelper;

/** Passes a full-screen interstitial's reward, with GDT's reward map, to the callback its bridge holds. */
public final class InterstitialRewardListener implements ADRewardListener {
    private final GdtInterstitialBridge bridge;

    public InterstitialRewardListener(GdtInterstitialBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The reward map is this event's payload. The media events send none.
        EventHelper.send(bridge.callbackFunction, EventHelper.AD_REWARD, map);
    }
}
