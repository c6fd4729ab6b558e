/*
 * Renders the centred publish button inside the caller's Box modifier, picking between a bundled
 * icon and a remote image by the NavigationItem's default image URL.
 */
package com.iqiyi.nadouai.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.home.bean.NavigationItem
import app.topbar.Icon
import app.compose.CMPImage
import app.compose.ImagePlaceholder

/**
 * 中间发布按钮（44x30 dp）：
 * - 图片地址为空时显示本地发布图标
 * - 否则加载远程图片，以本地图标作占位
 */
@Composable
fun PublishButton(modifier: Modifier, config: Any?) {
    // A config that is null or not a NavigationItem becomes null here, leaving the Box empty.
    val item = config as? NavigationItem
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // A null URL also skips this block and draws nothing; only an empty string falls back to
        // the local icon.
        item?.defaultImageUrl?.let { url ->
            if (url.isEmpty()) {
                Icon(
                    iconResId = R.drawable.nd_home_post_icon,
                    modifier = Modifier
                        .width(44.dp)
                        .height(30.dp)
                )
                // Leaves only the let lambda, so the remote image is not composed as well.
                return@let
            }
            // FillBounds stretches the image to exactly 44x30 dp, ignoring its aspect ratio.
            CMPImage.Image(
                url = url,
                modifier = Modifier
                    .width(44.dp)
                    .height(30.dp),
                contentScale = ContentScale.FillBounds,
                placeholder = ImagePlaceholder.LocalImagePlaceholder("nd_home_post_icon"),
            )
        }
    }
}
