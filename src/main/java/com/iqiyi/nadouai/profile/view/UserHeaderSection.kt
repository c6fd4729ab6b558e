/*
 * Builds the profile header. It shows the top user head, then a row holding the state view and the
 * right-hand button, then an optional intro text, then an optional tag row that scrolls sideways.
 * Every block fades with collapseProgress through a shared alpha. The intro comes from the view
 * model's infoState and the tags come from userData.tagList. Tapping either one sends
 * ClickEditProfile to the view model, with 2 for the intro and 3 for the tags.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.home.bean.UserPageHeaderData
import com.iqiyi.nadouai.profile.viewmodel.ProfileAction
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import com.velreren.video.qyui.EvvoLioTheme

/**
 * 个人主页顶部区域：昵称、账号、简介、标签
 */
@Composable
fun UserHeaderSection(
    userData: UserPageHeaderData,
    viewModel: ProfileViewModel,
    collapseProgress: Float,
    modifier: Modifier
) {
    // For example, a collapseProgress of 0 gives full opacity, 0.4 gives 0.6, and 1 makes the
    // content invisible. Alpha does not remove layout space or click handling, so faded blocks
    // still take up room and still respond to taps.
    var alpha = 1f - collapseProgress
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        TopUserHead(
            userData = userData, viewModel = viewModel, headerAlpha = alpha
        )
        // weight with fill = false lets this column take at most the height left in the outer
        // column without being stretched to fill it. Only its top corners are rounded, by 10 dp.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .clip(
                    RoundedCornerShape(
                        topStart = 10.dp, topEnd = 10.dp
                    )
                )
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(top = 15.dp)
                    .fillMaxWidth()
                    .alpha(alpha)
            ) {
                // orEmpty replaces a null sns value with an empty one, so StateView never receives
                // null.
                StateView(viewModel = viewModel, snsListState = viewModel.snsListState.value.orEmpty())
                RightButtonView(hostModeState = viewModel.hostModeState.value, viewModel = viewModel)
            }
            // A blank intro, meaning empty or only whitespace, leaves the text out entirely, along
            // with its 14 dp top padding.
            val info = viewModel.infoState.value
            if (info.isNotBlank()) {
                // The intro is cut to five lines and ends with an ellipsis. Because indication is
                // null, a tap shows no ripple.
                BasicText(
                    text = info,
                    modifier = Modifier
                        .alpha(alpha)
                        .padding(start = 15.dp)
                        .padding(top = 14.dp)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                // Your own intro opens the profile editor.
                                viewModel.sendIntent(ProfileAction.ClickEditProfile(2))
                            }),
                    style = EvvoLioTheme.typography.qyBody3Secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                )
            }
            val tags = userData.tagList
            // With no tags, the whole row is skipped, including its 27 dp bottom padding.
            if (tags.isNotEmpty()) {
                val scrollState = rememberScrollState()
                // The click sits on the whole row, so a tap on any tag, or on the 6 dp gaps
                // between tags, sends ClickEditProfile(3).
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .alpha(alpha)
                        .padding(start = 15.dp, top = 12.dp, bottom = 27.dp)
                        .horizontalScroll(scrollState)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                viewModel.sendIntent(ProfileAction.ClickEditProfile(3))
                            })
                ) {
                    userData.let {
                        LaunchedEffect(userData) {}
                        // Every tag is drawn with the full userData, passed in as it from let,
                        // together with its own tag item.
                        tags.forEach { tag ->
                            UserInfoTag(userData = it, item = tag)
                        }
                    }
                }
            }

        }

    }
}
