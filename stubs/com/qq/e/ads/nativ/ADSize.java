package com.qq.e.ads.nativ;

/** Stand-in for GDT's ADSize: the size asked of a native express ad (-1 = full width / auto height). */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
