package ad.nativeexpress.bridge

import android.app.Activity
import android.os.Looper
import android.util.SparseArray
import android.widget.FrameLayout
import com.bykv.vk.openvk.api.proto.Bridge
import com.bykv.vk.openvk.api.proto.ValueSet
import com.bytedance.msdk.adapter.gdt.base.proto.BaseFunction
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.BiddingLossReason
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.util.AdError
import events.EventHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.function.Function

@RunWith(RobolectricTestRunner::class)
class GdtBridgesTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val notices = mutableListOf<String>()
    private val events = mutableListOf<Int>()
    /**
     * Records the code under CODE_KEY for each event and returns null.
     */
    private val onEvent = Function<SparseArray<Any>, Any?> { events += it[EventHelper.CODE_KEY] as Int; null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun sa(vararg p: Pair<Int, Any?>) = SparseArray<Any>().apply { p.forEach { put(it.first, it.second) } }
    /**
     * A ValueSet over the same pairs, so call can be checked against applyFunction.
     */
    private fun vs(vararg p: Pair<Int, Any?>) = object : ValueSet {
        override fun intValue(key: Int) = p.toMap()[key] as Int
        override fun <T> objectValue(key: Int, type: Class<T>): T = type.cast(p.toMap()[key])
    }
    /**
     * Asks through both entry points and asserts that they give the same answer.
     */
    private fun <B> B.ask(code: Int, vararg p: Pair<Int, Any?>): Any? where B : BaseFunction, B : Bridge =
        applyFunction(code, sa(*p), Any::class.java).also { assertEquals(it, call(code, vs(*p), Any::class.java)) }
    private fun <B> B.act(code: Int, vararg p: Pair<Int, Any?>) where B : BaseFunction, B : Bridge {
        // Only applyFunction is used here; call is exercised separately where needed.
        applyFunction(code, sa(*p), Void::class.java)
    }

    /** Price and level come from the ad; win and loss go to it, the loss reason mapped to GDT's code. */
    private fun <B> B.checkBidding(ecpm: Int, level: String?) where B : BaseFunction, B : Bridge {
        assertEquals(ecpm, ask(40003))
        assertEquals(level, ask(40004))
        act(40013, 50007 to 300)
        // Win prices pass through unchanged: 300, then 310.
        call(40013, vs(50007 to 310), Void::class.java)
        // TIME_OUT arrives at the ad as loss 2, and AD_DATA_ERROR as loss 4.
        act(40014, 50010 to mapOf("bidding_lose_reason" to BiddingLossReason.TIME_OUT))
        call(40014, vs(50010 to mapOf("bidding_lose_reason" to BiddingLossReason.AD_DATA_ERROR)), Void::class.java)
        // A reason that is not a known value, or no map at all, sends no notice.
        act(40014, 50010 to mapOf("bidding_lose_reason" to "low price"))
        act(40014)
        assertEquals(listOf("win 300", "win 310", "loss 2", "loss 4"), notices)
    }

    private val interstitialListener = object : UnifiedInterstitialADListener {
        override fun onADReceive() { notices += "received" }
        override fun onADOpened() {}
        override fun onADExposure() {}
        override fun onADClosed() { notices += "closed" }
    }

    /**
     * Fixed bid values, with win and loss notices recorded, so checkBidding can compare them.
     */
    private fun interstitial() = object : UnifiedInterstitialAD(activity, "p", interstitialListener) {
        override fun getECPM() = 250
        override fun getECPMLevel() = "A"
        override fun sendWinNotification(price: Int) { notices += "win $price" }
        override fun sendLossNotification(price: Int, reason: Int, winner: String?) { notices += "loss $reason" }
    }

    @Test
    fun fullScreenInterstitialShowsWithVideoAndRewardEventsThenDestroys() {
        val ad = interstitial().apply { loadFullScreenAD() }
        idle()
        val bridge = GdtInterstitialBridge(ad)
        // 40010 answers true once loaded and false after the ad is shown.
        assertEquals(true, bridge.ask(40010))
        // The callback is set before showing, so the video and reward events are recorded.
        bridge.act(40009, 50009 to onEvent)
        bridge.act(40022)
        bridge.act(40023)
        bridge.act(40008, 50008 to activity)
        // Idling the main looper runs the callbacks that showing posted.
        idle()
        assertEquals(listOf(EventHelper.VIDEO_START, EventHelper.AD_REWARD, EventHelper.VIDEO_COMPLETE), events)
        assertEquals(false, bridge.ask(40010))
        assertEquals(0, bridge.ask(40021))
        notices.clear()
        bridge.checkBidding(250, "A")
        // After 40011 the bid answers fall back to -1 and an empty level.
        bridge.act(40011)
        assertEquals(true, bridge.ask(40012))
        assertEquals(-1, bridge.ask(40003))
        assertEquals("", bridge.ask(40004))
        assertNull(bridge.ask(40015))
    }

    @Test
    fun halfScreenInterstitialShowsOnceThenDestroys() {
        val ad = interstitial().apply { loadAD() }
        idle()
        val bridge = InterstitialAdBridge(ad)
        // Without an activity the ad is not shown, so 40010 stays true.
        bridge.act(40008)
        assertEquals(true, bridge.ask(40010))
        bridge.act(40008, 50008 to activity)
        idle()
        assertEquals(listOf("received", "closed"), notices)
        assertEquals(false, bridge.ask(40010))
        notices.clear()
        bridge.checkBidding(250, "A")
        // 40012 answers false before 40011 and true after it.
        assertEquals(false, bridge.ask(40012))
        bridge.act(40011)
        assertEquals(true, bridge.ask(40012))
        assertEquals(-1, bridge.ask(40003))
    }

    @Test
    fun bannerAnswersForItsViewUntilDestroyed() {
        val banner = object : UnifiedBannerView(activity, "p", { notices += "received" }) {
            override fun getECPM() = 120
            override fun getECPMLevel() = "B"
            override fun sendWinNotification(price: Int) { notices += "win $price" }
            override fun sendLossNotification(price: Int, reason: Int, winner: String?) { notices += "loss $reason" }
        }
        banner.loadAD()
        idle()
        val bridge = BannerBridge(banner)
        assertEquals(true, bridge.ask(40010))
        // 40035 hands back the banner view itself.
        assertSame(banner, bridge.ask(40035))
        notices.clear()
        bridge.checkBidding(120, "B")
        bridge.act(40011)
        // After 40011 the banner no longer answers true to 40010.
        assertEquals(false, bridge.ask(40010))
    }

    @Test
    fun nativeExpressViewTakesItsBidRendersAndDestroys() {
        val rendered = mutableListOf<NativeExpressADView>()
        // Each view's bridge gets the event callback and 40022 as the manager creates it.
        val manager = NativeAdManager(activity, "p") { it.act(40009, 50009 to onEvent); it.act(40022) }
        val view = object : NativeExpressADView(activity, manager) {
            override fun sendWinNotification(price: Int) { notices += "win $price" }
            override fun sendLossNotification(price: Int, reason: Int, winner: String?) { notices += "loss $reason" }
        }
        manager.onADLoaded(listOf(view))
        val bridge = manager.adViewMap[view]!!
        // The price set by 40007 is what 40003 answers in checkBidding.
        bridge.act(40007, 50007 to 500)
        bridge.checkBidding(500, null)
        assertEquals(4, NativeExpressBridge(manager, null).ask(40021))
        bridge.act(40034)
        idle()
        // Events are checked only after the view is attached and the looper has idled.
        activity.setContentView(FrameLayout(activity).apply { addView(bridge.ask(40035) as NativeExpressADView) })
        idle()
        assertEquals(listOf(EventHelper.RENDER_SUCCESS, EventHelper.AD_EXPOSED, EventHelper.VIDEO_START, EventHelper.VIDEO_COMPLETE), events)
        bridge.act(40011)
        assertEquals(true, bridge.ask(40012))
        // Destroying removes the view from the manager's map.
        assertEquals(emptyMap<Any, Any>(), manager.adViewMap)

        notices.clear()
        val plain = NativeExpressAdBridge(view)
        plain.checkBidding(500, null)
        assertSame(view, plain.ask(40035))
        plain.act(40011)
        assertEquals(true, plain.ask(40012))
        // With no view, 40003 answers 0 rather than -1.
        assertEquals(0, NativeExpressAdBridge(null).ask(40003))
    }

    @Test
    fun rewardVideoAndSplashBridges() {
        val reward = object : RewardVideoAD(activity, "p", null) {
            override fun getECPMLevel() = "C"
            override fun sendWinNotification(price: Int) { notices += "win $price" }
            override fun sendLossNotification(price: Int, reason: Int, winner: String?) { notices += "loss $reason" }
        }
        val rewardBridge = RewardVideoBridge(reward)
        // Set through call alone, the price is read back as 700 by checkBidding.
        rewardBridge.call(40007, vs(50007 to 700), Void::class.java)
        rewardBridge.checkBidding(700, "C")
        rewardBridge.act(40011)
        assertEquals(true, rewardBridge.ask(40012))
        assertEquals(-1, rewardBridge.ask(40003))

        notices.clear()
        // The listener forwards splash events to onEvent.
        val listener = SplashListener().apply { callback = onEvent }
        val splash = object : SplashAD(activity, "p", listener, 0) {
            override fun getECPM() = 90
            override fun getECPMLevel() = "D"
            override fun sendWinNotification(price: Int) { notices += "win $price" }
            override fun sendLossNotification(price: Int, reason: Int, winner: String?) { notices += "loss $reason" }
        }
        splash.fetchAdOnly()
        idle()
        val splashBridge = SplashBridge(splash, listener)
        splashBridge.checkBidding(90, "D")
        // Showing into a container gives the load, show, exposure and close events in order.
        splashBridge.act(40029, 50013 to FrameLayout(activity))
        idle()
        assertEquals(listOf(EventHelper.AD_LOADED, EventHelper.AD_SHOW, EventHelper.AD_EXPOSED, EventHelper.AD_CLOSED), events)
        splashBridge.act(40011)
        // Destroying clears the listener's callback, so no event follows.
        assertNull(listener.callback)
        assertEquals(true, splashBridge.ask(40012))
    }

    @Test
    fun adErrorAndNativeEvents() {
        val error = AdErrorBridge(AdError(5004, "no ad"))
        assertEquals(5004, error.ask(40005))
        assertEquals("no ad", error.ask(40006))
        // A null error answers 0 and an empty message instead of failing.
        assertEquals(0, AdErrorBridge(null).ask(40005))
        assertEquals("", AdErrorBridge(null).ask(40006))

        val holder = AdWrapper()
        // No callback is set yet, so this exposure is dropped; only the later two are recorded.
        NativeAdEventListener(holder).onADExposed()
        holder.callback = onEvent
        NativeAdEventListener(holder).apply { onADExposed(); onADClicked() }
        assertEquals(listOf(60009, EventHelper.AD_CLICKED), events)
    }
}
