package com.cs.bd.paipaixiu.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cs.bd.album.EXTRA_ALBUM_RESULT
import com.cs.bd.album.data.AlbumResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Depth-first: returns the first Compose root found under [v].
     */
    private fun composeRoot(v: View): ViewRootForTest? = when (v) {
        is ViewRootForTest -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { composeRoot(v.getChildAt(it)) }
        else -> null
    }

    /** The clickable nodes of the home page, in layout order. */
    private fun clickables(activity: Activity): List<SemanticsNode> {
        // Uses the unmerged tree so each clickable node is found itself and not folded into its
        // parent.
        val root = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        fun walk(n: SemanticsNode): List<SemanticsNode> =
            (if (n.config.getOrNull(SemanticsActions.OnClick) != null) listOf(n) else emptyList()) + n.children.flatMap { walk(it) }
        return walk(root)
    }

    private fun click(node: SemanticsNode) {
        // Calls the click handler directly, with no touch or hit test. The idle after it runs what
        // the click posted.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun homeActionsOpenSettingsAndTheAlbumAndPassThePhotoOn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        // Nodes with no description are grouped under null. single() throws if a node has more
        // than one description.
        val nodes = clickables(activity).groupBy { it.config.getOrNull(SemanticsProperties.ContentDescription)?.single() }
        // Both cards share this description; they are told apart by layout order.
        val cards = nodes.getValue("Powered by Compose")

        click(nodes.getValue("设置").single())
        // nextStartedActivity removes the intent it returns, so the loop below sees only intents
        // the cards started.
        assertEquals("com.cs.bd.setting.SettingActivity", shadowOf(activity).nextStartedActivity.component?.className)

        for ((card, route) in listOf(cards[0] to "com.cs.bd.oldface.FaceAnalyzeActivity", cards[1] to "com.cs.bd.beanimal.PreBeAnimalActivity")) {
            click(card)
            val album = shadowOf(activity).nextStartedActivityForResult
            assertEquals("com.cs.bd.album.AlbumActivity", album.intent.component?.className)
            // The path given back here must reach the next activity unchanged.
            shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                Intent().putExtra(EXTRA_ALBUM_RESULT, AlbumResult("/sdcard/DCIM/a.jpg", true)))
            idle()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(route, next.component?.className)
            assertEquals("/sdcard/DCIM/a.jpg", next.getStringExtra("params_image_path"))
            assertTrue(next.getBooleanExtra("params_is_from_album", false))
            // The home page stays open under the activity it started.
            assertTrue(!activity.isFinishing)
        }
    }
}
