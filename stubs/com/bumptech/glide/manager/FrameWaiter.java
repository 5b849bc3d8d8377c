package com.bumptech.glide.manager;

import android.app.Activity;

/**
 * Stand-in for Glide's FrameWaiter (com.github.bumptech.glide, package-private there): told of the
 * activity whose first frame is awaited.
 */
public interface FrameWaiter {
    void registerSelf(Activity activity);
}
