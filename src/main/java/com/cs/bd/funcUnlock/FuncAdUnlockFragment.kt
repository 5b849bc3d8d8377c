package com.cs.bd.funcUnlock

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.cs.bd.business.ad.strategy.FullScreenAdStrategy
import com.cs.bd.camera.funcUnlock.R
import com.cs.bd.flavors.configs.ConfigAd
import com.cs.bd.framework.ext.setVisible
import com.cs.bd.funcUnlock.viewModel.FuncUnlockViewModel
import com.cs.bd.videoPlayer.AssistPlayer
import media.VideoSource

/**
 * The unlock step laid over a feature's screen: a muted preview video, a title and a button that
 * unlocks the result by watching a reward video. It tells the host activity's
 * [FuncUnlockViewModel]: Unlock when the reward was earned, UnlockFail(reason) when not, OnBack
 * when the user leaves through its back button.
 */
class FuncAdUnlockFragment : Fragment(R.layout.frag_func_ad_unlock) {

    /**
     * This is scoped to the activity, so the host observes the same model that results are posted
     * to.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[FuncUnlockViewModel::class.java] }

    private var player: AssistPlayer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        view.findViewById<TextView>(R.id.tv_pre_animal_unlock_title)!!.text = args.getString(ARG_TITLE)
        player = AssistPlayer(requireContext(), true).apply {
            // A missing video path throws here. add always supplies one.
            play(view.findViewById<ViewGroup>(R.id.vc_unlock_video)!!, VideoSource().apply { location = VideoSource.create(args.getString(ARG_VIDEO_PATH)!!) })
            mute()
        }
        view.findViewById<View>(R.id.btn_unlock)!!.setOnClickListener { onUnlockClick(this, it) }
        view.findViewById<View>(R.id.btn_unlock_back)!!.setOnClickListener { viewModel.postResult(FuncUnlockViewModel.UnlockResult.OnBack) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player belongs to the view and is released with it, so a recreated view gets a fresh
        // player.
        player?.destroy()
        player = null
    }

    private fun showLoading(loading: Boolean) {
        view?.findViewById<View>(R.id.fl_loading)?.setVisible(loading)
    }

    /**
     * Watches the unlock position's reward video: the earned reward unlocks the result, an ad that
     * fails tells its reason; a video closed before its reward leaves the step open.
     */
    private fun watchRewardVideo() {
        showLoading(true)
        // This is local to each tap, so every attempt starts unrewarded.
        var rewarded = false
        // It is lateinit so that the callback can reach the ad it is passed to.
        lateinit var ad: FullScreenAdStrategy
        ad = FullScreenAdStrategy(ConfigAd.adsCamera().unlockReward.adVirtualId.toString(), object : FullScreenAdStrategy.Callback {
            override fun onLoaded() {
                showLoading(false)
                // Once the fragment is detached there is no activity, so the loaded ad is not
                // shown and the loading view stays hidden.
                activity?.let { ad.show(it) }
            }

            override fun onReward() {
                rewarded = true
            }

            override fun onClosed() {
                if (rewarded) viewModel.postResult(FuncUnlockViewModel.UnlockResult.Unlock)
            }

            override fun onFailed(code: Int, message: String) {
                showLoading(false)
                viewModel.postResult(FuncUnlockViewModel.UnlockResult.UnlockFail(message))
            }
        })
        ad.load(requireContext())
    }

    companion object {
        private const val ARG_VIDEO_PATH = "video_path"
        private const val ARG_TITLE = "title"
        private const val ARG_AB_ID = "ab_id"

        /** Places the unlock step in [containerId] of [fm]: the asset video [videoPath], the [title], the statistics [abId]. */
        @JvmStatic
        fun add(fm: FragmentManager, containerId: Int, videoPath: String, title: String, abId: String) {
            val fragment = FuncAdUnlockFragment().apply {
                arguments = bundleOf(ARG_VIDEO_PATH to videoPath, ARG_TITLE to title, ARG_AB_ID to abId)
            }
            // replace removes whatever else is in the container. The commit takes effect
            // asynchronously.
            fm.beginTransaction().replace(containerId, fragment).commit()
        }

        @JvmStatic
        fun onUnlockClick(fragment: FuncAdUnlockFragment, view: View) {
            fragment.watchRewardVideo()
        }
    }
}
