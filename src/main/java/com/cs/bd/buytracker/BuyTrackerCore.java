package com.cs.bd.buytracker;

import android.content.Context;

/**
 * The tracker's running part: its context, init config and the settings derived from it.
 */
public final class BuyTrackerCore {

    public static final class Holder {
        public static final BuyTrackerCore INSTANCE = new BuyTrackerCore();
    }

    private Context context;
    public TrackerConfig config;
    public BuyTrackerParams params = new BuyTrackerParams(null);

    void init(Context context, TrackerConfig config) {
        this.context = context;
        this.config = config;
        this.params = new BuyTrackerParams(config);
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("BuyTracker is not initialised");
        }
        return context;
    }
}
