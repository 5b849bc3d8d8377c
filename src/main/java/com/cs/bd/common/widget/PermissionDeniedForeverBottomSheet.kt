package com.cs.bd.common.widget

import android.content.Context
import android.view.View
import com.cs.bd.common.R
import com.lxj.xpopup.core.BottomPopupView

/** The storage permission was refused for good: its button leads to the app's system settings. */
class PermissionDeniedForeverBottomSheet(context: Context) : BottomPopupView(context) {

    private var onNavSetting: (() -> Unit)? = null

    fun setOnNavSetting(block: () -> Unit) {
        onNavSetting = block
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_permission_denied_forever

    override fun onCreate() {
        super.onCreate()
        // The layout must hold tv_permission_navigate, or the !! throws when the popup is created.
        popupImplView.findViewById<View>(R.id.tv_permission_navigate)!!.setOnClickListener { onSettingsClick(this, it) }
    }

    companion object {
        @JvmStatic
        fun onSettingsClick(sheet: PermissionDeniedForeverBottomSheet, view: View) {
            // Does nothing until setOnNavSetting is called; the sheet does not dismiss itself
            // here.
            sheet.onNavSetting?.invoke()
        }
    }
}
