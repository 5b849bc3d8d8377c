package com.cs.bd.album.camera;

import com.cs.bd.framework.utils.kit.MainThreadKit;

import kotlin.jvm.functions.Function0;

/**
 * Runs the stored function through one of two handlers chosen by index; 0 goes to the camera
 * fragment, any other value to the main-thread kit.
 */
public final /* synthetic */ class FunctionDispatchRunnable implements Runnable {
    // Selects which handler receives the function.
    public final /* synthetic */ int index;
    public final /* synthetic */ Function0 function;

    @Override
    public final /* synthetic */ void run() {
        switch (this.index) {
            case 0: {
                AppCameraFragment.invokeCallback(this.function);
                return;
            }
            // Every index other than 0 lands here, so unknown values never fail.
            default: {
                MainThreadKit.invokeBlock(this.function);
                return;
            }
        }
    }

    public /* synthetic */ FunctionDispatchRunnable(Function0 function0, int n) {
        this.index = n;
        this.function = function0;
    }
}
