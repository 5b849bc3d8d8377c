package com.cs.bd.business.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cs.bd.business.R

/** Query parameter of the deep link that started this screen: where "back" returns to. */
const val DEEP_LINK_BACK_URL = "backurl"

/**
 * Shown only when the screen was opened by a deep link that names a way back: a tap opens it,
 * returning the user to the app the link came from.
 */
@Composable
fun DeepLinkBackButton(modifier: Modifier) {
    // Nothing is drawn outside an activity context.
    val activity = LocalContext.current as? Activity ?: return
    // Nothing is drawn without a data Uri carrying the backurl parameter.
    val backUrl = activity.intent?.data?.getQueryParameter(DEEP_LINK_BACK_URL) ?: return
    Text(
        text = stringResource(R.string.kwai_back),
        color = Color.White,
        fontSize = 13.sp,
        modifier = modifier
            .background(Color(0xCC000000), RoundedCornerShape(topEnd = 14.dp, bottomEnd = 14.dp))
            .clickable { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(backUrl))) }
            .padding(horizontal = 12.dp, vertical = 4.dp),
    )
}
