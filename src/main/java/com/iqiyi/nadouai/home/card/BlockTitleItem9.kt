/*
 * Renders a card's title in one of two layouts, chosen by the card's "from" attribute, and renders
 * nothing when the item carries no title data. A full-width Box holds either a centered title
 * flanked by two fading divider lines or a left-aligned title on a dark background. Both layouts
 * report a height 12dp smaller than their measured content, so whatever follows the card sits
 * closer to the text.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import com.velreren.video.qyui.EvvoLioTheme

@Composable
fun BlockTitleItem9(itemDataModel: ItemCard, eventHandler: CardEventHandler) {
    // Returns before any layout when the item, its itemData or its title is null, so the card
    // takes no space at all.
    val title = itemDataModel.item?.itemData?.title ?: return
    // Negative pixel amount: at density 3.0, 12dp is 36px, so heightOffset is -36 and a 100px row
    // reports 64px; toInt drops any fractional pixel.
    val heightOffset = (-LocalDensity.current.run { 12.dp.toPx() }).toInt()
    // Only the exact string "1" selects the divider layout; a missing key or any other value gives
    // the plain left-aligned text.
    val isContentRow = itemDataModel.attributes["from"] == "1"

    Box(modifier = Modifier
        .fillMaxWidth().wrapContentHeight(),
        contentAlignment = Alignment.CenterStart) {
        // When the title object exists but its text is null, the Box is still emitted, empty and
        // wrap-sized.
        if (title.title != null) {
            if (isContentRow){
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .align(Alignment.Center)
                        .padding(start = 15.dp, end = 15.dp , bottom = 5.5.dp)
                        // Shrinks the measured height by the 12dp offset
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            // The child is still placed at full size from the top, so its lower
                            // part extends past the reported bounds; coerceAtLeast(0) keeps a
                            // child shorter than the offset, say 20px against -36, at height 0
                            // instead of negative.
                            layout(placeable.width, (placeable.height + heightOffset).coerceAtLeast(0)) {
                                placeable.place(0, 0)
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Both line boxes take weight 1f, so they split the width left over after the
                    // text and the two 10dp spacers equally, which keeps the title centered.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(1.dp)
                            .drawBehind {
                                // The left line fades from transparent at the outer edge to gray
                                // beside the title; the right line mirrors it.
                                drawRect(Brush.horizontalGradient(listOf(Color.Transparent, Color.Gray)))
                            }
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    BasicText(
                        text = title.title,
                        modifier = Modifier.wrapContentWidth(),
                        style = EvvoLioTheme.typography.qyBody1Medium
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(1.dp)
                            .drawBehind {
                                drawRect(Brush.horizontalGradient(listOf(Color.Gray, Color.Transparent)))
                            }
                    )
                }
            }else {
                // Background comes before padding and the shrinking layout, so the dark fill spans
                // the padded area at the shortened height.
                BasicText(
                    text = title.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterStart)
                        .background(Color(0xFF14161A))
                        .padding(start = 15.dp, end = 15.dp, bottom = 5.5.dp)
                        // Shrinks the measured height by the 12dp offset
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            layout(placeable.width, (placeable.height + heightOffset).coerceAtLeast(0)) {
                                placeable.place(0, 0)
                            }
                        },
                    style = EvvoLioTheme.typography.qyBody1Medium
                )
            }
        }
    }
}
