// Stand-in for the AnyThink (TopOn) SDK's banner view com.anythink.basead.ui.thirdparty.ThirdPartyBannerATView (not served by any registry).
package com.anythink.basead.ui.thirdparty;

import android.content.Context;
import android.widget.FrameLayout;

public class ThirdPartyBannerATView extends FrameLayout {
    public ThirdPartyBannerATView(Context context) {
        super(context);
    }
}
