@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // fragment's SpecialEffectsController is Kotlin-internal

package androidx.compose.ui.graphics.colorspace

import android.Manifest
import android.app.Activity
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.os.CancellationSignal
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.SpecialEffectsController.Operation
import androidx.recyclerview.widget.RecyclerView
import bufferpool.ListBufferPool
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cs.bd.album.AlbumActivity
import com.cs.bd.album.R
import com.cs.bd.album.data.AlbumResult
import com.cs.bd.album.camera.AbsCameraFragment
import com.cs.bd.beanimal.BeAnimalActivity
import com.cs.bd.buychannel.BuySdkInitParams
import com.cs.bd.oldface.FacePhotos.photo
import com.cs.bd.oldface.FacePhotos.waitFor
import com.cs.bd.youngFace.YoungFaceActivity
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchView
import concretedecoder.ConcreteDecoder
import concretedecoder.ConcreteOutputBuffer
import media.PlayerSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import seek.StreamInfo
import java.nio.ByteBuffer
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColorspaceDispatchTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun transferFunctionsAreComposesOwn() {
        val srgb = ColorSpaces.Srgb
        val params = srgb.transferParameters!!
        // Wrapping a plain function just calls it: 3 doubled is 6.
        assertEquals(6.0, FunctionOrPoolDispatcher({ x: Double -> x * 2 }).invoke(3.0), 0.0)
        listOf(0.001, 0.2, 0.9).forEach { x ->
            assertEquals(srgb.oetf(x), TransferOetfDispatcher(params).invoke(x), 1e-12)
            assertEquals(srgb.eotf(x), TransferEotfDispatcher(params, 0).invoke(x), 1e-12)
        }
        // e and f are nonzero here, unlike sRGB's, so the offset terms are checked too.
        val wide = TransferParameters(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 0.01, 0.02)
        val custom = Rgb("custom", srgb.getPrimaries(), Illuminant.D65, wide)
        assertEquals(custom.oetf(0.3), TransferOetfDispatcher(wide).invoke(0.3), 1e-12)
        assertEquals(custom.eotf(0.3), TransferEotfDispatcher(wide, 0).invoke(0.3), 1e-12)
        // the Rgb's oetf is clamped to its range
        assertEquals(1.0, RgbOetfDispatcher(srgb, 0).invoke(2.0), 0.0)
        // Inside the range the value matches oetf exactly.
        assertEquals(srgb.oetf(0.5), RgbOetfDispatcher(srgb, 0).invoke(0.5), 0.0)
    }

    @Test
    fun releasedBuffersGoBackToTheirOwner() {
        val pool = ListBufferPool()
        // Releasing to the pool clears flags and data and puts the buffer on the free list.
        val pooled = ListBufferPool.PooledBuffer().apply { flags = 4; data = ByteBuffer.allocate(8) }
        FunctionOrPoolDispatcher(pool).releaseOutputBuffer(pooled)
        assertEquals(listOf(pooled), pool.freeBuffers)
        assertEquals(0, pooled.flags)
        assertEquals(null, pooled.data)

        // the decode loop waits for a free output while an input is pending; the release wakes it
        val decoder = ConcreteDecoder(2).apply { pendingInputs.add(Any()) }
        // Waits on the decoder's lock until a free output exists; it can end only if the release
        // notifies.
        val loop = thread { synchronized(decoder.lock) { while (decoder.freeOutputCount == 0) (decoder.lock as Object).wait() } }
        val output = ConcreteOutputBuffer().apply { flags = 1; data = ByteBuffer.allocate(8) }
        // Gives the loop time to start waiting before the release happens.
        Thread.sleep(50)
        TransferOetfDispatcher(decoder).releaseOutputBuffer(output)
        // The join is bounded, so a missed notify fails the test instead of hanging it.
        loop.join(2_000)
        assertTrue(!loop.isAlive)
        assertEquals(1, decoder.freeOutputCount)
        assertSame(output, decoder.freeOutputBuffers[0])
        assertEquals(null, output.data)
    }

    @Test
    fun timeTurnsIntoASampleOfTheStream() {
        val converter = TransferOetfDispatcher(StreamInfo(44_100, 100_000))
        // 1.5 s at 44100 Hz is sample 66150; later times clamp to the last sample, 99999, and
        // negative ones to 0.
        assertEquals(66_150L, converter.timeUsToTargetTime(1_500_000))
        assertEquals(99_999L, converter.timeUsToTargetTime(10_000_000))
        assertEquals(0L, converter.timeUsToTargetTime(-5))
    }

    @Test
    fun libraryCallbacksReachTheirTargets() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // Ending the animation starts it again.
        RgbOetfDispatcher(animator, 0).onAnimationEnd()
        assertTrue(animator.isStarted)

        val search = SearchView(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_Material3_Light))
        val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(5, 9, 7, 9)).build()
        assertSame(insets, RgbOetfDispatcher(search, 0).onApplyWindowInsets(search, insets, ViewUtils.RelativePadding(1, 2, 3, 4)))
        // The insets are returned unchanged; the left and right insets are added to the relative
        // padding, 1+5 and 3+7, while top and bottom stay 2 and 4.
        search.toolbar.run { assertEquals(listOf(6, 2, 10, 4), listOf(paddingLeft, paddingTop, paddingRight, paddingBottom)) }

        val operation = Operation(Operation.State.VISIBLE, enumValues<Operation.LifecycleImpact>()[0], Fragment(), CancellationSignal())
        // Cancelling the signal cancels the operation it was given.
        CancellationSignal().apply { setOnCancelListener(RgbOetfDispatcher(operation, 0)) }.cancel()
        assertTrue(operation.isCanceled)

        var uploads = 0
        // uploadProtocol19 runs the callback from the init params exactly once.
        RgbOetfDispatcher(BuySdkInitParams("1", null, "", false, null, null) { uploads++ }, 0).uploadProtocol19()
        assertEquals(1, uploads)

        // A null target must not make the call throw.
        TransferEotfDispatcher(null, 0).invoke(object : PlayerSession.Listener {}, PlayerSession.Events())
    }

    @Test
    fun albumClicksAndAnswersReachTheAlbum() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        val grid = album.findViewById<RecyclerView>(R.id.album_image_recycler)!!
        waitFor { grid.adapter!!.itemCount == 1 } // the camera entry
        val folders = album.findViewById<RecyclerView>(R.id.folder_recycler)!!
        // Clicking a folder shows the folder list.
        TransferOetfDispatcher(album).onItemClick(folders.adapter as BaseQuickAdapter<*, *>, folders, 0)
        assertEquals(View.VISIBLE, album.findViewById<View>(R.id.folder_recycler_container)!!.visibility)

        // the camera entry, clicked as the item's view alone
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        TransferEotfDispatcher(album, 0).onItemClick(grid.findViewHolderForAdapterPosition(0)!!.itemView, 0)
        waitFor { album.supportFragmentManager.findFragmentById(R.id.fl_container) != null }
        val camera = album.supportFragmentManager.findFragmentById(R.id.fl_container) as AbsCameraFragment
        // A denied camera answer shows the camera permission tip.
        TransferOetfDispatcher(camera).onActivityResult(false)
        assertEquals(View.VISIBLE, camera.requireView().findViewById<View>(R.id.camera_tips_permission)!!.visibility)

        // A denied media answer shows the album permission tip.
        RgbOetfDispatcher(album, 2).onActivityResult(mapOf(Manifest.permission.READ_MEDIA_IMAGES to false))
        assertEquals(View.VISIBLE, album.findViewById<View>(R.id.album_tips_permission)!!.visibility)

        var picked: AlbumResult? = null
        // The picked result is passed through unchanged.
        TransferEotfDispatcher({ r: AlbumResult? -> picked = r }, 2).onActivityResult(AlbumResult("a.jpg", true))
        assertEquals(AlbumResult("a.jpg", true), picked)
    }

    private fun saveDenied(type: Class<out Activity>, answer: (Activity) -> Unit) {
        val screen = Robolectric.buildActivity(type, Intent(app, type).putExtra("params_image_path", photo(face = false))).setup().get()
        // Toasts are reset, so the check sees only this screen's toast.
        ShadowToast.reset()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_MEDIA_IMAGES, true)
        answer(screen)
        shadowOf(Looper.getMainLooper()).idle()
        // Both face screens must show the same denial toast.
        assertEquals("保存失败，需要存储权限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deniedStorageAnswersReachTheFaceScreens() {
        saveDenied(YoungFaceActivity::class.java) { TransferEotfDispatcher(it, 0).onActivityResult(false) }
        saveDenied(BeAnimalActivity::class.java) { RgbOetfDispatcher(it, 0).onActivityResult(false) }
    }
}
