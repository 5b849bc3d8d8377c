package com.cs.bd.oldface

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import com.cs.bd.album.EXTRA_ALBUM_RESULT
import com.cs.bd.album.data.AlbumResult
import com.cs.bd.faceDetect.FaceAppUtil
import com.therouter.TheRouter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Test photos and waits shared by the face-flow tests. */
object FacePhotos {
    /**
     * Robolectric's application for the running test; it is read on each access and not kept.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** A grey JPEG, with a skin-coloured face in the middle when [face]. */
    fun photo(face: Boolean): String {
        // Built only for the side effects of its constructor; the instance is not kept.
        FaceAppUtil(app)
        val bmp = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
        Canvas(bmp).apply {
            drawColor(Color.rgb(90, 90, 110))
            if (face) drawOval(60f, 80f, 180f, 240f, Paint().apply { color = Color.rgb(225, 170, 140) })
        }
        // The name carries [face], so "photo_true.jpg" and "photo_false.jpg" can exist side by
        // side in the cache.
        return File(app.cacheDir, "photo_$face.jpg").apply { outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) } }.path
    }

    /** The intent a route opens with the photo at [path]. */
    fun route(path: String, photo: String): Intent =
        TheRouter.build(path).withString("params_image_path", photo).withBoolean("params_is_from_album", true).createIntent(app)

    /** Runs the main looper (and lets worker threads finish) until [done] or [millis] of real time. */
    fun waitFor(millis: Long = 8_000, done: () -> Boolean) {
        // The deadline is wall-clock time, not looper time, because worker threads run in real
        // time.
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Gives worker threads time to post their results before the next looper step.
            Thread.sleep(20)
        }
    }

    /** Answers the album this activity opened with the photo at [path]. */
    fun pickInAlbum(activity: Activity, path: String) {
        val request = shadowOf(activity).nextStartedActivityForResult
        // Fails if the activity's next request for a result was anything but the album.
        check(request.intent.component!!.className == "com.cs.bd.album.AlbumActivity")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(EXTRA_ALBUM_RESULT, AlbumResult(path, true)))
    }
}
