/*
 * Runs a splash screen that first checks the user agreement and then routes onward. onCreate calls
 * setupUi, which shows either the logo, progress and app name or the agreement panel, depending on
 * the stored acceptance. Agreeing records acceptance and switches to the logo view, and
 * disagreeing closes the screen. When onStartNavigateProgress is called, the screen routes to the
 * intro page on a first cold start and to home otherwise, then finishes. The agreement text
 * carries two tappable spans that open web pages through TheRouter.
 */
package com.cs.bd.paipaixiu.splash

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.cs.bd.flavors.R
import com.cs.bd.framework.utils.LogUtils
import com.cs.bd.paipaixiu.databinding.ActivitySplashBinding
import com.cs.bs.splash.camera.BaseSplashActivity
import com.therouter.TheRouter

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseSplashActivity<ActivitySplashBinding>() {

    companion object {
        private const val TAG = "SplashActivity"
    }

    override fun bindingInflate() = ActivitySplashBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The visible layout is chosen before the listeners are attached, and both steps work only
        // on views reached through binding.
        initialization()
    }

    private fun initialization() {
        setupUi()
        setupListener()
    }

    override fun onStartNavigateProgress() {
        LogUtils.w(TAG, "[Splash] 开屏流程结束")

        // Only one of the two routes is taken, and both call finish, so the splash screen does not
        // stay on the back stack.
        if (isFirstColdStart()) {
            // 第一次进入应用
            navigateToIntroActivity()
        } else {
            navigateToMainActivity()
        }

    }

    /**
     * 导航去功能介绍页面
     * */
    private fun navigateToIntroActivity() {
        LogUtils.d(TAG, "[Navigate] 导向功能介绍页")
        TheRouter.build("feature/intro").navigation(this)
        finish()
    }

    /**
     * 导航去主页
     * */
    private fun navigateToMainActivity() {
        LogUtils.d(TAG, "[Navigate] 导向主页")
        TheRouter.build("feature/home").navigation(this)

        finish()
    }

    /**
     * 导航去WebView页面
     * */
    private fun navigateToWebActivity(redirectUrl: String) {
        // Unlike the other two routes, this one does not call finish, so leaving the web page
        // returns to the agreement panel.
        TheRouter
            .build("feature/web")
            .withString("params_web_link", redirectUrl)
            .navigation(this)
    }

    private fun setupListener() {
        // 同意协议按钮点击
        binding.agreeButton.setOnClickListener {
            // Acceptance is saved before the panel is hidden. No navigation starts here, because
            // the click only switches which views are visible.
            acceptUserAgreement()
            showMainUi()
        }

        // 不同意协议按钮点击
        binding.disagreeButton.setOnClickListener {
            finish()
        }
    }

    private fun setupUi() {
        // The four views are toggled as two groups, and exactly one group is visible.
        if (isUserAgreementAccepted()) {
            LogUtils.d(TAG, "[Privacy] 已授予对应权限，展示主Ui")
            showMainUi()
        } else {
            LogUtils.w(TAG, "[Privacy] 未授予隐私权限，展示授权Ui")
            showPrivacyUi()
        }
    }

    /**
     * 展示主ui
     * */
    private fun showMainUi() {
        binding.userAgreementLayout.visibility = View.GONE
        binding.logoImage.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.appNameText.visibility = View.VISIBLE
    }

    /**
     * 展示隐私授权Ui
     * */
    private fun showPrivacyUi() {
        // The text and its spans are built before the panel is shown.
        showPrivacyText()

        binding.userAgreementLayout.visibility = View.VISIBLE
        binding.logoImage.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.appNameText.visibility = View.GONE
    }

    /**
     * 展示隐私描述文本
     */
    private fun showPrivacyText() {
        val agreementName = getString(R.string.user_agreement_user_agreement)
        val privacyName = getString(R.string.user_agreement_privacy_policy)
        // Both names are passed as format arguments, so each one appears in the final string where
        // indexOf can find it.
        val privacyText = getString(R.string.user_agreement_text, agreementName, privacyName)
        val linkColor = ContextCompat.getColor(this, R.color.agreement_text_color)

        SpannableStringBuilder(privacyText).apply {
            // 设置用户协议超链接
            agreementName
                .let { targetText ->
                    val targetStartIndex = privacyText.indexOf(targetText)
                    // For example, with the text "Read A and B" and the name "A", the start is 5
                    // and the end is 6. With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either
                    // edge stays outside the span.
                    val targetEndIndex = targetStartIndex + targetText.length

                    // 超链接高亮
                    setSpan(
                        ColorSpan(linkColor) {
                            val redirectUrl = "http://docs.example/app/service.html"
                            navigateToWebActivity(redirectUrl)
                        },
                        targetStartIndex,
                        targetEndIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }


            // 设置隐私政策超链接
            privacyName
                .let { targetText ->
                    val targetStartIndex = privacyText.indexOf(targetText)
                    // This uses the same start and length calculation as the agreement span,
                    // applied to the privacy name.
                    val targetEndIndex = targetStartIndex + targetText.length

                    // 超链接高亮
                    setSpan(
                        ColorSpan(linkColor) {
                            val redirectUrl = "http://docs.example/app/privacy.html"
                            navigateToWebActivity(redirectUrl)
                        },
                        targetStartIndex,
                        targetEndIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
        }.let {
            val textView = binding.userAgreementText
            textView.text = it
            // A transparent highlight removes the background that is drawn while a link is
            // pressed.
            textView.highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans,
            // so onClick would never fire.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * A clickable span that runs the given block on tap and draws its text in a fixed colour.
     */
    class ColorSpan(
        private val color: Int,
        private val block: (View) -> Unit
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            block(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The parent sets the link colour and underline, and both are then overridden here.
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = false // 去掉下划线
        }
    }
}
