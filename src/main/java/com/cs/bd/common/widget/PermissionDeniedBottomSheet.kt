package com.cs.bd.common.widget

import android.content.Context
import android.view.View
import com.cs.bd.common.R
import com.lxj.xpopup.core.BottomPopupView

/** Tells why the storage permission is needed; its button asks for it again. */
class PermissionDeniedBottomSheet(context: Context) : BottomPopupView(context) {

    private var onReqPermission: (() -> Unit)? = null

    fun setOnReqPermission(block: () -> Unit) {
        onReqPermission = block
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_permission_denied

    override fun onCreate() {
        super.onCreate()
        // The layout must hold tv_permission_request, or the !! throws when the popup is created.
        popupImplView.findViewById<View>(R.id.tv_permission_request)!!.setOnClickListener { onDeniedClick(this, it) }
    }

    companion object {
        @JvmStatic
        fun onDeniedClick(sheet: PermissionDeniedBottomSheet, view: View) {
            // Does nothing until setOnReqPermission is called; the sheet does not dismiss itself
            // here.
            sheet.onReqPermission?.invoke()
        }
    }
}
