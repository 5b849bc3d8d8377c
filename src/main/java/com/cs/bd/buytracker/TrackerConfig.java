package com.cs.bd.buytracker;

import java.util.Locale;

/**
 * What the host tells the tracker at init.
 */
public final class TrackerConfig {
    public final String cid;
    public final String processName;
    public final TrackerCallback protocol19Callback;
    public final String channel;
    public final boolean testServer;
    public final Auth auth;
    /** The device's country when the tracker started. */
    public final String countryCode;

    /**
     * Package-private, so a config is only made through Builder.
     */
    TrackerConfig(Builder builder) {
        this.cid = builder.cid;
        this.processName = builder.processName;
        this.protocol19Callback = builder.callback;
        this.channel = builder.channel;
        this.testServer = builder.testServer;
        this.auth = builder.auth;
        // Taken once, when build() runs, so a later locale change does not reach this config. It
        // is empty when the default locale has no country.
        this.countryCode = Locale.getDefault().getCountry();
    }

    public static final class Auth {
        public final String productKey;
        public final String accessKey;

        public Auth(String productKey, String accessKey) {
            this.productKey = productKey;
            this.accessKey = accessKey;
        }
    }

    public static final class Builder {
        final String cid;
        final String processName;
        final TrackerCallback callback;
        String channel;
        boolean testServer;
        Auth auth;

        /**
         * These three are fixed at construction. Left unset, channel is null, testServer is false,
         * and auth is null, which means no commerce keys.
         */
        public Builder(String cid, String processName, TrackerCallback callback) {
            this.cid = cid;
            this.processName = processName;
            this.callback = callback;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setTestServer(boolean testServer) {
            this.testServer = testServer;
            return this;
        }

        public Builder setAuth(Auth auth) {
            this.auth = auth;
            return this;
        }

        public TrackerConfig build() {
            return new TrackerConfig(this);
        }
    }
}
