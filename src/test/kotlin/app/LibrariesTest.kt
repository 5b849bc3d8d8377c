package app

import app.cache.SynchronizedWeakCache
import app.codec.select.CodecSelector
import app.compose.helpers.ComposeHelpers
import app.compose.util.ComposeHelpers as UtilHelpers
import app.http.HttpRequest
import app.queue.TaskException
import app.queue.TaskListener
import app.queue.TaskQueue
import app.text.builder.TextBuilderHelpers
import app.ui.helpers.ViewHelpers
import mediacodec.CodecInfo
import model.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import response.TaskResponse
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LibrariesTest {

    private class GatedTask(val name: String, val fail: Boolean, val started: LinkedBlockingQueue<String>) : Task() {
        val gate = CountDownLatch(1)
        override fun run(context: android.content.Context): TaskResponse {
            started.add(name)
            gate.await(5, TimeUnit.SECONDS)
            if (fail) throw TaskException(7)
            return TaskResponse(name)
        }
    }

    @Test
    fun queueRunsTwoAtATimeAndStartsTheNextWhenOneCompletesFailsOrIsCancelled() {
        val queue = TaskQueue(RuntimeEnvironment.getApplication())
        val started = LinkedBlockingQueue<String>()
        val outcomes = LinkedBlockingQueue<String>()
        val listener = object : TaskListener {
            override fun onTaskCompleted(task: Task, result: TaskResponse) { outcomes.add("done ${result.value}") }
            override fun onTaskCancelled(task: Task) { outcomes.add("cancelled ${(task as GatedTask).name}") }
            override fun onTaskFailed(task: Task, errorCode: Int) { outcomes.add("failed ${(task as GatedTask).name} $errorCode") }
        }
        val tasks = listOf("a" to false, "b" to true, "c" to false, "d" to false, "e" to false)
            .map { (name, fail) -> GatedTask(name, fail, started).also { it.listener = listener } }
        tasks[3].cancelled = true
        tasks[4].listener = null
        synchronized(queue.lock) {
            queue.pendingTasks.addAll(tasks)
            repeat(3) { queue.scheduleNext() }
        }
        val firstTwo = setOf(started.poll(5, TimeUnit.SECONDS), started.poll(5, TimeUnit.SECONDS))
        assertEquals(setOf("a", "b"), firstTwo)
        assertNull(started.poll(200, TimeUnit.MILLISECONDS))
        assertEquals(2, queue.runningTasks.size)

        tasks[0].gate.countDown()
        assertEquals("done a", outcomes.poll(5, TimeUnit.SECONDS))
        assertEquals("c", started.poll(5, TimeUnit.SECONDS))
        tasks[1].gate.countDown()
        assertEquals("failed b 7", outcomes.poll(5, TimeUnit.SECONDS))
        assertEquals("cancelled d", outcomes.poll(5, TimeUnit.SECONDS))
        // the cancelled task freed its slot
        assertEquals("e", started.poll(5, TimeUnit.SECONDS))
        tasks[2].gate.countDown()
        assertEquals("done c", outcomes.poll(5, TimeUnit.SECONDS))
        // e has no listener of its own: it still leaves the running list
        tasks[4].gate.countDown()
        val deadline = System.currentTimeMillis() + 5_000
        while (synchronized(queue.lock) { queue.runningTasks.isNotEmpty() } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(queue.runningTasks.isEmpty())
        assertTrue(queue.executor.runners.isEmpty())
    }

    @Test
    fun weakCacheGetsRemovesByIdentityAndClears() {
        val cache = SynchronizedWeakCache<String>()
        val a = String("a".toCharArray())
        val b = String("b".toCharArray())
        cache.put(1L, a)
        cache.put(1L + (1L shl 32) * 17, b)
        assertSame(a, cache.get(1L))
        assertSame(b, cache.getValue(1L + (1L shl 32) * 17))
        assertFalse(cache.removeIfMatch(1L, String("a".toCharArray())))
        assertTrue(cache.removeIfMatch(1L, a))
        assertNull(cache.get(1L))
        cache.ensureCapacity(30)
        assertSame(b, cache.peek(1L + (1L shl 32) * 17))
        cache.remove(1L + (1L shl 32) * 17)
        assertNull(cache.get(1L + (1L shl 32) * 17))
        cache.put(5L, a)
        cache.clear()
        assertEquals(0, cache.entries.size)
        assertNull(cache.get(5L))
    }

    @Test
    fun httpRequestDefaultsRetryLimitAndHeaders() {
        val request = HttpRequest("http://127.0.0.1/a", TaskQueue(RuntimeEnvironment.getApplication()))
        assertEquals(15000, request.getConnectTimeout())
        assertEquals(30000, request.getReadTimeout())
        assertEquals(2, request.getMaxRetries())
        assertEquals("/a", request.getUri().path)
        assertNull(request.getHeaders())
        request.setRetryLimit(0)
        assertEquals(5, request.retryLimit)
        request.setRetryLimit(10)
        assertEquals(10, request.retryLimit)
        request.setRetryLimit(11)
        assertEquals(5, request.retryLimit)
        request.addHeader("X", "1")
        request.addHeader("X", "2")
        assertEquals(listOf("X: 1", "X: 2"), request.getHeaders().map { "${it.name}: ${it.value}" })
        assertSame(request.getRequestCallback(), request.getRequestCallback())
    }

    @Test
    fun helpersOnTheirEdgeValues() {
        assertEquals(1, TextBuilderHelpers.validateLevel(1))
        assertEquals(3, TextBuilderHelpers.validateLevel(3))
        assertTrue(runCatching { TextBuilderHelpers.validateLevel(4) }.exceptionOrNull() is NullPointerException)
        assertTrue(runCatching { TextBuilderHelpers.validateLevel(0) }.exceptionOrNull() is NullPointerException)
        assertEquals("nulla", ComposeHelpers.concatStrings(null, "a"))
        assertEquals("pathsu", ComposeHelpers.concatStrings("path", "su"))
        assertEquals("-9223372036854775808", ViewHelpers.concatLong("", Long.MIN_VALUE))
        assertEquals(2f, UtilHelpers.scaleOffset(10f, 2f, 0f, 2f), 0f)
        assertEquals(10f, UtilHelpers.scaleOffset(10f, 2f, 1f, 2f), 0f)
        assertEquals(0.75f, UtilHelpers.scaleOffset(1f, 0.5f, 0.5f, 0.5f), 0f)
        assertEquals("csd-0", UtilHelpers.concatWithCapacity(15, "csd-", 0))
    }

    @Test
    fun codecSelectorRanksGoogleAndAndroidSoftwareCodecsFirst() {
        val names = listOf("OMX.MTK.AUDIO.DECODER.RAW", "OMX.qcom.audio", "c2.android.raw.decoder", "OMX.google.raw.decoder")
        val ranked = names.sortedByDescending { CodecSelector.getScore(CodecInfo(it)) }
        assertEquals(listOf("c2.android.raw.decoder", "OMX.google.raw.decoder"), ranked.take(2))
        assertEquals(listOf(0, 0), ranked.drop(2).map { CodecSelector.getScore(CodecInfo(it)) })
    }
}
