package com.cs.bd.album

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.cs.bd.album.uibase.CommonConfirmDialog
import com.cs.bd.album.uibase.UiDispatchClickListener
import com.cs.bd.beanimal.BeAnimalActivity
import com.cs.bd.beanimal.BeAnimalActivityClickListener
import com.cs.bd.beanimal.BeAnimalOwnerClickListener
import com.cs.bd.beanimal.BeAnimalTargetClickListener
import com.cs.bd.common.widget.PermissionDeniedBottomSheet
import com.cs.bd.common.widget.PermissionDeniedForeverBottomSheet
import com.cs.bd.funcUnlock.FuncAdUnlockFragment
import com.cs.bd.intro.IntroActivity
import com.cs.bd.oldface.FaceAgingActivity
import com.cs.bd.oldface.FacePhotos.app
import com.cs.bd.oldface.FacePhotos.photo
import com.cs.bd.oldface.FacePhotos.waitFor
import com.cs.bd.setting.dialog.ContactUsDialog
import com.cs.bd.youngFace.YoungFaceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** The merged click listeners: each kind reaches its screen's handler. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClickDispatchersTest {

    /**
     * Created lazily, inside the Robolectric environment each test runs in.
     */
    private val click by lazy { View(app) }

    /** A result screen on a photo without a face, its photo loaded. */
    private fun <T : Activity> screen(type: Class<T>): T =
        Robolectric.buildActivity(type, Intent(app, type).putExtra("params_image_path", photo(face = false))).setup().get().also { a ->
            a.findViewById<ImageView>(com.cs.bd.oldface.R.id.iv_photo)?.let { photo -> waitFor { photo.drawable != null } }
        }

    /** The system refuses the save's permission request for good. */
    private fun Activity.refuse() = shadowOf(this).lastRequestedPermission.let { onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(-1)) }
    /**
     * Bottom sheets attach as direct children of the decor view, so listing those children finds
     * them.
     */
    private fun Activity.popups() = (window.decorView as ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt) }

    private fun assertAlbumOpened(from: Activity) =
        assertEquals(AlbumActivity::class.java.name, shadowOf(from).nextStartedActivityForResult.intent.component!!.className)

    /** getResult ran: on a photo without a face it says the effect failed. */
    private fun assertResultAsked(listener: View.OnClickListener) {
        // Cleared first, so a toast left by an earlier call cannot satisfy the wait.
        ShadowToast.reset()
        listener.onClick(click)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(com.cs.bd.common.R.string.effect_failure_tip), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun albumListeners() {
        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        val fm = album.supportFragmentManager
        val tip = fm.findFragmentByTag(AlbumTipDialogFragment.TAG) as AlbumTipDialogFragment
        // The dismissal is a fragment transaction; executePendingTransactions applies it before
        // the check.
        OwnerClickListener(tip, 0).onClick(click)
        fm.executePendingTransactions()
        assertEquals(null, fm.findFragmentByTag(AlbumTipDialogFragment.TAG))

        val folders = album.findViewById<View>(R.id.folder_recycler_container)!!
        // Compared with the state before the click, so the check holds whichever way the panel
        // starts.
        val shown = folders.isVisible
        AlbumClickListener(folders, 0).onClick(album.findViewById(R.id.tv_title))
        assertEquals(!shown, folders.isVisible)

        // confirm tells the album, which opens the app's settings
        listOf<(CommonConfirmDialog) -> View.OnClickListener>({ OwnerClickListener(it, 1) }, { UiDispatchClickListener(it, 0) }).forEach { listener ->
            val dialog = CommonConfirmDialog.newInstance(R.string.DC_TakePhoto_Setting, R.string.DC_TakePhoto_Setting,
                R.string.permission_go_to_setting, R.string.DC_TakePhoto_Calcel)
            dialog.show(fm, CommonConfirmDialog.TAG)
            // Runs the show at once, so the dialog's view exists when its listener fires.
            fm.executePendingTransactions()
            listener(dialog).onClick(click)
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(album).nextStartedActivity.action)
        }

        var asked = false
        // Index 2 of this listener on the sheet calls its permission request callback.
        AlbumClickListener(PermissionDeniedBottomSheet(album).apply { setOnReqPermission { asked = true } }, 2).onClick(click)
        assertTrue(asked)

        // Both listener kinds must open home and finish the intro screen.
        listOf<(IntroActivity) -> View.OnClickListener>({ OwnerClickListener(it, 2) }, { UiDispatchClickListener(it, 1) }).forEach { listener ->
            val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
            listener(intro).onClick(click)
            assertEquals("com.cs.bd.paipaixiu.main.MainActivity", shadowOf(intro).nextStartedActivity.component!!.className)
            assertTrue(intro.isFinishing)
        }

        // saving without the storage permission offers the settings
        val animal = screen(BeAnimalActivity::class.java)
        // The refusal has to come after the click, since the save is what makes the request.
        AlbumClickListener(animal, 1).onClick(click)
        animal.refuse()
        assertTrue(animal.popups().any { it is PermissionDeniedForeverBottomSheet })

        val aging = screen(FaceAgingActivity::class.java)
        val young = screen(YoungFaceActivity::class.java)
        // Aging and young screens reach getResult through different indices of the same listener
        // class.
        assertResultAsked(AlbumClickListener(aging, 3))
        assertResultAsked(AlbumClickListener(young, 4))
        OwnerClickListener(aging, 3).onClick(click)
        assertAlbumOpened(aging)
        OwnerClickListener(young, 4).onClick(click)
        assertAlbumOpened(young)
        // Index 2 on the young screen finishes it.
        UiDispatchClickListener(young, 2).onClick(click)
        assertTrue(young.isFinishing)
    }

    @Test
    fun beAnimalListeners() {
        val animal = screen(BeAnimalActivity::class.java)
        // Index 0 opens the album from the animal screen.
        BeAnimalOwnerClickListener(animal, 0).onClick(click)
        assertAlbumOpened(animal)

        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // A fake one-second video lets the unlock fragment play without a real media file.
        FuncAdUnlockFragment.add(animal.supportFragmentManager, android.R.id.content, "video/video_pre_animal_unlock.mp4", "", "")
        animal.supportFragmentManager.executePendingTransactions()
        val unlock = animal.supportFragmentManager.findFragmentById(android.R.id.content) as FuncAdUnlockFragment
        BeAnimalOwnerClickListener(unlock, 1).onClick(click)
        assertTrue("the reward video loads", unlock.requireView().findViewById<View>(com.cs.bd.camera.funcUnlock.R.id.fl_loading)!!.isVisible)

        val contact = ContactUsDialog(animal).apply { showDialog() }
        // Index 3 closes the contact dialog, so no ContactUsDialog remains among the popups.
        BeAnimalOwnerClickListener(contact, 3).onClick(click)
        assertTrue(animal.popups().none { it is ContactUsDialog })

        // saving without the storage permission: the sheet's button opens the app's settings
        val aging = screen(FaceAgingActivity::class.java)
        BeAnimalOwnerClickListener(aging, 2).onClick(click)
        aging.refuse()
        val sheet = aging.popups().filterIsInstance<PermissionDeniedForeverBottomSheet>().single()
        // Index 1 on the forever-denied sheet opens the app's settings.
        BeAnimalTargetClickListener(sheet, 1).onClick(click)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(aging).nextStartedActivity.action)

        assertResultAsked(BeAnimalTargetClickListener(screen(YoungFaceActivity::class.java), 2))
        BeAnimalActivityClickListener(aging, 1).onClick(click)
        assertTrue(aging.isFinishing)
    }
}
