package com.cs.bd.album

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import com.cs.bd.album.camera.FunctionDispatchRunnable
import com.cs.bd.album.util.kit.KitDispatchComparator
import com.therouter.router.action.interceptor.ActionInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlbumKitTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The folder holding the album's camera photos, under the app's external Pictures directory.
     */
    private fun photos() = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")

    @Test
    @Suppress("UNCHECKED_CAST")
    fun afterConsentTheAlbumKeepsTheNewestCameraPhotos() {
        // Seven files modified at 1000 to 7000 ms, so IMG_7 is the newest and IMG_1 the oldest.
        val files = (1..7).map { i -> File(photos().apply { mkdirs() }, "IMG_$i.jpg").apply { writeText("$i"); setLastModified(i * 1000L) } }
        // TheRouter runs the AgreePrivacy tasks once a JVM, so the album's task is called as that task calls it
        initAfterAgreed(RuntimeEnvironment.getApplication())
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Five kept out of seven: IMG_1 and IMG_2, the oldest, must be the ones deleted.
            if (photos().list()!!.size == 5) {
                assertEquals(files.takeLast(5).map { it.name }.toSet(), photos().list()!!.toSet())
                // the album's file comparator: newest first
                assertEquals(files.takeLast(5).reversed(), files.takeLast(5).sortedWith(KitDispatchComparator(0) as Comparator<File>))
                return
            }
            Thread.sleep(20)
        }
        fail("the old photos stayed")
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun dispatchersReachTheirTargets() {
        fun interceptor(priority: Int) = object : ActionInterceptor() {
            override val priority = priority
            override fun handle(context: Context, args: Bundle) = false
        }
        val (low, high) = interceptor(1) to interceptor(9)
        // With index 1 the comparator puts null first, then the higher priority before the lower.
        assertEquals(listOf(null, high, low), listOf(low, null, high).sortedWith(KitDispatchComparator(1) as Comparator<ActionInterceptor?>))

        var runs = 0
        // Both indices run the given function, so each run adds one.
        FunctionDispatchRunnable({ runs++ }, 0).run()
        FunctionDispatchRunnable({ runs++ }, 1).run()
        assertEquals(2, runs)
    }
}
