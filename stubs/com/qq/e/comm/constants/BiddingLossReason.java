package com.qq.e.comm.constants;

/** Stand-in for GDT's BiddingLossReason: the reason codes sendLossNotification takes. */
public final class BiddingLossReason {
    public static final int LOW_PRICE = 1;
    public static final int TIME_OUT = 2;
    public static final int NO_AD = 3;
    public static final int AD_DATA_ERROR = 4;
    public static final int OTHER = 10001;
}
