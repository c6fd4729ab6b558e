/*
 * Collects the view model's card list flow into the page slot through EntryItemsCollector, passing
 * it one first-emission flag that starts as true.
 */
package com.iqiyi.nadouai.profile.view

import com.iqiyi.nadouai.base.page.PageSlot
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import kotlin.jvm.internal.Ref

private suspend fun collectEntryItems(
    viewModel: ProfileViewModel,
    pageSlot: PageSlot
) {
    // 标志位：跟踪是否是初始的空数据
    val firstEmission = Ref.BooleanRef().apply { element = true }

    viewModel.cardsState.collect(EntryItemsCollector(firstEmission, pageSlot))
}
