package com.cs.bd.business.ad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cs.bd.camera.funcUnlock.R
import com.cs.bd.funcUnlock.FuncAdUnlockFragment
import com.cs.bd.funcUnlock.viewModel.FuncUnlockViewModel
import com.cs.bd.business.ad.strategy.FullScreenAdStrategy
import com.cs.bd.flavors.configs.ConfigAd
import com.cs.bd.paipaixiu.main.ui.widget.NativeAdItem
import com.qq.e.ads.nativ.NativeExpressADView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class AppAdsTest {
    /**
     * A new activity per test, since JUnit creates a new instance of the class for each test.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The strategy takes the unlock reward slot's id as a string; each callback records its event
     * in calls.
     */
    private fun strategy() = FullScreenAdStrategy(ConfigAd.adsCamera().unlockReward.adVirtualId.toString(), object : FullScreenAdStrategy.Callback {
        override fun onLoaded() { calls += "loaded" }
        override fun onReward() { calls += "reward" }
        override fun onClosed() { calls += "closed" }
        override fun onFailed(code: Int, message: String) { calls += "failed $code $message" }
    })

    @Test
    fun rewardVideoRewardReachesTheUnlock() {
        // Gives the unlock fragment's video a playable media info without a real file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(host).apply { id = View.generateViewId() }
        host.setContentView(container)
        FuncAdUnlockFragment.add(host.supportFragmentManager, container.id, "video/video_pre_animal_unlock.mp4", "t", "3")
        idle()
        host.findViewById<View>(R.id.btn_unlock)!!.performClick()
        idle()
        // The live data's value is read directly; no observer is needed to see the posted result.
        val result = ViewModelProvider(host)[FuncUnlockViewModel::class.java].unlockLiveData.value
        assertEquals(FuncUnlockViewModel.UnlockResult.Unlock, result)
    }

    @Test
    fun aRewardVideoShowsOnceThenFails() {
        val strategy = strategy()
        strategy.load(activity)
        idle()
        assertTrue(strategy.isReady)
        strategy.show(activity)
        // The second show comes after the ad was used, so it fails with 4014 and the strategy is
        // no longer ready.
        strategy.show(activity)
        idle()
        assertEquals(listOf("loaded", "reward", "closed", "failed 4014 ad not ready"), calls)
        assertFalse(strategy.isReady)
    }

    @Test
    fun feedAdShowsInTheHomeListOnceRendered() {
        activity.setContent { LazyColumn { item { NativeAdItem(ConfigAd.adsCamera().feedHome.adVirtualId) } } }
        idle()
        idle()
        // Walks the view tree one level at a time, ending when a level has no children, to find ad
        // views nested inside the Compose hierarchy.
        val adViews = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<NativeExpressADView>().toList()
        // One item must yield exactly one ad view, attached to the window.
        assertEquals(1, adViews.size)
        assertTrue(adViews[0].isAttachedToWindow)
    }
}
