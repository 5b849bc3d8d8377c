/*
 * Shows a short popup with a chosen string resource and dismisses it itself after two seconds.
 * onCreate binds the label view, sets its text and starts the timer; the user may also close it
 * earlier with back or an outside tap.
 */
package com.cs.bd.setting.dialog

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBindings
import com.cs.bd.setting.R
import com.cs.bd.setting.databinding.DialogContactUsCopySuccessBinding
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.XPopup

/**
 * 复制Wechat Id成功弹窗
 */
class CopySuccessDialog(context: Context) : CenterPopupView(context) {

    private var _binding: DialogContactUsCopySuccessBinding? = null
    private var labelResId: Int = 0
    private val binding: DialogContactUsCopySuccessBinding get() = _binding!!

    /**
     * Supplies labelResId, which setupUi resolves with resources.getText, so it must name a string
     * resource.
     */
    constructor(
        context: Context,
        @StringRes labelResId: Int = R.string.setting_contact_us_copy_wechat_id_success
    ) : this(context) {
        this.labelResId = labelResId
    }

    private fun initialization() {
        setupUi()
        autoDismiss()
    }

    private fun setupUi() {
        binding.label.text = resources.getText(labelResId)
    }

    /**
     * One 2000 ms countdown with a 1000 ms tick interval; ticks do nothing and only onFinish acts.
     */
    private fun autoDismiss() {
        val timer: CountDownTimer =
            object : CountDownTimer(2000L, 1000L) {

                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    // The timer keeps running after an early dismiss, so this check skips a second
                    // dismiss.
                    if (!isDismiss) {
                        dismiss()
                    }
                }
            }
        timer.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_contact_us_copy_success
    }

    override fun onCreate() {
        super.onCreate()
        val contentView: View = popupImplView
        val labelId = R.id.textView_label
        val labelTextView = ViewBindings.findChildViewById<TextView>(contentView, labelId) ?: throw NullPointerException(
            "Missing required view with ID: ${contentView.resources.getResourceName(labelId)}"
        )
        // The inflated root must be a LinearLayout for this cast.
        _binding = DialogContactUsCopySuccessBinding(contentView as LinearLayout, labelTextView)
        initialization()
    }

    override fun onDismiss() {
        super.onDismiss()
        _binding = null
    }

    fun showDialog() {
        val builder = XPopup.Builder(context)
        builder.popupInfo.hasShadowBg = true
        val shadowColor = Color.parseColor("#B3000000")
        val info = builder.popupInfo
        info.shadowBgColor = shadowColor
        // Unlike ContactUsDialog, back press and outside taps close this popup; the shadow colour
        // matches that dialog's 0xB3000000.
        info.isDismissOnBackPressed = true
        info.isDismissOnTouchOutside = true
        info.isDestroyOnDismiss = true
        this.popupInfo = info
        show()
    }
}
