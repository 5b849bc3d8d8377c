package com.cs.bd.album.uibase

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.cs.bd.album.R

/**
 * A title, a message, and cancel / confirm; confirm is reported to the host as the fragment
 * result [REQUEST_KEY].
 */
class CommonConfirmDialog : DialogFragment(R.layout.dialog_common_confirm) {

    companion object {
        const val TAG = "CommonConfirmDialog"
        const val REQUEST_KEY = "common_confirm"

        fun newInstance(@StringRes title: Int, @StringRes content: Int, @StringRes confirm: Int, @StringRes cancel: Int) =
            CommonConfirmDialog().apply {
                // The ids go into the arguments so they survive the dialog being recreated. Each
                // key must match one that onViewCreated reads.
                arguments = bundleOf("title" to title, "content" to content, "confirm" to confirm, "cancel" to cancel)
            }

        @JvmStatic
        fun onConfirmClick(dialog: CommonConfirmDialog, view: View) {
            // The result Bundle is empty: the host only needs to know that confirm was pressed.
            dialog.parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle())
            dialog.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when the dialog was not made through newInstance.
        val args = requireArguments()
        view.findViewById<TextView>(R.id.tv_title)!!.setText(args.getInt("title"))
        view.findViewById<TextView>(R.id.tv_content)!!.setText(args.getInt("content"))
        view.findViewById<TextView>(R.id.tv_confirm)!!.apply { setText(args.getInt("confirm")) }.setOnClickListener { onConfirmClick(this, it) }
        // Cancel only dismisses. No result is set, so the host hears nothing.
        view.findViewById<TextView>(R.id.tv_cancel)!!.apply { setText(args.getInt("cancel")) }.setOnClickListener { dismiss() }
    }
}
