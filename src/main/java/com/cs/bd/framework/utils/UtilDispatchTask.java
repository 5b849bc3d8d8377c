/*
 * Defers one of two calls in a Runnable. An integer opcode chooses the call, and the receiver and
 * arguments are kept as Objects and cast back in run(). Opcode 0 passes a String, a Context and an
 * IGetUriListener to UriUtil.fetchUri.
 */
package com.cs.bd.framework.utils;

import android.content.Context;

import com.cs.bd.render.gpuimage.ArtGPUImage;
import com.cs.bd.render.gpuimage.ArtGPUImageFilter;
import com.cs.bd.render.gpuimage.ArtGPUImageRenderer;

public final class UtilDispatchTask implements Runnable {
    public final int opcode;
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;

    public UtilDispatchTask(int opcode, Object receiver, Object firstArg, Object secondArg) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                UriUtil.fetchUri(
                        (String) this.receiver,
                        (Context) this.firstArg,
                        (UriUtil.IGetUriListener) this.secondArg);
                return;
            // Any nonzero opcode applies a filter. The slots are unchecked until run() executes,
            // so the creator must fill them in this order: renderer, filter, then update listener.
            default:
                ArtGPUImageRenderer.applyFilter(
                        (ArtGPUImageRenderer) this.receiver,
                        (ArtGPUImageFilter) this.firstArg,
                        (ArtGPUImage.IUpdateFilterListener) this.secondArg);
                return;
        }
    }
}
