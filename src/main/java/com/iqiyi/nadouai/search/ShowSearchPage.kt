package com.iqiyi.nadouai.search

import com.iqiyi.nadouai.search.viewmodel.SearchIntent
import com.iqiyi.nadouai.search.viewmodel.SearchViewModel
import debug.DebugLog

/**
 * Logs that the page is shown and asks the view model to refresh the search page.
 */
internal fun showSearchPage(viewModel: SearchViewModel) {
    DebugLog.debug("SearchPage", "SearchPage#Show")
    viewModel.sendIntent(SearchIntent.Refresh)
}
