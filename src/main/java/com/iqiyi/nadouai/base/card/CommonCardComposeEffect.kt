package com.iqiyi.nadouai.base.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun CommonCardCompose(
    item: CardDataItem<CardVerticalPlaygroundModel>
) {


    // Reruns whenever item changes, so itemList ends up holding only item.data.
    LaunchedEffect(item) {
        item.itemList.clear()
        item.itemList.add(item.data)
    }


}
