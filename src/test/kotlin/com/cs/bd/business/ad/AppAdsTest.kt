package com.cs.bd.business.ad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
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

@RunWith(RobolectricTestRunner::class)
class AppAdsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun strategy() = FullScreenAdStrategy(ConfigAd.adsCamera().unlockReward.adVirtualId.toString(), object : FullScreenAdStrategy.Callback {
        override fun onLoaded() { calls += "loaded" }
        override fun onReward() { calls += "reward" }
        override fun onClosed() { calls += "closed" }
        override fun onFailed(code: Int, message: String) { calls += "failed $code $message" }
    })

    @Test
    fun rewardVideoRewardReachesTheUnlockCallback() {
        val strategy = strategy()
        strategy.load(activity)
        assertFalse(strategy.isReady)
        idle()
        assertTrue(strategy.isReady)
        strategy.show(activity)
        idle()
        assertEquals(listOf("loaded", "reward", "closed"), calls)
        assertFalse(strategy.isReady)

        calls.clear()
        strategy.show(activity)
        idle()
        assertEquals(listOf("failed 4014 ad not ready"), calls)
        strategy.destroy()
        assertFalse(strategy.isReady)
    }

    @Test
    fun feedAdShowsInTheHomeListOnceRendered() {
        activity.setContent { LazyColumn { item { NativeAdItem(ConfigAd.adsCamera().feedHome.adVirtualId) } } }
        idle()
        idle()
        val adViews = generateSequence(listOf<View>(activity.window.decorView)) { level ->
            level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<NativeExpressADView>().toList()
        assertEquals(1, adViews.size)
        assertTrue(adViews[0].isAttachedToWindow)
    }
}
