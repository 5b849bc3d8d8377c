package com.cs.bd.paipaixiu.main.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cs.bd.flavors.R

/** The home page's sticky top bar: the logo, and the settings action. */
@Composable
fun MainTopBar(onSettingClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(R.mipmap.logo_home), contentDescription = null, modifier = Modifier.height(28.dp))
        Image(
            painterResource(R.mipmap.ic_setting),
            contentDescription = "设置",
            modifier = Modifier.size(28.dp).clickable(onClick = onSettingClick),
        )
    }
}

/** The image under the cards that points on down the list. */
@Composable
fun MainFunctionImageButton() {
    Box(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), contentAlignment = Alignment.Center) {
        Image(painterResource(R.mipmap.ic_home_arrow), contentDescription = null, modifier = Modifier.size(40.dp))
    }
}

/** The organic-only footer: "more features coming". */
@Composable
fun LazyItemScope.MainFunctionTips() = moreFeaturesFooter()
