package com.cs.bd.buytracker;

/**
 * The tracker's settings other modules read: the commerce keys come from the init config's auth.
 */
public final class BuyTrackerParams {
    public final CommerceKeys commerceKeys;

    public BuyTrackerParams(TrackerConfig config) {
        // Null before init or without auth, so readers have to handle null keys.
        this.commerceKeys = config == null || config.auth == null ? null
                : new CommerceKeys(config.auth.productKey, config.auth.accessKey);
    }

    public static final class CommerceKeys {
        public final String productKey;
        public final String accessKey;

        public CommerceKeys(String productKey, String accessKey) {
            this.productKey = productKey;
            this.accessKey = accessKey;
        }
    }
}
