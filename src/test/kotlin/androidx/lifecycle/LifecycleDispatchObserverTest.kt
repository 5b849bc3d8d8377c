@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import android.Manifest
import android.os.Looper
import androidx.activity.ComponentActivity
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MutablePermissionState
import com.google.accompanist.permissions.PermissionStatus
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** LifecycleDispatchObserver: the coroutine controller's observer, and the permission refresh. */
@RunWith(RobolectricTestRunner::class)
class LifecycleDispatchObserverTest {
    private class Owner(state: Lifecycle.State) : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = state }
    }

    @Test
    fun controllerKindPausesResumesAndFinishes() {
        val controlled = Owner(Lifecycle.State.RESUMED)
        val queue = DispatchQueue()
        val job = Job()
        val controller = LifecycleController(controlled.lifecycle, Lifecycle.State.STARTED, queue, job)
        val observer = LifecycleDispatchObserver(0, controller, job)
        observer.onStateChanged(Owner(Lifecycle.State.CREATED), Lifecycle.Event.ON_STOP)
        assertFalse(queue.canRun())
        observer.onStateChanged(Owner(Lifecycle.State.STARTED), Lifecycle.Event.ON_START)
        assertTrue(queue.canRun())
        assertEquals(1, controlled.lifecycle.observerCount)
        observer.onStateChanged(Owner(Lifecycle.State.CREATED).apply { lifecycle.currentState = Lifecycle.State.DESTROYED }, Lifecycle.Event.ON_DESTROY)
        assertTrue(job.isCancelled)
        assertEquals(0, controlled.lifecycle.observerCount)
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Test
    fun permissionKindRefreshesOnTheAwaitedEvent() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val state = MutablePermissionState(Manifest.permission.CAMERA, activity, activity)
        val observer = LifecycleDispatchObserver(1, Lifecycle.Event.ON_RESUME, state)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        observer.onStateChanged(activity, Lifecycle.Event.ON_START)
        assertTrue(state.status is PermissionStatus.Denied)
        observer.onStateChanged(activity, Lifecycle.Event.ON_RESUME)
        assertEquals(PermissionStatus.Granted, state.status)
        shadowOf(Looper.getMainLooper()).idle() // the state write's Compose snapshot work, so no later test waits on it
    }
}
