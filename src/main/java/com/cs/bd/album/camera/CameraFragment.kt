package com.cs.bd.album.camera

import android.Manifest
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.cs.bd.album.R
import com.cs.bd.album.util.kit.ArtImageSaveKit
import com.cs.bd.framework.ext.hasPermissions
import com.cs.bd.framework.utils.kit.MainThreadKit
import kotlin.concurrent.thread

/**
 * The camera preview on [R.id.camera_view] and the shutter [R.id.iv_capture]; the taken photo is
 * saved to a file and handed to [onPhotoSaved].
 */
@Suppress("DEPRECATION") // android.hardware.Camera: the preview and the shot, on every API level
abstract class CameraFragment(@LayoutRes layoutId: Int) : AbsCameraFragment(layoutId), SurfaceHolder.Callback {

    companion object {
        /** The first camera, the back one on phones. */
        private const val CAMERA_ID = 0

        /** The view is attached: open the camera. */
        @JvmStatic
        fun onViewReady(fragment: CameraFragment) {
            fragment.openCamera()
        }
    }

    private var camera: Camera? = null
    private var surface: SurfaceHolder? = null

    protected abstract fun onPhotoSaved(path: String)

    /**
     * Hooked up before super, because super may report the permission and open the camera straight
     * away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<SurfaceView>(R.id.camera_view)!!.holder.addCallback(this)
        view.findViewById<View>(R.id.iv_capture)!!.setOnClickListener { takePicture() }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCameraPermission(granted: Boolean) {
        // The answer can arrive after the view is gone. Then nothing is shown or opened.
        val view = view ?: return
        view.findViewById<View>(R.id.camera_tips_permission)!!.isVisible = !granted
        // Posted, so the camera opens after the view is attached. openCamera still does nothing
        // unless the fragment is resumed.
        if (granted) view.post { onViewReady(this) }
    }

    override fun onResume() {
        super.onResume()
        // onPause released the camera, so it is opened again here. openCamera ignores the call
        // when a camera is already open.
        if (requireContext().hasPermissions(Manifest.permission.CAMERA)) view?.post { onViewReady(this) }
    }

    override fun onPause() {
        // Cleared so that openCamera opens a new camera on the next resume.
        camera?.release()
        camera = null
        super.onPause()
    }

    private fun openCamera() {
        // Already open: a second Camera.open is skipped. Not resumed: skipped too, since no
        // onPause would come to release it.
        if (camera != null || !isResumed) return
        val info = Camera.CameraInfo().also { Camera.getCameraInfo(CAMERA_ID, it) }
        camera = Camera.open(CAMERA_ID).apply {
            // the screen is portrait: turn the preview, and the photo, by the sensor's angle
            setDisplayOrientation(info.orientation)
            parameters = parameters.apply { setRotation(info.orientation) }
        }
        // The surface may not exist yet. In that case surfaceCreated starts the preview.
        startPreview()
    }

    private fun startPreview() {
        val camera = camera ?: return
        // The preview needs both the camera and the surface. Whichever arrives second starts it.
        val surface = surface ?: return
        camera.setPreviewDisplay(surface)
        camera.startPreview()
    }

    private fun takePicture() {
        val context = requireContext().applicationContext
        // Does nothing while no camera is open. The JPEG bytes are written on a worker thread, off
        // the main thread.
        camera?.takePicture(null, null) { jpeg, _ ->
            thread {
                val file = ArtImageSaveKit.saveJpeg(context, jpeg)
                // The fragment may have been removed while the file was written. Then the photo is
                // not reported.
                MainThreadKit.ensureMainThread { if (isAdded) onPhotoSaved(file.path) }
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surface = holder
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surface = null
        // The preview stops with the surface. surfaceCreated starts it again.
        camera?.stopPreview()
    }
}
