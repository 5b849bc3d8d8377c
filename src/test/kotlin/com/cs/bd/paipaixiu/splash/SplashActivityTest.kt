package com.cs.bd.paipaixiu.splash

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.cs.bd.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Robolectric clears shared preferences between tests, so each test starts as a first start.
     */
    private fun prefs() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("splash_config", Context.MODE_PRIVATE)

    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun firstStartShowsAgreementAndDisagreeRecordsNothing() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val binding = activity.binding
        assertEquals(View.VISIBLE, binding.userAgreementLayout.visibility)
        assertEquals(View.GONE, binding.logoImage.visibility)
        assertTrue(binding.userAgreementText.text.toString().contains("《隐私政策》"))

        binding.disagreeButton.performClick()
        assertTrue(activity.isFinishing)
        // contains, not getBoolean: disagreeing must not even store false.
        assertFalse(prefs().contains("user_agreement_accepted"))
        // 5 s of looper time outlasts the splash timer. A finished splash must start nothing.
        idle(5000)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun agreeRecordsConsentShowsLogoAndRoutesFirstToIntroThenHome() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val binding = activity.binding
        binding.agreeButton.performClick()
        assertTrue(prefs().getBoolean("user_agreement_accepted", false))
        assertEquals(View.GONE, binding.userAgreementLayout.visibility)
        assertEquals(View.VISIBLE, binding.logoImage.visibility)
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        assertEquals(View.VISIBLE, binding.appNameText.visibility)

        // True for the launch in which consent was just given.
        assertTrue(activity.isFirstColdStart())
        // Runs past the splash progress, which then routes.
        idle(BaseSplashActivityMillis)
        assertEquals("com.cs.bd.intro.IntroActivity", shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)

        // a later start skips the agreement
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.GONE, again.binding.userAgreementLayout.visibility)
        assertEquals(View.VISIBLE, again.binding.logoImage.visibility)
        assertFalse(again.isFirstColdStart())
        idle(BaseSplashActivityMillis)
        assertEquals("com.cs.bd.paipaixiu.main.MainActivity", shadowOf(again).nextStartedActivity?.component?.className)
    }

    @Test
    fun agreementLinksOpenTheWebPage() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val text = activity.binding.userAgreementText
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        // One link each for the service terms and the privacy policy.
        assertEquals(2, spans.size)
        spans.forEach { it.onClick(text) }
        idle()
        // Each call removes one intent, so two calls get both links. Their order is not fixed,
        // hence the set comparison.
        val urls = listOf(shadowOf(activity).nextStartedActivity, shadowOf(activity).nextStartedActivity).map {
            assertEquals(WebActivity::class.java.name, it.component?.className)
            it.getStringExtra("params_web_link")
        }
        assertEquals(setOf("http://docs.example/app/service.html", "http://docs.example/app/privacy.html"), urls.toSet())
        assertFalse(activity.isFinishing)
    }

    private companion object {
        /**
         * 100 ms past the splash progress, so its end has surely run.
         */
        const val BaseSplashActivityMillis = com.cs.bs.splash.camera.BaseSplashActivity.SPLASH_PROGRESS_MILLIS + 100
    }
}
