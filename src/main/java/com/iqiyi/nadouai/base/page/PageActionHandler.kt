/*
 * Reacts to named page events by changing the view model's card list and scrolling the staggered
 * grid. onPageResult picks a branch by the event name: "refresh" starts a manual refresh,
 * "insertItemsAtTop" adds or swaps in incoming cards, and "deleteItemsByBlockType" removes cards
 * by cardType. Incoming cards first pass through mergeCards, which fills what they lack from the
 * current first card. The private list helpers then edit viewModel.items inside
 * Snapshot.withMutableSnapshot. Scroll animations run in coroutines launched on scope, so they run
 * apart from the list edits that trigger them.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.snapshots.Snapshot
import com.iqiyi.nadouai.base.card.CardViewDataModel.CardDataItem
import com.iqiyi.nadouai.base.card.CardViewDataModel.SingleCardDataItem
import com.iqiyi.nadouai.base.pinback.PingBackTriggerSource
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState
import debug.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Routes page callbacks to one view model and to the refresh and grid states, which must belong to
 * the screen that shows that view model's items.
 */
class PageActionHandler(
    val scope: CoroutineScope,
    val viewModel: AbsPageViewModel<*, *>,
    val swipeRefreshState: QYSwipeRefreshState,
    val gridState: LazyStaggeredGridState
) : PageCallback {
    /**
     * Always reports that no further page is available.
     */
    override fun hasMore(): Boolean {
        return false
    }

    /**
     * Event names not listed below fall through the when and do nothing; params is read only by
     * the insert and delete branches.
     */
    override fun onPageResult(what: String, params: PageDataBase.PageDataVariantA?) {
        when (what) {
            "refresh" -> {
                // launch returns at once, so the refresh action below is dispatched without
                // waiting for the refresh indicator or the scroll to top.
                scope.launch {
                    refreshAndScrollToTop(
                        refreshState = swipeRefreshState,
                        listState = gridState,
                    )
                }
                viewModel.dispatch(AbsPageViewModel.PageAction.RefreshAction(CMPLoadType.MANUAL_REFRESH).apply { enforceMinDelay = true })
            }
            "insertItemsAtTop" -> {
                // Both the duplicate sets and the merge template come from the list as it was
                // before any insert in this call.
                val items = params?.items
                // Only a pageIndex of exactly 1 selects the replace path. Null params or any other
                // value selects duplicate filtering.
                val ignoreExistingItem = params?.pageIndex == 1
                val curItems = viewModel.items
                val logTag = viewModel.logTag
                val dataList = curItems
                // A non-single first item, or one with no data, counts as cardType 0, which picks
                // a different branch from 16.
                val firstCardType = (dataList.firstOrNull() as? SingleCardDataItem)
                    ?.getData()?.cardType ?: 0
                val isNovelList = firstCardType == 16
                // A null list is logged and ends the handler, and nothing else in this branch
                // runs.
                if (items == null) {
                    DebugLog.debug("ComposeWaterfallScreen", "insertItemsAtTop: params.items is null")
                    return
                }
                // An empty list is only logged, so the view model and the grid are not touched.
                if (items is List<*> && items.isNotEmpty()) {
                    // When the current first card has cardType 16, new cards go in at index 1,
                    // below that first card, rather than at the very top.
                    if (isNovelList) {
                        val top = viewModel.items
                        val ids = top.mapNotNull { (it as? SingleCardDataItem)?.getData()?.item?.itemData?.shortVideo?.tvId }.toSet()
                        // An existing card with no key adds an empty string to this set.
                        val keys = top.map { (it as? SingleCardDataItem)?.getData()?.item?.itemData?.shortVideo?.key ?: "" }.toSet()
                        DebugLog.debug("ComposeWaterfallScreen", "insertBelowBanner: 现有列表视频数量=${ids.size}")

                        // filterNot keeps only the cards for which the lambda returns false, so
                        // any card whose tvId or key is already shown is dropped.
                        val toInsert = (items as List<CardDataItem<*>>).filterNot {
                            val sv = (it as? SingleCardDataItem)?.getData()?.item?.itemData?.shortVideo
                            val tvId = sv?.tvId
                            val key = sv?.key
                            // allowLike is set on every incoming card that carries a short video,
                            // including the ones then dropped as duplicates.
                            sv?.allowLike = true

                            val isDup = (tvId != null && tvId in ids) || (key != null && key in keys)
                            if (isDup) {
                                DebugLog.debug("ComposeWaterfallScreen", "insertBelowBanner: 过滤重复视频 tvId=$tvId")
                            }
                            isDup
                        }
                        DebugLog.debug(
                            "ComposeWaterfallScreen", "insertBelowBanner: 过滤后待插入=${toInsert.size}, 原始=${items.size}"
                        )
                        if (toInsert.isNotEmpty()) {
                            // With an empty current list, index 1 is clamped to 0 inside
                            // insertItemsAtIndex.
                            val result = insertItemsAtIndex(
                                index = 1,
                                items =
                                    toInsert.map { mergeCards(it, top.firstOrNull()) },
                                logTag = logTag
                            )
                            if (result) {
                                scope.launch {
                                    animateListToTop(gridState)
                                }
                                DebugLog.debug("ComposeWaterfallScreen", "insertBelowBanner: success, inserted ${toInsert.size} items at index 1")
                            } else {
                                DebugLog.debug("ComposeWaterfallScreen", "insertBelowBanner: failed")
                            }
                        }
                    }else if (ignoreExistingItem) {
                        // Collects merged cards whose cardType had no existing cards to replace,
                        // so that they are still inserted at the top.
                        val fallbackToAppend = mutableListOf<CardDataItem<*>>()
                        val template = curItems.firstOrNull()
                        (items as List<CardDataItem<*>>).forEach { card ->
                            val blockType = (card as? SingleCardDataItem)?.getData()?.cardType
                            val merged = mergeCards(card, template)
                            // A null or zero cardType never goes through replacement and is always
                            // added to the top.
                            if (blockType != null && blockType != 0) {
                                // Each card replaces on its own, so two incoming cards with the
                                // same cardType end with only the later one left in the list.
                                val inserted = replaceItemsByBlockType(
                                    blockType = blockType,
                                    newItems = listOf(merged),
                                    logTag = logTag
                                )
                                DebugLog.debug("ComposeWaterfallScreen", "insertItemsAtTop[replace]: blockType=$blockType replaced=$inserted")
                                if (!inserted) {
                                    fallbackToAppend.add(merged)
                                }
                            } else {
                                fallbackToAppend.add(merged)
                            }
                        }
                        // The && skips the view model insert when every card was placed by
                        // replacement.
                        if (fallbackToAppend.isNotEmpty() && viewModel.insertItemsAtTop(
                                items = fallbackToAppend,
                            )
                        ) {
                            scope.launch {
                                animateListToTop(gridState)
                            }
                            DebugLog.debug("ComposeWaterfallScreen", "insertItemsAtTop[replace]: fallback insert ${fallbackToAppend.size} items")
                        }
                        // Runs whether or not anything was replaced or inserted.
                        viewModel.triggerPingBack(PingBackTriggerSource.ScrollIdle)
                    } else {
                        // Same duplicate test as the cardType 16 branch, but the survivors go
                        // through the view model's own top insert.
                        val ids = curItems.mapNotNull { (it as? SingleCardDataItem)?.getData()?.item?.itemData?.shortVideo?.tvId }.toSet()
                        val keys = curItems.map { (it as? SingleCardDataItem)?.getData()?.item?.itemData?.shortVideo?.key ?: "" }.toSet()
                        DebugLog.debug(
                            "ComposeWaterfallScreen", "insertItemsAtTop: 现有列表视频数量=${ids.size}"
                        )

                        val toInsert = (items as List<CardDataItem<*>>).filterNot {
                            val sv = (it as? SingleCardDataItem)?.getData()?.item?.itemData?.shortVideo
                            val tvId = sv?.tvId
                            val key = sv?.key
                            sv?.allowLike = true

                            val isDup = (tvId != null && tvId in ids) || (key != null && key in keys)
                            if (isDup) {
                                DebugLog.debug("ComposeWaterfallScreen", "insertItemsAtTop: 过滤重复视频 tvId=$tvId")
                            }
                            isDup
                        }
                        DebugLog.debug(
                            "ComposeWaterfallScreen", "insertItemsAtTop: 过滤后待插入=${toInsert.size}, 原始=${items.size}"
                        )
                        if (toInsert.isNotEmpty()) {
                            // Every survivor is merged with the same first card, which was read
                            // before this insert.
                            val result = viewModel.insertItemsAtTop(
                                items = toInsert.map { mergeCards(it, curItems.firstOrNull()) }
                            )
                            if (result) {
                                scope.launch {
                                    animateListToTop(gridState)
                                }
                                DebugLog.debug("ComposeWaterfallScreen", "insertItemsAtTop: success, inserted ${toInsert.size} items")
                            } else {
                                DebugLog.debug("ComposeWaterfallScreen", "insertItemsAtTop: failed")
                            }
                        }
                    }
                } else {
                    DebugLog.debug("ComposeWaterfallScreen", "insertItemsAtTop: items is not a valid list or empty")
                }

            }
            "deleteItemsByBlockType" -> {
                // This event passes the cardType to remove in the pageIndex field.
                val blockType = params?.pageIndex
                if (blockType != null) {
                    DebugLog.debug("ComposeWaterfallScreen", "deleteItemsByBlockType: blockType=$blockType")
                    val removed = removeItemsByBlockType(blockType, viewModel.logTag)
                    DebugLog.debug("ComposeWaterfallScreen", "deleteItemsByBlockType: removed=$removed")
                } else {
                    DebugLog.debug("ComposeWaterfallScreen", "deleteItemsByBlockType: params.pageIndex is null")
                }
            }
        }
    }

    // Fills the bag entries and page data that item lacks from template, then returns item.
    fun mergeCards(
        item: CardDataItem<*>,
        template: CardDataItem<*>?
    ): CardDataItem<*> {
        // With no template the item comes back unchanged; this happens when the current list is
        // empty.
        if (template == null) {
            return item
        }
        val tplCard = template.card
        val curCard = item.card
        val curBag = curCard.attributes
        // Only missing keys are copied, so the item's own values always win. Example: item {a=1}
        // and template {a=2, b=3} become {a=1, b=3}.
        tplCard.attributes.forEach { (k, v) ->
            if (!curBag.containsKey(k)) {
                curBag[k] = v
            }
        }
        // The data-level attributes are merged only when both sides are SingleCardDataItem.
        if (item is SingleCardDataItem && template is SingleCardDataItem) {
            template.getData().attributes.forEach { (k, v) ->
                if (!item.getData().attributes.containsKey(k)) {
                    item.getData().attributes[k] = v
                }
            }
        }
        // The template's pageData is used only when the item has none and the template has one.
        if (curCard.pageData == null) {
            tplCard.pageData?.let { pageData ->
                curCard.pageData = pageData
            }
        }
        DebugLog.debug("ComposeWaterfallScreen", "insertItemsAtTop: 补齐 bag=$curBag")
        // The item passed in is changed in place and returned, not copied.
        return item
    }

    /**
     * Inserts items as one block at index, clamped to the list size; an empty list returns false
     * without touching the list.
     */
    private fun insertItemsAtIndex(index: Int, items: List<CardDataItem<*>>, logTag: String): Boolean {
        if (items.isEmpty()) {
            DebugLog.debug(logTag, "insertItemsAtIndex: items is empty")
            return false
        }
        // Example: index 1 with an empty list becomes 0, and index 5 with three items becomes 3.
        val targetIndex = index.coerceIn(0, viewModel.items.size)
        // The insert is applied when the mutable snapshot block ends, so observers see the new
        // items together.
        Snapshot.withMutableSnapshot {
            viewModel.items.addAll(targetIndex, items)
        }
        DebugLog.debug(logTag, "insertItemsAtIndex: inserted ${items.size} items at $targetIndex, total size=${viewModel.items.size}")
        return true
    }

    /**
     * Removes every single card whose cardType equals blockType and reports whether any was found.
     */
    private fun removeItemsByBlockType(blockType: Int, logTag: String): Boolean {
        // Only SingleCardDataItem entries can match, because other items give a null cardType.
        val indices = viewModel.items.mapIndexedNotNull { index, item ->
            val bt = (item as? SingleCardDataItem)?.getData()?.cardType
            if (bt == blockType) index else null
        }
        if (indices.isEmpty()) {
            DebugLog.debug(logTag, "removeItemsByBlockType: blockType=$blockType, not found")
            return false
        }
        // Remove from the highest index down so earlier removals do not shift later ones.
        Snapshot.withMutableSnapshot {
            // Example: matches at [1, 3] are removed as 3 and then 1, so index 1 still points at
            // the right card.
            indices.reversed().forEach { viewModel.items.removeAt(it) }
        }
        DebugLog.debug(logTag, "removeItemsByBlockType: blockType=$blockType, removed ${indices.size} items")
        return true
    }

    /**
     * Removes all cards of blockType and puts newItems at the position of the first one removed,
     * returning false when nothing matched.
     */
    private fun replaceItemsByBlockType(blockType: Int, newItems: List<CardDataItem<*>>, logTag: String): Boolean {
        if (newItems.isEmpty()) {
            return false
        }
        val indices = viewModel.items.mapIndexedNotNull { index, item ->
            val bt = (item as? SingleCardDataItem)?.getData()?.cardType
            if (bt == blockType) index else null
        }
        if (indices.isEmpty()) {
            DebugLog.debug(logTag, "replaceItemsByBlockType: blockType=$blockType, no existing items")
            return false
        }

        // The position is taken before removal, so the new items go where the earliest match was.
        val firstIndex = indices.first()
        Snapshot.withMutableSnapshot {
            // Example: [A, X, B, X] with X matching gives indices [1, 3]; removing leaves [A, B],
            // and inserting at 1 gives [A, new, B].
            indices.reversed().forEach { viewModel.items.removeAt(it) }
            // Removal and insert share one snapshot, so observers never see the list with the old
            // cards gone and the new ones missing.
            viewModel.items.addAll(firstIndex.coerceAtMost(viewModel.items.size), newItems)
        }
        DebugLog.debug(logTag, "replaceItemsByBlockType: blockType=$blockType, replaced ${indices.size} with ${newItems.size} at index=$firstIndex")
        return true
    }
}
