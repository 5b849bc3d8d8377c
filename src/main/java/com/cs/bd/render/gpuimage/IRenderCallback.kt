/*
 * Callbacks for render surface events: frame arrival in nanoseconds, size changes and
 * SurfaceTexture creation.
 */
package com.cs.bd.render.gpuimage

import android.graphics.SurfaceTexture

interface IRenderCallback {

    fun onFrameAvailable(frameTimeNanos: Long)

    fun onSurfaceChanged(width: Int, height: Int)

    fun onSurfaceTextureCreated(surfaceTexture: SurfaceTexture?)
}
