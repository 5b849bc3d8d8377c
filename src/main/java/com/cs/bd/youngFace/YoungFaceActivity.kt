package com.cs.bd.youngFace

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import com.cs.bd.flavors.R
import com.cs.bd.oldface.FaceAgingActivity
import faceeffect.FaceEffect

/**
 * Route feature/oldFace/youngFace: the aging result screen's young-face counterpart: the photo and
 * its face made younger by the face service, with the same save, reset and close.
 */
class YoungFaceActivity : FaceAgingActivity() {
    /**
     * The route of YoungFaceAnalyzeActivity, the same value it declares for itself.
     */
    override val analyzeRoute = "feature/oldFace/youngFaceAnalyze"
    override val titleRes = R.string.DC_face_young_title
    /**
     * Prefix of the file names this screen saves.
     */
    override val savePrefix = "youngface_"

    override fun transform(photo: Bitmap, face: RectF): Bitmap = FaceEffect.young(photo, face)

    override fun resultLabel(): String? = null

    /** The dispatchers' names for the aging screen's own handlers. */
    companion object {
        /**
         * Back does the same as close does on the aging screen.
         */
        @JvmStatic
        fun onBackClick(activity: YoungFaceActivity, view: View) = onCloseClick(activity, view)

        @JvmStatic
        fun onYoungFaceClick(activity: YoungFaceActivity, view: View) = onFaceAgingClick(activity, view)

        /** Asks the face service again (after a failed result). */
        @JvmStatic
        fun onRetryClick(activity: YoungFaceActivity, view: View) = onFaceAgingClick(activity, view)

        @JvmStatic
        fun onYoungFaceRetry(activity: YoungFaceActivity, view: View) = onFaceAgingRetry(activity, view)

        @JvmStatic
        fun onPermissionResult(activity: YoungFaceActivity, granted: Boolean) = handlePermissionResult(activity, granted)
    }
}
