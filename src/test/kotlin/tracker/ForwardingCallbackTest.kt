package tracker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cs.bd.oldface.FaceAgingActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The upload-result branch runs in EventTrackerTest; these are the other two. */
@RunWith(RobolectricTestRunner::class)
class ForwardingCallbackTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPermissionAnswerReachesTheAgingScreenAndAClickCommandMovesTheSheet() {
        val face = Robolectric.buildActivity(FaceAgingActivity::class.java, Intent(app, FaceAgingActivity::class.java)).setup().get()
        // The denied answer below is given while the rationale may still be shown for
        // READ_MEDIA_IMAGES.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        // false is a refused permission. The screen answers it with the storage toast.
        ForwardingCallback(face).onActivityResult(false)
        assertEquals("保存失败，需要存储权限", ShadowToast.getTextOfLatestToast())

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The drag handle only reacts to clicks while accessibility services are on.
        shadowOf(host.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        // Material components need a Material theme, so they are built in a themed context.
        val themed = ContextThemeWrapper(host, com.google.android.material.R.style.Theme_Material3_Light)
        // A peek of 100 px against a 400 px sheet keeps the collapsed and expanded states apart.
        val behavior = BottomSheetBehavior<View>().apply { peekHeight = 100 }
        val handle = BottomSheetDragHandleView(themed)
        val sheet = FrameLayout(themed).apply { addView(handle) }
        host.setContentView(CoordinatorLayout(themed).apply {
            addView(sheet, CoordinatorLayout.LayoutParams(-1, 400).also { it.behavior = behavior })
        })
        // Lets layout run so the behavior settles in its first state.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        assertTrue(ForwardingCallback(handle).perform(handle, null))
        // Two seconds covers the settling animation before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
    }
}
