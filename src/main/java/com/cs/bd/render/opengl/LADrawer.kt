package com.cs.bd.render.opengl

import com.cs.bd.render.encoder.EglCore

/**
 * A scene LAGLRender draws on its GL thread.
 */
interface LADrawer {
    /** The EGL context the scene draws with (also what a video maker shares). */
    fun setEGL(eglCore: EglCore?)

    fun onSurfaceCreated()

    fun onSurfaceChanged(width: Int, height: Int)

    fun onDrawFrame()

    /** Draws the current frame again into a video maker's surface. */
    fun drawToVideo()
}
