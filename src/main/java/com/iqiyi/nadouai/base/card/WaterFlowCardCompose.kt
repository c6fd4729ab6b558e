/*
 * Draws item0's data through BlockBuilder inside a top-start Box, passing eventHandler along, and
 * ties item0's itemList to cardDataItem: filled with item0's data on entry or key change, emptied
 * on dispose.
 */
package com.iqiyi.nadouai.base.card

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun WaterFlowCardCompose(
    cardDataItem: CardViewTypeItem,
    item0: CardViewDataModel.SingleCardDataItem,
    eventHandler: CardEventHandler
) {


    // Keyed on cardDataItem, so itemList is reset to just item0's data only when cardDataItem
    // changes.
    LaunchedEffect(cardDataItem) {
        item0.itemList.clear()
        item0.itemList.add(item0.getData())
    }

    DisposableEffect(cardDataItem) {
        // onDispose also fires when cardDataItem changes, not only on leaving.
        onDispose {
            item0.itemList.clear()
        }
    }


    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
    ) {

        BlockBuilder(item0.getData(), eventHandler)
    }
}
