/*
 * Puts a new search page handler into the page slot, replacing any earlier occupant, and does
 * nothing when the slot is null.
 */
package com.iqiyi.nadouai.search

import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.base.page.PageSlot
import com.iqiyi.nadouai.search.viewmodel.SearchViewModel

internal fun installSearchPageHandler(pageReceiverHolder: PageSlot?, viewModel: SearchViewModel, keyboardShow: MutableState<Boolean>) {
    pageReceiverHolder?.occupant =
        SearchPageHandler(viewModel, keyboardShow)
}
