/*
 * Holds two reusable content lambdas with a LazyItemScope receiver for the main screen's lazy
 * list. One is a centred "more features" footer, and the other is a native feed ad followed by
 * spacing. Because they are stored as values, they can be passed straight to a lazy list item
 * builder, and @JvmField exposes them to Java as plain static fields.
 */
package com.cs.bd.paipaixiu.main.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cs.bd.flavors.configs.ConfigAd

@JvmField
internal val moreFeaturesFooter: @Composable LazyItemScope.() -> Unit =
    {
        Row(
            modifier =
                Modifier
                    .padding(top = 34.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This is a 40×2 dp rule in white at alpha 0x1a, padded 8 dp on each side; the
            // matching rule after the text frames the label between two lines.
            Spacer(
                Modifier
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .size(width = 40.dp, height = 2.dp)
                    .background(Color(0x1affffff)),
            )

            // 0xf.sp is 15 sp, and the text is white at alpha 0x4d, so it reads brighter than the
            // rules on either side.
            Text(
                text = "更多功能敬请期待",
                modifier = Modifier,
                color = Color(0x4dffffff),
                fontSize = 0xf.sp,
            )

            Spacer(
                Modifier
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .size(width = 40.dp, height = 2.dp)
                    .background(Color(0x1affffff)),
            )
        }
    }

/**
 * The ad's virtual id comes from the home feed entry of the camera ad configuration, and a 32
 * dp-high spacer below it separates the ad from the next list item.
 */
@JvmField
internal val feedAdItem: @Composable LazyItemScope.() -> Unit =
    {
        NativeAdItem(ConfigAd.adsCamera().feedHome.adVirtualId)

        Spacer(
            Modifier
                .height(32.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp),
        )
    }
