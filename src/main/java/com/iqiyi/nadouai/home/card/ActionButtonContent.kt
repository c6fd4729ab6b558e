/*
 * Draws the action button's label area as an extension on BoxScope, so it must be called inside
 * the parent Box, whose center it aligns to. The click handler and the interaction source both
 * come from the caller and are passed through unchanged.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velreren.video.qyui.EvvoLioTheme

/**
 * The pill button's label, drawn inside ActionButton's gradient border box. The box is the click
 * target, with no ripple, and reports through the caller's interaction source.
 */
@Composable
internal fun BoxScope.ActionButtonContent(
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    text: String,
) {
    // Modifier order matters here. Clickable comes first, so the tap area is the whole sized box.
    // The height is pinned at 30dp. The width follows the text but never drops below 91dp, so a
    // short label sits centered in a 91dp box and a long one widens it up to what the parent
    // allows.
    Box(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .height(30.dp)
            .wrapContentWidth()
            .defaultMinSize(minWidth = 91.dp, minHeight = 30.dp)
            .align(Alignment.Center),
        contentAlignment = Alignment.Center,
    ) {
        // The shadow is applied before the 18dp side padding, so translucent black is drawn around
        // the padded area, not just the glyphs; overlong labels stay on one line and end in an
        // ellipsis.
        BasicText(
            text = text,
            modifier = Modifier
                .shadow(
                    elevation = 6.dp,
                    shape = RectangleShape,
                    ambientColor = Color(0x4D000000),
                    spotColor = Color(0x4D000000),
                )
                .padding(start = 18.dp, end = 18.dp),
            style = EvvoLioTheme.typography.qyButton1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
