// Stand-in for the AnyThink (TopOn) SDK's banner view com.anythink.basead.ui.SdkBannerATView (not served by any registry).
package com.anythink.basead.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class SdkBannerATView extends FrameLayout {
    public SdkBannerATView(Context context) {
        super(context);
    }
}
