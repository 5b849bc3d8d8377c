package com.kwad.components.ad.splashscreen.monitor;

/** Stand-in for Kuaishou's SplashMonitorInfo: the status a splash monitor report carries. */
public class SplashMonitorInfo {
    public int status;

    public SplashMonitorInfo setStatus(int status) {
        this.status = status;
        return this;
    }
}
