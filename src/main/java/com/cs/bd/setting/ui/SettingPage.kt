package com.cs.bd.setting.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cs.bd.setting.R
import com.cs.bd.setting.dialog.ContactUsDialog
import com.therouter.TheRouter

/**
 * The settings page: back, the privacy policy, user agreement and personal-information list (each
 * opens feature/web), contact us, and, when [showLegalNumber], the app's filing number at the foot.
 */
@Composable
fun SettingPage(
    showLegalNumber: Boolean,
    privacyUrl: String,
    serviceUrl: String,
    personalInfoUrl: String,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // The extra key has to match WebActivity.PARAMS_WEB_LINK, or the web page opens with nothing
    // loaded.
    val openWeb = { url: String -> TheRouter.build("feature/web").withString("params_web_link", url).navigation(context) }
    val textColor = colorResource(R.color.main_text_color)
    // statusBarsPadding keeps the top row below the status bar. The foot text adds its own
    // navigationBarsPadding.
    Column(Modifier.fillMaxSize().background(colorResource(R.color.main_background_color_dark)).statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            // A 56dp touch area with 16dp padding on each side leaves a 24dp icon.
            Image(
                painterResource(R.mipmap.ic_back),
                contentDescription = stringResource(R.string.setting_back),
                modifier = Modifier.size(56.dp).clickable(onClick = onBack).padding(16.dp),
            )
            Text(stringResource(R.string.setting_title), color = textColor, fontSize = 18.sp)
        }
        SettingItem(R.mipmap.ic_privacy_policy, R.string.setting_privacy_policy) { openWeb(privacyUrl) }
        SettingItem(R.mipmap.ic_user_agreement, R.string.setting_user_agreement) { openWeb(serviceUrl) }
        SettingItem(R.mipmap.ic_user_info, R.string.user_info_manifest) { openWeb(personalInfoUrl) }
        // A new dialog is made on every tap.
        SettingItem(R.mipmap.ic_contact_us, R.string.setting_contact_us) { ContactUsDialog(context).showDialog() }
        if (showLegalNumber) {
            // The weighted spacer takes all the free height and pushes the filing number to the
            // bottom. Without it, the number would sit right under the last item.
            Spacer(Modifier.weight(1f))
            Text(
                stringResource(R.string.setting_app_legal_number),
                color = textColor.copy(alpha = 0.5f),
                fontSize = 12.sp,
                modifier = Modifier.align(Alignment.CenterHorizontally).navigationBarsPadding().padding(bottom = 16.dp),
            )
        }
    }
}

/**
 * One 56dp row: a 24dp icon, the title, and a 16dp arrow. The whole row is the click target.
 */
@Composable
private fun SettingItem(@DrawableRes icon: Int, @StringRes title: Int, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().height(56.dp).clickable(onClick = onClick).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icons carry no description, because the title text names the row.
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        // weight(1f) lets the title fill the spare width, which keeps the arrow at the right edge.
        Text(
            stringResource(title),
            color = colorResource(R.color.main_text_color),
            fontSize = 15.sp,
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
        )
        Image(painterResource(R.mipmap.ic_arrow_right), contentDescription = null, modifier = Modifier.size(16.dp))
    }
}
