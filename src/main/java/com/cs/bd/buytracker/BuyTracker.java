package com.cs.bd.buytracker;

import android.app.Application;
import android.content.Context;

/**
 * The buy-channel (install attribution) tracker.
 */
public final class BuyTracker {

    public static final class Holder {
        public static final BuyTracker INSTANCE = new BuyTracker();
    }

    public static final BuyTracker instance = Holder.INSTANCE;

    public final BuyTrackerCore core = BuyTrackerCore.Holder.INSTANCE;
    public Context appContext;
    public UserInfoStore userInfoStore;
    public boolean upFromOldSdk;

    public synchronized void init(Application application, TrackerConfig config) {
        if (appContext != null) {
            return;
        }
        appContext = application;
        userInfoStore = new UserInfoStore(application);
        core.init(application, config);
    }

    /** The app context; throws while the tracker is not initialised. */
    public Context getContext() {
        return core.getContext();
    }

    public void onUserAgreePrivacy() {
        getContext();
        userInfoStore.prefs.edit().putBoolean("agree_privacy", true).apply();
    }
}
