/*
 * Shows an intro screen that plays a muted bundled video and runs a five-second countdown, then
 * routes to one of two home pages. The close button, the try button and the timer's finish all end
 * in navigateToMainActivity, which picks a route and finishes the activity. Each exit first sends
 * a statistics event whose entrance id tells which way the screen was left. The player follows the
 * activity lifecycle: it stops on pause, resumes on resume, and is destroyed together with the
 * timer on destroy.
 */
package com.cs.bd.intro

import media.VideoSource

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import com.cs.bd.business.statistic.Art104
import com.cs.bd.business.user.UserHelper
import com.cs.bd.camera.intro.databinding.ActivityIntroBinding
import com.cs.bd.common.base.ImmersiveActivity
import com.cs.bd.framework.utils.LogUtils
import com.cs.bd.videoPlayer.AssistPlayer
import com.therouter.TheRouter

import kotlin.jvm.JvmField

@SuppressLint("CustomSplashScreen")
class IntroActivity : ImmersiveActivity(){

    companion object {
        private const val TAG = "IntroActivity"

        // 5秒倒计时
        private const val DEFAULT_COUNTDOWN_INTERVAL = 5000L

        /**
         * Sends click and close events with entrance "1". It cancels the countdown before
         * navigating, so onFinish cannot route a second time.
         */
        private fun handleTryClick(activity: IntroActivity, view: View) = activity.run {
            uploadStatistic104FunctionClick("1")
            uploadStatistic104FunctionClose("1")
            videoTimer?.cancel()
            navigateToMainActivity()
        }

        /**
         * Follows the same order as the try path, with entrance "2".
         */
        private fun handleCloseClick(activity: IntroActivity, view: View) = activity.run {
            uploadStatistic104FunctionClick("2")
            uploadStatistic104FunctionClose("2")
            videoTimer?.cancel()
            navigateToMainActivity()
        }

        /**
         * These are exposed as static methods for callers outside Kotlin and forward to the
         * private handlers.
         */
        @JvmStatic
        fun onStartClick(activity: IntroActivity, view: View) = handleTryClick(activity, view)

        @JvmStatic
        fun onCloseClick(activity: IntroActivity, view: View) = handleCloseClick(activity, view)
    }

    // 是否激活购买首页
    @JvmField
    var mArgsEnableBuyChannelHome:Boolean = false

    // 倒计时器
    private var videoTimer : CountDownTimer? = null

    // 视频播放器
    private var assistPlayer : AssistPlayer?=null

    /**
     * Inflated on first access, which happens in onCreate via setContentView, so setupUi and
     * playVideo work on the views that are on screen.
     */
    private val binding: ActivityIntroBinding by lazy {
        ActivityIntroBinding.inflate(layoutInflater)
    }

    /**
     * The countdown starts before playback, so the screen still leaves after five seconds if
     * playVideo fails.
     */
    private fun initialization(){
        // 数数
        uploadStatistic104FunctionView()
        // 初始化ui
        setupUi()
        // 倒计时
        startCountdownTimer()
        // 播放视频
        playVideo()
    }

// ui -------------------------------------------------------------------------------------------------------

    /**
     * 初始化ui
     */
    private fun setupUi() {
        binding.imageViewClose.setOnClickListener { view ->
            handleCloseClick(this, view)
        }

        binding.tvTry.setOnClickListener { view ->
            handleTryClick(this, view)
        }


    }

// 视频播放 -------------------------------------------------------------------------------------------

    /**
     * 开始播放 "video/intro_old.mp4"
     */
    private fun playVideo() {
        // Any exception from building the source or the player is logged and swallowed, so a
        // playback failure neither crashes the intro nor stops the countdown.
        try{
            LogUtils.d(TAG,"[Intro] 展示引导视频")
            VideoSource().apply {
                location = VideoSource.create("video/intro_old.mp4")
            }.let {
                assistPlayer = AssistPlayer(this, true)
                assistPlayer?.play(binding.videoContainer, it)
            }
            // If play threw, the catch skips this line; the player may be set but not muted.
            assistPlayer?.mute()
        }catch (e:Exception){
            LogUtils.w(TAG,"[Intro] 播放失败, message: ${e.message}")
            e.printStackTrace()
        }
    }

// 导向页面 ------------------------------------------------------------------------------------------------

    /**
     *  跳转到MainActivity页面
     */
    private fun navigateToMainActivity() {
        val BUY = "feature/homeBuy"
        val NATURE = "feature/home"

        // Organic users always get the natural home. Other users get the buy home only when
        // mArgsEnableBuyChannelHome is true. Example: a non-organic user with the flag false goes
        // to "feature/home".
        val path = if (UserHelper.isOrganicUser() || !mArgsEnableBuyChannelHome) {
            LogUtils.d(TAG,"[Navigate] 导向[自然]主页")
            NATURE
        } else {
            LogUtils.d(TAG,"[Navigate] 导向[买量]主页")
            BUY
        }

        TheRouter.build(path)
            .navigation(this)
        // Finishing after navigation removes the intro from the back stack, so pressing back on
        // the home page does not return to it.
        finish()
    }

// statistics ------------------------------------------------------------------------------------------------------

    /**
     * 启动5秒的倒计时
     */
    private fun startCountdownTimer() {
        // Runs 5000 ms with a tick every 1000 ms (5000 / 5). The ticks do nothing, and only
        // onFinish acts.
        videoTimer = object : CountDownTimer(DEFAULT_COUNTDOWN_INTERVAL, DEFAULT_COUNTDOWN_INTERVAL/5) {
            override fun onTick(millisUntilFinished: Long) {
                // 不需要每秒更新UI，此处留空
            }

            // Reports close with entrance "3". A timer cancelled by a button or by onDestroy never
            // reaches this.
            override fun onFinish() {
                // 数数
                uploadStatistic104FunctionClose("3")
                // 跳转到下一个页面
                navigateToMainActivity()
            }
        }.apply {
            start()
        }
    }

    /**
     * function_click, entranceId: "1" -> [试用按钮], "2" -> [关闭按钮]
     */
    private fun uploadStatistic104FunctionClick(entranceId : String){
        Art104.post104("function_click" , entrance = entranceId)
    }

    /**
     * function_close, entranceId: "1" -> [试用按钮], "2" -> [关闭按钮], "3" -> [倒计时结束]
     */
    private fun uploadStatistic104FunctionClose(entranceId : String){
        Art104.post104("function_close" , entrance = entranceId)
    }

    /**
     * function_view: 页面展示
     */
    private fun uploadStatistic104FunctionView(){
        Art104.post104("function_view")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 初始化
        initialization()
    }

    /**
     * Cancelling here keeps onFinish from navigating after the activity is gone, and destroying
     * the player releases playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        assistPlayer?.destroy()
        videoTimer?.cancel()
    }

    /**
     * Playback stops while the activity is not in the foreground and resumes in onResume.
     */
    override fun onPause() {
        super.onPause()
        assistPlayer?.stop()
    }


    override fun onResume() {
        super.onResume()
        assistPlayer?.resume()
    }
}
