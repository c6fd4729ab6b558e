/*
 * Renders one item of a default-state card by wrapping BlockBuilder in a zero-padding Box. For
 * items that are not the Int.MAX_VALUE type, it ties CommonCardComposeEffect and
 * CommonCardComposeDispose to the card's time in composition.
 */
package com.iqiyi.nadouai.base.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.base.card.CardViewDataModel.SingleCardDataItem

@Composable
fun CommonCardCompose(
    cardDataItem: CardDefaultState,
    item0: SingleCardDataItem,
    eventHandler: CardEventHandler
) {
    val data = item0.getData()
    // Items with cardType Int.MAX_VALUE get no effects. Both effects are keyed on cardDataItem.
    // Passing a different card object restarts the launch effect and first runs onDispose for the
    // old key.
    if (data.cardType != Int.MAX_VALUE) {
        LaunchedEffect(cardDataItem) {
            CommonCardComposeEffect(item0)
        }
        DisposableEffect(cardDataItem) {
            onDispose {
                CommonCardComposeDispose(item0)
            }
        }
    }
    Box(
        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        BlockBuilder(
            data, eventHandler
        )

    }
}
