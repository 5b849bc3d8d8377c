package com.huawei.hms.ads;

/** Stand-in for Huawei Ads Kit's AdParam: the targeting of one request (none here). */
public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
