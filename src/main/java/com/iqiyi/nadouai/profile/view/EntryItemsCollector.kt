/*
 * Turns each card list from the collected flow into a page result for the slot's current occupant.
 * A non-empty list is sent as an insert at the top, and an empty list is sent as a delete by block
 * type. The shared flag skips only an empty first emission. If the slot has no occupant, nothing
 * is sent.
 */
package com.iqiyi.nadouai.profile.view

import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.page.PageDataBase.PageDataVariantA
import com.iqiyi.nadouai.base.page.PageSlot
import debug.DebugLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class EntryItemsCollector(
    private val firstEmission: Ref.BooleanRef,
    private val pageSlot: PageSlot
) : FlowCollector<List<CardViewDataModel.CardDataItem<*>>> {
    override suspend fun emit(value: List<CardViewDataModel.CardDataItem<*>>) {
        val isFirstEmission = firstEmission.element
        // Example: the emissions [], [a], [] give a skip, an insert of one item, then a delete. If
        // the first emission is [a], nothing is skipped.
        if (isFirstEmission && value.isEmpty()) {
            // 跳过初始的空列表数据
            firstEmission.element = false
            return
        }

        firstEmission.element = false
        if (value.isNotEmpty()) {
            DebugLog.debug("MainProfilePage", "publishEntryItems: insert ${value.size} items")
            pageSlot.occupant?.onPageResult(
                "insertItemsAtTop",
                PageDataVariantA().apply {
                    items = value
                    pageIndex = 1
                }
            )
        } else {
            DebugLog.debug("MainProfilePage", "publishEntryItems: delete TYPE_IP_POST items")
            pageSlot.occupant?.onPageResult(
                "deleteItemsByBlockType",
                PageDataVariantA().apply { pageIndex = 8 }
            )
        }
    }
}
