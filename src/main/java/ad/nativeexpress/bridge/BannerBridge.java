/*
 * Adapts a UnifiedBannerView to the Bridge protocol, so mediation code drives the banner by
 * integer codes: returning the view, checking validity, destroying it, sending bidding win and
 * loss notifications, reading extra info and eCPM data, and storing an event callback.
 * applyFunction takes its arguments from a SparseArray and call takes them from a ValueSet. Both
 * branch on the same codes in the same order, and each tolerates a null banner by returning a
 * fallback or doing nothing.
 */
package ad.nativeexpress.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.BaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.BridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.cs.bd.commerce.util.AbTestCenterUtils;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.Map;
import java.util.function.Function;

import bidding.BiddingLossReasonMapper;

public final class BannerBridge extends BaseFunction implements Bridge {

    /**
     * May be null; every code that calls into the view checks it first, so a missing banner does
     * not throw here.
     */
    public final UnifiedBannerView banner;

    public BannerBridge(UnifiedBannerView banner) {
        this.banner = banner;
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    @Override
    public final <T> T applyFunction(int code, SparseArray<Object> args, Class<T> type) {
        UnifiedBannerView banner = this.banner;
        // Returns the view itself, null included, without a check.
        if (code == 40035) {
            return (T) banner;
        }
        if (code == 40010) {
            // A null banner counts as not valid.
            Boolean isValid = banner == null ? false : banner.isValid();
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) isValid;
        }
        if (code == 40011) {
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (banner != null) {
                banner.destroy();
            }
            return null;
        }
        if (code == 40013) {
            // The winning price sits under key 50007, with 0 passed as the fallback value.
            int price = MediationValueUtil.objectValue(args.get(50007), Integer.class, 0).intValue();
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (banner != null) {
                banner.sendWinNotification(price);
            }
            return null;
        }
        if (code == 40014) {
            Map<String, Object> lossParams = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
            AbTestCenterUtils.logThreadNameIfEnabled();
            // Loss reporting needs both a parameter map under key 50010 and a banner; the reason
            // must also be a BiddingLossReason, otherwise nothing is sent.
            if (lossParams != null && banner != null) {
                Object reason = lossParams.get("bidding_lose_reason");
                if (reason instanceof MediationConstant.BiddingLossReason) {
                    // The first argument is always 0 and the third null; only the reason, mapped
                    // through BiddingLossReasonMapper, carries data.
                    banner.sendLossNotification(0, BiddingLossReasonMapper.toLossReason((MediationConstant.BiddingLossReason) reason), null);
                }
            }

            return null;
        }
        if (code == 40009) {
            // Stores the listener from key 50009 as a function in the callback field, replacing
            // any earlier one; this code does not touch the banner.
            this.callback = BridgeWrapper.covertToFunction(MediationValueUtil.objectValue(args.get(50009), Object.class, null));
            return null;
        }
        if (code == 40015) {
            Map<String, Object> extraInfo = banner == null ? null : banner.getExtraInfo();
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) extraInfo;
        }
        if (code == 40003) {
            // Without a banner the reported eCPM is -1.
            int ecpm = -1;
            if (null != banner) {
                ecpm = banner.getECPM();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Integer.valueOf(ecpm);
        }
        if (code == 40004) {
            // Without a banner the level is an empty string rather than null.
            String ecpmLevel = "";
            if (null != banner) {
                ecpmLevel = banner.getECPMLevel();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) ecpmLevel;
        }
        // Unknown codes return null.
        return null;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        UnifiedBannerView banner = this.banner;
        if (i == 40035) {
            return (T) banner;
        }
        if (i == 40010) {
            Boolean isValid = banner == null ? false : banner.isValid();
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) isValid;
        }
        if (i == 40011) {
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (banner != null) {
                banner.destroy();
            }
            return null;
        }
        if (i == 40013) {
            int price = valueSet.intValue(50007);
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (banner != null) {
                banner.sendWinNotification(price);
            }
            return null;
        }
        if (i == 40014) {
            Map map = valueSet.objectValue(50010, Map.class);
            AbTestCenterUtils.logThreadNameIfEnabled();
            if (map != null && banner != null) {
                Object obj = map.get("bidding_lose_reason");
                if (obj instanceof MediationConstant.BiddingLossReason) {
                    banner.sendLossNotification(0, BiddingLossReasonMapper.toLossReason((MediationConstant.BiddingLossReason) obj), null);
                }
            }
            return null;
        }
        if (i == 40009) {
            this.callback = BridgeWrapper.covertToFunction(valueSet.objectValue(50009, Bridge.class));
            return null;
        }
        if (i == 40015) {
            Map<String, Object> extraInfo = banner == null ? null : banner.getExtraInfo();
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) extraInfo;
        }
        if (i == 40003) {
            int ecpm = -1;
            if (null != banner) {
                ecpm = banner.getECPM();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) Integer.valueOf(ecpm);
        }
        if (i == 40004) {
            String ecpmLevel = "";
            if (null != banner) {
                ecpmLevel = banner.getECPMLevel();
            }
            AbTestCenterUtils.logThreadNameIfEnabled();
            return (T) ecpmLevel;
        }
        return null;
    }

    /**
     * Assigned only through code 40009; it stays null until that code arrives.
     */
    public Function<SparseArray<Object>, Object> callback;

}
