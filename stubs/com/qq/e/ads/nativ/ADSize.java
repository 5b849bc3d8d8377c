package com.qq.e.ads.nativ;

/** Stand-in for GDT's ADSize: the size asked of a native express ad (FULL_WIDTH: the parent's width, AUTO_HEIGHT: the height the ad needs). */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
