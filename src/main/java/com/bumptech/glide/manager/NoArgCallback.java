package com.bumptech.glide.manager;

/** A no-argument callback of the app (not a Glide class). */
public interface NoArgCallback {
    /**
     * Takes and returns nothing, so any state must live in the implementation.
     */
    void onCallback();
}
