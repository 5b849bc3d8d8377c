package com.qq.e.comm.pi;

/** Stand-in for GDT's IBidding: the outcome of a client-side bid, told to the ad. */
public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winnerId);
}
