package com.cs.bd.beanimal

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.provider.Settings
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.cs.bd.buytracker.BuyTracker
import com.cs.bd.buytracker.UserInfoStore
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo
import com.cs.bd.beanimal.util.BeAnimalDrawer
import com.cs.bd.camera.beAnimal.R
import com.cs.bd.commerce.util.io.MultiprocessSharedPreferences
import com.cs.bd.common.widget.PermissionDeniedBottomSheet
import com.cs.bd.common.widget.PermissionDeniedForeverBottomSheet
import com.cs.bd.framework.ext.GlobalApp
import com.cs.bd.funcUnlock.FuncAdUnlockFragment
import com.cs.bd.funcUnlock.viewModel.FuncUnlockViewModel
import com.cs.bd.oldface.FacePhotos.app
import com.cs.bd.oldface.FacePhotos.photo
import com.cs.bd.oldface.FacePhotos.route
import com.cs.bd.oldface.FacePhotos.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import com.cs.bd.camera.funcUnlock.R as UnlockR

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeAnimalFlowTest {

    /**
     * Returns the controller, not the activity, so a test can drive the lifecycle.
     */
    private fun result(face: Boolean = true) = Robolectric.buildActivity(BeAnimalActivity::class.java,
        Intent(app, BeAnimalActivity::class.java).putExtra("params_image_path", photo(face))).setup()

    private fun nextScreen(activity: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity hands out each intent once, so it is kept inside the wait rather
        // than read again after.
        waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @After
    fun organicAgain() {
        // The store lives on a process-wide singleton; resetting it keeps one test's user from
        // leaking into the next.
        BuyTracker.Holder.INSTANCE.userInfoStore = null
    }

    @Test
    fun scanPageGoesStraightToTheResultForOrganicUsers() {
        val photo = photo(face = true)
        val scan = Robolectric.buildActivity(PreBeAnimalActivity::class.java, route("feature/beAnimal", photo)).setup().get()
        assertEquals(photo, scan.imgPath)
        val next = nextScreen(scan)
        assertEquals(BeAnimalActivity::class.java.name, next.component!!.className)
        assertEquals(photo, next.getStringExtra("params_image_path"))
        assertTrue(scan.binding.ivOriginal.drawable != null)
        assertFalse(scan.binding.lavScanning.isVisible)
        assertTrue(scan.isFinishing)
    }

    @Test
    fun nonOrganicUsersUnlockFirst() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // With this saved user info the scan page shows the unlock first, unlike the organic case
        // above.
        BuyTracker.Holder.INSTANCE.userInfoStore = UserInfoStore(app).apply { saveUserInfo(UserInfo(true, 1, "ch", "", "", "", "", "")) }
        val scan = Robolectric.buildActivity(PreBeAnimalActivity::class.java, route("feature/beAnimal", photo(face = true))).setup().get()
        waitFor { scan.supportFragmentManager.findFragmentById(R.id.fcv_unlock) != null }
        val unlock = scan.supportFragmentManager.findFragmentById(R.id.fcv_unlock) as FuncAdUnlockFragment
        assertFalse(scan.binding.tvPreAnimalScanning.isVisible)

        // A failed unlock shows its message as a toast and leaves the scan page open.
        ViewModelProvider(scan)[FuncUnlockViewModel::class.java].postResult(FuncUnlockViewModel.UnlockResult.UnlockFail("no ad"))
        assertEquals("no ad", ShadowToast.getTextOfLatestToast())
        unlock.requireView().findViewById<View>(UnlockR.id.btn_unlock_back)!!.performClick()
        assertEquals("com.cs.bd.album.AlbumActivity", shadowOf(scan).nextStartedActivity.component!!.className)
        assertFalse(scan.isFinishing)

        // Pressing unlock on the same fragment afterwards still goes on to the result screen.
        unlock.requireView().findViewById<View>(UnlockR.id.btn_unlock)!!.performClick()
        assertEquals(BeAnimalActivity::class.java.name, nextScreen(scan).component!!.className)
    }

    @Test
    fun resultCropsTheFaceAndShowsTheAnimal() {
        initAfterAgreed(app)
        val screen = result().get()
        val binding = screen.binding
        waitFor { binding.ivResul.drawable != null && binding.flSurfaceContainer.childCount > 0 }
        val crop = (binding.ivOriginal.drawable as BitmapDrawable).bitmap
        // A range, not an exact size, so a few pixels of spread in the detected face box still
        // pass.
        assertTrue("a square around the face", crop.width in 100..110 && crop.height in 100..110)

        val surface = binding.flSurfaceContainer.getChildAt(0) as SurfaceView
        val holder = shadowOf(surface).fakeSurfaceHolder
        // Robolectric has no real surface, so the holder callbacks are called by hand to start
        // drawing at 240 by 320.
        holder.callbacks.forEach { it.surfaceCreated(holder); it.surfaceChanged(holder, 0, 240, 320) }
        // The drawing runs off the main thread; when it ends the surface container is removed and
        // the animal name shown.
        waitFor(20_000) { binding.tvAnimal.text.isNotEmpty() && binding.flSurfaceContainer.parent == null }
        // Collects every DC_animal_ string, so the test accepts whichever animal the result picks.
        val names = R.string::class.java.fields.filter { it.name.startsWith("DC_animal_") }.map { app.getString(it.getInt(null)) }
        assertTrue(binding.tvAnimal.text.toString() in names)
        assertTrue(binding.ivResul.isVisible && binding.btnSave.isVisible && binding.btnRestart.isVisible && binding.btnHome.isVisible)
    }

    @Test
    fun noFaceShowsNothing() {
        val binding = result(face = false).get().binding
        // waitFor gives up without failing, so this just lets 2 s of background work pass before
        // checking nothing appeared.
        waitFor(2_000) { false }
        assertNull(binding.ivOriginal.drawable)
        assertNull(binding.ivResul.drawable)
        assertEquals(0, binding.flSurfaceContainer.childCount)
    }

    @Test
    fun saveWithThePermissionWritesAJpegUnderDcim() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val screen = result().get()
        screen.binding.btnSave.performClick()
        // waitFor does not fail on a timeout; the assertEquals after it is what fails if the toast
        // never comes.
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // single() fails on no match as well as on several, so exactly one saved file is required.
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles()!!.single { it.name.startsWith("beanimal1_") }
        assertTrue(saved.length() > 0)
    }

    @Test
    fun deniedSaveShowsTheRationaleOrRecordsAndOffersTheSettings() {
        val permission = Manifest.permission.READ_MEDIA_IMAGES
        val controller = result()
        val screen = controller.get()
        fun <T> sheet(type: Class<T>) = (screen.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt).filterIsInstance(type) }.singleOrNull()

        // With a rationale due, the save shows the rationale sheet before any system request.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        screen.binding.btnSave.performClick()
        sheet(PermissionDeniedBottomSheet::class.java)!!.popupImplView.findViewById<View>(com.cs.bd.common.R.id.tv_permission_request)!!.performClick()
        assertEquals(listOf(permission), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // Pressing the sheet's request button closes it as the request goes out.
        assertNull(sheet(PermissionDeniedBottomSheet::class.java))
        // answers the last request as the system does, which also ends it (a new request while one is open is cancelled)
        fun deny() = shadowOf(screen).lastRequestedPermission.let {
            ReflectionHelpers.setField(screen, "mHasCurrentPermissionsRequest", false)
            screen.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        deny()
        assertEquals("保存失败，需要存储权限", ShadowToast.getTextOfLatestToast())

        // Denied with no rationale due counts as denied for good: the flag is stored and the
        // settings sheet shown.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, false)
        screen.binding.btnSave.performClick()
        deny()
        assertTrue(MultiprocessSharedPreferences(GlobalApp(), "commerce_util").getBoolean("permission_denied_forever", false))
        sheet(PermissionDeniedForeverBottomSheet::class.java)!!.popupImplView.findViewById<View>(com.cs.bd.common.R.id.tv_permission_navigate)!!.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        shadowOf(app).grantPermissions(permission)
        // Granting in the settings and coming back: on resume the screen retries the save.
        controller.pause().resume()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun buttonsAndDispatchers() {
        val screen = result().get()
        // Back and restart both reopen the album for a new photo while the screen stays.
        listOf(screen.binding.backButton, screen.binding.btnRestart).forEach {
            it.performClick()
            assertEquals("com.cs.bd.album.AlbumActivity", shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
        }
        BeAnimalTargetClickListener(screen, 0).onClick(screen.binding.btnRestart)
        assertEquals("com.cs.bd.album.AlbumActivity", shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
        assertFalse(screen.isFinishing)
        BeAnimalActivityClickListener(screen, 0).onClick(screen.binding.btnHome)
        assertTrue(screen.isFinishing)
        // A fresh screen, since the first one is already finishing.
        val home = result().get()
        home.binding.btnHome.performClick()
        assertTrue(home.isFinishing)
    }

    // A first save, an unreadable photo, a morph without faces

    @Test
    fun firstSaveAsksForThePermissionInsteadOfTheSettingsSheet() {
        val screen = result().get()
        screen.binding.btnSave.performClick()
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        val decor = screen.window.decorView as ViewGroup
        // On the first save nothing is recorded as denied for good, so no settings sheet appears.
        assertTrue((0 until decor.childCount).map(decor::getChildAt).none { it is PermissionDeniedForeverBottomSheet })
    }

    @Test
    fun missingPhotoEndsWithoutACrash() {
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from background threads are collected instead of ending the run.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val binding = Robolectric.buildActivity(BeAnimalActivity::class.java, Intent(app, BeAnimalActivity::class.java)
                .putExtra("params_image_path", File(app.cacheDir, "gone.jpg").path)).setup().get().binding
            waitFor(2_000) { crashes.isNotEmpty() }
            assertEquals(emptyList<Throwable>(), crashes)
            assertNull(binding.ivResul.drawable)
        } finally {
            // Restored in finally, so later tests get the previous handler even when an assertion
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun drawerCompletesWithoutAResultWhenNoFaceIsFound() {
        initAfterAgreed(app)
        val completed = mutableListOf<File?>()
        // A blank bitmap with no face in it.
        val plain = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
        val drawer = BeAnimalDrawer(result(face = false).get(), plain, plain, {}, { completed += it })
        drawer.onSurfaceCreated()
        drawer.onSurfaceChanged(240, 320)
        // No render thread drives the drawer here, so each poll draws one frame by hand.
        waitFor(3_000) { drawer.onDrawFrame(); completed.isNotEmpty() }
        // A single completion with null: the drawer finishes without producing a file.
        assertEquals(listOf<File?>(null), completed)
    }
}
