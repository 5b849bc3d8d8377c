package com.bytedance.sdk.openadsdk.mediation;

/** Stand-in for GroMore's MediationConstant: why a bid lost, as GroMore tells an adapter. */
public final class MediationConstant {
    public enum BiddingLossReason { LOW_PRICE, TIME_OUT, NO_AD, AD_DATA_ERROR, OTHER }
}
