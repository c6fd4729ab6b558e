/*
 * Adapts a two-argument select callback into a one-argument one. It always passes the captured
 * item and index and ignores the item it receives.
 */
package com.iqiyi.nadouai.home.card

import app.searchhistory.SearchHistoryItem

class IndexedCallback(
    private val onSelect: (SearchHistoryItem, Int) -> Unit,
    private val item: SearchHistoryItem,
    private val index: Int,
) : (SearchHistoryItem) -> Unit {
    override fun invoke(it: SearchHistoryItem) {
        onSelect(item, index)
    }
}
