package loader;

import android.content.Context;

import com.mopub.mobileads.MoPubView;

import adconfig.AdRequest;
import adview.BannerAdController;

/** Loads MoPub banners; a request that is not enabled loads nothing (null). */
public final class AdLoader {
    public static BannerAdController loadBanner(Context context, AdRequest request, int adType, MoPubView.BannerAdListener listener) {
        // A disabled request creates no view; callers must handle null.
        if (!request.enabled) {
            return null;
        }
        MoPubView view = new MoPubView(context);
        view.setAdUnitId(request.adUnitId);
        // Set before loadAd, so no load callback is missed.
        view.setBannerAdListener(listener);
        view.loadAd();
        return new BannerAdController(view);
    }
}
