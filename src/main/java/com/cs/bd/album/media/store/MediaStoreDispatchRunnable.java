/*
 * Holds an index and two untyped values, and run casts them to the types of the chosen branch.
 * Index 0 inserts media info into a store, 1 hands a camera to a renderer, and any other index
 * loads a PAG file by path.
 */
package com.cs.bd.album.media.store;

import android.hardware.Camera;

import com.cs.bd.render.gpuimage.ArtGPUImageRenderer;

import org.libpag.PAGFile;

public final class MediaStoreDispatchRunnable implements Runnable {
    // Selects which handler runs with the two stored values.
    public final int index;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                MediaDBStore.insertMedia((MediaDBStore)this.target, (MediaInfo)this.argument);
                return;
            }
            case 1: {
                ArtGPUImageRenderer.setUpCamera((ArtGPUImageRenderer)this.target, (Camera)this.argument);
                return;
            }
            default: {
                // With a null listener nothing is loaded; otherwise the loaded file goes straight
                // to onLoad.
                if (this.argument != null) ((PAGFile.LoadListener)this.argument).onLoad(PAGFile.Load((String)this.target));
                return;
            }
        }
    }

    public MediaStoreDispatchRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }
}
