package com.cs.bd.album

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.core.content.contentValuesOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.cs.bd.album.data.AlbumBuilder
import com.cs.bd.album.data.AlbumResult
import com.cs.bd.album.uibase.CommonConfirmDialog
import com.cs.bd.paipaixiu.main.MainActivity
import com.cs.bd.setting.clickCompose
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper's clock by the given span and runs the tasks that fall due within
     * it. No real time passes.
     */
    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitUntil(check: () -> Boolean) {
        // Polls up to 100 times, sleeping 20 ms and idling 50 ms of looper time per try. Work on
        // real threads gets about 2 s; a check that is already true returns before any sleep.
        repeat(100) { if (check()) return; Thread.sleep(20); idle() }
        fail("timed out")
    }

    /** Puts an image into the device's media store (Robolectric's); returns its file path. */
    private fun addImage(name: String, folder: String, date: Long): String {
        // insert returns null if the provider refuses the row; the !! stops the test right there.
        // DATE_ADDED sets the order the album lists images in.
        val uri = app.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValuesOf(
                MediaStore.Images.Media.DISPLAY_NAME to name, MediaStore.Images.Media.RELATIVE_PATH to "Pictures/$folder/",
                MediaStore.Images.Media.DATE_ADDED to date,
            ),
        )!!
        // The DATA column gives the file path, which is what the album's result carries and what
        // the tests compare against.
        return app.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
    }

    private fun open(builder: AlbumBuilder = AlbumBuilder()): AlbumActivity {
        val intent = AlbumContract().createIntent(app, builder)
        // The activity is built from the contract's own intent, so the builder's options reach it
        // as a real caller's would.
        assertEquals(AlbumActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()
    }

    private fun Activity.grid() = findViewById<RecyclerView>(R.id.album_image_recycler)!!

    private fun RecyclerView.tap(position: Int) {
        // Lets the list lay out first; findViewHolderForAdapterPosition returns null for a
        // position with no bound holder.
        idle()
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Reads the result back through the contract, so tests check what a caller would receive.
     */
    private fun Activity.result() = AlbumContract().parseResult(shadowOf(this).resultCode, shadowOf(this).resultIntent)

    @Test
    fun tappingAnImageOfAFolderReturnsItsPathToHomeWhichGoesOnToTheAnimalFlow() {
        // Granted before the activity starts, so it loads images without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        addImage("a.jpg", "Camera", 3)
        val shot = addImage("b.jpg", "Shots", 2)
        addImage("c.jpg", "Camera", 1)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.clickCompose("Powered by Compose", nth = 1) // the animal card
        // Reusing home's request intent means the album opens with the options home chose.
        val request = shadowOf(home).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(AlbumActivity::class.java, request.intent).setup().get()
        // On this path a tip dialog opens with the album; the test dismisses it and checks it is
        // gone.
        val tip = activity.supportFragmentManager.findFragmentByTag(AlbumTipDialogFragment.TAG) as DialogFragment
        tip.requireView().findViewById<View>(R.id.tv_ok)!!.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(AlbumTipDialogFragment.TAG))

        // Dates 3, 2, 1 give a.jpg, b.jpg, c.jpg as the three images after the camera entry.
        waitUntil { activity.grid().adapter!!.itemCount == 4 } // the camera entry, then every image
        activity.findViewById<View>(R.id.tv_title)!!.performClick()
        val folders = activity.findViewById<RecyclerView>(R.id.folder_recycler)!!
        // Two folders yield three entries; position 2 is the Shots folder.
        assertEquals(3, folders.adapter!!.itemCount)
        folders.tap(2) // "Shots"
        assertEquals(View.GONE, activity.findViewById<View>(R.id.folder_recycler_container)!!.visibility)
        // The camera entry stays at position 0, so Shots' one image sits at 1.
        assertEquals(2, activity.grid().adapter!!.itemCount)

        activity.grid().tap(1)
        assertTrue(activity.isFinishing)
        assertEquals(AlbumResult(shot, true), activity.result())
        // Robolectric does not pass results between activities, so the album's result is handed to
        // home by hand.
        shadowOf(home).receiveResult(request.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        idle()
        val next = shadowOf(home).nextStartedActivity
        assertEquals("com.cs.bd.beanimal.PreBeAnimalActivity", next.component?.className)
        assertEquals(shot, next.getStringExtra("params_image_path"))
        assertTrue(next.getBooleanExtra("params_is_from_album", false))
    }

    @Test
    fun backReturnsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = open(AlbumBuilder(isShowCameraEnter = false))
        activity.findViewById<View>(R.id.nav_back)!!.performClick()
        assertTrue(activity.isFinishing)
        assertNull(activity.result())
    }

    @Test
    fun deniedPermissionShowsNoImagesAndOffersTheSettings() {
        // No permission is granted, so opening the album makes it request one.
        addImage("a.jpg", "Camera", 1)
        val activity = open()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
        // Robolectric shows no prompt; the test answers the request itself.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.album_tips_permission)!!.visibility)
        assertEquals(0, activity.grid().adapter!!.itemCount)

        val dialog = activity.supportFragmentManager.findFragmentByTag(CommonConfirmDialog.TAG) as DialogFragment
        dialog.requireView().findViewById<View>(R.id.tv_confirm)!!.performClick()
        idle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        // The album stays open while the user is in the settings.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theCameraEntryReturnsATakenPhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        // Without a registered camera info the shadow camera reports no camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val activity = open(AlbumBuilder(isShowCameraEnter = true))
        // The store is empty here, so the camera entry is the only item.
        waitUntil { activity.grid().adapter!!.itemCount == 1 }
        activity.grid().tap(0)

        activity.findViewById<View>(R.id.iv_capture)!!.performClick()
        // The capture finishes asynchronously, so the result is polled for.
        waitUntil { activity.isFinishing }
        val photo = activity.result()!!
        assertFalse(photo.isFromAlbum)
        assertTrue(File(photo.imgPath).isFile)
    }
}
