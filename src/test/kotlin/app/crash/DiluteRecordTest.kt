package app.crash

import android.content.ContentValues
import app.db.DbHelper
import app.stats.DiluteEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DiluteRecordTest {

    private val app = RuntimeEnvironment.getApplication()
    // the reporter the app's start installed
    private val reporter = CrashHandler.instance.reporter

    private fun deliver(position: Int, vararg ids: Int) = ids.forEach {
        DbHelper.getInstance(app).writableDatabase.insert("DILUTE_SOURCE_TABLE", null, ContentValues().apply {
            put("position", position)
            put("gadid", "g$it")
            put("android", "a$it")
        })
    }

    private fun pick(position: Int, supply: Boolean = false) = reporter.diluteRecord(position, "rule", supply)

    @Test
    fun picksTheEarliestUserCountsShowsAndReportsEvery12Hours() {
        deliver(5, 1, 2)
        val first = pick(5)!!
        assertEquals("g1" to 1, first.gadid to first.showCount)
        assertTrue(first.lastDiluteTime > 0)
        assertEquals("g2", pick(5)!!.gadid)
        val again = pick(5)!!
        assertEquals("g1" to 2, again.gadid to again.showCount)
        assertEquals(first.lastDiluteTime, again.lastDiluteTime)
        assertEquals(2, ShadowLog.getLogsForTag(DiluteEvents.TAG).size)

        // identities delivered later join the rotation once, not the ones already stored
        deliver(5, 3, 4)
        assertEquals("g3", pick(5)!!.gadid)
    }

    @Test
    fun supplyGetsNoUserAfterTwoShows() {
        deliver(6, 9)
        assertEquals(1, pick(6, supply = true)!!.showCount)
        assertEquals(2, pick(6, supply = true)!!.showCount)
        assertNull(pick(6, supply = true))
    }
}
