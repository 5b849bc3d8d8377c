/*
 * Bundles one of three deferred calls into a Runnable: the constructor stores a type code and two
 * untyped objects, and run() casts them by that code to load a banner, deliver an item click, or
 * start router injection.
 */
package com.cs.bd.ad.sdk.adsrc.hms;

import listener.ItemClickListener;

import android.content.Context;

import com.therouter.inject.RouterInject;

import banner.LoaderCallback;
import banner.BannerAdHolder;

public final class DispatchRunnable implements Runnable {
    // Selects which call run() performs with target and arg.
    public final int type;
    /**
     * The required class of target and arg depends on type; a mismatch throws ClassCastException
     * when run() executes.
     */
    public final Object target;
    public final Object arg;

    public DispatchRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                HmsBannerLoader.loadBanner((BannerAdHolder) target, (LoaderCallback) arg);
                return;
            case 1:
                ItemClickListener.ClickHolder holder = (ItemClickListener.ClickHolder) target;
                ((ItemClickListener) arg).onItemClick(holder.view, holder.type);
                return;
            // Every type other than 0 or 1 ends up here, so target must be a RouterInject and arg
            // a Context.
            default:
                ((RouterInject) target).asyncInitRouterInject((Context) arg);
                return;
        }
    }
}
