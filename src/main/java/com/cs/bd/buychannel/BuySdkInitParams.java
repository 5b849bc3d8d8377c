package com.cs.bd.buychannel;

import com.cs.bd.buytracker.TrackerCallback;

/**
 * What the app gives the buy-channel SDK at init.
 */
public final class BuySdkInitParams {
    public final String mCid;
    /** The process the SDK runs in; null means the main process. */
    public final String mProcessName;
    public final String mChannel;
    public final boolean mIsTestServer;
    public final String mProductKey;
    public final String mAccessKey;
    /** Uploads the app's protocol-19 record when the SDK asks for it. */
    public final TrackerCallback mProtocol19Handler;

    /**
     * Stores each argument as given and checks none of them. All fields are final, so one instance
     * describes one init.
     */
    public BuySdkInitParams(String cid, String processName, String channel, boolean isTestServer,
                            String productKey, String accessKey, TrackerCallback protocol19Handler) {
        this.mCid = cid;
        this.mProcessName = processName;
        this.mChannel = channel;
        this.mIsTestServer = isTestServer;
        this.mProductKey = productKey;
        this.mAccessKey = accessKey;
        this.mProtocol19Handler = protocol19Handler;
    }
}
