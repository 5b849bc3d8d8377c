package app.ads

import android.content.Context
import describe.Describable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.supply.data.sql.db.SupplyDatabaseHelper

@RunWith(RobolectricTestRunner::class)
class MatcherDescriptionTest {
    @Test
    fun supplyAdUnitsAreWrittenOnceEachAndReadBack() {
        val app: Context = RuntimeEnvironment.getApplication()
        SupplyDatabaseHelper.instance = null
        SupplyDatabaseManager.instance = null
        MatcherDescription(app, 0).registerAdUnits("u1,,u2,u1")
        val ids = SupplyDatabaseManager.getInstance(app).database.readableDatabase
            .rawQuery("SELECT adunit_id FROM SUPPLY_AD_UNIT_ID_TABLE", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("u1", "u2"), ids)
    }

    @Test
    fun descriptionTextQuotesEscapesAndListsValues() {
        val description = MatcherDescription()
        description.appendText("was ").appendValue("a\"b\n\\").appendValue('c').appendValue(null)
            .appendValue(5L).appendValue(3.toShort()).appendValue(1.5f).appendValue(7).appendValue(intArrayOf(1, 2))
        val item = Describable { it.appendText("x") }
        description.appendParenthesizedList(" or ", listOf(item, item)).appendParenthesizedList(",", emptyList<Describable>())
        assertEquals("was \"a\\\"b\\n\\\"\"c\"null<5L><3s><1.5F><7>[<1>, <2>](x or x)()", description.toString())
    }
}
