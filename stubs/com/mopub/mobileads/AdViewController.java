package com.mopub.mobileads;

import com.mopub.network.AdResponse;

/** Stand-in for MoPub's AdViewController: holds the last ad response (none: there is no ad server). */
public class AdViewController {
    private AdResponse mAdResponse;
}
