package com.cs.bd.setting

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cs.bd.setting.dialog.ContactUsDialog
import com.cs.bd.setting.dialog.CopySuccessDialog
import com.cs.bd.paipaixiu.main.MainActivity
import com.cs.bd.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Taps the [nth] Compose node (merged) whose text or content description is [label]. */
fun Activity.clickCompose(label: String, nth: Int = 0) {
    // Depth-first search for the first view that is a Compose root. It gives null when the window
    // holds none, and the `!!` below then fails.
    fun find(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    // Collects matches in pre-order, each node before its children, so [nth] counts in that order.
    // The label must equal a whole text or description entry, and nodes without a click action are
    // skipped.
    fun SemanticsNode.matches(): List<SemanticsNode> =
        (if (config.getOrNull(SemanticsActions.OnClick) != null &&
            ((config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())).contains(label)
        ) listOf(this) else emptyList()) + children.flatMap { it.matches() }
    // Throws when fewer than nth + 1 nodes match. For example, nth = 1 needs two matches.
    val node = find(window.decorView)!!.semanticsOwner.rootSemanticsNode.matches()[nth]
    // The OnClick key is present for every match, but its action may still be null.
    node.config[SemanticsActions.OnClick].action!!.invoke()
    // Runs the main-looper work that falls due within 100 ms, so the caller sees the click's
    // effects: started activities, finishing, shown popups.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * Moves the paused main-looper clock forward and runs every task due by then. The
     * dismiss-timing checks rely on this.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Launches the screen with no intent, through create, start and resume.
     */
    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Only direct children of the decor view are searched, which is where these popups are
     * attached.
     */
    private inline fun <reified T> Activity.popups() = (window.decorView as ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt).filterIsInstance<T>() }

    @Test
    fun settingsOpenFromHomeTheirLinksOpenTheWebPageAndBackFinishes() {
        // The settings screen is built from the intent the home screen really started, so the
        // launch from home is covered too.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.clickCompose("设置")
        val activity = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        mapOf(
            "隐私政策" to "http://docs.example/app/privacy.html",
            "用户协议" to "http://docs.example/app/service.html",
            "个人信息收集清单" to "http://docs.example/app/1724143958662.html",
        ).forEach { (label, url) ->
            activity.clickCompose(label)
            // Reading the started intent removes it from the queue, so each pass sees the intent
            // its own click started.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, started.component?.className)
            assertEquals(url, started.getStringExtra("params_web_link"))
        }
        assertFalse(activity.isFinishing)
        activity.clickCompose("返回")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun copyPutsTheIdOnTheClipboardAndTheCopiedPopupClosesItself() {
        val activity = open()
        activity.clickCompose("联系我们")
        // single() fails if the popup is missing or shown twice.
        val dialog = activity.popups<ContactUsDialog>().single()
        assertEquals("W0000000", dialog.findViewById<TextView>(R.id.textView_wechat_id)!!.text.toString())

        dialog.findViewById<View>(R.id.textView_confirm)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("W0000000", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The contact popup must be both marked dismissed and detached from the window before the
        // copied notice replaces it.
        assertTrue(dialog.isDismiss)
        assertTrue(activity.popups<ContactUsDialog>().isEmpty())
        val copied = activity.popups<CopySuccessDialog>().single()
        assertEquals("已复制微信号", copied.findViewById<TextView>(R.id.textView_label)!!.text.toString())

        // The clock counts from the confirm click. The notice is still up at 1900 ms and gone by
        // 2100 ms, so its delay lies in (1900, 2100] ms.
        idle(1900)
        assertFalse(copied.isDismiss)
        idle(200)
        assertTrue(copied.isDismiss)
        assertTrue(activity.popups<CopySuccessDialog>().isEmpty())
    }

    @Test
    fun cancelClosesWithoutCopying() {
        val activity = open()
        activity.clickCompose("联系我们")
        val dialog = activity.popups<ContactUsDialog>().single()
        dialog.findViewById<View>(R.id.textView_cancel)!!.performClick()
        assertTrue(dialog.isDismiss)
        assertTrue(activity.popups<ContactUsDialog>().isEmpty())
        assertTrue(activity.popups<CopySuccessDialog>().isEmpty())
        // A new test starts with an empty clipboard, so null proves nothing was copied.
        assertNull((activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip)
    }
}
