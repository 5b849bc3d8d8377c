/*
 * Adapts one rewarded video ad to the mediation bridge protocol. The host invokes applyFunction
 * with a SparseArray of arguments or call with a ValueSet, and both dispatch on the same integer
 * codes. These codes read price data, set a bid, show the ad, report auction wins and losses, or
 * drop the ad. The ad field is the state they share with reportBiddingLoss. Once code 40011 clears
 * it, every ad-dependent code returns its default or does nothing.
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
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.Map;
import java.util.function.Function;

import bidding.BiddingLossReasonMapper;

// Routes mediation bridge calls to a GDT rewarded video ad.
public final class RewardVideoBridge extends BaseFunction implements Bridge {
    /**
     * Set by code 40009 from the object under key 50009, converted by BridgeWrapper; each later
     * 40009 replaces it.
     */
    public Function<SparseArray<Object>, Object> bridgeFunction;
    /**
     * Null after code 40011 or when constructed with null; every branch checks it, so codes sent
     * afterwards return defaults instead of throwing.
     */
    public RewardVideoAD ad;

    public RewardVideoBridge(RewardVideoAD rewardVideoAD) {
        ad = rewardVideoAD;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T applyFunction(int i, SparseArray<Object> obj, Class<T> cls) {
        if (i == 40003) {
            // -1 is returned when no ad is held.
            Object o = -1;
            if (ad != null) {
                o = ad.getECPM();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) o;
        }
        if (i == 40007) {
            if (ad != null) {
                // A missing key 50007 becomes a bid of 0; nothing is read when the ad is gone.
                int intValue = MediationValueUtil.objectValue(obj.get(50007), Integer.class, 0);
                AbTestCenterUtils.logThreadNameIfEnabled();
                ad.setBidECPM(intValue);
            }
        } else if (i == 40004) {
            Object o = "";
            if (ad != null) {
                o = ad.getECPMLevel();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) o;
        } else if (i == 40008) {
            // Showing needs both an ad and an Activity under key 50008; if either is missing
            // nothing happens and null is returned.
            Activity activity = MediationValueUtil.objectValue(obj.get(50008), Activity.class, null);
            if (ad != null && activity != null) {
                AbTestCenterUtils.logThreadNameIfEnabled();
                ad.showAD(activity);
            }
        } else if (i == 40009) {
            bridgeFunction = BridgeWrapper.covertToFunction(MediationValueUtil.objectValue(obj.get(50009), Object.class, null));
        } else {
            if (i == 40010) {
                Object o = false;
                if (ad != null) {
                    o = ad.isValid();
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) o;
            }
            if (i == 40011) {
                AbTestCenterUtils.logThreadNameIfEnabled();
                // Only this reference is dropped; the ad is not otherwise told, and later 40012
                // calls report true.
                if (ad != null) {
                    ad = null;
                }
            } else if (i == 40012) {
                Object o = (ad == null) ? Boolean.TRUE : Boolean.FALSE;
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) o;
            } else if (i == 40013) {
                // Unlike 40007, the price is read before the ad check, and a missing key sends a
                // win notification with price 0.
                int intValue = MediationValueUtil.objectValue(obj.get(50007), Integer.class, 0);
                AbTestCenterUtils.logThreadNameIfEnabled();
                if (ad != null) {
                    ad.sendWinNotification(intValue);
                }
            } else if (i == 40014) {
                // A missing key 50010 yields null, which reportBiddingLoss ignores.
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
        // Reached by the action codes and by any unrecognised code, which is ignored without
        // error.
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        Object o;
        Map map;
        if (i == 40003) {
            o = -1;
            if (ad != null) {
                o = ad.getECPM();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) o;
        }
        if (i == 40007) {
            if (ad != null) {
                int intValue = valueSet.intValue(50007);
                AbTestCenterUtils.logThreadNameIfEnabled();
                ad.setBidECPM(intValue);
            }
        } else if (i == 40004) {
            o = "";
            if (ad != null) {
                o = ad.getECPMLevel();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) o;
        } else if (i == 40008) {
            Activity activity = valueSet.objectValue(50008, Activity.class);
            if (ad != null && activity != null) {
                AbTestCenterUtils.logThreadNameIfEnabled();
                ad.showAD(activity);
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
                if (ad != null) {
                    ad = null;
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
     * Forwards a loss only when the map and the ad both exist and the value under
     * bidding_lose_reason is a MediationConstant.BiddingLossReason; a missing key or any other
     * type is dropped silently. The reason is translated by BiddingLossReasonMapper and sent with
     * 0 and null as the other arguments.
     */
    public final void reportBiddingLoss(Map<String, Object> biddingLossMap) {
        if (biddingLossMap != null && ad != null) {
            Object reason = biddingLossMap.get("bidding_lose_reason");
            if (reason instanceof MediationConstant.BiddingLossReason) {
                MediationConstant.BiddingLossReason biddingLossReason = (MediationConstant.BiddingLossReason) reason;
                ad.sendLossNotification(0, BiddingLossReasonMapper.toLossReason(biddingLossReason), null);
            }
        }
    }

    @Override
    public final ValueSet values() {
        return null;
    }
}
