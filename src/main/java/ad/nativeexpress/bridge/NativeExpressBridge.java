/*
 * Adapts one native express ad view to a mediation bridge. It answers integer method codes either
 * with values read from the view's bound ad data or by acting on the view. Both call and
 * applyFunction send the same codes through the same if/else chain. They differ only in how
 * arguments arrive: a ValueSet in one, and in the other a SparseArray unpacked with fallback
 * values. Shared state is the view, the owning manager's view map, the destroyed flag and a stored
 * function built from a caller-supplied bridge. Teardown sets the flag, drops the view from the
 * manager's map and destroys the view, after which the destroyed query reports true.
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Any code that matches no branch falls through to a null return, and so do the action branches
 * such as render, bid price, win notice and destroy, so callers must read null as "no value"
 * rather than as failure.
 */
public final class NativeExpressBridge extends BaseFunction implements Bridge {
    /**
     * Owner whose adViewMap holds this view; may be null, in which case teardown skips the map
     * removal.
     */
    public final NativeAdManager manager;

    /**
     * Wrapped view; the getter and action branches check it for null and then return their
     * fallback or do nothing instead of touching it.
     */
    public final NativeExpressADView adView;

    /**
     * Volatile so that the destroyed query on one thread sees a teardown done on another thread
     * without extra locking.
     */
    public volatile boolean destroyed = false;

    /**
     * Written only by the branch that receives a bridge argument, and replaced on each such call.
     */
    public Function<SparseArray<Object>, Object> bridgeFunction;


    public NativeExpressBridge(NativeAdManager manager, NativeExpressADView adView) {
        this.manager = manager;
        this.adView = adView;
    }


    /**
     * returnType is never consulted: each return is an unchecked cast, so a caller whose requested
     * type doesn't match the branch's value gets a ClassCastException at its own assignment, not
     * inside this method.
     */
    @Override
    public <T> T call(int method, ValueSet args, Class<T> returnType) {
        // Reads the bid price from the bound data; for example, a view that has not yet bound data
        // yields Integer 0, the same result as a missing view.
        if (method == 40003) {
            final int eCPM;
            if (adView != null) {
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    eCPM = adData.getECPM();
                } else {
                    eCPM = 0;
                }
            } else {
                eCPM = 0;
            }
            // Most branches make this logging call before they return or act; the bridge-storing
            // branch does not, and the bid-price branch makes it only when a view exists.
            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) Integer.valueOf(eCPM);
        }

        // Falls back to an empty string rather than null when the view or its bound data is
        // missing.
        if (method == 40004) {
            final String eCPMLevelStr;
            if (adView != null) {
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    eCPMLevelStr = adData.getECPMLevel();
                } else {
                    eCPMLevelStr = "";
                }
            } else {
                eCPMLevelStr = "";
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) eCPMLevelStr;
        }

        // Falls back to pattern type 4 when the view or its bound data is missing, unlike the
        // other getters, which fall back to 0 or an empty string.
        if (method == 40021) {
            final int patternType;
            if (adView != null) {
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    patternType = adData.getAdPatternType();
                } else {
                    patternType = 4;
                }
            } else {
                patternType = 4;
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Integer.valueOf(patternType);
        }

        if (method == 40022) {
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (adView != null) {
                // Each call builds a new listener and gives it this bridge, so the listener can
                // reach the bridge's view and state.
                adView.setMediaListener(new NativeMediaListener(this));
            }
        } else if (method == 40032) {
            // Title and description below follow the same fallback as the price level: an empty
            // string when the view or bound data is missing.
            final String title;
            if (adView != null) {
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    title = adData.getTitle();
                } else {
                    title = "";
                }
            } else {
                title = "";
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) title;
        } else if (method == 40033) {
            final String desc;
            if (adView != null) {
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    desc = adData.getDesc();
                } else {
                    desc = "";
                }
            } else {
                desc = "";
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) desc;
        } else if (method == 40034) {
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (adView != null) {
                adView.render();
            }
        } else if (method == 40007) {
            // The price is read only when a view exists, so with no view the argument is ignored
            // and nothing is logged.
            if (adView != null) {
                int eCPM = args.intValue(50007);
                AbTestCenterUtils.logThreadNameIfEnabled();
                adView.setBidECPM(eCPM);
            }
        } else if (method == 40035) {
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) adView;
        } else if (method == 40011) {
            // Order matters: the flag is set first so a concurrent destroyed query reports true as
            // soon as teardown begins, then the view leaves the manager's map, then the view
            // itself is destroyed.
            AbTestCenterUtils.logThreadNameIfEnabled();
            destroyed = true;
            if (null != manager) {
                ConcurrentHashMap adViewMap = manager.adViewMap;
                if (adViewMap != null) {
                    // The map is keyed by the view, so removal uses the view rather than this
                    // bridge.
                    adViewMap.remove(adView);
                }
            }
            if (adView != null) {
                adView.destroy();
            }
        } else if (method == 40012) {
            Boolean isDestroyed = destroyed;
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) isDestroyed;
        } else if (method == 40013) {
            // Unlike the bid-price branch, the price is read before the view check; the win notice
            // is sent only when a view exists.
            int eCPM = args.intValue(50007);
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (null != adView) {
                adView.sendWinNotification(eCPM);
            }
        } else if (method == 40014) {
            // A loss notice is sent only when the map holds a BiddingLossReason under
            // "bidding_lose_reason"; a null map, a missing key or a value of another type sends
            // nothing.
            Map map = args.objectValue(50010, Map.class);
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (null != map && null != adView) {
                Object object = map.get("bidding_lose_reason");
                if (object instanceof MediationConstant.BiddingLossReason) {
                    MediationConstant.BiddingLossReason biddingLossReason = (MediationConstant.BiddingLossReason) object;
                    // The mediation reason is translated by BiddingLossReasonMapper into the int
                    // code the view's loss notice takes.
                    int lossReason = BiddingLossReasonMapper.toLossReason(biddingLossReason);
                    adView.sendLossNotification(0, lossReason, null);

                }
            }
        } else if (method == 40009) {
            // Converts the supplied bridge into a function and stores it; no logging call is made
            // in this branch.
            Bridge bridge = args.objectValue(50009, Bridge.class);
            bridgeFunction = BridgeWrapper.covertToFunction(bridge);
        } else if (method == 40015) {
            Map<String, Object> map = null;
            if (adView != null) {
                // Stays null when there is no view, so this branch can return null even though it
                // matched.
                map = adView.getExtraInfo();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) map;
        }
        return null;
    }

    /**
     * Exposes no value set: it returns null on every call.
     */
    @Override
    public final ValueSet values() {
        return null;
    }

    /**
     * Mirror of call for SparseArray arguments: each code yields the same result and side effects,
     * and only the argument reading differs.
     */
    @Override
    public final <T> T applyFunction(int method, SparseArray<Object> args, Class<T> returnType) {
        if (method == 40003) {
            final int eCPM;
            if (adView != null) {
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    eCPM = adData.getECPM();
                } else {
                    eCPM = 0;
                }
            } else {
                eCPM = 0;
            }
            AbTestCenterUtils.logThreadNameIfEnabled();

            return (T) Integer.valueOf(eCPM);
        }

        if (method == 40004) {
            final String eCPMLevelStr;
            if (adView != null) {
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    eCPMLevelStr = adData.getECPMLevel();
                } else {
                    eCPMLevelStr = "";
                }
            } else {
                eCPMLevelStr = "";
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) eCPMLevelStr;
        }

        if (method == 40021) {
            final int patternType;
            if (adView != null) {
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    patternType = adData.getAdPatternType();
                } else {
                    patternType = 4;
                }
            } else {
                patternType = 4;
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Integer.valueOf(patternType);
        }

        if (method == 40022) {
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (adView != null) {
                adView.setMediaListener(new NativeMediaListener(this));
            }
        } else if (method == 40032) {
            final String title;
            if (adView != null) {
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    title = adData.getTitle();
                } else {
                    title = "";
                }
            } else {
                title = "";
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) title;
        } else if (method == 40033) {
            final String desc;
            if (adView != null) {
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    desc = adData.getDesc();
                } else {
                    desc = "";
                }
            } else {
                desc = "";
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) desc;
        } else if (method == 40034) {
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (adView != null) {
                adView.render();
            }
        } else if (method == 40007) {
            if (adView != null) {
                // 0 is passed as the fallback value for the lookup, so the bid price set on the
                // view is 0 unless the lookup yields another Integer.
                int eCPM = MediationValueUtil.objectValue(args.get(50007), Integer.class, 0);
                AbTestCenterUtils.logThreadNameIfEnabled();
                adView.setBidECPM(eCPM);
            }
        } else if (method == 40035) {
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) adView;
        } else if (method == 40011) {
            AbTestCenterUtils.logThreadNameIfEnabled();
            // Same teardown order as in call: flag first, then map removal, then destroy.
            destroyed = true;
            if (null != manager) {
                ConcurrentHashMap adViewMap = manager.adViewMap;
                if (adViewMap != null) {
                    adViewMap.remove(adView);
                }
            }
            if (adView != null) {
                adView.destroy();
            }
        } else if (method == 40012) {
            Boolean isDestroyed = destroyed;
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) isDestroyed;
        } else if (method == 40013) {
            // Same 0 fallback as the bid-price branch, but here the lookup runs whether or not a
            // view exists.
            int eCPM = MediationValueUtil.objectValue(args.get(50007), Integer.class, 0);
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (null != adView) {
                adView.sendWinNotification(eCPM);
            }
        } else if (method == 40014) {
            // Null is the fallback here, and the check below turns a null map into no
            // notification.
            Map map = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (null != map && null != adView) {
                Object object = map.get("bidding_lose_reason");
                if (object instanceof MediationConstant.BiddingLossReason) {
                    MediationConstant.BiddingLossReason biddingLossReason = (MediationConstant.BiddingLossReason) object;
                    int lossReason = BiddingLossReasonMapper.toLossReason(biddingLossReason);
                    adView.sendLossNotification(0, lossReason, null);

                }
            }
        } else if (method == 40009) {
            // Reads the entry as a plain Object rather than a Bridge, so the conversion receives
            // whatever value was stored under that key.
            Object obj = MediationValueUtil.objectValue(args.get(50009), Object.class, null);
            bridgeFunction = BridgeWrapper.covertToFunction(obj);
        } else if (method == 40015) {
            Map<String, Object> map = null;
            if (adView != null) {
                map = adView.getExtraInfo();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) map;
        }
        return null;
    }
}
