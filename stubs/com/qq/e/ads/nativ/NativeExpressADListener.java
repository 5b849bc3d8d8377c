package com.qq.e.ads.nativ;

import java.util.List;

/** Stand-in for GDT's NativeExpressADListener, in the order the SDK calls it. */
public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> views);

    void onRenderSuccess(NativeExpressADView view);

    void onADExposure(NativeExpressADView view);
}
