package com.cs.bd.commerce

import com.cs.bd.commerce.util.ProcessHelper
import com.cs.bd.commerce.util.io.MultiprocessSharedPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.ProviderPreferences
import prefs.LocalPreferences

@RunWith(RobolectricTestRunner::class)
class MultiprocessPreferencesTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // Both process names are static, so they are cleared for other tests.
        ProcessHelper.currentProcessName = null
        LocalPreferences.providerProcessName = null
    }

    @Test
    fun valuesWrittenInAnotherProcessAreReadThroughTheProvider() {
        // A process name other than the package name makes the instance read and write through the
        // provider.
        ProcessHelper.currentProcessName = app.packageName + ":other"
        val remote = MultiprocessSharedPreferences(app, "shared")
        assertTrue(remote.prefsDelegate is ProviderPreferences)
        remote.edit().putInt("count", 3).putStringSet("tags", setOf("a", "b")).putString("gone", "x").commit()
        // A removal in a later commit must also reach the other process.
        remote.edit().remove("gone").commit()

        // The package name itself is the main process, which reads the local store directly.
        ProcessHelper.currentProcessName = app.packageName
        val local = MultiprocessSharedPreferences(app, "shared")
        assertEquals(3, local.getInt("count", 0))
        assertEquals(setOf("a", "b"), local.getStringSet("tags", null))
        assertFalse(local.contains("gone"))

        local.edit().putBoolean("flag", true).commit()
        // A local write is visible through the provider instance, and the removed key is absent
        // from its keys.
        assertEquals(true, remote.getBoolean("flag", false))
        assertEquals(setOf("count", "tags", "flag"), remote.all.keys)
    }
}
