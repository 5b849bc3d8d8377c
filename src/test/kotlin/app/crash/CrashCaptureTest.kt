package app.crash

import app.monitor.CrashCallback
import app.monitor.CrashFilter
import app.monitor.CrashRuntime
import app.util.CrashPaths
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class CrashCaptureTest {

    private val app = RuntimeEnvironment.getApplication()
    private val reached = mutableListOf<Throwable>()
    private val told = mutableListOf<String>()

    @Before
    fun setUp() {
        // installed by the app's start
        val handler = Thread.getDefaultUncaughtExceptionHandler() as CrashHandler
        handler.defaultHandler = Thread.UncaughtExceptionHandler { _, e -> reached += e }
        CrashRuntime.callCenter.crashCallbacks += CrashCallback { _, stack, thread -> told += thread.name + ": " + stack }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5)) // a device that has been up a while
    }

    @After
    fun tearDown() {
        CrashRuntime.callCenter.crashCallbacks.clear()
        CrashRuntime.callCenter.crashFilter = null
    }

    private fun crashOn(name: String, error: Throwable) = Thread({ throw error }, name).run { start(); join(10_000) }

    private fun records() = File(CrashPaths.getRootDir(app), "CrashLogJava").listFiles().orEmpty()

    @Test
    fun aCrashIsRecordedOnceThenReachesThePreviousHandler() {
        val parked = CountDownLatch(1)
        val others = listOf("Binder:7_1", "idle-helper").map { Thread({ parked.await() }, it).apply { start() } }
        val error = IllegalStateException("boom", OutOfMemoryError("heap"))
        crashOn("worker-1", error)
        parked.countDown()
        others.forEach { it.join() }

        val record = JSONObject(records().single().readText())
        assertTrue(record.getString("data").contains("IllegalStateException: boom"))
        assertEquals("worker-1", record.getString("crash_thread_name"))
        assertTrue(record.getBoolean("isOOM"))
        assertEquals("JAVA", record.getString("crash_type"))
        val stacks = record.getJSONObject("all_thread_stacks").getJSONArray("thread_stacks")
        val names = (0 until stacks.length()).map { stacks.getJSONObject(it).getString("thread_name") }
        assertTrue(names.any { it.startsWith("idle-helper(") })
        assertTrue(names.none { it.startsWith("Binder:") || it.startsWith("worker-1") })
        assertEquals(listOf<Throwable>(error), reached)
        assertTrue(told.single().startsWith("worker-1: java.lang.IllegalStateException: boom"))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(19))
        crashOn("worker-2", RuntimeException("again"))
        assertEquals(1, records().size)
        assertEquals(1, told.size)
    }

    @Test
    fun aFilteredCrashIsNotRecordedButStillPassedOn() {
        CrashRuntime.callCenter.crashFilter = CrashFilter { _, _ -> false }
        val error = RuntimeException("ignored")
        crashOn("worker-3", error)
        assertEquals(0, records().size)
        assertTrue(told.isEmpty())
        assertEquals(listOf<Throwable>(error), reached)
    }
}
