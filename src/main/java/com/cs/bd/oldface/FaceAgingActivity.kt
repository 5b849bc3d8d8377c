package com.cs.bd.oldface

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.cs.bd.album.data.AlbumBuilder
import com.cs.bd.album.util.appDetailSettingIntent
import com.cs.bd.commerce.util.CommerceUtil
import com.cs.bd.common.base.BaseLoadingActivity
import com.cs.bd.common.widget.PermissionDeniedBottomSheet
import com.cs.bd.common.widget.PermissionDeniedForeverBottomSheet
import com.cs.bd.faceDetect.FaceAppUtil
import com.cs.bd.flavors.R as FlavorsR
import com.cs.bd.common.R as CommonR
import com.cs.bd.framework.ext.hasPermissions
import com.cs.bd.framework.ext.setVisible
import com.cs.bd.framework.utils.ToastUtil
import com.cs.bd.framework.utils.UriUtil
import com.cs.bd.framework.utils.kit.BitmapKit
import com.cs.bd.framework.utils.kit.FileKit
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import faceeffect.FaceEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.max

/**
 * Route feature/oldFace/faceAging: the photo, and on "get result" its face aged by the face
 * service, with the age it shows and the result tips. Save writes the result to the album
 * (asking for the storage permission as the animal result does), reset goes back to the album,
 * close leaves.
 */
open class FaceAgingActivity : BaseLoadingActivity<ViewBinding>() {

    /** The route the album leads back to, the title, and what the result is saved as. */
    protected open val analyzeRoute = "feature/oldFace/analyze"
    protected open val titleRes = FlavorsR.string.DC_face_aging_title
    /**
     * The saved file is named with this prefix, the current time in milliseconds and ".jpg", so
     * two saves never share a name unless they fall in the same millisecond.
     */
    protected open val savePrefix = "faceaging_"

    /** The face service's change of [photo] in [face]. */
    protected open fun transform(photo: Bitmap, face: RectF): Bitmap = FaceEffect.age(photo, face, AGING_YEARS)

    /** The line shown above the result, if any. */
    protected open fun resultLabel(): String? = getString(CommonR.string.DC_face_aging_years_old, AGING_YEARS)

    /**
     * From API 33 the storage permission is split by media type. Before that, writing to shared
     * storage needs WRITE_EXTERNAL_STORAGE.
     */
    private val permission = if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES"
    else "android.permission.WRITE_EXTERNAL_STORAGE"
    private lateinit var storePermissionLauncher: ActivityResultLauncher<String>
    private lateinit var albumLauncher: ActivityResultLauncher<AlbumBuilder>
    private var isNavToSetting = false
    private var photo: Bitmap? = null
    private var result: Bitmap? = null

    override fun bindingInflate(): ViewBinding =
        layoutInflater.inflate(R.layout.activity_face_result, null).let { root -> ViewBinding { root } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launchers are registered in onCreate, before the activity starts, as the activity
        // result API requires.
        storePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { handlePermissionResult(this, it) }
        albumLauncher = faceAlbumLauncher(analyzeRoute)
        findViewById<TextView>(R.id.tv_title)!!.setText(titleRes)
        findViewById<View>(R.id.btn_close)!!.setOnClickListener { onCloseClick(this, it) }
        findViewById<View>(R.id.btn_save)!!.setOnClickListener { onSaveClick(this, it) }
        findViewById<View>(R.id.btn_get_result)!!.setOnClickListener { onFaceAgingClick(this, it) }
        findViewById<View>(R.id.btn_reset)!!.setOnClickListener { onFaceAgingRetry(this, it) }
        val path = intent.getStringExtra(PARAMS_IMAGE_PATH) ?: ""
        lifecycleScope.launch {
            // Decoding runs off the main thread. photo stays null until it finishes, so getResult
            // does nothing before then.
            photo = withContext(Dispatchers.IO) { BitmapKit.checkRotate(path) }
            findViewById<ImageView>(R.id.iv_photo)!!.setImageBitmap(photo)
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the app's system settings: save if the permission was given there
        if (isNavToSetting) {
            isNavToSetting = false
            // This is rechecked here because the settings screen sends no permission result back.
            handlePermissionResult(this, hasPermissions(permission))
        }
    }

    /** Asks the face service for the result: a square around the face, as the animal crop takes. */
    protected fun getResult() {
        val source = photo ?: return
        setLoadingStatus(true)
        lifecycleScope.launch {
            val changed = withContext(Dispatchers.IO) {
                // Only the first face found is used. Having no face, or a null list, ends in the
                // failure toast.
                FaceAppUtil.getInstance().getFaceFrame(source)?.firstOrNull()?.let { face ->
                    val size = max(face.width, face.height)
                    // For example, a 100 px face at (200, 300) gives a 220 px square from (140,
                    // 240) to (360, 460).
                    val left = face.x - size * 0.6f
                    val top = face.y - size * 0.6f
                    transform(source, RectF(left, top, left + size * 2.2f, top + size * 2.2f))
                }
            }
            // Loading ends before either outcome, so a failure never leaves the spinner showing.
            setLoadingStatus(false)
            if (changed == null) {
                ToastUtil.showToast(getString(CommonR.string.effect_failure_tip))
                return@launch
            }
            result = changed
            findViewById<ImageView>(R.id.iv_result)!!.apply { setImageBitmap(changed); setVisible(true) }
            // A null or empty label leaves the line hidden.
            findViewById<TextView>(R.id.tv_label)!!.apply { text = resultLabel(); setVisible(text.isNotEmpty()) }
            findViewById<View>(R.id.tv_tips)!!.setVisible(true)
            findViewById<View>(R.id.btn_save)!!.setVisible(true)
            // Save takes the place of "get result". A new result needs a new photo through reset.
            findViewById<View>(R.id.btn_get_result)!!.setVisible(false)
        }
    }

    protected fun backToAlbum() {
        albumLauncher.launch(AlbumBuilder())
    }

    protected fun saveImg() {
        if (hasPermissions(permission)) {
            performSaveImg()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showPermission(PermissionDeniedBottomSheet(this).apply {
                setOnReqPermission {
                    storePermissionLauncher.launch(permission)
                    dismiss()
                }
            })
        } else {
            // Never asked yet, or refused for good: the system request tells the two apart.
            storePermissionLauncher.launch(permission)
        }
    }

    private fun showPermission(popupView: BottomPopupView) {
        popupView.popupInfo = XPopup.Builder(this).popupInfo.apply {
            hasShadowBg = true
            // An alpha of 0xB3 is about 70% black behind the sheet.
            shadowBgColor = 0xB3000000.toInt()
            // The sheet is destroyed on dismiss, so every request builds a new one.
            isDestroyOnDismiss = true
        }
        popupView.show()
    }

    private fun performSaveImg() {
        // There is nothing to save until a result exists.
        val bitmap = result ?: return
        setLoadingStatus(true)
        lifecycleScope.launch {
            val filePath = FileKit.getDCIMFile().absolutePath + File.separator + savePrefix + System.currentTimeMillis() + ".jpg"
            withContext(Dispatchers.IO) {
                // The album is told only after the file is written, so its scan finds the file.
                BitmapKit.saveBitmap(bitmap, filePath)
                UriUtil.notifyAlbumRefresh(this@FaceAgingActivity, filePath)
            }
            setLoadingStatus(false)
            ToastUtil.showToast(getString(CommonR.string.DC_save_success))
        }
    }

    protected fun onPermissionAnswer(granted: Boolean) {
        if (granted) {
            performSaveImg()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            CommerceUtil.recordPermissionDeniedForever()
            showPermission(PermissionDeniedForeverBottomSheet(this).apply {
                setOnNavSetting {
                    // This is set before leaving, so onResume rechecks the permission on return.
                    isNavToSetting = true
                    startActivity(appDetailSettingIntent())
                    dismiss()
                }
            })
        } else {
            ToastUtil.showToast("保存失败，需要存储权限")
        }
    }

    companion object {
        /**
         * It is shared by transform and resultLabel, so the age shown matches the effect applied.
         */
        private const val AGING_YEARS = 70

        @JvmStatic
        fun onCloseClick(activity: FaceAgingActivity, view: View) = activity.finish()

        @JvmStatic
        fun onSaveClick(activity: FaceAgingActivity, view: View) = activity.saveImg()

        @JvmStatic
        fun onFaceAgingClick(activity: FaceAgingActivity, view: View) = activity.getResult()

        @JvmStatic
        fun onFaceAgingRetry(activity: FaceAgingActivity, view: View) = activity.backToAlbum()

        @JvmStatic
        fun handlePermissionResult(activity: FaceAgingActivity, granted: Boolean) = activity.onPermissionAnswer(granted)
    }
}
