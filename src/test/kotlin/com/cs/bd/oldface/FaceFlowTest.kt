package com.cs.bd.oldface

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.cs.bd.buytracker.BuyTracker
import com.cs.bd.buytracker.UserInfoStore
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo
import com.cs.bd.commerce.util.io.MultiprocessSharedPreferences
import com.cs.bd.common.widget.PermissionDeniedBottomSheet
import com.cs.bd.common.widget.PermissionDeniedForeverBottomSheet
import com.cs.bd.framework.ext.GlobalApp
import com.cs.bd.funcUnlock.FuncAdUnlockFragment
import com.cs.bd.oldface.FacePhotos.app
import com.cs.bd.oldface.FacePhotos.photo
import com.cs.bd.oldface.FacePhotos.pickInAlbum
import com.cs.bd.oldface.FacePhotos.route
import com.cs.bd.oldface.FacePhotos.waitFor
import com.cs.bd.youngFace.YoungFaceActivity
import com.cs.bd.youngFace.YoungFaceAnalyzeActivity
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

/**
 * Native graphics give bitmaps real pixels, which the getPixel comparison depends on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceFlowTest {

    /**
     * setup runs the activity through create, start and resume.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.view(id: Int): View = findViewById(id)!!

    private fun nextScreen(activity: Activity): Intent {
        var next: Intent? = null
        // Reading nextStartedActivity consumes it, so the first non-null intent is kept.
        waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun getResult(activity: FaceAgingActivity) {
        // The photo must be shown before the result is asked for. The save button appearing marks
        // the result as done.
        waitFor { (activity.view(R.id.iv_photo) as ImageView).drawable != null }
        activity.view(R.id.btn_get_result).performClick()
        waitFor { activity.view(R.id.btn_save).isVisible }
    }

    @After
    fun organicAgain() {
        // This clears the stored user info set in the young flow, so later tests start without it.
        BuyTracker.Holder.INSTANCE.userInfoStore = null
    }

    @Test
    fun agingFlowFindsTheFaceAndAgesIt() {
        val analyze = start(FaceAnalyzeActivity::class.java, route("feature/oldFace/analyze", photo(face = true)))
        val next = nextScreen(analyze)
        assertEquals(FaceAgingActivity::class.java.name, next.component!!.className)
        // After finding a face, the analyze screen opens the aging screen and finishes itself.
        assertTrue(analyze.isFinishing)

        val result = start(FaceAgingActivity::class.java, next)
        getResult(result)
        assertEquals("70岁", (result.view(R.id.tv_label) as TextView).text)
        assertTrue(result.view(R.id.tv_tips).isVisible)
        val before = ((result.view(R.id.iv_photo) as ImageView).drawable as BitmapDrawable).bitmap.getPixel(120, 225)
        val after = ((result.view(R.id.iv_result) as ImageView).drawable as BitmapDrawable).bitmap.getPixel(120, 225)
        // At the same pixel, red minus blue in the result is under half of the original's, so the
        // face has lost colour.
        assertTrue("the face is greyed", Color.red(after) - Color.blue(after) < (Color.red(before) - Color.blue(before)) / 2)
    }

    @Test
    fun noFaceSaysSoAndOffersTheAlbum() {
        val analyze = start(FaceAnalyzeActivity::class.java, route("feature/oldFace/analyze", photo(face = false)))
        // With no face, the reselect button appears, the scan text shows the error and nothing is
        // started.
        waitFor { analyze.view(R.id.btn_reselect).isVisible }
        assertEquals(analyze.getString(com.cs.bd.common.R.string.DC_SpecialEffects_scanFaceError), (analyze.view(R.id.tv_scanning) as TextView).text)
        assertNull(shadowOf(analyze).nextStartedActivity)
        analyze.view(R.id.btn_reselect).performClick()
        // Picking a photo in the album starts the analyze screen again.
        pickInAlbum(analyze, photo(face = true))
        assertEquals(FaceAnalyzeActivity::class.java.name, shadowOf(analyze).nextStartedActivity.component!!.className)
    }

    @Test
    fun youngFlowPassesTheUnlockStepForNonOrganicUsers() {
        // The media player shadow needs info for each source. Every source gets a 1000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // A stored user with buy true is not organic, so the unlock step is shown.
        BuyTracker.Holder.INSTANCE.userInfoStore = UserInfoStore(app).apply { saveUserInfo(UserInfo(true, 1, "ch", "", "", "", "", "")) }
        val analyze = start(YoungFaceAnalyzeActivity::class.java, route("feature/oldFace/youngFaceAnalyze", photo(face = true)))
        waitFor { analyze.supportFragmentManager.findFragmentById(R.id.fcv_unlock) != null }
        val unlock = analyze.supportFragmentManager.findFragmentById(R.id.fcv_unlock) as FuncAdUnlockFragment
        assertEquals(analyze.getString(com.cs.bd.flavors.R.string.DC_face_young_unlock_title),
            unlock.requireView().findViewById<TextView>(R.id.tv_pre_animal_unlock_title)!!.text)
        // Nothing starts until unlock is clicked.
        assertNull(shadowOf(analyze).nextStartedActivity)
        unlock.requireView().findViewById<View>(R.id.btn_unlock)!!.performClick()
        val next = nextScreen(analyze)
        assertEquals(YoungFaceActivity::class.java.name, next.component!!.className)

        val young = start(YoungFaceActivity::class.java, next)
        getResult(young)
        assertTrue(young.view(R.id.iv_result).isVisible)
        assertFalse(young.view(R.id.tv_label).isVisible)
    }

    @Test
    fun resultScreensSaveRetryAndClose() {
        // With the permission granted, saving goes ahead without a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        listOf(
            FaceAgingActivity::class.java to FaceAnalyzeActivity::class.java,
            YoungFaceActivity::class.java to YoungFaceAnalyzeActivity::class.java,
        ).forEach { (type, analyzeType) ->
            val screen = start(type, Intent(app, type).putExtra("params_image_path", photo(face = true)))
            getResult(screen)
            // Resetting toasts makes the wait below see only this save's toast.
            ShadowToast.reset()
            screen.view(R.id.btn_save).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
            val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            // The saved file goes to DCIM with a name prefix that depends on the screen.
            assertTrue(dcim.list()!!.any { it.startsWith(if (screen is YoungFaceActivity) "youngface_" else "faceaging_") })

            screen.view(R.id.btn_reset).performClick()
            pickInAlbum(screen, photo(face = true))
            // Reset and a new album pick lead to the analyze screen of the same flow, and the
            // result screen finishes.
            assertEquals(analyzeType.name, shadowOf(screen).nextStartedActivity.component!!.className)
            assertTrue(screen.isFinishing)

            // A screen started with no image path still closes.
            val again = start(type, Intent(app, type))
            again.view(R.id.btn_close).performClick()
            assertTrue(again.isFinishing)
        }
    }

    @Test
    fun savingWithoutThePermissionShowsTheSheets() {
        val permission = Manifest.permission.READ_MEDIA_IMAGES
        val controller = Robolectric.buildActivity(FaceAgingActivity::class.java,
            Intent(app, FaceAgingActivity::class.java).putExtra("params_image_path", photo(face = true))).setup()
        val screen = controller.get()
        getResult(screen)
        // The sheets are added as children of the decor view. At most one of each type is
        // expected.
        fun <T> sheet(type: Class<T>) = (screen.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt).filterIsInstance(type) }.singleOrNull()

        // answers the last request as the system does, which also ends it (a new request while one is open is cancelled)
        fun deny() = shadowOf(screen).lastRequestedPermission.let {
            // Clearing the flag ends the open request, so the next one is not cancelled.
            ReflectionHelpers.setField(screen, "mHasCurrentPermissionsRequest", false)
            // -1 is PERMISSION_DENIED.
            screen.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(-1))
        }
        // The denied-forever mark is kept in the commerce_util preferences.
        val deniedForever = { MultiprocessSharedPreferences(GlobalApp(), "commerce_util").getBoolean("permission_denied_forever", false) }

        // never asked: the first save makes the system request
        screen.view(R.id.btn_save).performClick()
        assertEquals(listOf(permission), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        assertNull(sheet(PermissionDeniedForeverBottomSheet::class.java))
        // A denial while the rationale is still shown counts as an ordinary denial and only shows
        // a toast.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        deny()
        assertEquals("保存失败，需要存储权限", ShadowToast.getTextOfLatestToast())

        screen.view(R.id.btn_save).performClick()
        // After that denial, a save shows the denied sheet. Its request button asks again and
        // closes the sheet.
        sheet(PermissionDeniedBottomSheet::class.java)!!.popupImplView.findViewById<View>(R.id.tv_permission_request)!!.performClick()
        assertNull(sheet(PermissionDeniedBottomSheet::class.java))
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        // A denial with no rationale shown marks the permission as denied forever and brings up
        // the forever sheet.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, false)
        deny()
        assertTrue(deniedForever())
        // The forever sheet's button opens the app details settings.
        sheet(PermissionDeniedForeverBottomSheet::class.java)!!.popupImplView.findViewById<View>(R.id.tv_permission_navigate)!!.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        shadowOf(app).grantPermissions(permission)
        // Once the permission is granted, pausing and resuming lets the pending save finish.
        controller.pause().resume()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }
}
