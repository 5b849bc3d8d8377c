package com.cs.bd.album.camera

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.cs.bd.album.R

/**
 * The album's camera: the photo taken goes to the album as the fragment result [REQUEST_KEY]
 * (its file in [KEY_PATH]); close goes back to the grid.
 */
class AppCameraFragment : CameraFragment(R.layout.fragment_app_camera) {

    companion object {
        const val REQUEST_KEY = "album_camera"
        const val KEY_PATH = "path"

        @JvmStatic
        fun invokeCallback(callback: () -> Unit) {
            callback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close pops this fragment off the parent's back stack.
        view.findViewById<View>(R.id.iv_close)!!.setOnClickListener { parentFragmentManager.popBackStack() }
    }

    override fun onPhotoSaved(path: String) {
        // Sent to the parent's fragment manager, where the listener for REQUEST_KEY gets the path.
        // This does not leave the camera screen.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(KEY_PATH to path))
    }
}
