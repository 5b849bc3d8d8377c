package androidx.fragment.app

import android.Manifest
import android.graphics.Rect
import android.hardware.Camera
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.contentValuesOf
import androidx.recyclerview.widget.RecyclerView
import com.cs.bd.album.AlbumActivity
import com.cs.bd.album.AlbumContract
import com.cs.bd.album.R
import com.cs.bd.album.camera.AppCameraFragment
import com.cs.bd.album.data.AlbumBuilder
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaCodec
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import java.io.IOException
import java.time.Duration

/** DispatchRunnable and TransitionOrCallRunnable: each kind reaches its real target. */
@RunWith(RobolectricTestRunner::class)
class FragmentDispatchRunnablesTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    private fun waitUntil(check: () -> Boolean) {
        repeat(100) { if (check()) return; Thread.sleep(20); idle() }
        throw AssertionError("timed out")
    }

    @Test
    fun dispatchRunnableKinds() {
        val views = arrayListOf(View(app), View(app))
        DispatchRunnable(views, 0).run()
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), views.map { it.visibility })

        var ran = false
        DispatchRunnable({ ran = true }, 4).run()
        assertTrue(ran)

        // default: the codec starts, so it hands out input buffers
        ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(64, 64) { _, _ -> })
        val codec = MediaCodec.createDecoderByType("audio/raw")
        codec.configure(MediaFormat.createAudioFormat("audio/raw", 8000, 1), null, null, 0)
        assertEquals(-1, codec.dequeueInputBuffer(0))
        DispatchRunnable(codec, 7).run()
        assertTrue(codec.dequeueInputBuffer(0) >= 0)
    }

    @Test
    fun dispatchRunnableAlbumKindShowsTheFirstFolderAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        for ((name, folder) in listOf("a.jpg" to "Camera", "b.jpg" to "Shots")) {
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValuesOf(MediaStore.Images.Media.DISPLAY_NAME to name, MediaStore.Images.Media.RELATIVE_PATH to "Pictures/$folder/"))
        }
        val activity = Robolectric.buildActivity(AlbumActivity::class.java, AlbumContract().createIntent(app, AlbumBuilder())).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.album_image_recycler)!!
        waitUntil { grid.adapter!!.itemCount == 3 } // the camera entry and both images
        activity.findViewById<View>(R.id.tv_title)!!.performClick()
        idle()
        activity.findViewById<RecyclerView>(R.id.folder_recycler)!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(2, grid.adapter!!.itemCount)
        DispatchRunnable(activity, 2).run()
        assertEquals(3, grid.adapter!!.itemCount)
    }

    @Test
    fun dispatchRunnableCameraKindOpensTheCamera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AppCameraFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var photo: String? = null
        host.supportFragmentManager.setFragmentResultListener(AppCameraFragment.REQUEST_KEY, host) { _, b -> photo = b.getString(AppCameraFragment.KEY_PATH) }
        val capture = fragment.requireView().findViewById<View>(R.id.iv_capture)!!
        capture.performClick() // no camera permission, so no camera yet
        idle()
        assertEquals(null, photo)
        DispatchRunnable(fragment, 3).run()
        capture.performClick()
        waitUntil { photo != null }
    }

    interface Api { @GET("x") fun get(): Call<ResponseBody> }

    @Test
    fun transitionOrCallRunnableKinds() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = View(host)
        host.setContentView(FrameLayout(host).apply { addView(view, ViewGroup.LayoutParams(40, 30)) })
        idle()
        val bounds = Rect()
        TransitionOrCallRunnable(0, androidx.transition.FragmentTransitionSupport(), view, bounds).run()
        assertEquals(40 to 30, bounds.width() to bounds.height())

        // other kinds: Retrofit's executor-callback delivery, through the call wrapper of a real service call
        val call = Retrofit.Builder().baseUrl("http://127.0.0.1/").callbackExecutor { it.run() }.build().create(Api::class.java).get()
        val got = mutableListOf<Any>()
        val callback = object : Callback<ResponseBody> {
            override fun onResponse(c: Call<ResponseBody>, r: Response<ResponseBody>) { assertSame(call, c); got += r }
            override fun onFailure(c: Call<ResponseBody>, t: Throwable) { assertSame(call, c); got += t }
        }
        val state = Class.forName("retrofit2.DefaultCallAdapterFactory\$ExecutorCallbackCall\$1").declaredConstructors[0]
            .apply { isAccessible = true }.newInstance(call, callback)
        val response = Response.success<ResponseBody>(null)
        TransitionOrCallRunnable(1, state, callback, response).run()
        call.cancel()
        TransitionOrCallRunnable(1, state, callback, response).run()
        assertSame(response, got[0])
        assertEquals("Canceled", (got[1] as IOException).message)
    }
}
