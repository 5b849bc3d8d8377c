package com.cs.bd.render.opengl

import android.os.SystemClock
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.cs.bd.render.encoder.EglCore

/**
 * Draws an [LADrawer] into a plain SurfaceView on a GL thread of its own, at [FPS] frames a
 * second, while the view's surface exists (a new surface gets a new thread and context, and the
 * drawer is set up again). [stop] ends it for good; it may be called from the drawer itself (on
 * the GL thread) and again later.
 */
class LAGLRender : SurfaceHolder.Callback {
    private val lock = Object()
    private var drawer: LADrawer? = null
    private var thread: Thread? = null
    private var width = 0
    private var height = 0
    private var sizeChanged = false
    private var paused = false
    private var stopped = false

    fun setDrawer(drawer: LADrawer) {
        this.drawer = drawer
    }

    fun setSurface(view: SurfaceView) {
        view.holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        synchronized(lock) {
            if (stopped || thread != null) return
            val surface = holder.surface
            thread = Thread({ run(surface) }, "LAGLRender").also { it.start() }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        synchronized(lock) {
            this.width = width
            this.height = height
            sizeChanged = true
            lock.notifyAll()
        }
    }

    /** The GL thread of the surface ends (and lets go of it) before the surface goes. */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        val running = synchronized(lock) {
            thread.also {
                thread = null
                lock.notifyAll()
            }
        }
        running?.join()
    }

    fun pause() {
        synchronized(lock) {
            paused = true
        }
    }

    fun resume() {
        synchronized(lock) {
            paused = false
            lock.notifyAll()
        }
    }

    /** Ends the GL thread after the frame it is drawing; later calls do nothing. */
    fun stop() {
        synchronized(lock) {
            stopped = true
            lock.notifyAll()
        }
    }

    /** True while the thread should go on drawing: not stopped, and still the surface's thread. */
    private fun drawing(): Boolean = !stopped && thread === Thread.currentThread()

    private fun run(surface: Any?) {
        val drawer = drawer ?: return
        val eglCore = EglCore()
        val eglSurface = eglCore.createWindowSurface(surface)
        try {
            eglCore.makeCurrent(eglSurface)
            drawer.setEGL(eglCore)
            drawer.onSurfaceCreated()
            synchronized(lock) {
                sizeChanged = width > 0
            }
            while (true) {
                val (resized, w, h) = synchronized(lock) {
                    while (drawing() && (paused || width == 0)) {
                        lock.wait()
                    }
                    if (!drawing()) return
                    Triple(sizeChanged, width, height).also { sizeChanged = false }
                }
                if (resized) {
                    drawer.onSurfaceChanged(w, h)
                }
                val start = SystemClock.uptimeMillis()
                drawer.onDrawFrame()
                eglCore.swapBuffers(eglSurface)
                val rest = FRAME_MILLIS - (SystemClock.uptimeMillis() - start)
                synchronized(lock) {
                    if (rest > 0 && drawing()) lock.wait(rest)
                }
            }
        } finally {
            drawer.setEGL(null)
            eglCore.releaseSurface(eglSurface)
            eglCore.release()
        }
    }

    private companion object {
        const val FPS = 24
        const val FRAME_MILLIS = 1000L / FPS
    }
}
