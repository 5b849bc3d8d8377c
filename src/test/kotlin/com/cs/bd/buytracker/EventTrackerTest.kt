package com.cs.bd.buytracker

import android.content.Context
import android.os.Looper
import com.cs.bd.business.statistic.LocalServer
import com.cs.bd.buytracker.data.http.model.vrf.Event
import db.DbManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracker.EventTracker
import org.junit.After
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        BuyTrackerCore.sServerUrl = null
    }

    /**
     * Each round advances the main looper by a minute of fake time, so scheduled retries fire. The
     * real sleep lets background threads progress. The wait fails after 10 s of real time.
     */
    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            Thread.sleep(20)
        }
    }

    @Test
    fun eventsAreStoredAndUploadedRetriedOnFailureAndDeletedOnSuccess() = LocalServer { 500 to "" }.use { server ->
        BuyTrackerCore.sServerUrl = server.url
        BuyTracker.Holder.INSTANCE.init(app, TrackerConfig.Builder("1", null) {}.build())
        val receiver = shadowOf(app).registeredReceivers.single { it.broadcastReceiver is EventTracker.EventReceiver }
        // The receiver is registered as not exported.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags and Context.RECEIVER_NOT_EXPORTED)
        EventTracker.sendInsertBroadcast(app, Event(3, "open", 7L), false)
        val sentOpen = { server.requests.any { it.second.contains("\"value\":\"open\"") } }
        until(sentOpen)
        val dao = DbManager.instance.session.eventInfoDao
        // The failed upload leaves the event stored, exactly once.
        assertEquals(1, dao.loadAll().count { it.value == "open" })

        // Clearing the queue makes sentOpen match only the re-send made once the server succeeds.
        server.requests.clear()
        server.answer = { 200 to "{\"code\":0}" }
        until(sentOpen)
        // A successful upload deletes the event from the table.
        until { dao.loadAll().none { it.value == "open" } }
    }
}
