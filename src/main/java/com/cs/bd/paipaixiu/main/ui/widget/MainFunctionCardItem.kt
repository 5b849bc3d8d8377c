/*
 * Draws one tappable function card for the main screen. A Surface painted with a colour resource
 * holds a full-size image from a drawable resource, and the whole image forwards taps to the
 * caller's lambda. The two previews render the card for the left and right item positions.
 */
package com.cs.bd.paipaixiu.main.ui.widget

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.cs.bd.flavors.R
import com.cs.bd.paipaixiu.main.ui.ItemPosition

@Composable
fun MainFunctionCardItem(
    @StringRes titleResId: Int,
    @DrawableRes cardImgResId: Int,
    itemPosition: ItemPosition,
    onItemClick: () -> Unit,
) {
    // Read from resources on each composition, this colour paints the Surface behind the image.
    val cardColor = colorResource(R.color.main_background_color_dark)

    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        color = cardColor,
    ) {
        // FillWidth scales the picture so its width matches the card, and wrapContentHeight on the
        // Surface makes the card's height follow the scaled image.
        Image(
            painter = painterResource(cardImgResId),
            contentDescription = "Powered by Compose",
            modifier =
                Modifier
                    .fillMaxSize()
                    .clickable(onClick = onItemClick),
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * Previews the card in the LEFT position with an empty click lambda.
 */
@Preview
@Composable
private fun MainFunctionCardItemCenterLeftPreview() {
    MainFunctionCardItem(com.cs.bd.paipaixiu.R.string.function_title_aging, -1, ItemPosition.LEFT) {
    }
}

@Preview
@Composable
private fun MainFunctionCardItemCenterRightPreview() {
    MainFunctionCardItem(com.cs.bd.paipaixiu.R.string.function_title_aging, -1, ItemPosition.RIGHT) {
    }
}
