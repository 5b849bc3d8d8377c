package com.cs.bd.paipaixiu

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The start command's host (README): what Android does when the app is launched. It creates the
 * Application, starts the manifest's launcher activity, follows every activity the app starts,
 * lets the main looper run the app's own timers, and writes one screenshot per screen to
 * target/screens/. -Dtaps=id1,id2 taps those views (by id name) in order when a screen waits.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // An unset property splits to one blank entry, which is filtered out, so there are no
        // taps.
        val taps = ArrayDeque(System.getProperty("taps", "").split(',').filter { it.isNotBlank() })
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        // The 20-screen cap ends a run where activities keep starting each other.
        while (intent != null && screen < 20) {
            @Suppress("UNCHECKED_CAST")
            val type = runCatching { Class.forName(intent.component!!.className) as Class<Activity> }
                .getOrElse { println("started ${intent!!.component?.className}: no such activity in the build"); return }
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Lets the new activity's posted work run before the screenshot.
            idle(200)
            screen++
            val file = File("target/screens/%02d-%s.png".format(screen, type.simpleName))
            shoot(activity.window.decorView, file)
            // intent is a var read inside a lambda, where Kotlin cannot smart-cast it, hence the
            // !!.
            println("screen $screen: ${type.name} ${intent.extras?.keySet()?.associateWith { intent!!.extras?.get(it) } ?: ""} -> ${file.path}")
            intent = waitForNext(activity, taps)
        }
    }

    /** Runs the looper in steps of 100 ms (up to 10 s a wait) until the app starts an activity; taps when it waits. */
    private fun waitForNext(activity: Activity, taps: ArrayDeque<String>): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            // 100 steps of 100 ms give each wait 10 s of looper time.
            repeat(100) {
                app.nextStartedActivity?.let { return it }
                idle(100)
            }
            // No new activity and no tap left ends the run.
            val name = taps.removeFirstOrNull() ?: return null
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            // A name with no view fails the run instead of being skipped.
            val view = activity.findViewById<View>(id) ?: error("no view with id $name on ${activity.javaClass.name}")
            println("tap: $name")
            view.performClick()
        }
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun shoot(view: View, file: File) {
        // A view that was never laid out has no size and gets no file; createBitmap rejects a zero
        // width or height.
        if (view.width == 0 || view.height == 0) return
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val px = IntArray(bmp.width * bmp.height)
        // Both bitmaps pack pixels as ARGB ints, so the array moves across unchanged.
        bmp.getPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        val img = BufferedImage(bmp.width, bmp.height, BufferedImage.TYPE_INT_ARGB)
        img.setRGB(0, 0, bmp.width, bmp.height, px, 0, bmp.width)
        // ImageIO.write does not create missing directories.
        file.parentFile.mkdirs()
        ImageIO.write(img, "png", file)
    }
}
