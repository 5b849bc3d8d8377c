/*
 * Hosts the settings screen as Compose content, passing SettingPage a true flag, three document
 * address strings and a close callback; onCreate calls super first, then logs, then sets the
 * content.
 */
package com.cs.bd.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.cs.bd.common.base.ImmersiveActivity
import com.cs.bd.framework.utils.LogUtils
import com.cs.bd.setting.ui.SettingPage

class SettingActivity : ImmersiveActivity() {

    companion object {
        private const val TAG = "SettingActivity"
    }

    private fun initComposeContainer() {
        setContent {
            val activity = this@SettingActivity
            // remember(activity) keeps one finish lambda across recompositions, so SettingPage
            // gets the same callback instance each time.
            SettingPage(
                true,
                "http://docs.example/app/privacy.html",
                "http://docs.example/app/service.html",
                "http://docs.example/app/1724143958662.html",
                remember(activity) { { activity.finish() } }
            )
        }
    }

    private fun initialization() {
        initComposeContainer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.e(TAG, "activity=${this@SettingActivity.localClassName}")
        initialization()
    }
}
