package bidding;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.comm.constants.BiddingLossReason;

/** GroMore's reason a bid lost, as the GDT reason code sendLossNotification takes. */
public final class BiddingLossReasonMapper {
    /**
     * Any reason without its own case maps to OTHER. A null reason throws NullPointerException at
     * the switch.
     */
    public static int toLossReason(MediationConstant.BiddingLossReason reason) {
        switch (reason) {
            case LOW_PRICE:
                return BiddingLossReason.LOW_PRICE;
            case TIME_OUT:
                return BiddingLossReason.TIME_OUT;
            case NO_AD:
                return BiddingLossReason.NO_AD;
            case AD_DATA_ERROR:
                return BiddingLossReason.AD_DATA_ERROR;
            default:
                return BiddingLossReason.OTHER;
        }
    }
}
