package androidx.compose.ui.platform

import android.os.Looper
import android.view.InputDevice
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** ViewDispatchRunnable: each kind runs its view's own posted step. */
@RunWith(RobolectricTestRunner::class)
class PlatformRunnableTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        .apply { setTheme(com.google.android.material.R.style.Theme_Material3_Light_NoActionBar) }
    private fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun composeViewSendsTheHoverExitItReceived() {
        val events = mutableListOf<PointerEventType>()
        activity.setContent {
            Box(Modifier.fillMaxSize().pointerInput(Unit) { awaitPointerEventScope { while (true) events += awaitPointerEvent().type } })
        }
        idle()
        val composeView = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
        fun hover(action: Int) = activity.window.decorView.dispatchGenericMotionEvent(
            MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5f, 5f, 0).apply { source = InputDevice.SOURCE_MOUSE })
        hover(MotionEvent.ACTION_HOVER_ENTER)
        hover(MotionEvent.ACTION_HOVER_EXIT) // the view keeps it and posts its sending
        assertEquals(listOf(PointerEventType.Enter), events)
        ViewDispatchRunnable(composeView, 0).run()
        assertEquals(listOf(PointerEventType.Enter, PointerEventType.Exit), events)
        idle()
    }

    @Test
    fun materialViewKinds() {
        val progress = ContentLoadingProgressBar(activity)
        val bar = SearchBar(activity)
        val search = SearchView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(progress); addView(bar); addView(search) })
        idle()
        ViewDispatchRunnable(progress, 1).run()
        idle()
        assertEquals(View.GONE, progress.visibility)

        var started = false
        bar.addOnLoadAnimationCallback(object : SearchBar.OnLoadAnimationCallback() {
            override fun onAnimationStart() { started = true }
        })
        ViewDispatchRunnable(bar, 2).run()
        idle()
        assertTrue(started)

        search.isAutoShowKeyboard = false
        ViewDispatchRunnable(search, 3).run()
        idle()
        assertFalse(search.editText.hasFocus())
        search.isAutoShowKeyboard = true
        ViewDispatchRunnable(search, 3).run()
        idle()
        assertTrue(search.editText.hasFocus())
    }
}
