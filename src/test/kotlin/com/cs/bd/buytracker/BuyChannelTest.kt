package com.cs.bd.buytracker

import com.cs.bd.business.buyChannel.BuySdkHelper
import com.cs.bd.business.statistic.LocalServer
import com.cs.bd.business.user.UserHelper
import com.cs.bd.buychannel.BuyChannelApi
import com.cs.bd.framework.ext.initBeforeUserAgreement
import com.cs.statistic.StatisticsManager
import legacy.BuyChannelFetchListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BuyChannelTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        BuyTrackerCore.sServerUrl = null
        StatisticsManager.sServerUrl = null
    }

    /**
     * buy decides whether the user stops being organic. channel and auditing are what the listener
     * should hear.
     */
    private fun answer(buy: Boolean) = 200 to """{"user_info":{"buy":$buy,"userFrom":1,"channel":"fb"},"auditing":true}"""

    /**
     * The tracker's answer is held until the listener is registered, so neither update is missed.
     */
    private val registered = CountDownLatch(1)

    @Test
    fun freshInstallIsOrganicUntilTheTrackerAttributesItAsBought() = LocalServer {
        // This runs on the server thread. After 10 s it answers even if the latch was never
        // released.
        registered.await(10, TimeUnit.SECONDS)
        answer(true)
    }.use { tracker ->
        LocalServer().use { stats ->
            initBeforeUserAgreement(app)
            // Before any tracker answer, a fresh install counts as organic.
            assertTrue(BuySdkHelper.isOrganic())
            BuyTrackerCore.sServerUrl = tracker.url
            StatisticsManager.sServerUrl = stats.url
            val heard = LinkedBlockingQueue<Any>()
            BuySdkHelper.init()
            BuyChannelApi.registerBuyChannelListener(app, object : BuyChannelFetchListener {
                override fun onBuyChannelUpdate(buyChannel: String) { heard.add(buyChannel) }
                override fun onAuditInfoUpdate(auditing: Boolean) { heard.add(auditing) }
            })
            registered.countDown()
            tracker.next("/vrf")
            // The 19 record carries the channel in field 3.
            assertEquals("fb", stats.line("19||")[3])
            // The channel is heard before the audit flag.
            assertEquals(listOf("fb", true), listOf(heard.poll(10, TimeUnit.SECONDS), heard.poll(10, TimeUnit.SECONDS)))
            assertEquals("fb", BuyChannelApi.getBuyChannelBean(app).buyChannel)
            assertFalse(BuySdkHelper.isOrganic())
            assertFalse(UserHelper.isOrganicUser())
        }
    }

    @Test
    fun anAttributedInstallThatWasNotBoughtStaysOrganic() = LocalServer { answer(false) }.use { tracker ->
        LocalServer().use { stats ->
            initBeforeUserAgreement(app)
            BuyTrackerCore.sServerUrl = tracker.url
            StatisticsManager.sServerUrl = stats.url
            BuySdkHelper.init()
            // The 19 record arrives only after the answer was handled, so the store is read after
            // that.
            stats.line("19||")
            assertTrue(BuyTracker.Holder.INSTANCE.userInfoStore.userInfo != null)
            assertTrue(UserHelper.isOrganicUser())
        }
    }
}
