/*
 * Adapts one UnifiedInterstitialAD to the mediation bridge protocol by dispatching integer keys to
 * ad operations. Two entry points, applyFunction for SparseArray arguments and call for ValueSet
 * arguments, handle the same keys in the same way and differ only in how they read arguments. The
 * wrapped ad is shared state between them. The destroy key releases the ad and sets the field to
 * null. After that, query keys return fixed defaults and ad actions are skipped. Bidding-loss
 * requests from either entry point go through reportBiddingLoss.
 */
package ad.nativeexpress.bridge;

import android.app.Activity;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.BaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.BridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.cs.bd.commerce.util.AbTestCenterUtils;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.Map;
import java.util.function.Function;

import bidding.BiddingLossReasonMapper;

/**
 * Wrap interstitialAd.
 */
public final class InterstitialAdBridge extends BaseFunction implements Bridge {
    /**
     * Null once destroyed. Every branch checks it before touching the ad, and when it is null the
     * branch returns a default or does nothing.
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Replaced each time key 40009 is handled, from whichever entry point received it.
     */
    public Function<SparseArray<Object>, Object> callback;

    /**
     * A null ad is accepted here, and key 40012 then reports the bridge as destroyed from the
     * start.
     */
    public InterstitialAdBridge(UnifiedInterstitialAD interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    /**
     * Reads arguments from a SparseArray by integer index. Keys not listed fall through to the
     * final return null, and the result is cast unchecked to the caller's T.
     */
    @Override
    public final <T> T applyFunction(int key,
                                     SparseArray<Object> values,
                                     Class<T> type) {
        if (key == 40003) { // getEcpm
            // Copying the field into a local means the null check and the call use the same
            // reference.
            LiteAbstractAD adObj = interstitialAd;

            // Stays -1 when no ad is held, so a destroyed bridge reports an eCPM of -1.
            int ecpm = -1;
            if (adObj != null) {
                ecpm = adObj.getECPM();
            }

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) Integer.valueOf(ecpm);
        } else if (key == 40004) { // getEcpmLevel
            LiteAbstractAD adObj = interstitialAd;

            String ecpmLevel = "";
            if (adObj != null) {
                ecpmLevel = adObj.getECPMLevel();
            }

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) ecpmLevel;
        } else if (key == 40008) { // show
            // The activity is taken from index 50008 with a null fallback. If no activity is
            // found, show is skipped silently and null is still returned.
            Object obj = values.get(50008);
            Activity activity = MediationValueUtil.objectValue(obj, Activity.class, null);
            if (interstitialAd != null && activity != null) {
                AbTestCenterUtils.logThreadNameIfEnabled();

                interstitialAd.show(activity);
            }
            return null;
        } else if (key == 40009) {
            // The object at index 50009 is converted to a Function and stored. This branch has no
            // return of its own, so it reaches the final return null.
            Object obj = values.get(50009);
            Object objVal = MediationValueUtil.objectValue(obj, Object.class, null);
            callback = BridgeWrapper.covertToFunction(objVal);
        } else if (key == 40010) { // isReady
            boolean isValid = false;
            LiteAbstractAD adObj = interstitialAd;

            if (adObj != null) {
                isValid = adObj.isValid();
            }

            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Boolean.valueOf(isValid);
        } else if (key == 40011) { // destroy
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (interstitialAd != null) {
                interstitialAd.destroy();
                // Clearing the field makes key 40012 report true afterwards and keeps a second
                // destroy from calling the ad again.
                interstitialAd = null;
            }
            return null;
        } else if (key == 40012) { // isDestroyed
            boolean isDestroyed = interstitialAd == null;

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) Boolean.valueOf(isDestroyed);
        } else if (key == 40013) {
            Object obj = values.get(50007);
            // The price falls back to 0 when index 50007 yields no integer.
            int price = MediationValueUtil.objectValue(obj, Integer.class, 0);

            AbTestCenterUtils.logThreadNameIfEnabled();

            if (interstitialAd != null) {
                interstitialAd.sendWinNotification(price);
            }
            return null;
        } else if (key == 40014) {
            Object obj = values.get(50010);
            Map<String, Object> info = MediationValueUtil.objectValue(obj, Map.class, null);

            AbTestCenterUtils.logThreadNameIfEnabled();

            // Null checks on the map and on the ad are left to reportBiddingLoss.
            reportBiddingLoss(info);
            return null;
        } else if (key == 40015) {
            LiteAbstractAD abstractAD = interstitialAd;
            Map<String, Object> result = null;
            if (abstractAD != null) {
                result = abstractAD.getExtraInfo();
            }

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) result;
        } else if (key == 40021) {
            // 0 is reported when no ad is held.
            int adPatternType = 0;

            UnifiedInterstitialAD adObj = interstitialAd;
            if (adObj != null) adPatternType = adObj.getAdPatternType();

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) Integer.valueOf(adPatternType);
        }

        // Reached by unknown keys and by key 40009.
        return null;
    }

    /**
     * Mirrors applyFunction key for key, but reads arguments from a ValueSet by key instead of by
     * SparseArray index.
     */
    @Override
    public <T> T call(int key, ValueSet values, Class<T> type) {
        if (key == 40003) { // getEcpm
            LiteAbstractAD adObj = interstitialAd;

            int ecpm = -1;
            if (adObj != null) {
                ecpm = adObj.getECPM();
            }

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) Integer.valueOf(ecpm);
        } else if (key == 40004) { // getEcpmLevel
            LiteAbstractAD adObj = interstitialAd;

            String ecpmLevel = "";
            if (adObj != null) {
                ecpmLevel = adObj.getECPMLevel();
            }

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) ecpmLevel;
        } else if (key == 40008) { // show
            Activity activity = values.objectValue(50008, Activity.class);
            if (interstitialAd != null && activity != null) {
                AbTestCenterUtils.logThreadNameIfEnabled();

                interstitialAd.show(activity);
            }
            return null;
        } else if (key == 40009) {
            // Here the callback is requested as a Bridge before conversion. As in applyFunction,
            // control continues to the final return null.
            callback = BridgeWrapper.covertToFunction(
                    values.objectValue(50009, Bridge.class));
        } else if (key == 40010) { // isReady
            boolean isValid = false;
            LiteAbstractAD adObj = interstitialAd;

            if (adObj != null) {
                isValid = adObj.isValid();
            }

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) Boolean.valueOf(isValid);
        } else if (key == 40011) { // destroy
            AbTestCenterUtils.logThreadNameIfEnabled();

            if (interstitialAd != null) {
                interstitialAd.destroy();
                // Same release as in applyFunction, so either entry point leaves the bridge
                // destroyed for both.
                interstitialAd = null;
            }

            return null;
        } else if (key == 40012) { // isDestroyed
            boolean isDestroyed = interstitialAd == null;

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) Boolean.valueOf(isDestroyed);
        } else if (key == 40013) {
            // The price is read with intValue, so no explicit fallback is supplied here, unlike
            // the applyFunction path.
            int price = values.intValue(50007);

            AbTestCenterUtils.logThreadNameIfEnabled();

            if (interstitialAd != null) {
                interstitialAd.sendWinNotification(price);
            }
            return null;
        } else if (key == 40014) {
            Map<String, Object> info = values.objectValue(50010, Map.class);

            AbTestCenterUtils.logThreadNameIfEnabled();

            reportBiddingLoss(info);
            return null;
        } else if (key == 40015) {
            LiteAbstractAD abstractAD = interstitialAd;
            Map<String, Object> result = null;
            if (abstractAD != null) {
                result = abstractAD.getExtraInfo();
            }

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) result;
        } else if (key == 40021) {
            int adPatternType = 0;

            UnifiedInterstitialAD adObj = interstitialAd;
            if (adObj != null) adPatternType = adObj.getAdPatternType();

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) Integer.valueOf(adPatternType);
        }

        return null;
    }

    /**
     * Forwards a bidding loss to the ad. It returns early when the info map is null or the ad has
     * already been destroyed.
     */
    public final void reportBiddingLoss(final Map<String, Object> info) {

        if (info == null) {
            return;
        }

        if (interstitialAd == null) {
            return;
        }

        // Only a MediationConstant.BiddingLossReason stored under this key is forwarded. A missing
        // entry or a value of any other type sends nothing.
        Object reason = info.get("bidding_lose_reason");
        if (reason instanceof MediationConstant.BiddingLossReason) {
            // The mediation reason is translated into the integer loss reason the ad expects.
            int lossReason = BiddingLossReasonMapper.toLossReason(
                    (MediationConstant.BiddingLossReason) reason
            );

            // The first argument is fixed at 0 and the third at null, so only the mapped reason
            // varies between calls.
            interstitialAd.sendLossNotification(0, lossReason, null);
        }
    }

    /**
     * Returns null, so this bridge exposes no values of its own.
     */
    @Override
    public final ValueSet values() {
        return null;
    }
}
