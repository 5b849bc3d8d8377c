/*
 * Wraps one NativeExpressADView so a mediation layer can drive it through numeric operation ids
 * instead of direct method calls. Two entry points dispatch the same set of ids to the same
 * actions: applyFunction reads its arguments from a SparseArray, and call reads them from a
 * ValueSet. The actions read eCPM, eCPM level, pattern type, title and description from the view's
 * bound AdData, render the view, attach a media listener, report a bid win or loss, set a bid
 * price and destroy the view. Both paths share the destroyed flag and callbackFunction, so an id
 * sent through one path is seen by the other. Queries fall back to neutral values when the view or
 * its bound data is null.
 */
package ad.nativeexpress.bridge;

import android.util.SparseArray;

import bidding.BiddingLossReasonMapper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.BaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.BridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.cs.bd.commerce.util.AbTestCenterUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;
import listener.DefaultMediaListener;

import java.util.Map;
import java.util.function.Function;

/**
 * The ad view is also used as an IBidding and an LADI further down, so NativeExpressADView must
 * implement both; the bidding cases depend on this.
 */
public final class NativeExpressAdBridge extends BaseFunction implements Bridge {
    public final NativeExpressADView adView;
    /**
     * Volatile so that a destroy on one thread is seen by a later 40012 query on another thread
     * without extra locking.
     */
    public volatile boolean destroyed = false;
    /**
     * Set only by case 40009 in either entry point; a later 40009 replaces the earlier value.
     */
    public Function<SparseArray<Object>, Object> callbackFunction;

    /**
     * The view may be null; every branch that touches it checks for null first, except 40035,
     * which returns it as is.
     */
    public NativeExpressAdBridge(NativeExpressADView adView) {
        this.adView = adView;
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    @Override
    public final <T> T applyFunction(int id, SparseArray<Object> params, Class<T> clazz) {
        switch (id) {
            case 40003: {
                // Stays 0 when the view or its bound data is missing, so a caller cannot tell an
                // absent ad from a real zero price.
                int ecpm = 0;
                if (this.adView != null) {
                    AdData boundData = this.adView.getBoundData();
                    if (boundData != null) {
                        ecpm = boundData.getECPM();
                    }
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) Integer.valueOf(ecpm);
            }
            case 40004: {
                // Defaults to an empty string when no data is bound; a non-null AdData may still
                // return null from getECPMLevel.
                String ecpmLevel = "";
                if (this.adView != null) {
                    AdData boundData = this.adView.getBoundData();
                    if (boundData != null) {
                        ecpmLevel = boundData.getECPMLevel();
                    }
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) ecpmLevel;
            }
            case 40021: {
                int adPatternType;
                AdData boundData;
                // The assignment inside the condition runs only when adView is non-null, so
                // getBoundData is never called on a null view.
                if (this.adView != null && (boundData = this.adView.getBoundData()) != null) {
                    adPatternType = boundData.getAdPatternType();
                } else {
                    // pattern type used when no ad data is bound
                    adPatternType = 4;
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) Integer.valueOf(adPatternType);
            }
            case 40022: {
                AbTestCenterUtils.logThreadNameIfEnabled();
                if (this.adView != null) {
                    // A new DefaultMediaListener is created on each call and replaces whatever
                    // listener the view held.
                    this.adView.setMediaListener(new DefaultMediaListener());
                }
                return null;
            }
            case 40032: {
                String title = "";
                if (this.adView != null) {
                    AdData boundData = this.adView.getBoundData();
                    if (boundData != null) {
                        title = boundData.getTitle();
                    }
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) title;
            }
            case 40033: {
                String desc = "";
                if (this.adView != null) {
                    AdData boundData = this.adView.getBoundData();
                    if (boundData != null) {
                        desc = boundData.getDesc();
                    }
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) desc;
            }
            case 40034: {
                AbTestCenterUtils.logThreadNameIfEnabled();
                if (this.adView != null) {
                    // Rendering is requested only on a live view; a null view makes this a silent
                    // no-op that still returns null.
                    this.adView.render();
                }
                return null;
            }
            case 40035: {
                AbTestCenterUtils.logThreadNameIfEnabled();
                // Returns the view without a null check, so the caller may receive null here.
                return (T) this.adView;
            }
            case 40014: {
                // Reads the loss parameters from key 50010 and falls back to null when the key is
                // absent or not a Map.
                Map lossParams = MediationValueUtil.objectValue(params.get(50010), Map.class, null);
                AbTestCenterUtils.logThreadNameIfEnabled();
                if (lossParams != null) {
                    IBidding bidding = this.adView;
                    if (bidding != null) {
                        Object reason = lossParams.get("bidding_lose_reason");
                        // Only an enum value of the mediation loss reason type is reported; any
                        // other type under this key, or a missing key, sends no notification. For
                        // example, a map holding a BiddingLossReason value is passed to
                        // toLossReason, and the mapped reason goes out with 0 as the first
                        // argument and null as the third.
                        if (reason instanceof MediationConstant.BiddingLossReason) {
                            bidding.sendLossNotification(0,
                                    BiddingLossReasonMapper.toLossReason((MediationConstant.BiddingLossReason) reason),
                                    null);
                        }
                    }
                }
                return null;
            }
            case 40009: {
                // The value under key 50009 is read as a plain Object here, but as a Bridge in
                // call; either way it is turned into a Function and stored.
                this.callbackFunction = BridgeWrapper.covertToFunction(
                        MediationValueUtil.objectValue(params.get(50009), Object.class, null));
                return null;
            }
            case 40013: {
                // A missing or non-Integer value under key 50007 falls back to 0, so the win is
                // then reported with a price of 0.
                int price = MediationValueUtil.objectValue(params.get(50007), Integer.class, 0).intValue();
                AbTestCenterUtils.logThreadNameIfEnabled();
                IBidding bidding = this.adView;
                if (bidding != null) {
                    bidding.sendWinNotification(price);
                }
                return null;
            }
            case 40015: {
                Map<String, Object> extraInfo = null;
                LADI ladi = this.adView;
                if (ladi != null) {
                    extraInfo = ladi.getExtraInfo();
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) extraInfo;
            }
            case 40007: {
                // Returns before reading the parameters, so an absent view leaves the bid value
                // unread.
                if (this.adView == null) {
                    return null;
                }
                int bidEcpm = MediationValueUtil.objectValue(params.get(50007), Integer.class, 0).intValue();
                AbTestCenterUtils.logThreadNameIfEnabled();
                this.adView.setBidECPM(bidEcpm);
                return null;
            }
            case 40011: {
                AbTestCenterUtils.logThreadNameIfEnabled();
                // The flag is set before destroy and also when there is no view, so a 40012 query
                // reports true after any 40011 request.
                this.destroyed = true;
                if (this.adView != null) {
                    this.adView.destroy();
                }
                return null;
            }
            case 40012: {
                // Reads the volatile flag once, so the value returned reflects the state at the
                // moment of the read.
                Boolean isDestroyed = this.destroyed;
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) isDestroyed;
            }
            // Unknown ids are ignored and return null, which a caller cannot tell apart from the
            // null that action-only ids return.
            default: {
                return null;
            }
        }
    }

    @Override  // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int id, ValueSet valueSet, Class<T> clazz) {
        switch (id) {
            case 40003: {
                int ecpm = 0;
                if (this.adView != null) {
                    AdData boundData = this.adView.getBoundData();
                    if (boundData != null) {
                        ecpm = boundData.getECPM();
                    }
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) Integer.valueOf(ecpm);
            }
            case 40004: {
                String ecpmLevel = "";
                if (this.adView != null) {
                    AdData boundData = this.adView.getBoundData();
                    if (boundData != null) {
                        ecpmLevel = boundData.getECPMLevel();
                    }
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) ecpmLevel;
            }
            case 40021: {
                int adPatternType;
                AdData boundData;
                if (this.adView != null && (boundData = this.adView.getBoundData()) != null) {
                    adPatternType = boundData.getAdPatternType();
                } else {
                    // pattern type used when no ad data is bound
                    adPatternType = 4;
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) Integer.valueOf(adPatternType);
            }
            case 40022: {
                AbTestCenterUtils.logThreadNameIfEnabled();
                if (this.adView != null) {
                    this.adView.setMediaListener(new DefaultMediaListener());
                }
                return null;
            }
            case 40032: {
                String title = "";
                if (this.adView != null) {
                    AdData boundData = this.adView.getBoundData();
                    if (boundData != null) {
                        title = boundData.getTitle();
                    }
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) title;
            }
            case 40033: {
                String desc = "";
                if (this.adView != null) {
                    AdData boundData = this.adView.getBoundData();
                    if (boundData != null) {
                        desc = boundData.getDesc();
                    }
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) desc;
            }
            case 40034: {
                AbTestCenterUtils.logThreadNameIfEnabled();
                if (this.adView != null) {
                    this.adView.render();
                }
                return null;
            }
            case 40035: {
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) this.adView;
            }
            case 40014: {
                // Unlike applyFunction, a null ValueSet is not guarded here, while a missing key
                // or a null map simply ends the case.
                Map lossParams = valueSet.objectValue(50010, Map.class);
                AbTestCenterUtils.logThreadNameIfEnabled();
                if (lossParams == null) {
                    return null;
                }

                IBidding bidding = this.adView;
                if (bidding == null) {
                    return null;
                }

                Object reason = lossParams.get("bidding_lose_reason");
                if (reason instanceof MediationConstant.BiddingLossReason) {
                    bidding.sendLossNotification(0,
                            BiddingLossReasonMapper.toLossReason((MediationConstant.BiddingLossReason) reason),
                            null);
                }
                return null;
            }
            case 40009: {
                // The callback is read under key 50009 typed as a Bridge before it is converted
                // into a stored Function.
                this.callbackFunction = BridgeWrapper.covertToFunction(valueSet.objectValue(50009, Bridge.class));
                return null;
            }
            case 40013: {
                // The price comes from intValue on key 50007; the ValueSet decides what a missing
                // key yields.
                int price = valueSet.intValue(50007);
                AbTestCenterUtils.logThreadNameIfEnabled();
                IBidding bidding = this.adView;
                if (bidding == null) {
                    return null;
                }

                bidding.sendWinNotification(price);
                return null;
            }
            case 40015: {
                Map<String, Object> extraInfo = null;
                LADI ladi = this.adView;
                if (ladi != null) {
                    extraInfo = ladi.getExtraInfo();
                }
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) extraInfo;
            }
            case 40007: {
                if (this.adView == null) {
                    return null;
                }

                // Read only after the null check on the view, matching the order used in
                // applyFunction.
                int bidEcpm = valueSet.intValue(50007);
                AbTestCenterUtils.logThreadNameIfEnabled();
                this.adView.setBidECPM(bidEcpm);
                return null;
            }
            case 40011: {
                AbTestCenterUtils.logThreadNameIfEnabled();
                // Marked destroyed even when the view is null, which keeps 40012 results the same
                // as in applyFunction.
                this.destroyed = true;
                if (this.adView == null) {
                    return null;
                }

                this.adView.destroy();
                return null;
            }
            case 40012: {
                Boolean isDestroyed = this.destroyed;
                AbTestCenterUtils.logThreadNameIfEnabled();
                return (T) isDestroyed;
            }
            // Returns null for ids outside the handled set, exactly as applyFunction does.
            default: {
                return null;
            }
        }
    }
}
