package com.cs.bd.buytracker;

/**
 * Called by the tracker when the host's protocol-19 record is due.
 */
public interface TrackerCallback {
    /**
     * Called only after an attribution answer was stored and dispatched.
     */
    void uploadProtocol19();
}
