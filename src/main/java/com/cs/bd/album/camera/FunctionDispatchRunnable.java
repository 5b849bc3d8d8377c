/*
 * Wraps a function and an index so that running it hands the function to one of two calls: index 0
 * goes to AppCameraFragment.invokeCallback, and any other value goes to MainThreadKit.invokeBlock.
 */
package com.cs.bd.album.camera;

import com.cs.bd.framework.utils.kit.MainThreadKit;

import kotlin.jvm.functions.Function0;

public final class FunctionDispatchRunnable implements Runnable {
    // Selects which handler receives the function.
    public final int index;
    public final Function0 function;

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                AppCameraFragment.invokeCallback(this.function);
                return;
            }
            // Every index other than 0, including negative ones, lands here.
            default: {
                MainThreadKit.invokeBlock(this.function);
                return;
            }
        }
    }

    public FunctionDispatchRunnable(Function0 function, int index) {
        this.index = index;
        this.function = function;
    }
}
