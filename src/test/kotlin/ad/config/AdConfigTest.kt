package ad.config

import adconfig.AdSettings
import alarm.AlarmScheduler
import android.app.AlarmManager
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.util.JsonReader
import animation.Composition
import app.ads.BannerLoadScheduler
import app.ads.MoPubBannerListener
import app.ads.SupplyDatabaseManager
import com.cs.bd.framework.ext.initBeforeUserAgreement
import config.DiluteConfigStore
import control.ControlRequester
import dilute.DiluteController
import frames.Keyframe
import json.StreamReader
import media.PacketBuffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.AdSdkSettings
import store.supply.data.sql.db.SupplyDatabaseHelper
import java.io.StringReader
import java.util.ArrayDeque

@RunWith(RobolectricTestRunner::class)
class AdConfigTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Before
    fun freshSingletons() {
        // Singletons are cleared before each test so that state from one test cannot leak into the
        // next.
        AdSettings.instance = null; AdSdkSettings.instance = null; AlarmScheduler.instance = null
        DiluteController.instance = null; DiluteConfigStore.instance = null; ControlRequester.sInstance = null
        SupplyDatabaseHelper.instance = null; SupplyDatabaseManager.instance = null
        // Fixed at 2 here; the banner test later sets 1, and then no listener loads.
        AdDiluteManager.rootedCache = 2
        initBeforeUserAgreement(app)
    }

    private fun prefs() = AdSettings.getInstance(app).preferences
    /**
     * The alarm whose intent carries this alarm_id, or null when none or more than one match.
     */
    private fun alarm(id: Int) = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .singleOrNull { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", -1) == id }
    private fun json(text: String) = JsonReader(StringReader(text))

    /**
     * The wall-clock window around block, so a time saved inside it can be checked without a fake
     * clock.
     */
    private fun now(block: () -> Unit): LongRange {
        val before = System.currentTimeMillis()
        block()
        return before..System.currentTimeMillis()
    }

    @Test
    fun dilutionStartsOncePerDayAndResumesAtTheSavedNextCheck() {
        val firstRun = now { AdDiluteManager.scheduleDiluteChecks(app) }
        val started = prefs().getLong("ad_sdk_mopub_dilute_last_check_time", -1)
        assertTrue(started in firstRun)
        // The daily alarm 7 fires at the saved next check time, within one second.
        assertTrue(alarm(7)!!.triggerAtTime - DesCipher.getNextCheckTime() in 0..1000)
        assertEquals(86400000L, alarm(7)!!.interval)
        assertNull(alarm(6))

        // the next check saved by the banner queue is read back: task 6 waits for it
        val next = System.currentTimeMillis() + 3_600_000L
        BannerLoadScheduler(app).saveNextCheckTime(next)
        AdDiluteManager.scheduleDiluteChecks(app)
        assertTrue(alarm(6)!!.triggerAtTime - next in 0..1000)
        // A second run on the same day keeps the first start time.
        assertEquals(started, prefs().getLong("ad_sdk_mopub_dilute_last_check_time", -1))

        // a next check already passed is caught up once a day, 5 s later
        BannerLoadScheduler(app).saveNextCheckTime(System.currentTimeMillis() - 1000)
        val catchUp = now { AdDiluteManager.scheduleDiluteChecks(app) }
        val resumeAt = alarm(6)!!.triggerAtTime
        // A next check already passed is moved to 5 s after the call.
        assertTrue(resumeAt - 5000 in catchUp)
        // The sleep makes a recomputed time differ, so an equal trigger shows that the catch-up
        // was not rescheduled.
        Thread.sleep(5)
        AdDiluteManager.scheduleDiluteChecks(app)
        assertEquals(resumeAt, alarm(6)!!.triggerAtTime)

        // a check from another day starts a new one
        prefs().edit().putLong("ad_sdk_mopub_dilute_last_check_time", started - 86400000L).commit()
        // Moving the last start back by one day makes the next run start again.
        val nextDay = now { AdDiluteManager.scheduleDiluteChecks(app) }
        assertTrue(prefs().getLong("ad_sdk_mopub_dilute_last_check_time", -1) in nextDay)
    }

    @Test
    fun controlConfigTimeRoundTripAndI18nText() {
        // -1 means no time has been saved yet.
        assertEquals(-1L, MoPubConfigHelper.INSTANCE.getControlConfigTime(app))
        val saved = now { MoPubConfigHelper.INSTANCE.saveControlConfigTime(app) }
        assertTrue(MoPubConfigHelper.INSTANCE.getControlConfigTime(app) in saved)

        val config = JSONObject("""{"i18n":{"tips":{"title":"标题","empty":""}}}""")
        // The arguments are key, section and default; the default is returned for a missing or
        // empty text or section.
        fun text(vararg params: Any?) = MoPubConfigHelper.INSTANCE.evaluate(config, arrayOf(*params))
        assertEquals("标题", text("title", "tips", "默认"))
        assertEquals("默认", text("missing", "tips", "默认"))
        assertEquals("默认", text("empty", "tips", "默认"))
        assertEquals("默认", text("title", "other", "默认"))
        // With no default given, the result is null even for a text that exists.
        assertNull(text("title", "tips"))
    }

    @Test
    fun colourPointFloatAndIntegerValues() {
        // [1, 0, 0.5] is read as fractions of 255, so 0.5 gives 127; [200, 100, 0, 128] is taken
        // as is, with 128 as alpha.
        assertEquals(Color.argb(255, 255, 0, 127), MoPubConfigHelper.INSTANCE.parseValue(json("[1, 0, 0.5]"), 1f))
        assertEquals(Color.argb(128, 200, 100, 0), MoPubConfigHelper.INSTANCE.parseValue(json("[200, 100, 0, 128]"), 1f))
        // Points are multiplied by the scale, and a third number is ignored.
        assertEquals(PointF(6f, 8f), JsonValueUtils.INSTANCE.parse(json("[3, 4, 9]"), 2f))
        // Split x and y each use the first number of an array: x [1] gives 2 at scale 2.
        assertEquals(PointF(2f, 4f), JsonValueUtils.INSTANCE.parse(json("""{"x": [1], "y": 2}"""), 2f))
        // A float array uses its first element: 2.5 times 2 is 5.
        assertEquals(5f, AdDiluteManager.INSTANCE.parseValue(json("[2.5, 7]"), 2f))

        val opacity = JsonValueUtils.parseInteger(StreamReader(StringReader("""{"k":[{"t":0,"s":[10.4]},{"t":30,"s":[90]}]}""")), Composition())
        val first = opacity.keyframes.single() as Keyframe<*>
        // Two keyframes become one that runs from 10 to 90 and ends at frame 30.
        assertEquals(listOf(10, 90, 30f), listOf(first.startValue, first.endValue, first.endFrame))
        // A bare number gives a single static keyframe.
        val width = JsonValueUtils.parseFloat(StreamReader(StringReader("""{"k":3}""")), Composition(), false)
        assertTrue(width.isStatic)
        assertEquals(3f, (width.keyframes.single() as Keyframe<*>).startValue)

        val transform = JsonValueUtils.parseTransform(json("""{"r":{"k":0},"o":{"k":50},"s":{"k":[100,100]}}"""), Composition())
        assertNull(transform.rotation)
        assertNull(transform.scale)
        assertEquals(50, (transform.opacity.keyframes.single() as Keyframe<*>).startValue)
    }

    @Test
    fun pcrIsReadFromAnAdaptationFieldOfThePcrPid() {
        val base = 0x123456789L
        // A 188-byte transport packet: sync byte 0x47, PID 0x100, an adaptation field of length 7
        // with the PCR flag 0x10, and the 33-bit base in the next five bytes, its lowest bit at
        // the top of the fifth.
        val packet = byteArrayOf(0x47, 0x01, 0x00, 0x30, 7, 0x10,
            (base shr 25).toByte(), (base shr 17).toByte(), (base shr 9).toByte(), (base shr 1).toByte(), ((base and 1) shl 7).toByte(), 0) +
            ByteArray(176)
        assertEquals(base, JsonValueUtils.readPcrFromPacket(PacketBuffer(packet), 0, 0x100))
        // Any other PID gives the unset value Long.MIN_VALUE + 1.
        assertEquals(-9223372036854775807L, JsonValueUtils.readPcrFromPacket(PacketBuffer(packet), 0, 0x101))
        // Clearing the PCR flag also gives the unset value.
        packet[5] = 0
        assertEquals(-9223372036854775807L, JsonValueUtils.readPcrFromPacket(PacketBuffer(packet), 0, 0x100))
    }

    @Test
    fun bannerQueueLoadsTheFirstAllowedListenerAndSkipsTheOthers() {
        prefs().edit().putString("ad_sdk_mopub_control_cfg",
            """{"mopub_ad_unit_id":"unit-1","dilute":{"0":{"a":{"mode":2},"b":{"mode":1},"c":{"mode":0}}}}""").commit()
        val (a, none, b, c) = listOf("a", "none", "b", "c").map { MoPubBannerListener(app, it) }
        val queue = ArrayDeque(listOf(a, none, b, c))
        BannerLoadScheduler(app).loadNextBanner(queue)
        // a and none are dropped without loading; b loads and stops the queue, leaving c.
        assertEquals(listOf(null, null), listOf(a.adController, none.adController))
        assertNotNull(b.adController)
        assertEquals(listOf(c), queue.toList())

        // With rootedCache set to 1, c is removed without loading.
        AdDiluteManager.rootedCache = 1
        BannerLoadScheduler(app).loadNextBanner(queue)
        assertNull(c.adController)
        assertTrue(queue.isEmpty())
    }
}
