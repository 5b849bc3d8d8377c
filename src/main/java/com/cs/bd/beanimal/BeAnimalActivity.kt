/*
 * Turns a user photo into an animated face-to-animal morph and lets the user save the finished
 * screen. collectArgument reads the image path and card info, and cutFaceFrame then compresses the
 * photo off the main thread and finds the first face. It crops that face twice: a wide square for
 * the static preview, and a narrower box that becomes fromImage. beginProcess picks a random
 * animal, decodes its result bitmap as toImage and hands both to BeAnimalDrawer on a
 * LAGLRender-backed SurfaceView. The drawer's finish callback stops the renderer and fades the
 * result views in. Saving snapshots clPhoto to a DCIM JPEG behind a storage-permission flow that
 * can round-trip through the system settings page, rechecked in onResume.
 */
package com.cs.bd.beanimal

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.animation.doOnEnd
import androidx.core.app.ActivityCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope

import com.cs.bd.album.data.AlbumBuilder
import com.cs.bd.album.data.TabCategory
import com.cs.bd.album.util.appDetailSettingIntent
import com.cs.bd.beanimal.bean.BeAnimalBean
import com.cs.bd.beanimal.util.BeAnimalDrawer
import com.cs.bd.business.statistic.Art104
import com.cs.bd.camera.beAnimal.databinding.ActivityBeAnimalBinding
import com.cs.bd.commerce.util.CommerceUtil
import com.cs.bd.common.base.BaseLoadingActivity
import com.cs.bd.common.data.bean.CardItemInfo
import com.cs.bd.common.widget.PermissionDeniedBottomSheet
import com.cs.bd.common.widget.PermissionDeniedForeverBottomSheet
import com.cs.bd.faceDetect.FaceAppUtil
import com.cs.bd.framework.ext.hasPermissions
import com.cs.bd.framework.ext.setVisible
import com.cs.bd.framework.utils.AssetsUtil
import com.cs.bd.framework.utils.LogUtils
import com.cs.bd.framework.utils.ToastUtil
import com.cs.bd.framework.utils.UriUtil
import com.cs.bd.framework.utils.kit.BitmapKit
import com.cs.bd.framework.utils.kit.FileKit
import com.cs.bd.framework.utils.kit.MainThreadKit
import com.cs.bd.render.opengl.LAGLRender

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

import id.zelory.compressor.Compressor

import java.io.File

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BeAnimalActivity : BaseLoadingActivity<ActivityBeAnimalBinding>() {

    companion object {

        /**
         * 打印Tag
         */
        private const val TAG = "BeAnimalTag"

        /**
         * 卡片信息Parcelable
         */
        private const val PARAMS_CARD_ITEM_INFO = "card_item_info"

        /**
         * 传递图片路径
         */
        private const val PARAMS_IMAGE_PATH = "params_image_path"

        /**
         * 启动
         */
        fun start(context: Context, imgPath: String, cardItemInfo: CardItemInfo?) {
            // The card info may be null; collectArgument reads it back with getParcelable, so a
            // null here stays null and later analytics receive the string "null".
            Intent(context, BeAnimalActivity::class.java).run {
                putExtra(PARAMS_IMAGE_PATH, imgPath) // 用户上传的图片路径
                putExtra(PARAMS_CARD_ITEM_INFO, cardItemInfo) // 卡片信息
                context.startActivity(this)
            }
        }

        @JvmStatic
        fun onCloseClick(activity: BeAnimalActivity, view: View) = activity.onCloseClick(view)

        @JvmStatic
        fun onChangePicClick(activity: BeAnimalActivity, view: View) = activity.onChangePicClick(view)

        @JvmStatic
        fun onChangeAgainClick(activity: BeAnimalActivity, view: View) = activity.onChangeAgainClick(view)

        @JvmStatic
        fun onSaveClick(activity: BeAnimalActivity, view: View) = activity.onSaveClick(view)

        @JvmStatic
        fun onPermissionResult(activity: BeAnimalActivity, granted: Boolean) = activity.onPermissionResult(granted)
    }

    /**
     * 卡片信息
     */
    private var cardItemInfo: CardItemInfo? = null

    /**
     * 动画渲染器
     */
    private val mRenderer by lazy {
        // Lazy, so the renderer is only built on first use; every lifecycle hook checks renderSet
        // first, which means it is first created inside setupRenderer.
        LAGLRender()
    }

    /**
     * 给动物变身结果
     */
    private var beAnimalBean: BeAnimalBean = BeAnimalBean.getRandomData()

    /**
     * 保存图片所需的存储权限
     */
    private val permission = if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES"
    else "android.permission.WRITE_EXTERNAL_STORAGE"

    /**
     * 存储权限启动器
     */
    private lateinit var storePermissionLauncher: ActivityResultLauncher<String>

    /**
     * 选择相册启动器
     */
    private lateinit var albumLauncher: ActivityResultLauncher<AlbumBuilder>

    /**
     * 渲染SurfaceView
     */
    private var mSurfaceView: SurfaceView? = null

    /**
     * 标记开始过渲染
     */
    private var renderSet: Boolean = false

    /** 权限申请、设置 */
    private var isNavToSetting: Boolean = false

    /**
     * 源动图
     */
    private var fromImage: Bitmap? = null

    /**
     * 目标动图
     */
    private var toImage: Bitmap? = null

    /**
     * Registration through registerForActivityResult must happen before the activity is started,
     * which is why initialization, and with it initPermission, runs here in onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化环境
        initialization()
        // 初始化UI
        initUI()
    }

    override fun bindingInflate(): ActivityBeAnimalBinding {
        return ActivityBeAnimalBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁
        if (renderSet) {
            // Guarded because touching mRenderer before setupRenderer would build a renderer that
            // was never given a drawer or surface.
            mRenderer.stop()
        }
    }

    override fun onPause() {
        super.onPause()
        // 暂停渲染
        if (renderSet) {
            mRenderer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // 恢复渲染
        if (renderSet) {
            mRenderer.resume()
        }
        // Runs on every resume but does nothing unless the settings page was opened from the
        // denied-forever sheet.
        handleReqStorePermission()
    }

    /**
     * 初始化
     */
    private fun initialization() {
        Art104.post104("animal_result_show")
        Art104.post104(
            eventId = "result_view",
            prefix = "3"
        )
        // 初始化存储权限
        initPermission()
        // 接收参数
        collectArgument()
        // 初始化业务
        initBusiness()
        // 初始化换图
        initChangeOther()
    }

    private fun initUI() {
        binding.run {
            // 保存按钮点击事件
            btnSave.setOnClickListener { onSaveClick(it) }

            // 换动物按钮点击事件
            btnRestart.setOnClickListener { onChangeAgainClick(it) }

            // 返回首页按钮点击事件
            btnHome.setOnClickListener { onCloseClick(it) }

            // 顶部按钮点击事件
            backButton.setOnClickListener { onChangePicClick(it) }
        }
    }

    /**
     * 初始化权限
     */
    private fun initPermission() {
        // 存储权限申请
        storePermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onPermissionResult(isGranted)
        }
    }

    /**
     * 接收参数
     */
    private fun collectArgument() {
        // With no extras nothing is cropped, so neither the preview nor the animation ever
        // appears.
        intent.extras?.run {
            cardItemInfo = getParcelable<CardItemInfo>(PARAMS_CARD_ITEM_INFO)
            val imgPath = getString(PARAMS_IMAGE_PATH) ?: ""
            // 图片裁剪
            cutFaceFrame(imgPath)
        }
    }

    /**
     * 初始化业务
     */
    private fun initBusiness() {}

    /**
     * 初始化换图
     */
    private fun initChangeOther() {
        // 初始化选择相册启动器
        albumLauncher = ProcessNavigator.buildLauncher(this)
    }

    /**
     * 开始处理
     */
    private fun beginProcess() {
        // A new random animal on every call. If the asset file cannot be decoded, toImage is null
        // and setupRenderer returns early, so no animation runs.
        beAnimalBean = BeAnimalBean.getRandomData()
        // 加载动物结果静态图，用于最终展示
        toImage = BitmapFactory.decodeFile(File(AssetsUtil.ASSETDIR, beAnimalBean.resultPath).absolutePath)
        binding.ivResul.setImageBitmap(toImage)
        // 打印动物信息
        setupAnimalText(beAnimalBean)
        // 创建渲染器
        setupRenderer()
    }

    /** 用户头像裁剪 */
    private fun cutFaceFrame(imgPath: String) {
        // Bound to lifecycleScope, so the job is cancelled when the activity is destroyed. All
        // view updates below switch to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val context = this@BeAnimalActivity
            // 第一步：使用 Compressor 压缩图片; Compressor throws for a missing or unreadable file,
            // which then ends here like a photo without a face.
            val compressedImageFile = runCatching { Compressor.compress(context, File(imgPath)) }.getOrNull() ?: return@launch
            // 第二步：将压缩后的图片文件转换为 Bitmap
            val compressedBitmap = BitmapFactory.decodeFile(compressedImageFile.toString())
            // 第三步：获取人脸坐标
            val faceFrame = FaceAppUtil.getInstance().getFaceFrame(compressedBitmap)?.firstOrNull()
            // Either null ends the job silently, and the screen keeps showing no preview and no
            // animation.
            if (compressedBitmap == null) return@launch
            if (faceFrame == null) return@launch
            // 第四步：从 Bitmap 中裁剪人脸（含扩展区域）
            // 1. 裁剪原图：四周扩展 60%
            faceFrame.also { face ->
                val faceSize = max(face.width, face.height).toFloat()
                // Example: a 100x120 face at (200,300) on an 800x1000 bitmap gives faceSize 120
                // and expand 72. The origin is (128,228), and the width is min(672, 264) = 264,
                // the same as the height.
                val expand = faceSize * 0.6f
                // Clamping only moves the origin to the edge. The min() calls below trim any part
                // of the box that runs past the right or bottom edge.
                val left = max(0f, face.x - expand).toInt()
                val top = max(0f, face.y - expand).toInt()
                val res = Bitmap.createBitmap(
                    compressedBitmap, left, top, min(
                        compressedBitmap.width - left.toFloat(),
                        faceSize + expand * 2
                    ).toInt(),
                    min(
                        compressedBitmap.height - top.toFloat(),
                        faceSize + expand * 2
                    ).toInt()
                )
                withContext(Dispatchers.Main) {
                    binding.ivOriginal.setImageBitmap(res)
                }
            }
            // 2. 裁剪用于动画：宽取人脸 0.9 倍、高取 1.2 倍，四周各扩展其 30%
            faceFrame.also { face ->
                val faceSizeForCalc = max(face.width, face.height).toFloat()
                // The width base is 0.9 times the face size and the height base is 1.2 times, each
                // with a further 30% margin added on both sides.
                val faceCropSize = faceSizeForCalc * 0.1f
                val cropSize = faceCropSize * 9f
                val vertCropSize = faceCropSize * 12f
                val horizontalExpand = cropSize * 0.3f
                val verticalExpand = vertCropSize * 0.3f
                // 计算裁剪区域的左上角坐标
                val left = max(0f, face.x - horizontalExpand).toInt()
                val top = max(0f, face.y - verticalExpand).toInt()
                val res = Bitmap.createBitmap(
                    compressedBitmap,
                    left,
                    top,
                    min(
                        compressedBitmap.width - left.toFloat(),
                        horizontalExpand * 2 + cropSize
                    ).toInt(),
                    min(
                        compressedBitmap.height - top.toFloat(), verticalExpand * 2 + vertCropSize
                    ).toInt()
                )
                // setFromImage must run before beginProcess, because setupRenderer returns early
                // while fromImage is null.
                withContext(Dispatchers.Main) {
                    setFromImage(res)
                    // 开始处理
                    beginProcess()
                }
            }
        }
    }

    /**
     * 打印动物信息
     */
    private fun setupAnimalText(animalBean: BeAnimalBean) {
        LogUtils.e(TAG, "动物[${animalBean.animalName}] 图片路径[${animalBean.resultPath}]")
    }

    /**
     * A null value clears fromImage but leaves whatever ivOriginalBegin was already showing.
     */
    private fun setFromImage(value: Bitmap?) {
        fromImage = value
        value?.also {
            binding.ivOriginalBegin.setImageBitmap(it)
        }
    }

    /**
     * 创建渲染器
     */
    private fun setupRenderer() {
        // Without both bitmaps no renderer is configured, renderSet stays false, and showResult is
        // never reached.
        val fromBitmap = fromImage ?: return
        val toBitmap = toImage ?: return
        // 动画绘制实现类
        val drawer = BeAnimalDrawer(
            this,
            fromBitmap,
            toBitmap,
            {
                // 隐藏起始原图
                MainThreadKit.ensureMainThread {
                    binding.ivOriginalBegin.setVisible(false)
                }
            },
            { _ ->
                mRenderer.stop()
                // 动画完成
                LogUtils.i(TAG, "渲染完成")
                showResult()
            }
        )
        // 配置SurfaceView
        val surfaceView = mSurfaceView ?: SurfaceView(this).also {
            // 创建
            mSurfaceView = it
            binding.flSurfaceContainer.addView(it, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            })
        }
        // Init
        mRenderer.setDrawer(drawer)
        mRenderer.setSurface(surfaceView)
        // Set only after the drawer and surface are in place, so pause, resume and stop never act
        // on a half-configured renderer.
        renderSet = true
    }

    /**
     * 校验是否需要检验权限
     */
    private fun handleReqStorePermission() {
        // 第一步：检测是否从设置页返回
        if (isNavToSetting) {
            // Cleared first so a later resume does not repeat the save or the failure toast.
            isNavToSetting = false
            // 第二步：检测是否已经拥有权限：通过用户在设置页增加权限
            if (hasPermissions(permission)) {
                lifecycleScope.launch(Dispatchers.IO) {
                    performSaveImg()
                }
            } else {
                // 提示保存失败
                ToastUtil.showToast("保存失败，需要存储权限")
            }
        }
    }

    /**
     * 保存图片
     */
    private fun saveImg() {
        // The three branches are: already granted, so save at once; refused before, so explain
        // with the sheet whose button asks again; otherwise, request straight away.
        if (hasPermissions(permission)) {
            lifecycleScope.launch(Dispatchers.IO) {
                performSaveImg()
            }
        } else {
            // 是否需要展示权限说明
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showPermission(false)
            } else {
                // Never asked yet, or refused for good: the system request tells the two apart in
                // onPermissionResult.
                storePermissionLauncher.launch(permission)
            }
        }
    }

    /**
     * 权限申请结果回调
     */
    private fun onPermissionResult(granted: Boolean) {
        // A refusal with no rationale allowed counts as denied forever and offers the settings
        // route. A refusal that still allows a rationale only shows a toast.
        if (granted) {
            lifecycleScope.launch(Dispatchers.IO) {
                performSaveImg()
            }
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // 永远拒绝权限
            CommerceUtil.recordPermissionDeniedForever()
            showPermission(true)
        } else {
            ToastUtil.showToast("保存失败，需要存储权限")
        }
    }

    internal suspend fun performSaveImg() {
        // drawToBitmap has to draw the view on the main thread. The snapshot is taken before the
        // loading state is switched on.
        val bitmap = withContext(Dispatchers.Main) { binding.clPhoto.drawToBitmap() }
        withContext(Dispatchers.Main) {
            setLoadingStatus(true)
        }
        // Keeps the loading state visible for at least one second before the file is written.
        delay(1000)
        // The millisecond timestamp makes each save a new file, for example beanimal1_<millis>.jpg
        // in the DCIM folder.
        val filePath = FileKit.getDCIMFile().absolutePath + File.separator + "beanimal1_" + System.currentTimeMillis() + ".jpg"
        BitmapKit.saveBitmap(bitmap, filePath)
        // Tells the media store about the new file so gallery apps can list it.
        UriUtil.notifyAlbumRefresh(this, filePath)
        LogUtils.i(TAG, "保存成功: $filePath")
        withContext(Dispatchers.Main) {
            setLoadingStatus(false)
            onSaveSuccess(filePath)
        }
    }

    private fun changeOtherPic() {
        // 创建相册配置
        val albumData = AlbumBuilder(
            isSupportPagination = true,
            categoryId = TabCategory.be_animal.ordinal.toString()
        )
        // 启动选择流程
        albumLauncher.launch(albumData)
    }

    private fun changeOtherPicAgain() {
        // 换一张动物
        Art104.post104(eventId = "animal_again_cli", primeTag = "1")
        changeOtherPic()
    }

    /**
     * The forever sheet sets isNavToSetting before opening the app settings page, so onResume
     * rechecks the permission when the user comes back.
     */
    private fun showPermission(isDeniedForever: Boolean) {
        val popupView: BottomPopupView = if (isDeniedForever) {
            PermissionDeniedForeverBottomSheet(this).apply {
                setOnNavSetting {
                    isNavToSetting = true
                    startActivity(appDetailSettingIntent())
                    dismiss()
                }
            }
        } else {
            PermissionDeniedBottomSheet(this).apply {
                setOnReqPermission {
                    storePermissionLauncher.launch(permission)
                    dismiss()
                }
            }
        }
        popupView.popupInfo = XPopup.Builder(this).popupInfo.apply {
            hasShadowBg = true
            // The literal needs toInt() because a value above Int.MAX_VALUE is a Long in Kotlin.
            // The alpha byte 0xB3 (179/255) makes the black backdrop about 70% opaque.
            shadowBgColor = 0xB3000000.toInt()
            // Each call builds a fresh sheet, so destroying it on dismiss stops old sheets from
            // building up.
            isDestroyOnDismiss = true
        }
        popupView.show()
    }

    /**
     * 保存成功
     */
    private fun onSaveSuccess(filePath: String) {
        Art104.post104(eventId = "animal_savepage_show")
        ToastUtil.showToast("保存成功")
    }

    /**
     * 动画完成，展示结果
     */
    private fun showResult() {
        // 更新界面
        MainThreadKit.ensureMainThread {
            // Runs when the drawer reports completion, so the posted block always reaches the
            // views on the main thread.
            binding.run {
                // 动物昵称
                tvAnimal.text = beAnimalBean.animalName
                // 组合动画效果
                val fades = listOf(ivResul, slOriginal, btnSave, btnRestart, btnHome).map { createFadeInAnimator(it) }
                // 组合动画：同时开始，同时结束
                AnimatorSet().apply {
                    // Removing the container takes the SurfaceView out of the layout once the
                    // result views are fully shown.
                    doOnEnd {
                        // 移除渲染图层
                        clBackground.removeView(flSurfaceContainer)
                    }
                    // All five views start together with ObjectAnimator's default duration, so
                    // they also finish together.
                    playTogether(fades)
                }.also {
                    it.start()
                }
            }
        }
        // With no card info, both prime tag and prefix are sent as the string "null".
        Art104.post104(
            eventId = "first_time_free",
            eventResult = "3",
            primeTag = cardItemInfo?.mDefaultCategoryId.toString(),
            prefix = cardItemInfo?.mTopModuleId.toString(),
        )
    }

    private fun createFadeInAnimator(view: View): ObjectAnimator {
        // The view is made visible here and then animated from alpha 0 to 1 once the set starts.
        view.setVisible(true)
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
    }

    internal fun onCloseClick(view: View) {
        // The result_click values tell the buttons apart: 1 is change picture, 2 is close, 3 is
        // change again and 4 is save.
        Art104.post104(eventId = "result_click", eventResult = "2", prefix = "3")
        finish()
    }

    internal fun onChangePicClick(view: View) {
        Art104.post104(eventId = "result_click", eventResult = "1", prefix = "3")
        changeOtherPic()
    }

    /** 保存按钮点击事件 */
    internal fun onSaveClick(view: View) {
        Art104.post104(eventId = "animal_result_save")
        Art104.post104(
            eventId = "result_click",
            eventResult = "4",
            prefix = "3"
        )
        // 保存图片
        saveImg()
    }

    /** 换一个点击事件 */
    internal fun onChangeAgainClick(view: View) {
        // This opens the same album picker as onChangePicClick, but it first posts the extra
        // animal_again_cli event in changeOtherPicAgain.
        Art104.post104(
            eventId = "result_click",
            eventResult = "3",
            prefix = "3"
        )
        changeOtherPicAgain()
    }
}
