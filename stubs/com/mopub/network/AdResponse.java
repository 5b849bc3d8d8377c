package com.mopub.network;

/** Stand-in for MoPub's AdResponse: what the ad server answered (nothing here: there is no server). */
public class AdResponse {
    private String mResponseBody;
    private String mImpressionTrackingUrl;
    private String mClickTrackingUrl;
}
