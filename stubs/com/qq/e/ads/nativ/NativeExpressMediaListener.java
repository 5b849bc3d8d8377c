package com.qq.e.ads.nativ;

/** Stand-in for GDT's NativeExpressMediaListener: the video of a native express ad. */
public interface NativeExpressMediaListener {
    void onVideoStart(NativeExpressADView view);

    void onVideoComplete(NativeExpressADView view);
}
