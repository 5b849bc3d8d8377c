/*
 * Adapts one splash ad to the mediation bridge protocol, dispatching the same integer codes
 * through applyFunction (SparseArray arguments) and call (ValueSet arguments). These codes read
 * price data, show the ad in a container, report auction wins and losses, or release the ad. The
 * ad and listener fields are the state shared with reportBiddingLoss. Code 40011 clears both,
 * after which every ad-dependent code returns its default or does nothing. Unlike
 * RewardVideoBridge there is no 40007 bid setter, and 40029 adds a full-screen show.
 */
package ad.nativeexpress.bridge;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.BaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.BridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.cs.bd.commerce.util.AbTestCenterUtils;
import com.qq.e.ads.splash.SplashAD;

import java.util.Map;
import java.util.function.Function;

import bidding.BiddingLossReasonMapper;

// Routes mediation bridge calls to a GDT splash ad.
public final class SplashBridge extends BaseFunction implements Bridge {
    public Function<SparseArray<Object>, Object> bridgeFunction;
    /**
     * Null after code 40011; each branch checks it, so later codes fall back to defaults instead
     * of throwing.
     */
    public SplashAD ad;
    /**
     * Kept so code 40011 can clear its callback field before dropping the reference.
     */
    public SplashListener listener;

    public SplashBridge(SplashAD ad, SplashListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T applyFunction(int i, SparseArray<Object> obj, Class<T> cls) {
        Object o;
        if (i == 40003) {
            // -1 when no ad is held; 40004 likewise falls back to an empty string.
            o = -1;
            if (ad != null) {
                o = ad.getECPM();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) o;
        }
        if (i == 40004) {
            o = "";
            if (ad != null) {
                o = ad.getECPMLevel();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) o;
        }
        if (i == 40008) {
            // Both show codes need an ad and a ViewGroup under key 50013; if either is missing the
            // request is dropped and null is returned.
            final ViewGroup container = MediationValueUtil.objectValue(obj.get(50013), ViewGroup.class, null);
            if ((ad != null) && container != null) {
                AbTestCenterUtils.logThreadNameIfEnabled();
                ad.showAd(container);
            }
        } else if (i == 40029) {
            // Same container key as 40008, but shows the ad full screen.
            final ViewGroup container = MediationValueUtil.objectValue(obj.get(50013), ViewGroup.class, null);
            if ((ad != null) && container != null) {
                AbTestCenterUtils.logThreadNameIfEnabled();
                ad.showFullScreenAd(container);
            }
        } else if (i == 40009) {
            // Stores the converted object from key 50009, replacing any earlier one.
            bridgeFunction = BridgeWrapper.covertToFunction(MediationValueUtil.objectValue(obj.get(50009), Object.class, null));
        } else {

            if (i == 40010) {
                o = false;
                if (ad != null) {
                    o = ad.isValid();
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) o;
            }
            if (i == 40011) {
                AbTestCenterUtils.logThreadNameIfEnabled();
                // Clears ad without a null check, then detaches the listener's callback before
                // dropping the listener; a repeated 40011 finds listener null and skips that step.
                ad = null;
                if (listener != null) {
                    listener.callback = null;
                    listener = null;
                }
            } else if (i == 40012) {
                // TRUE once released or if no ad was ever given.
                o = (ad == null) ? Boolean.TRUE : Boolean.FALSE;
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) o;
            } else if (i == 40013) {
                // Price is read before the ad check; a missing key 50007 sends a win with price 0.
                int intValue = MediationValueUtil.objectValue(obj.get(50007), Integer.class, 0);
                AbTestCenterUtils.logThreadNameIfEnabled();
                if (ad != null) {
                    ad.sendWinNotification(intValue);
                }
            } else if (i == 40014) {
                // A missing key 50010 gives null, which reportBiddingLoss ignores.
                Map map = MediationValueUtil.objectValue(obj.get(50010), Map.class, null);
                AbTestCenterUtils.logThreadNameIfEnabled();
                reportBiddingLoss(map);
            } else if (i == 40015) {
                Map map = null;
                if (ad != null) {
                    map = ad.getExtraInfo();
                }

                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) map;
            }
        }
        // Action codes and unrecognised codes both end here with null.
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        Map map;
        Object o;
        if (i == 40003) {
            o = -1;
            if (ad != null) {
                o = ad.getECPM();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) o;
        }
        if (i == 40004) {
            o = "";
            if (ad != null) {
                o = ad.getECPMLevel();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) o;
        }
        if (i == 40008) {
            final ViewGroup container = valueSet.objectValue(50013, ViewGroup.class);
            if ((ad != null) && container != null) {
                AbTestCenterUtils.logThreadNameIfEnabled();
                ad.showAd(container);
            }
        } else if (i == 40029) {
            final ViewGroup container = valueSet.objectValue(50013, ViewGroup.class);
            if ((ad != null) && container != null) {
                AbTestCenterUtils.logThreadNameIfEnabled();
                ad.showFullScreenAd(container);
            }
        } else if (i == 40009) {
            bridgeFunction = BridgeWrapper.covertToFunction(valueSet.objectValue(50009, Bridge.class));
        } else {

            if (i == 40010) {
                o = false;
                if (ad != null) {
                    o = ad.isValid();
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) o;
            }
            if (i == 40011) {
                AbTestCenterUtils.logThreadNameIfEnabled();
                ad = null;
                if (listener != null) {
                    listener.callback = null;
                    listener = null;
                }
            } else if (i == 40012) {
                o = (ad == null) ? Boolean.TRUE : Boolean.FALSE;
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) o;
            } else if (i == 40013) {
                int intValue = valueSet.intValue(50007);
                AbTestCenterUtils.logThreadNameIfEnabled();
                if (ad != null) {
                    ad.sendWinNotification(intValue);
                }
            } else if (i == 40014) {
                Map map2 = valueSet.objectValue(50010, Map.class);
                AbTestCenterUtils.logThreadNameIfEnabled();
                reportBiddingLoss(map2);
            } else if (i == 40015) {

                map = null;
                if (ad != null) {
                    map = ad.getExtraInfo();
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) map;
            }
        }
        return null;
    }

    /**
     * Sends a loss only when the map and ad exist and bidding_lose_reason holds a
     * MediationConstant.BiddingLossReason; any other value, or none, is dropped without notice.
     * The reason goes through BiddingLossReasonMapper and is passed with 0 and null as the other
     * arguments.
     */
    public final void reportBiddingLoss(Map<String, Object> map) {
        if ((map != null) && ad != null) {
            Object obj = map.get("bidding_lose_reason");
            if ((obj instanceof MediationConstant.BiddingLossReason)) {
                MediationConstant.BiddingLossReason biddingLossReason = (MediationConstant.BiddingLossReason) obj;
                ad.sendLossNotification(0, BiddingLossReasonMapper.toLossReason(biddingLossReason), null);
            }
        }
    }

    @Override
    public final ValueSet values() {
        return null;
    }
}
