package com.cs.bd.render.gpuimage

import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLES20
import java.io.IOException

/**
 * Renders through one filter at the output size; a camera can feed it through a SurfaceTexture.
 * The statics run on the GL thread.
 */
class ArtGPUImageRenderer(var mFilter: ArtGPUImageFilter) {
    var mOutputWidth = 0
    var mOutputHeight = 0
    var mSurfaceTexture: SurfaceTexture? = null

    companion object {
        /** The full-screen quad as a triangle strip. */
        val CUBE = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)

        /** Replaces the renderer's filter: the old one is destroyed, the new one set up for the output. */
        @JvmStatic
        fun applyFilter(renderer: ArtGPUImageRenderer, filter: ArtGPUImageFilter, listener: ArtGPUImage.IUpdateFilterListener) {
            val old = renderer.mFilter
            renderer.mFilter = filter
            if (old !== filter) {
                old.destroy()
            }
            if (!filter.mIsInitialized) {
                filter.init()
            }
            GLES20.glUseProgram(filter.mGLProgId)
            filter.onOutputSizeChanged(renderer.mOutputWidth, renderer.mOutputHeight)
            listener.onFilterUpdated(filter)
        }

        /** Starts the camera's preview into a new SurfaceTexture of the renderer. */
        @JvmStatic
        fun setUpCamera(renderer: ArtGPUImageRenderer, camera: Camera) {
            val textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            val surfaceTexture = SurfaceTexture(textures[0])
            renderer.mSurfaceTexture = surfaceTexture
            try {
                camera.setPreviewTexture(surfaceTexture)
                camera.startPreview()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
