package com.cs.bd.oldface

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.cs.bd.album.data.AlbumBuilder
import com.cs.bd.business.buyChannel.BuySdkHelper
import com.cs.bd.common.base.BaseLoadingActivity
import com.cs.bd.faceDetect.FaceAppUtil
import com.cs.bd.flavors.R as FlavorsR
import com.cs.bd.framework.ext.setVisible
import com.cs.bd.framework.utils.ToastUtil
import com.cs.bd.framework.utils.kit.BitmapKit
import com.cs.bd.funcUnlock.FuncAdUnlockFragment
import com.cs.bd.funcUnlock.viewModel.FuncUnlockViewModel
import com.therouter.TheRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Route feature/oldFace/analyze: shows the photo picked in the album under the scan animation
 * while it looks for a face. With a face it goes on to the aging result (non-organic users pass
 * the unlock step first); without one it says so and offers the album again.
 */
open class FaceAnalyzeActivity : BaseLoadingActivity<ViewBinding>() {

    /** This flow's own route (the album leads back to it), its result route and its texts. */
    protected open val analyzeRoute = "feature/oldFace/analyze"
    protected open val resultRoute = "feature/oldFace/faceAging"
    protected open val titleRes = FlavorsR.string.DC_face_aging_advance_title
    protected open val unlockTitleRes = FlavorsR.string.DC_face_aging_unlock_title

    private var imgPath = ""
    private var isFromAlbum = true
    private lateinit var albumLauncher: ActivityResultLauncher<AlbumBuilder>
    /**
     * viewModels() uses this activity's store, the same one the unlock fragment reaches through
     * requireActivity, so its posts arrive here.
     */
    private val funcUnlockViewModel: FuncUnlockViewModel by viewModels()

    override fun bindingInflate(): ViewBinding =
        layoutInflater.inflate(R.layout.activity_face_analyze, null).let { root -> ViewBinding { root } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imgPath = intent.getStringExtra(PARAMS_IMAGE_PATH) ?: ""
        isFromAlbum = intent.getBooleanExtra(PARAMS_IS_FROM_ALBUM, true)
        albumLauncher = faceAlbumLauncher(analyzeRoute)
        findViewById<TextView>(R.id.tv_title)!!.setText(titleRes)
        findViewById<View>(R.id.btn_reselect)!!.setOnClickListener { albumLauncher.launch(AlbumBuilder()) }
        // The observer is bound to this activity's lifecycle and gets results only while the
        // activity is at least started.
        funcUnlockViewModel.unlockLiveData.observe(this) {
            when (it) {
                FuncUnlockViewModel.UnlockResult.OnBack -> albumLauncher.launch(AlbumBuilder())
                is FuncUnlockViewModel.UnlockResult.UnlockFail -> ToastUtil.showToast(it.reason)
                FuncUnlockViewModel.UnlockResult.Unlock -> navigateToResult()
            }
        }
        analyze()
    }

    private fun analyze() = lifecycleScope.launch {
        val photo = withContext(Dispatchers.IO) { BitmapKit.checkRotate(imgPath) }
        findViewById<ImageView>(R.id.iv_photo)!!.setImageBitmap(photo)
        // Detection runs while the delay counts down, so the wait is the longer of 3 s and the
        // detection time, not their sum.
        val faces = async(Dispatchers.IO) { FaceAppUtil.getInstance().getFaceFrame(photo) }
        // Let the scanning animation play before moving on
        delay(SCAN_MILLIS)
        // A null list and an empty list both mean no face was found.
        val found = !faces.await().isNullOrEmpty()
        findViewById<View>(R.id.lav_scanning)!!.setVisible(false)
        when {
            !found -> {
                findViewById<TextView>(R.id.tv_scanning)!!.setText(com.cs.bd.common.R.string.DC_SpecialEffects_scanFaceError)
                findViewById<View>(R.id.btn_reselect)!!.setVisible(true)
            }
            !BuySdkHelper.isOrganic() -> {
                // The unlock step takes over from here, and its Unlock result later opens the
                // result screen.
                FuncAdUnlockFragment.add(supportFragmentManager, R.id.fcv_unlock, videoPath = UNLOCK_VIDEO, title = getString(unlockTitleRes), abId = "")
                findViewById<View>(R.id.tv_scanning)!!.setVisible(false)
            }
            else -> navigateToResult()
        }
    }

    private fun navigateToResult() {
        TheRouter.build(resultRoute).withString(PARAMS_IMAGE_PATH, imgPath).withBoolean(PARAMS_IS_FROM_ALBUM, isFromAlbum).navigation(this)
        // The screen finishes so that back from the result does not return to the scan.
        finish()
    }

    override fun isLightStatusBarTextColor(): Boolean = true

    companion object {
        private const val SCAN_MILLIS = 3000L
        private const val UNLOCK_VIDEO = "video/video_pre_animal_unlock.mp4"
    }
}
