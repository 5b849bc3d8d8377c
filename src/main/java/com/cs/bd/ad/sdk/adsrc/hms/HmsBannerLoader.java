package com.cs.bd.ad.sdk.adsrc.hms;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;

import banner.BannerAdHolder;
import banner.LoaderCallback;

/** The Huawei (HMS) ad source's banner: one BannerView per request, its outcome to the callback. */
public final class HmsBannerLoader {
    /**
     * A new BannerView on every call; holder.adView is set only after a successful load.
     */
    public static void loadBanner(BannerAdHolder holder, LoaderCallback callback) {
        BannerView bannerView = new BannerView(holder.context);
        bannerView.setAdId(holder.adId);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Set before onLoaded, so the callback can read the view from the holder.
                holder.adView = bannerView;
                callback.onLoaded(holder);
            }

            @Override
            public void onAdFailed(int errorCode) {
                // On failure adView is left as it was, and the error code is passed through
                // unchanged.
                callback.onFailed(errorCode);
            }
        });
        bannerView.loadAd(new AdParam.Builder().build());
    }
}
