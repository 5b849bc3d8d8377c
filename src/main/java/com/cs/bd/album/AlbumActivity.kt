package com.cs.bd.album

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.bd.album.camera.AppCameraFragment
import com.cs.bd.album.data.AlbumBuilder
import com.cs.bd.album.data.AlbumResult
import com.cs.bd.album.media.store.MediaDBStore
import com.cs.bd.album.media.store.MediaInfo
import com.cs.bd.album.uibase.CommonConfirmDialog
import com.cs.bd.album.util.appDetailSettingIntent
import com.cs.bd.framework.ext.hasPermissions
import java.io.File
import kotlin.concurrent.thread

/**
 * Route album/AlbumActivity: the device's images in a grid, by folder, with a camera entry first
 * when the [AlbumBuilder] asks for one. A tapped image, or a taken photo, goes back to the caller
 * as an [AlbumResult] (extra [EXTRA_ALBUM_RESULT]); leaving without one returns nothing.
 */
class AlbumActivity : AppCompatActivity() {

    /**
     * These handlers are static (JvmStatic) and take the activity as an argument.
     */
    companion object {
        private const val PREFS = "album"
        private const val KEY_TIP_SHOWN = "enter_tip_shown"

        /** The device's images are loaded: show their folders, the first (all images) chosen. */
        @JvmStatic
        fun onImagesLoaded(activity: AlbumActivity) {
            // Runs on the UI thread after loadImages. Folder 0 is the all-images entry built
            // there, so it always exists, even when there are no images.
            activity.folderAdapter.setList(activity.folders)
            activity.selectFolder(0)
        }

        /** A folder of the folder list was tapped. */
        @JvmStatic
        fun onFolderClick(activity: AlbumActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // onAlbumClick toggles the list. The list is showing when a folder is tapped, so this
            // hides it.
            activity.selectFolder(position)
            onAlbumClick(activity.findViewById<View>(R.id.folder_recycler_container)!!, activity.findViewById<View>(R.id.tv_title)!!)
        }

        /** A cell of the grid was tapped: the camera entry, or an image. */
        @JvmStatic
        fun onItemClick(activity: AlbumActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The null item that selectFolder puts first is the camera entry. Any other item is an
            // image and goes back with its path and true; a camera photo gets false.
            val media = adapter.getItem(position) as MediaInfo?
            if (media == null) activity.openCamera() else activity.finishWith(AlbumResult(media.path, true))
        }

        @JvmStatic
        fun onPermissionsResult(activity: AlbumActivity, result: Map<String, Boolean>) {
            // Every requested permission must be granted. Otherwise the permission tip shows and a
            // dialog offers the settings page; its confirm is handled in onCreate.
            if (result.values.all { it }) {
                activity.loadImages()
            } else {
                activity.findViewById<View>(R.id.album_tips_permission)!!.isVisible = true
                CommonConfirmDialog.newInstance(
                    R.string.DC_TakePhoto_Setting,
                    R.string.permission_android_permission_READ_EXTERNAL_STORAGE_DENIED_DESC,
                    R.string.permission_go_to_setting,
                    R.string.DC_TakePhoto_Calcel,
                ).show(activity.supportFragmentManager, CommonConfirmDialog.TAG)
            }
        }

        /** Shows or hides the folder list [folders], and turns the title's arrow [title] with it. */
        @JvmStatic
        fun onAlbumClick(folders: View, title: View) {
            folders.isVisible = !folders.isVisible
            val arrow = if (folders.isVisible) R.drawable.nav_btn_pull_up else R.drawable.nav_btn_pull_down
            (title as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, arrow, 0)
        }
    }

    /**
     * From API 33, images need READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE, so only the
     * permission of the running API level is asked for.
     */
    private val permissions =
        arrayOf(if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Registered as a property initializer, before the activity is created, as
     * registerForActivityResult requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionsResult(this, it) }

    /**
     * Lazy because intent is not yet set while properties are initialized. A missing builder falls
     * back to the defaults.
     */
    private val builder by lazy { intent.getSerializableExtra(EXTRA_ALBUM_BUILDER) as AlbumBuilder? ?: AlbumBuilder() }

    /**
     * Written on the loader thread and read on the UI thread; Volatile makes the new list visible
     * there.
     */
    @Volatile
    private var folders: List<Pair<String, List<MediaInfo>>> = emptyList()
    /**
     * Only touched on the UI thread. Nothing here resets it, so images load at most once per
     * activity instance.
     */
    private var loading = false
    /**
     * An index into folders; the folder adapter shows its check mark on the row at this position.
     */
    private var selectedFolder = 0

    private val imageAdapter = object : BaseQuickAdapter<MediaInfo?, BaseViewHolder>(R.layout.item_album_content) {
        // The null item, the camera entry, uses its own layout.
        override fun getDefItemViewType(position: Int) =
            if (getItem(position) == null) R.layout.item_album_camera else R.layout.item_album_content

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) = createBaseViewHolder(parent, viewType)

        override fun convert(holder: BaseViewHolder, item: MediaInfo?) {
            // The camera cell binds nothing.
            item?.let { holder.getView<ImageView>(R.id.iv_image).load(File(it.path)) }
        }
    }

    private val folderAdapter = object : BaseQuickAdapter<Pair<String, List<MediaInfo>>, BaseViewHolder>(R.layout.item_folder_selector) {
        override fun convert(holder: BaseViewHolder, item: Pair<String, List<MediaInfo>>) {
            holder.setText(R.id.tv_folder_name, item.first)
                .setText(R.id.tv_selected_num, item.second.size.toString())
                .setVisible(R.id.iv_folder_checker, holder.bindingAdapterPosition == selectedFolder)
            // The cover is the folder's first image; an empty folder sets no cover.
            item.second.firstOrNull()?.let { holder.getView<ImageView>(R.id.iv_cover).load(File(it.path)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album)
        val title = findViewById<TextView>(R.id.tv_title)!!
        val folderContainer = findViewById<View>(R.id.folder_recycler_container)!!
        findViewById<View>(R.id.nav_back)!!.setOnClickListener { finish() }
        // Tapping the title, or the backdrop of the shown list, toggles the folder list.
        title.setOnClickListener { onAlbumClick(folderContainer, it) }
        folderContainer.setOnClickListener { onAlbumClick(it, title) }
        findViewById<RecyclerView>(R.id.album_image_recycler)!!.apply {
            layoutManager = GridLayoutManager(this@AlbumActivity, 3)
            adapter = imageAdapter
        }
        findViewById<RecyclerView>(R.id.folder_recycler)!!.apply {
            layoutManager = LinearLayoutManager(this@AlbumActivity)
            adapter = folderAdapter
        }
        imageAdapter.setOnItemClickListener { adapter, view, position -> onItemClick(this, adapter, view, position) }
        folderAdapter.setOnItemClickListener { adapter, view, position -> onFolderClick(this, adapter, view, position) }
        // AppCameraFragment reports a taken photo here. The result must carry KEY_PATH, or !!
        // throws.
        supportFragmentManager.setFragmentResultListener(AppCameraFragment.REQUEST_KEY, this) { _, result ->
            finishWith(AlbumResult(result.getString(AppCameraFragment.KEY_PATH)!!, false))
        }
        // Confirming the permission dialog opens this app's settings. onResume then loads the
        // images if the permission was granted there.
        supportFragmentManager.setFragmentResultListener(CommonConfirmDialog.REQUEST_KEY, this) { _, _ ->
            startActivity(appDetailSettingIntent())
        }
        // Asks only when a permission is missing; when all are held, onResume does the load.
        if (!hasPermissions(*permissions)) permissionLauncher.launch(permissions)
        val prefs = getSharedPreferences(PREFS, MODE_PRIVATE)
        // The tip shows once until app data is cleared, and not again when the activity is
        // recreated. The flag is saved before the tip is shown.
        if (savedInstanceState == null && !prefs.getBoolean(KEY_TIP_SHOWN, false)) {
            prefs.edit().putBoolean(KEY_TIP_SHOWN, true).apply()
            AlbumTipDialogFragment().show(supportFragmentManager, AlbumTipDialogFragment.TAG)
        }
    }

    override fun onResume() {
        super.onResume()
        // also after coming back from the app's settings page with the permission given there
        if (hasPermissions(*permissions)) loadImages()
    }

    private fun loadImages() {
        // Stops onResume and the permission result from both starting a load.
        if (loading) return
        loading = true
        findViewById<View>(R.id.album_tips_permission)!!.isVisible = false
        thread {
            val medias = MediaDBStore(this).queryImages()
            // Folder 0 holds every image under the default name. The rest are grouped by
            // folderName in order of first appearance. Example: images in A, B, A give all(3),
            // A(2), B(1).
            folders = listOf(getString(R.string.default_folder) to medias) + medias.groupBy { it.folderName }.toList()
            // Adapters may only be touched on the UI thread.
            runOnUiThread { onImagesLoaded(this) }
        }
    }

    private fun selectFolder(index: Int) {
        selectedFolder = index
        // index must lie within folders. It comes only as 0 after a load, or as a tapped folder
        // position.
        val (name, medias) = folders[index]
        findViewById<TextView>(R.id.tv_title)!!.text = name
        // With the camera entry on, a null goes first, so grid position 0 is the camera and image
        // i sits at position i+1.
        imageAdapter.setList((if (builder.isShowCameraEnter) listOf(null) else emptyList()) + medias)
        // Rebinds every row so the check mark moves to the new folder.
        folderAdapter.notifyDataSetChanged()
    }

    /**
     * Shown over the album in fl_container; back pops it and returns to the grid.
     */
    private fun openCamera() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, AppCameraFragment())
            .addToBackStack(null)
            .commit()
    }

    private fun finishWith(result: AlbumResult) {
        // AlbumContract.parseResult reads RESULT_OK with this extra. Finishing any other way gives
        // the caller null.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_ALBUM_RESULT, result))
        finish()
    }
}
