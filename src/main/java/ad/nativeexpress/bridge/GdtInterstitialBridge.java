/*
 * Adapts a unified interstitial ad object to a bridge interface. Callers send integer operation
 * codes through call, with arguments in a ValueSet, or through applyFunction, with arguments in a
 * SparseArray, and both send each code to the same action on the wrapped ad. The shared state is
 * the interstitialAd field, which the destroy branch sets to null. After that, every branch either
 * does nothing or returns a fallback: -1 for eCPM, an empty level, pattern 0, or false for
 * validity. The callback registered through one code is kept in a field, and the listener-setting
 * branches hand this bridge to the listeners they create. Codes that match no branch return null.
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

public final class GdtInterstitialBridge extends BaseFunction implements Bridge {
    /**
     * The wrapped ad. It becomes null once the destroy branch runs, and the destroyed-status query
     * reports true exactly when this field is null.
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Set only by the branch that reads key 50009. It stays null until that branch runs, and each
     * later run replaces the earlier value.
     */
    public Function<SparseArray<Object>, Object> callbackFunction;

    /**
     * There is no null check here. Passing null makes every query return its fallback from the
     * start and makes the destroyed-status query report true.
     */
    public GdtInterstitialBridge(UnifiedInterstitialAD ad) {
        this.interstitialAd = ad;
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        Object obj = null;
        if (i == 40003) {
            int ecpm;
            // With no ad, -1 is returned instead of a price.
            if (this.interstitialAd != null) {
                ecpm = this.interstitialAd.getECPM();
            } else {
                ecpm = -1;
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Integer.valueOf(ecpm);
        } else if (i == 40004) {
            // With no ad, an empty string is returned.
            String level = this.interstitialAd != null ? this.interstitialAd.getECPMLevel() : "";
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) level;
        } else if (i == 40021) {
            int patternType = 0;
            // The pattern stays 0 when no ad is wrapped.
            if (this.interstitialAd != null) {
                patternType = this.interstitialAd.getAdPatternType();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Integer.valueOf(patternType);
        } else if (i == 40022) {
            AbTestCenterUtils.logThreadNameIfEnabled();

            if (this.interstitialAd != null) {
                // Each request builds a new listener around this bridge, so the listener can reach
                // this object's state.
                this.interstitialAd.setMediaListener(new InterstitialMediaListener(this));
            }

            return null;
        } else if (i == 40023) {
            AbTestCenterUtils.logThreadNameIfEnabled();

            if (this.interstitialAd != null) {
                this.interstitialAd.setRewardListener(new InterstitialRewardListener(this));
            }

            return null;
        } else if (i == 40008) {
            // The Activity comes from key 50008. If either the ad or the Activity is missing,
            // showing is skipped silently, and the caller gets null whether or not the ad was
            // shown.
            Activity activity = valueSet.objectValue(50008, Activity.class);
            if (this.interstitialAd != null && activity != null) {
                AbTestCenterUtils.logThreadNameIfEnabled();

                this.interstitialAd.showFullScreenAD(activity);
            }

            return null;
        } else if (i == 40009) {
            // Converts the bridge stored under key 50009 and overwrites any earlier callback.
            this.callbackFunction = BridgeWrapper.covertToFunction(valueSet.objectValue(50009, Bridge.class));
            return null;
        } else if (i == 40010) {
            boolean isValid;
            if (this.interstitialAd != null) {
                isValid = this.interstitialAd.isValid();
            } else {
                isValid = false;
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Boolean.valueOf(isValid);
        } else if (i == 40011) {
            AbTestCenterUtils.logThreadNameIfEnabled();

            if (this.interstitialAd != null) {
                // The ad is destroyed first and then dropped. A repeated destroy request therefore
                // does nothing, and the status query afterwards returns true.
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }

            return null;
        } else if (i == 40012) {
            boolean isDestroyed;
            if (this.interstitialAd == null) {
                isDestroyed = true;
            } else {
                isDestroyed = false;
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Boolean.valueOf(isDestroyed);
        } else if (i == 40013) {
            // The integer under key 50007 is passed unchanged to the win notification.
            int intValue = valueSet.intValue(50007);
            AbTestCenterUtils.logThreadNameIfEnabled();

            if (this.interstitialAd != null) {
                this.interstitialAd.sendWinNotification(intValue);
            }

            return null;
        } else if (i == 40014) {
            // The map from key 50010 may be null; reportBiddingLoss ignores that case.
            Map<String, Object> map = valueSet.objectValue(50010, Map.class);
            AbTestCenterUtils.logThreadNameIfEnabled();

            reportBiddingLoss(map);
            return null;
        } else if (i == 40015) {
            if (this.interstitialAd != null) {
                // obj stays null when no ad is wrapped, so the caller then receives null.
                obj = this.interstitialAd.getExtraInfo();
            }

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) obj;
        } else {
            // Unknown codes do nothing and return null.
            return null;
        }
    }

    /**
     * Sends a loss notice only when the map and the ad are both present and the value under
     * "bidding_lose_reason" is a BiddingLossReason. A missing key or a value of any other type is
     * ignored. The reason is converted to an int by the mapper and sent with 0 as the first
     * argument and null as the third.
     */
    public final void reportBiddingLoss(Map<String, Object> map) {
        if (map != null && interstitialAd != null) {
            Object reason = map.get("bidding_lose_reason");
            if (reason instanceof MediationConstant.BiddingLossReason) {
                int lossReason = BiddingLossReasonMapper.toLossReason((MediationConstant.BiddingLossReason) reason);
                interstitialAd.sendLossNotification(0, lossReason, null);
            }
        }
    }

    @Override
    public final <T> T applyFunction(int i, SparseArray<Object> sparseArray, Class<T> cls) {
        Object obj = null;
        if (i == 40003) {
            int ecpm;
            if (this.interstitialAd != null) {
                ecpm = this.interstitialAd.getECPM();
            } else {
                ecpm = -1;
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Integer.valueOf(ecpm);
        } else if (i == 40004) {
            String level = this.interstitialAd != null ? this.interstitialAd.getECPMLevel() : "";
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) level;
        } else if (i == 40021) {
            int patternType = 0;
            if (this.interstitialAd != null) {
                patternType = this.interstitialAd.getAdPatternType();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Integer.valueOf(patternType);
        } else if (i == 40022) {
            AbTestCenterUtils.logThreadNameIfEnabled();

            if (this.interstitialAd != null) {
                this.interstitialAd.setMediaListener(new InterstitialMediaListener(this));
            }

            return null;
        } else if (i == 40023) {
            AbTestCenterUtils.logThreadNameIfEnabled();

            if (this.interstitialAd != null) {
                this.interstitialAd.setRewardListener(new InterstitialRewardListener(this));
            }

            return null;
        } else if (i == 40008) {
            // A missing or non-Activity entry becomes null, which skips showing.
            Activity activity = MediationValueUtil.objectValue(sparseArray.get(50008), Activity.class, null);
            if (this.interstitialAd != null && activity != null) {
                AbTestCenterUtils.logThreadNameIfEnabled();

                this.interstitialAd.showFullScreenAD(activity);
            }

            return null;
        } else if (i == 40009) {
            // The entry is read as a plain Object, not as a Bridge, before it is converted.
            this.callbackFunction = BridgeWrapper.covertToFunction(MediationValueUtil.objectValue(sparseArray.get(50009), Object.class, null));
            return null;
        } else if (i == 40010) {
            boolean isValid;
            if (this.interstitialAd != null) {
                isValid = this.interstitialAd.isValid();
            } else {
                isValid = false;
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Boolean.valueOf(isValid);
        } else if (i == 40011) {
            AbTestCenterUtils.logThreadNameIfEnabled();

            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }

            return null;
        } else if (i == 40012) {
            boolean isDestroyed;
            if (this.interstitialAd == null) {
                isDestroyed = true;
            } else {
                isDestroyed = false;
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Boolean.valueOf(isDestroyed);
        } else if (i == 40013) {
            // The default is 0. For example, if key 50007 is absent, sendWinNotification(0) is
            // still sent whenever an ad is wrapped.
            int intValue = MediationValueUtil.objectValue(sparseArray.get(50007), Integer.class, 0).intValue();
            AbTestCenterUtils.logThreadNameIfEnabled();

            if (this.interstitialAd != null) {
                this.interstitialAd.sendWinNotification(intValue);
            }

            return null;
        } else if (i == 40014) {
            // The default is null, which reportBiddingLoss then ignores.
            Map<String, Object> map = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            AbTestCenterUtils.logThreadNameIfEnabled();

            reportBiddingLoss(map);
            return null;
        } else if (i == 40015) {
            if (this.interstitialAd != null) {
                obj = this.interstitialAd.getExtraInfo();
            }

            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) obj;
        } else {
            // Codes that match no branch return null here too.
            return null;
        }
    }
}
