/*
 * Shows a centred popup offering a hard-coded ID that the user can copy, built on the XPopup
 * CenterPopupView. showDialog posts a "contact_view" event and configures the popup; onCreate then
 * binds the inflated views by hand and runs setupUi, which applies the dark colours and wires both
 * buttons. Confirm posts a click event, copies the ID to the clipboard and swaps this popup for a
 * CopySuccessDialog, while cancel posts its own event and dismisses. The binding lives only
 * between onCreate and onDismiss.
 */
package com.cs.bd.setting.dialog

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.cs.bd.business.statistic.Art104
import com.cs.bd.framework.utils.kit.ToastKit
import com.cs.bd.setting.R
import com.cs.bd.setting.databinding.DialogContactUsBinding
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.XPopup

/**
 * 联系我们弹窗
 */
class ContactUsDialog(context: Context) : CenterPopupView(context) {

    companion object {

        const val TAG = "ContactUsDialog"

        /** The cancel button: logs the click and closes the popup. */
        @JvmStatic
        fun onCancelClick(dialog: ContactUsDialog, view: View) {
            Art104.post104("contact_click", "1")
            dialog.dismiss()
        }
    }

    /**
     * Set in onCreate and cleared in onDismiss; the binding getter throws NullPointerException if
     * used outside that window.
     */
    private var _binding: DialogContactUsBinding? = null
    /**
     * Read by showCopySuccessDialog to choose between the success popup and the failure toast.
     */
    private var isCopySuccess = false
    private val binding: DialogContactUsBinding get() = _binding!!

    private fun initialization() {
        setupUi()
    }

    private fun setupUi() {
        adjustTheme()
        // Same literal as the one copyWechatId puts on the clipboard, so the two must change
        // together.
        binding.wechatIdText.text = "W0000000"
        binding.cancelText.setOnClickListener { onCancelClick(this, it) }
        // Posts "2" for confirm, where onCancelClick posts "1" under the same event name.
        binding.confirmText.setOnClickListener {
            Art104.post104("contact_click", "2")
            copyWechatId()
            showCopySuccessDialog()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun adjustTheme() {
        // Always applies the dark drawables and colours, whatever the system theme.
        binding.dialogBackground.background = resources.getDrawable(R.drawable.bg_contact_us_dialog_dark)
        binding.wechatIdLayout.background = resources.getDrawable(R.drawable.bg_contact_us_wechat_id_dark)
        binding.descText.setTextColor(resources.getColor(R.color.dialog_contact_us_desc_color_dark))
        binding.wechatIdIntroText.setTextColor(resources.getColor(R.color.dialog_contact_us_desc_color_dark))
        binding.wechatIdText.setTextColor(resources.getColor(R.color.dialog_contact_us_wechat_id_intro_color_dark))
        binding.cancelText.run {
            setTextColor(resources.getColor(R.color.dialog_contact_us_cancel_text_color_dark))
            background = resources.getDrawable(R.drawable.bg_contact_us_cancel_dark)
        }
        binding.confirmText.run {
            background = resources.getDrawable(R.drawable.bg_copy_dark)
            setTextColor(resources.getColor(R.color.dialog_contact_us_confirm_text_color_dark))
        }
    }

    private fun copyWechatId() {
        // get system clipboard service
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText("W0000000")
        isCopySuccess = true
    }

    private fun showCopySuccessDialog() {
        if (isCopySuccess) {
            // Dismisses this popup before creating the success popup, so the two are not both left
            // open.
            dismiss()
            CopySuccessDialog(context, R.string.setting_contact_us_copy_wechat_id_success).showDialog()
        } else {
            ToastKit.showToast(R.string.setting_contact_us_copy_wechat_id_failed)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_contact_us
    }

    override fun onCreate() {
        super.onCreate()
        val contentView: View = popupImplView
        // The layout root must be a FrameLayout; it is passed as both of the first two binding
        // arguments below.
        val rootLayout = contentView as FrameLayout
        var viewId = R.id.imageView2
        // Each lookup throws NullPointerException naming the missing resource; imageView2 is only
        // checked for presence and not kept.
        ViewBindings.findChildViewById<ImageView>(contentView, viewId) ?: throw NullPointerException(
            "Missing required view with ID: ${contentView.resources.getResourceName(viewId)}"
        )
        viewId = R.id.linearLayout_wechat_id
        val wechatIdLayout = ViewBindings.findChildViewById<LinearLayout>(contentView, viewId) ?: throw NullPointerException(
            "Missing required view with ID: ${contentView.resources.getResourceName(viewId)}"
        )
        viewId = R.id.textView_cancel
        val cancelTextView = ViewBindings.findChildViewById<TextView>(contentView, viewId) ?: throw NullPointerException(
            "Missing required view with ID: ${contentView.resources.getResourceName(viewId)}"
        )
        viewId = R.id.textView_confirm
        val copyWechatIdTextView = ViewBindings.findChildViewById<TextView>(contentView, viewId) ?: throw NullPointerException(
            "Missing required view with ID: ${contentView.resources.getResourceName(viewId)}"
        )
        viewId = R.id.textView_contact_us_desc
        val descTextView = ViewBindings.findChildViewById<TextView>(contentView, viewId) ?: throw NullPointerException(
            "Missing required view with ID: ${contentView.resources.getResourceName(viewId)}"
        )
        viewId = R.id.textView_wechat_id
        val wechatIdTextView = ViewBindings.findChildViewById<TextView>(contentView, viewId) ?: throw NullPointerException(
            "Missing required view with ID: ${contentView.resources.getResourceName(viewId)}"
        )
        viewId = R.id.textView_wechat_id_intro
        val wechatIdIntroTextView = ViewBindings.findChildViewById<TextView>(contentView, viewId) ?: throw NullPointerException(
            "Missing required view with ID: ${contentView.resources.getResourceName(viewId)}"
        )
        _binding = DialogContactUsBinding(
            rootLayout, rootLayout, wechatIdLayout, cancelTextView, copyWechatIdTextView, descTextView, wechatIdTextView, wechatIdIntroTextView
        )
        // Must follow the binding assignment, since setupUi reads binding.
        initialization()
    }

    override fun onDismiss() {
        super.onDismiss()
        _binding = null
    }

    fun showDialog() {
        Art104.post104("contact_view")
        val builder = XPopup.Builder(context)
        val info = builder.popupInfo
        info.hasShadowBg = true
        // 0xB3000000 is a Long literal beyond Int range, so toInt keeps the ARGB bits: black at
        // alpha 0xB3 (179 of 255).
        info.shadowBgColor = 0xB3000000.toInt()
        // Back press and outside taps do not close this popup, so only cancel or confirm dismiss
        // it; isDestroyOnDismiss lets it be torn down once closed.
        info.isDismissOnBackPressed = false
        info.isDismissOnTouchOutside = false
        info.isDestroyOnDismiss = true
        this.popupInfo = info
        show()
    }
}
