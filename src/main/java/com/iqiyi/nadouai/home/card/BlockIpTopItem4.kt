/*
 * Draws the top header of an item card below the status bar: a title of up to two lines, an
 * optional one-line description and a thin translucent divider, stacked in a column.
 * BlockIpTopItem4 reads the card's ip item data and hands each text to a private helper that draws
 * nothing for an empty string.
 */
@file:JvmName("HomeTitleKt")

package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import com.velreren.video.qyui.EvvoLioTheme

@Composable
fun BlockIpTopItem4(itemDataModel: ItemCard, eventHandler: CardEventHandler) {

    // Emits nothing at all when the item, its item data or its ip data is null.
    val item = itemDataModel.item?.itemData?.ipItemData ?: return
    // The top padding works out to 50.5.dp, added after the status bar inset.
    Column(
        Modifier
            .statusBarsPadding()
            .padding(top = 56.dp - 5.5.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Turns literal backslash-n pairs into real line breaks, so "A\\nB" shows on two lines; a
        // null title becomes empty and is skipped.
        HomeTitle(
            item.title?.replace("\\n", "\n") ?: "",
            Modifier
                .fillMaxWidth()
        )

        // Guards the spacer too, so no 9.dp gap appears without a description.
        if (item.desc?.isNotEmpty() == true) {
            Spacer(modifier = Modifier.height(9.dp))

            Description(item.desc ?: "", Modifier.fillMaxWidth())
        }

        Divider(
            Modifier
                .padding(top = 23.dp, bottom = 12.dp)
                .fillMaxWidth()
        )
    }

    }

/**
 * ARGB value: white at alpha 0x33, about 20% opacity.
 */
val dividerColor = Color(0x33FFFFFF)
@Composable
private fun Divider(modifier: Modifier) {
    // The caller's padding puts 23.dp above and 12.dp below this 0.5.dp line.
    Box(modifier = modifier
        .height(0.5.dp)
        .fillMaxWidth()
        .background(dividerColor))
}

@Composable
private fun Description(title: String, modifier: Modifier) {
    if (title.isNotEmpty()) {
        BasicText(
            text = title,
            modifier = modifier,
            style = EvvoLioTheme.typography.qyBody1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun HomeTitle(title: String, modifier: Modifier) {
    // Uses the same body style as Description, enlarged to 31.sp and cut with an ellipsis after
    // two lines.
    if (title.isNotEmpty()) {
        BasicText(
            text = title,
            modifier = modifier,
            style = EvvoLioTheme.typography.qyBody1.copy(fontSize = 31.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
