/*
 * Builds the body of an upgrade prompt dialog. A gradient header image sits at the top, with a
 * centred column drawn over it that holds an optional title, up to three lines of message, a
 * hairline divider, and a row of cancel and confirm buttons split by a thin vertical line. The
 * class only keeps the texts and the two click handlers. Content is an extension on ColumnScope,
 * so it has to be called inside a Column supplied by the caller. Whether title is null decides the
 * spacing and the message font size.
 */
package com.iqiyi.nadouai.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iqiyi.nadouai.R
import com.velreren.video.qyui.ThemeLocals

/**
 * A null title drops the title text entirely, not just leaves a blank line. onCancel and onConfirm
 * run when the left or right half of the button row is tapped.
 */
class UpgradeDialogContent2(
    private val title: String?,
    private val content: String,
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        // Box stacks its children, so the column below is drawn on top of the 119 dp image. Its 83
        // dp top padding makes the text start within the image's lower 36 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // FillBounds stretches the image to exactly full width by 119 dp, ignoring its aspect
            // ratio. Only the top corners are rounded, at 14 dp, the same radius as the buttons'
            // bottom corners.
            Image(
                painter = painterResource(id = R.drawable.setting_upgrade_dialog_gradient_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(119.dp)
                    .clip(RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)),
                contentScale = ContentScale.FillBounds,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 83.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                title?.let {
                    BasicText(
                        text = it,
                        modifier = Modifier.padding(horizontal = 20.dp),
                        style = ThemeLocals.LocalTypography.current.qyH1.copy(
                            color = colorResource(id = R.color.upgrade_dialog_title_text),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        ),
                    )
                }
                // This flag only records that no title exists. It does not measure the message,
                // which can still wrap.
                val isSingleLineContent = title == null
                // With a title, the message gets an 11 dp gap above, 14 sp text and 21 dp below.
                // Without one it gets 18.5 dp, 15 sp and 25 dp, so the spacing alone is 43.5 dp
                // instead of 32 dp.
                Spacer(modifier = Modifier.height(if (title != null) 11.dp else 18.5.dp))
                // Text beyond three lines is not shown, since maxLines caps the message.
                BasicText(
                    text = content,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    style = ThemeLocals.LocalTypography.current.qyBody1.copy(
                        color = colorResource(id = R.color.upgrade_dialog_content_text),
                        fontSize = if (isSingleLineContent) 15.sp else 14.sp,
                        textAlign = TextAlign.Center,
                    ),
                    maxLines = 3,
                )
                Spacer(modifier = Modifier.height(if (title != null) 21.dp else 25.dp))
                // A 0.5 dp divider that separates the message from the buttons.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(colorResource(id = R.color.upgrade_dialog_divider)),
                )
                // A fixed 46 dp row. Each button box fills this height, so the whole half of the
                // row can be tapped.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both buttons use weight 1f, so they share equally the width left after the
                    // 0.5 dp separator. clip comes before clickable so the press indication stays
                    // inside the rounded bottom-left corner.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(bottomStart = 14.dp))
                            .clickable(onClick = onCancel),
                        contentAlignment = Alignment.Center,
                    ) {
                        BasicText(
                            text = stringResource(id = R.string.upgrade_dialog_cancel),
                            style = ThemeLocals.LocalTypography.current.qyBody1.copy(
                                color = colorResource(id = R.color.upgrade_dialog_button_text),
                                fontSize = 16.sp,
                            ),
                        )
                    }
                    // A vertical hairline between the two buttons, as tall as the row.
                    Box(
                        modifier = Modifier
                            .width(0.5.dp)
                            .fillMaxHeight()
                            .background(colorResource(id = R.color.upgrade_dialog_divider)),
                    )
                    // Mirrors the cancel box but rounds the bottom-right corner, and its label is
                    // bold.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(bottomEnd = 14.dp))
                            .clickable(onClick = onConfirm),
                        contentAlignment = Alignment.Center,
                    ) {
                        BasicText(
                            text = stringResource(id = R.string.upgrade_dialog_confirm),
                            style = ThemeLocals.LocalTypography.current.qyBody1.copy(
                                color = colorResource(id = R.color.upgrade_dialog_button_text),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                    }
                }
            }
        }
    }
}
