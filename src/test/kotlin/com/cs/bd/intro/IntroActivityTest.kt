package com.cs.bd.intro

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {

    /**
     * This advances the fake main-looper clock; no real time passes.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun assertWentHome(activity: IntroActivity) {
        assertEquals("com.cs.bd.paipaixiu.main.MainActivity", shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun countdownEndsOnHome() {
        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // Nothing has started at 4000 ms, but something has by 5100 ms, so the countdown ends
        // between the two.
        idle(4000)
        // nextStartedActivity consumes the intent it returns, so each check sees only new starts.
        assertNull(shadowOf(activity).nextStartedActivity)
        idle(1100)
        assertWentHome(activity)
    }

    @Test
    fun tryAndCloseButtonsGoHomeAndStopTheCountdown() {
        for (button in listOf(com.cs.bd.camera.intro.R.id.tv_try, com.cs.bd.camera.intro.R.id.imageView_close)) {
            val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
            activity.findViewById<android.view.View>(button)!!.performClick()
            // A click goes home within 100 ms.
            idle(100)
            assertWentHome(activity)
            // Six more seconds pass with no second start, which shows the click cancelled the
            // countdown.
            idle(6000)
            assertNull("the countdown was cancelled", shadowOf(activity).nextStartedActivity)
        }
    }
}
