package com.cs.bd.buytracker;

/**
 * The tracker's log switch: lines at or above this android.util.Log priority are written.
 */
public final class BuyTrackerLog {
    public static int logLevel = android.util.Log.INFO;

    private BuyTrackerLog() {
    }
}
