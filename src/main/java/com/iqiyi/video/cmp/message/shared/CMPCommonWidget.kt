/*
 * Draws a one-row navigation bar in Compose, with a back arrow on the left, a single-line title in
 * the center and an optional tappable text on the right. The bar height and icon size scale with
 * the current font level from AppLocals. Colors come from the color scheme chosen for the current
 * app theme. The back icon tracks its own press state to switch its tint, while the right text
 * only reports clicks, and neither shows a ripple.
 */
package com.iqiyi.video.cmp.message.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velreren.video.qyui.theme.AppTheme
import icons.Icon
import theme.AppFonts
import theme.AppLocals

@Composable
fun CMPNavigationView(
    title: String = "\u901a\u77e5",
    onBack: () -> Unit,
    rightText: String?,
    enabled: Boolean,
    onRightClick: () -> Unit
) {
    // The interaction source is remembered so it survives recomposition, and
    // collectIsPressedAsState turns its press events into state, so each press or release
    // recomposes the icon with the matching tint.
    val backInteractionSource = remember { MutableInteractionSource() }
    val backIsPressed by backInteractionSource.collectIsPressedAsState()

    // This source is only handed to clickable. Its press state is never read, so the right text
    // looks the same while pressed.
    val rightInteractionSource = remember { MutableInteractionSource() }

    // Every child sets its own align, so the TopStart default places none of them.
    Box(
        modifier = Modifier
            .height(AppLocals.fontLevel.current.getScaleSizePerLevelAddSixPixel(40f).dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // With indication set to null there is no ripple, so the tint switch is the only press
        // feedback. The arrow is always clickable, whatever the enabled parameter says.
        Icon(
            name = "base_arrow_back",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp)
                .size(AppLocals.fontLevel.current.ratioValueForIconScale02(22f).dp)
                .clickable(
                    interactionSource = backInteractionSource,
                    indication = null,
                    enabled = true,
                    onClick = onBack
                ),
            tint = if (backIsPressed) {
                val theme = AppLocals.appTheme.current
                AppLocals.colorSchemes.current.forTheme(theme).iconPressed
            } else {
                val theme = AppLocals.appTheme.current
                AppLocals.colorSchemes.current.forTheme(theme).iconNormal
            }
        )

        // The title is centered across the full bar width rather than between the side items, and
        // it is cut to one line with an ellipsis.
        BasicText(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle.Default.merge(
                color = AppLocals.colorSchemes.current.forTheme(AppLocals.appTheme.current).textPrimary,
                fontSize = AppFonts.current().title.fontSize,
                fontWeight = FontWeight.Medium
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // For null or empty rightText nothing is drawn, so onRightClick cannot fire. The enabled
        // flag gates only these clicks and does not change the text color.
        if (!rightText.isNullOrEmpty()) BasicText(
            text = rightText,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 10.dp)
                .clickable(
                    interactionSource = rightInteractionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = onRightClick
                ),
            style = TextStyle.Default.merge(
                // half-transparent black on the light theme, half-transparent white otherwise
                color = if (AppLocals.appTheme.current == AppTheme.LIGHT) {
                    Color(0x80000000)
                } else {
                    Color(0x80FFFFFF)
                },
                fontSize = AppFonts.current().body.fontSize
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
