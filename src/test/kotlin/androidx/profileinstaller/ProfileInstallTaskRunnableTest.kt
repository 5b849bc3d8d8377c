package androidx.profileinstaller

import com.therouter.TheRouter
import com.therouter.router.autowired.DefaultIdParser
import com.therouter.router.autowired.DefaultObjectParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** ProfileInstallTaskRunnable: the profile installer's write, and TheRouter's start-up step. */
@RunWith(RobolectricTestRunner::class)
class ProfileInstallTaskRunnableTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun kinds() {
        ProfileInstallTaskRunnable(app, 0).run()
        assertTrue(ShadowLog.getLogsForTag("ProfileInstaller").any { it.msg == "Installing profile for ${app.packageName}" })

        val parsers = TheRouter.parserList.size
        ProfileInstallTaskRunnable(app, 1).run()
        assertEquals(parsers + 4, TheRouter.parserList.size)
        assertTrue(TheRouter.parserList[0] is DefaultIdParser && TheRouter.parserList[3] is DefaultObjectParser)
    }
}
