package com.cs.bd.business.ad.strategy

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import channel.MessageChannel
import com.cs.bd.render.gpuimage.filter.ArtGPUImageTwoInputFilter
import com.cs.bd.render.gpuimage.util.OpenGlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.CompositeTimeline
import player.PlaybackInfo
import player.PlayerCore
import player.PlayerInternal.InfoUpdate
import player.Timeline
import textinput.TextInputHandler

@RunWith(RobolectricTestRunner::class)
class AdStrategyDispatchRunnableTest {
    private val calls = mutableListOf<String>()
    /**
     * Builds the runnable for one kind, target and argument and runs it on the calling thread,
     * with no executor in between.
     */
    private fun run(kind: Int, target: Any, arg: Any) = AdStrategyDispatchRunnable(kind, target, arg).run()

    @Test
    fun eachKindReachesItsTarget() {
        val strategy = FullScreenAdStrategy("1", object : FullScreenAdStrategy.Callback {
            override fun onLoaded() { calls += "loaded" }
            override fun onReward() {}
            override fun onClosed() {}
            override fun onFailed(code: Int, message: String) {}
        })
        run(0, strategy, Robolectric.buildActivity(Activity::class.java).setup().get())
        // Whatever the load posted to the main looper runs only when the looper is idled, so
        // isReady is read after this.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(strategy.isReady)
        val filter = ArtGPUImageTwoInputFilter(fragmentShader = "")
        run(1, filter, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))
        // Kind 1 uploads the bitmap as the filter's second input texture, so the handle no longer
        // equals NO_TEXTURE.
        assertNotEquals(OpenGlUtils.NO_TEXTURE, filter.filterSourceTexture2)
        // For kind 3 the event is the target and the handler is the argument, the reverse of the
        // other kinds.
        run(3, TextInputHandler.Event("a", 2), TextInputHandler { payload, type -> calls += "text $payload $type" })
        run(4, MessageChannel.Reply { calls += "message $it" }, "hi")
        assertEquals(listOf("loaded", "text a 2", "message hi"), calls)
    }

    @Test
    fun playbackUpdateAppliesOnceEveryOperationIsAcknowledged() {
        val empty = CompositeTimeline()
        val child = object : Timeline() { override fun isEmpty() = false }
        val core = PlayerCore(PlaybackInfo(empty, false), object : PlayerCore.Listener {
            override fun onTimelineChanged(timeline: Timeline, reason: Int) { calls += "timeline $reason" }
            override fun onPositionDiscontinuity(reason: Int) { calls += "discontinuity $reason" }
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) { calls += "play $playWhenReady $reason" }
        })
        // Two operations are outstanding, so the update is applied only after two acknowledgements
        // arrive.
        core.pendingAcks = 2
        core.sourceHolders += PlayerCore.SourceHolder()
        // This update acknowledges one of the two, so nothing is applied yet and no listener is
        // called.
        run(2, core, InfoUpdate(PlaybackInfo(empty, false)).apply { operationAcks = 1; positionDiscontinuity = true; discontinuityReason = 4 })
        assertEquals(listOf<String>(), calls)
        // The second acknowledgement brings the count to zero. The timeline change (reason 1), the
        // held discontinuity 4 and the play change with reason 3 are then reported in that order.
        run(2, core, InfoUpdate(PlaybackInfo(CompositeTimeline(child), true)).apply { operationAcks = 1; hasChangeReason = true; changeReason = 3 })
        assertEquals(listOf("timeline 1", "discontinuity 4", "play true 3"), calls)
        assertSame(child, core.sourceHolders[0].timeline)

        core.maskingIndex = 2
        // With no acknowledgements pending, the update is applied at once. It resets maskingIndex
        // to -1 and adds one event, taking calls from 3 to 4.
        run(2, core, InfoUpdate(PlaybackInfo(empty, true)))
        assertEquals(listOf(-1, 4), listOf(core.maskingIndex, calls.size))
        // A timeline with two children against one source holder is rejected.
        assertThrows(IllegalStateException::class.java) { run(2, core, InfoUpdate(PlaybackInfo(CompositeTimeline(child, child), true))) }
    }
}
