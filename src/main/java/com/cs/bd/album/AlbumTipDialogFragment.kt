package com.cs.bd.album

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * The tips shown on the first visit to the album: which photos work (a clear, frontal face).
 */
class AlbumTipDialogFragment : DialogFragment(R.layout.fragment_album_enter_tip) {

    companion object {
        const val TAG = "AlbumTipDialogFragment"

        @JvmStatic
        fun onAlbumTipClick(fragment: AlbumTipDialogFragment, view: View) {
            // Only closes the tip. AlbumActivity has already saved the shown flag.
            fragment.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // !! throws if the layout has no tv_ok.
        view.findViewById<View>(R.id.tv_ok)!!.setOnClickListener { onAlbumTipClick(this, it) }
    }
}
