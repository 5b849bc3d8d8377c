package com.cs.bd.album.camera

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.cs.bd.framework.ext.hasPermissions

/**
 * A camera screen: it asks for the camera permission when its view is made, and hears the answer.
 */
abstract class AbsCameraFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    companion object {
        @JvmStatic
        fun onPermissionResult(fragment: AbsCameraFragment, granted: Boolean) {
            fragment.onCameraPermission(granted)
        }
    }

    /**
     * Registered as a field, during construction: a result launcher has to be registered before
     * the fragment is created, or registering throws.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { onPermissionResult(this, it) }

    protected abstract fun onCameraPermission(granted: Boolean)

    /**
     * The permission is checked each time a view is made. When it is already granted, the subclass
     * hears true at once and no dialog is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireContext().hasPermissions(Manifest.permission.CAMERA)) {
            onCameraPermission(true)
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
