/*
 * Builds the main screen as a full-size Box holding a scrolling LazyColumn (sticky top bar, two
 * function cards, an image button and, when isOrganic is true, a tips block) with a
 * DeepLinkBackButton drawn over it. The second card reports its bottom edge in window pixels into
 * secondItemBottomPx. Each change to that state recomposes the screen and re-runs the space check,
 * so the back button either follows just below that card as the list scrolls or falls back to a
 * fixed spot at the bottom. Before the first layout the value is 0f, so the button starts at the
 * top.
 */
package com.cs.bd.paipaixiu.main.ui.widget

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.cs.bd.business.deeplink.DeepLinkBackButton
import com.cs.bd.flavors.R
import com.cs.bd.paipaixiu.main.ui.ItemPosition
import kotlin.math.roundToInt

/**
 * The opt-in is needed for stickyHeader in the LazyColumn below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainScreen(
    isOrganic: Boolean,
    onSettingClick: () -> Unit,
    onAgingClick: () -> Unit = {},
    onAnimalClick: () -> Unit = {},
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // 记录歪脖子图片的底部Y坐标（像素）
        var secondItemBottomPx by remember { mutableFloatStateOf(0f) }
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current

        // This is the screen height in pixels, compared against the card's window-coordinate
        // bottom to find the space left below it.
        val screenHeightPx = with(density) { configuration.screenHeightDp.dp.toPx() }

        // 按钮下方至少需要的空间（按钮高度）
        val backButtonHeight = 27.dp

        // 转换为像素用于实时计算
        val backButtonHeightPx = with(density) { backButtonHeight.toPx() }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(
                2.dp,
                alignment = Alignment.Top
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // ① 可吸顶的页头
            stickyHeader {
                // The solid background stops list items that scroll under the pinned header from
                // showing through it.
                Box (
                    modifier = Modifier
                        .background(colorResource(R.color.main_background_color_dark))
                        .padding(horizontal = 16.dp)
                ){
                    MainTopBar(onSettingClick = onSettingClick)
                }
            }

            // ② 一级卡片：老当益壮
            item {
                MainFunctionCardItem(
                    titleResId = com.cs.bd.paipaixiu.R.string.function_title_default,
                    cardImgResId = com.cs.bd.flavors.R.mipmap.banner_home_old,
                    itemPosition = ItemPosition.LEFT,
                    onItemClick = onAgingClick
                )
            }

            // ③ 二级卡片：动物伪装
            item {
                Box(modifier = Modifier.onGloballyPositioned { coords ->
                    // 计算歪脖子图片的底部Y坐标（窗口坐标 + 图片高度）
                    val position = coords.localToWindow(Offset.Zero)
                    // For example, a card at window y 600px that is 500px tall stores 1100px. The
                    // value updates again when scrolling moves the card.
                    secondItemBottomPx = position.y + coords.size.height
                }){
                    MainFunctionCardItem(
                        titleResId = com.cs.bd.paipaixiu.R.string.function_title_default,
                        cardImgResId = com.cs.bd.flavors.R.mipmap.banner_home_animal,
                        itemPosition = ItemPosition.RIGHT,
                        onItemClick = onAnimalClick
                    )
                }
            }

            // 中间按钮
            item {
                MainFunctionImageButton()
            }

            // 可选区块：仅在 isOrganic 时显示
            if (isOrganic) {
                item {
                    MainFunctionTips()
                }
            }
        }

        // For example, at density 3 the 27dp button is 81px. On a 2400px screen, a card bottom of
        // 1200px leaves 1200px, so the button is offset. A bottom of 2360px leaves only 40px, so
        // it goes to the bottom instead.
        if (screenHeightPx - secondItemBottomPx >= backButtonHeightPx) {
            // 空间充足：根据动态坐标定位
            Box(
                Modifier.offset {
                    // The lambda form of offset reads the state during placement and rounds the
                    // float pixels to whole pixels.
                    IntOffset(
                        0,
                        secondItemBottomPx.roundToInt()
                    )
                }.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ){
                DeepLinkBackButton(
                    modifier = Modifier
                        .height(backButtonHeight)
                        .padding(horizontal = 0.dp)
                )
            }
        } else {
            // 空间不足：固定显示在底部
            Box(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(horizontal = 0.dp, vertical = 8.dp),
                contentAlignment = Alignment.BottomStart
            ){
                DeepLinkBackButton(modifier = Modifier.height(backButtonHeight))
            }
        }
    }
}
