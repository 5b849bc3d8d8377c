package com.cs.bd.framework.utils

import android.hardware.Camera
import androidx.lifecycle.Observer
import com.cs.bd.album.media.store.MediaDBStore
import com.cs.bd.album.media.store.MediaInfo
import com.cs.bd.album.media.store.MediaStoreDispatchRunnable
import com.cs.bd.business.buyChannel.DispatchRunnable
import com.cs.bd.buytracker.BuyTracker
import com.cs.bd.download.DownloadDispatchTask
import com.cs.bd.download.DownloadState
import com.cs.bd.download.TaskData
import com.cs.bd.framework.ext.initBeforeUserAgreement
import com.cs.bd.oldface.FacePhotos.waitFor
import com.cs.bd.render.gpuimage.ArtGPUImage
import com.cs.bd.render.gpuimage.ArtGPUImageFilter
import com.cs.bd.render.gpuimage.ArtGPUImageRenderer
import com.therouter.TheRouter
import detail.EventDetail
import events.ListenerEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGFile
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import payload.EventPayload

/** The merged runnables: each kind reaches its target. */
@RunWith(RobolectricTestRunner::class)
class DispatchTasksTest {

    private val app = RuntimeEnvironment.getApplication()

    // TheRouter's flag (internal to it) that its route map is loaded; navigations wait for it
    private val routeMap = Class.forName("com.therouter.router.RouteMapKt")
    /**
     * The flag is read and written through RouteMapKt's static accessors, invoked with a null
     * receiver.
     */
    private var routeMapLoaded: Boolean
        get() = routeMap.getMethod("getInitedRouteMap").invoke(null) as Boolean
        set(value) { routeMap.getMethod("setInitedRouteMap", Boolean::class.java).invoke(null, value) }

    @Test
    fun mediaStoreUtilAndBuyChannelRunnables() {
        // Both kind 0 runnables scan their path, and the shadow records every scanned path.
        MediaStoreDispatchRunnable(0, MediaDBStore(app), MediaInfo("/sdcard/DCIM/a.jpg", 0)).run()
        UtilDispatchTask(0, "/sdcard/DCIM/b.jpg", app, object : UriUtil.IGetUriListener {
            override fun onGetUri(uri: android.net.Uri?) {}
        }).run()
        assertEquals(setOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"), ShadowMediaScannerConnection.getSavedPaths())

        val camera = Camera.open()
        val renderer = ArtGPUImageRenderer(ArtGPUImageFilter())
        // Kind 1 starts the camera preview into the renderer's surface texture.
        MediaStoreDispatchRunnable(1, renderer, camera).run()
        assertTrue(shadowOf(camera).isPreviewing)
        assertNotNull(renderer.mSurfaceTexture)

        // libpag's engine is Android native code: here the load stops inside libpag, the listener hears nothing
        val error = assertThrows(LinkageError::class.java) { MediaStoreDispatchRunnable(2, "anim/loading.pag", PAGFile.LoadListener { fail() }).run() }
        // The top stack frame being in libpag shows the failure came from the library, not from
        // the runnable.
        assertTrue(error.stackTrace.first().className.startsWith("org.libpag."))

        val filter = ArtGPUImageFilter()
        var updated: ArtGPUImageFilter? = null
        // Kind 1 sets the filter on the renderer, initialises it, then passes the same filter to
        // the listener.
        UtilDispatchTask(1, renderer, filter, object : ArtGPUImage.IUpdateFilterListener {
            override fun onFilterUpdated(filter: ArtGPUImageFilter) { updated = filter }
        }).run()
        assertSame(filter, renderer.mFilter)
        assertSame(filter, updated)
        assertTrue(filter.mIsInitialized)

        initBeforeUserAgreement(app)
        // Kind 0 initialises BuyTracker with the application context, which needs
        // initBeforeUserAgreement first.
        DispatchRunnable(0).run()
        assertSame(app, BuyTracker.Holder.INSTANCE.appContext)

        // a navigation waits for the route map; the route-map init loads it and sends the navigation on
        waitFor { routeMapLoaded } // the app's own start
        // The condition is never true, so this waits out the whole period before the flag is
        // cleared.
        waitFor(300) { false }
        // With the flag cleared, the next navigation is queued instead of started.
        routeMapLoaded = false
        TheRouter.build("feature/home").navigation(app)
        assertNull(shadowOf(app).peekNextStartedActivity())
        // Kind 1 loads the route map, which releases the queued navigation.
        DispatchRunnable(1).run()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("com.cs.bd.paipaixiu.main.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(routeMapLoaded)
    }

    @Test
    fun downloadTask() {
        var data: TaskData? = null
        // Kind 0 reports SUCCESS, 100 and the given path to the observer.
        DownloadDispatchTask(0, Observer<TaskData> { data = it }, "http://127.0.0.1/a.zip", "/sdcard/a.zip").run()
        assertEquals(TaskData("http://127.0.0.1/a.zip", DownloadState.SUCCESS, 100, filePath = "/sdcard/a.zip"), data)

        val heard = mutableListOf<Any>()
        val (payload, detail) = EventPayload() to EventDetail()
        // Kind 1 passes the payload and then the detail to the dispatcher.
        DownloadDispatchTask(1, ListenerEvents.Dispatcher { p, d -> heard.addAll(listOf(p, d)) }, payload, detail).run()
        assertEquals(listOf(payload, detail), heard)
    }
}
