/*
 * Builds the main page: MainPage reads the organic flag from BuySdkHelper and hands it, with the
 * three click callbacks, to MainPageContent, which draws MainScreen on a Surface filled with the
 * dark main background color.
 */
package com.cs.bd.paipaixiu.main.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.cs.bd.business.buyChannel.BuySdkHelper
import com.cs.bd.flavors.R
import com.cs.bd.paipaixiu.main.ui.widget.MainScreen

@Composable
fun MainPage(
    onSettingClick: () -> Unit,
    onAgingClick: () -> Unit,
    onAnimalClick: () -> Unit,
) {
    val isOrganic = BuySdkHelper.isOrganic()
    MainPageContent(isOrganic, onSettingClick, onAgingClick, onAnimalClick)
}

@Composable
private fun MainPageContent(
    isOrganic: Boolean,
    onSettingClick: () -> Unit = {},
    onAgingClick: () -> Unit = {},
    onAnimalClick: () -> Unit = {},
) {
        Surface(color = colorResource(R.color.main_background_color_dark)) {
            MainScreen(isOrganic, onSettingClick, onAgingClick, onAnimalClick)
        }
}

@Composable
@Preview
private fun MainPagePreview() {
    // The preview fixes the organic flag to true and keeps the empty default callbacks, so taps in
    // it do nothing.
    MainPageContent(true)
}
