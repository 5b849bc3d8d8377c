/*
 * Runs one of two startup jobs on whatever thread executes it: mode 0 initializes the buy SDK, and
 * any other mode starts loading the route map asynchronously.
 */
package com.cs.bd.business.buyChannel;

import com.therouter.router.RouteMapKt;

// Runs the task selected by mode.
public final class DispatchRunnable implements Runnable {
    public final int mode;

    public DispatchRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                BuySdkHelper.Api.init();
                break;
            default:
                RouteMapKt.asyncInitRouteMap();
        }
    }
}
