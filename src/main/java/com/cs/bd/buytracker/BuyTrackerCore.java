package com.cs.bd.buytracker;

import android.content.Context;

import com.cs.bd.buytracker.data.http.TrackHttpRequest;

/**
 * The tracker's running part: its context, init config, the settings derived from it and the
 * client of the tracker server ({@link #sServerUrl}, else resource {@code cfg_buy_tracker_server_url},
 * or {@code cfg_buy_tracker_test_server_url} for a test-server config; empty means none).
 */
public final class BuyTrackerCore {

    public static final class Holder {
        public static final BuyTrackerCore INSTANCE = new BuyTrackerCore();
    }

    /** The tracker server, when set; else the resources name it. */
    public static volatile String sServerUrl;

    private Context context;
    public TrackerConfig config;
    public BuyTrackerParams params = new BuyTrackerParams(null);
    public TrackHttpRequest request;

    void init(Context context, TrackerConfig config) {
        this.context = context;
        this.config = config;
        this.params = new BuyTrackerParams(config);
        String name = config.testServer ? "cfg_buy_tracker_test_server_url" : "cfg_buy_tracker_server_url";
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        String server = sServerUrl;
        this.request = new TrackHttpRequest(server != null ? server : id == 0 ? "" : context.getString(id));
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("BuyTracker is not initialised");
        }
        return context;
    }
}
