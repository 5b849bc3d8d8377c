package com.cs.bd.business.statistic

import com.cs.bd.buytracker.BuyTracker
import com.cs.bd.buytracker.TrackerConfig
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo
import com.cs.bd.framework.ext.initBeforeUserAgreement
import com.cs.statistic.StatisticsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracker.StatHelper
import tracker.StatUploader

@RunWith(RobolectricTestRunner::class)
class StatisticsUploadTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = initBeforeUserAgreement(app)

    @After
    fun stop() {
        // sServerUrl is static. Clearing it keeps a later test from posting to this test's closed
        // server.
        StatisticsManager.sServerUrl = null
    }

    @Test
    fun art104EventsArriveWithTheirFieldsInOrder() = LocalServer().use { server ->
        StatisticsManager.sServerUrl = server.url
        // Fields are positional and each record has 10. Unset ones stay empty, so contact_click
        // lands at index 2 and "1" at index 3.
        Art104.post104("contact_click", "1")
        Art104.post104(abId = "3", alertname = "function_result", actionword = "1")
        assertEquals(listOf("104", "0", "contact_click", "1", "", "", "", "", "", ""), server.line("104||0||contact_click"))
        // This prefix matches only a record whose third field is empty: abId lands at index 7,
        // alertname at 8 and actionword at 9.
        assertEquals(listOf("104", "0", "", "", "", "", "", "3", "function_result", "1"), server.line("104||0||||"))
    }

    @Test
    fun recordsStayKeptWhileTheServerFailsAndGoWithTheNextSend() = LocalServer { 500 to "" }.use { server ->
        StatisticsManager.sServerUrl = server.url
        Art104.post104("function_view")
        // The first upload is answered with 500.
        server.line("104||0||function_view")
        server.answer = { 200 to "" }
        Art104.post104("function_click", entrance = "2")
        // After the failure, the function_view record is sent again along with the next record.
        server.line("104||0||function_view")
        // entrance is field 4.
        assertEquals("2", server.line("104||0||function_click")[4])
    }

    @Test
    fun the45RecordCarriesTheAttributionInItsFieldOrder() = LocalServer().use { server ->
        StatisticsManager.sServerUrl = server.url
        BuyTracker.Holder.INSTANCE.init(app, TrackerConfig.Builder("1", null) {}.build())
        StatHelper.uploadOaidStats(app, UserInfo(true, 1, "ch", "cid9", "camp", "acc", "aidName", "aid"), false)
        // The 45 record has 25 fields. Field 3 is a timestamp whose milliseconds follow a colon.
        val f = server.line("45||45||")
        assertEquals(25, f.size)
        assertTrue(f[3], f[3].matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d{3}")))
        // Field 5 is built from the UserInfo: source "ch", campaign id "cid9", campaign "camp",
        // with click id and channel left empty.
        assertEquals("utm_source=ch&utm_medium=banner&utm_campaignId=cid9&utm_campaign=camp&gokey_click_id=&gokey_channel=", f[5])
        assertEquals(listOf("k001", "1"), f.subList(6, 8))
        assertEquals(StatisticsManager.getUserId(app), f[16])
        assertEquals(listOf(app.packageName, "camp"), f.subList(17, 19))
        assertEquals(listOf("1", "", "acc"), f.subList(21, 24))
        // A second line, starting "45||{", carries the same attribution as JSON.
        assertTrue(server.line("45||{").joinToString().contains("\"campaign_id\":\"cid9\""))
    }

    @Test
    fun the103RecordCarriesTheTimeActionAndStatus() = LocalServer().use { server ->
        StatisticsManager.sServerUrl = server.url
        StatUploader.uploadGetTime(1234L, 2, app)
        // 1234 lands in field 2, the action name in field 3 and the value 2 in field 7.
        assertEquals(listOf("103", "670", "1234", "gomo_get_time", "1", "", "", "2", "0"), server.line("103||670||"))
    }
}
