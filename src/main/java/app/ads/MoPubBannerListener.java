/*
 * Holds what one queued banner load needs: the application context, the ad unit id read from app
 * settings at construction, the request tag, and the current banner's controller.
 */
package app.ads;

import adview.BannerAdController;
import appconfig.AppSettings;

import android.content.Context;

import com.mopub.mobileads.MoPubView;

public final class MoPubBannerListener implements MoPubView.BannerAdListener {
    public final Context context;
    public final String adUnitId;
    public final String requestTag;
    public BannerAdController adController;

    public MoPubBannerListener(Context context, String requestTag) {
        this.context = context.getApplicationContext();
        this.adUnitId = (String) AppSettings.of(this.context).value;
        this.requestTag = requestTag;
    }
}
