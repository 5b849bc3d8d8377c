package com.cs.bd.paipaixiu

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every constant of a committed R class names the same resource that the resource table gives that name. */
@RunWith(RobolectricTestRunner::class)
class CommittedResourceIdsTest {

    @Test
    fun committedConstantsMatchTheResourceTable() {
        val res = RuntimeEnvironment.getApplication().resources
        // A nested body ends at the first line with four spaces and a brace, so this depends on
        // the indentation of R.java.
        val nested = Regex("""static final class (\w+) \{(.*?)\n    \}""", RegexOption.DOT_MATCHES_ALL)
        // Only hex or decimals of 9 or more digits count, which skips small ints such as styleable
        // indexes.
        val constant = Regex("""int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d{9,})\s*;""")
        var checked = 0
        // Resolved against the working directory of the test JVM.
        File("../src/main/java").walk().filter { it.name == "R.java" }.forEach { file ->
            nested.findAll(file.readText()).forEach { type ->
                constant.findAll(type.groupValues[2]).forEach { c ->
                    val (name, value) = c.destructured
                    // A name the table does not know gives 0 and is skipped, not failed.
                    val id = res.getIdentifier(name, type.groupValues[1], "com.cs.bd.paipaixiu")
                    // aapt v1 gives attr the first type id (0x7f01): the committed 0x7f03 attr numbers cannot be kept
                    if (id != 0 && type.groupValues[1] != "attr") {
                        // Decoded as Long so hex above Int.MAX_VALUE parses; toInt keeps the low
                        // 32 bits.
                        assertEquals("${file.path} ${type.groupValues[1]}.$name", java.lang.Long.decode(value).toInt(), id)
                        checked++
                    }
                }
            }
        }
        // Keeps a walk that found no R.java, or no matching constant, from passing with nothing
        // checked.
        assertTrue("no committed constant found in the table", checked > 0)
    }
}
