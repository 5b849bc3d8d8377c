package com.cs.bd.paipaixiu

import android.os.Looper
import com.cs.bd.paipaixiu.splash.SplashActivity
import com.therouter.TheRouter
import com.therouter.history.export
import com.therouter.history.Level
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartupTasksTest {

    private fun ranAt(name: String): Int {
        val history = export(Level.FLOW_TASK)
        // \b stops "business_init" from matching "business_init_agreed", because "_" is a word
        // character. Returns -1 when the task never ran.
        return history.indexOfFirst { Regex("\\b$name\\b").containsMatchIn(it) }
    }

    @Test
    fun tasksRunInDependencyOrderBeforeAndAfterConsent() {
        val before = listOf("framework_init", "common_init", "business_init")
        // These tasks run when the application starts, before any activity or consent.
        before.forEach { assertTrue("$it ran at start", ranAt(it) >= 0) }

        Robolectric.buildActivity(SplashActivity::class.java).setup().get().binding.agreeButton.performClick()
        // Runs the tasks that the consent click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val agreed = listOf("business_init_agreed", "common_init_agreed", "splash_init_ab")
        // A task that never ran gives -1, which fails the comparison.
        agreed.forEach { task -> before.forEach { assertTrue("$task after $it", ranAt(task) > ranAt(it)) } }
        listOf("splash_init", "init_video_lib").forEach {
            assertTrue("$it after business_init_agreed", ranAt(it) > ranAt("business_init_agreed"))
        }

        // The service providers must be registered once startup has finished.
        assertNotNull(TheRouter.get(com.cs.bd.flavors.provider.IBuyInfoServiceProvider::class.java))
        assertNotNull(TheRouter.get(com.cs.bd.flavors.provider.IAppConfigServiceProvider::class.java))
        val counted = TheRouter.get(com.cs.bd.business.providers.IApplicationStateStatisticProvider::class.java)!!.getActivities()
        assertTrue(SplashActivity::class.java in counted)
    }
}
