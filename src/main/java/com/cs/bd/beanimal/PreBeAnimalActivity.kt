/*
 * Shows the photo at imgPath while a scanning animation plays, then sends the user on to
 * BeAnimalActivity. imgPath, cardItemInfo and isFromAlbum are public fields that are read once
 * onCreate runs. After a fixed 3000 ms scan, non-organic users get an ad-unlock fragment and
 * everyone else moves on directly. The unlock view model drives the rest: OnBack reopens the album
 * picker, UnlockFail shows its reason as a toast, and Unlock moves on to the result page.
 */
package com.cs.bd.beanimal

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.cs.bd.album.data.AlbumBuilder
import com.cs.bd.album.data.TabCategory
import com.cs.bd.business.buyChannel.BuySdkHelper
import com.cs.bd.business.statistic.Art104
import com.cs.bd.camera.beAnimal.R
import com.cs.bd.camera.beAnimal.databinding.ActivityPreBeAnimalBinding
import com.cs.bd.common.base.BaseLoadingActivity
import com.cs.bd.common.data.bean.CardItemInfo
import com.cs.bd.framework.ext.setGone
import com.cs.bd.framework.ext.setVisible
import com.cs.bd.framework.utils.LogUtils
import com.cs.bd.framework.utils.ToastUtil
import com.cs.bd.framework.utils.kit.BitmapKit
import com.cs.bd.funcUnlock.FuncAdUnlockFragment
import com.cs.bd.funcUnlock.viewModel.FuncUnlockViewModel
import kotlin.jvm.JvmField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreBeAnimalActivity :
    BaseLoadingActivity<ActivityPreBeAnimalBinding>() {

    @JvmField
    var imgPath: String = ""

    @JvmField
    var cardItemInfo: CardItemInfo? = null

    @JvmField
    var isFromAlbum: Boolean = true

    /**
     * Built in initialization, which onCreate runs before setupAdUnlock registers its observer, so
     * the OnBack branch never sees this lateinit uninitialized.
     */
    private lateinit var returnAlbumLauncher: ActivityResultLauncher<AlbumBuilder>

    private val funcUnlockViewModel : FuncUnlockViewModel by viewModels()

    override fun bindingInflate(): ActivityPreBeAnimalBinding {
        return ActivityPreBeAnimalBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialization()
        setupUi()
    }

    private fun initialization() {
        Art104.post104(
            abId = "3",
            alertname = "face_scan_view"
        )
        collectArgument()
        returnAlbumLauncher = ProcessNavigator.buildLauncher(this)
    }

    private fun collectArgument() {
        LogUtils.d("主页1", "动物变脸页面 - imgPath:$imgPath cardItemInfo:$cardItemInfo")
    }

    private fun setupUi() {
        setupAdUnlock()
        // Reads binding once into a local, so the coroutine below keeps this instance.
        val binding = binding
        lifecycleScope.launch(Dispatchers.IO) {
            // Decoding runs on the IO dispatcher, and only setting the image switches back to
            // Main, because views must be touched on the main thread.
            val bitmap = BitmapKit.checkRotate(imgPath)
            withContext(Dispatchers.Main) {
                binding.ivOriginal.setImageBitmap(bitmap)
            }
        }
        // With a blank path the scan never starts, so nothing moves onward and the page stays on
        // the original image.
        if (imgPath.isNotBlank()) {
            showLottieScanningView()
        }
    }

    private fun returnAlbum() {
        // The camera entry is offered only when the photo did not come from the album. bizEntryId
        // is the be_animal ordinal as text.
        returnAlbumLauncher.launch(
            AlbumBuilder(
            isClipPhoto = true,
            isShowCameraEnter = !isFromAlbum,
            bizEntryId = TabCategory.be_animal.ordinal.toString())
        )
    }

    private fun setupAdUnlock(){
        funcUnlockViewModel.unlockLiveData.observe(this){
            when(it){
                FuncUnlockViewModel.UnlockResult.OnBack -> {
                    returnAlbum()
                }
                is FuncUnlockViewModel.UnlockResult.UnlockFail -> {
                    ToastUtil.showToast(it.reason)
                }
                FuncUnlockViewModel.UnlockResult.Unlock -> {
                    navigateToNext()
                }
            }
        }
    }

    private fun showLottieScanningView() {
        // This runs on lifecycleScope, so if the activity is destroyed during the 3000 ms wait,
        // the coroutine is cancelled and no navigation happens.
        lifecycleScope.launch {
            // Let the scanning animation play before moving on
            delay(3000L)
            binding.lavScanning.setGone(true)
            startNavigation()
        }
    }

    private fun showUnlockView(){
        FuncAdUnlockFragment.add(
            supportFragmentManager,
            R.id.fcv_unlock,
            videoPath = "video/video_pre_animal_unlock.mp4",
            title = getString(R.string.DC_animal_you_like_generate),
            abId = "3"
        )
        binding.tvPreAnimalScanning.setVisible(false)
    }

    private fun startNavigation(){
        // Non-organic installs must pass the ad unlock first, while organic ones go straight to
        // the result.
        if (!BuySdkHelper.isOrganic()) {
            showUnlockView()
        } else {
            navigateToNext()
        }
    }

    private fun navigateToNext() {
        Art104.post104(
            abId = "3",
            alertname = "function_result",
            actionword = "1")
        BeAnimalActivity.start(this, imgPath, cardItemInfo)
        // Finishing removes this page from the back stack, so going back from the result screen
        // skips the scan.
        finish()
    }

    override fun isLightStatusBarTextColor(): Boolean = true
}
