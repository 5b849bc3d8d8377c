package banner;

import android.content.Context;
import android.view.View;

/** One banner request of an ad source: the position asked for and, once loaded, the banner's view. */
public final class BannerAdHolder {
    public final Context context;
    public final String adId;
    /**
     * Null until a load succeeds; the loader sets it just before onLoaded.
     */
    public View adView;

    public BannerAdHolder(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }
}
