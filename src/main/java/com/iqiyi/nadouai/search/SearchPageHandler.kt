/*
 * Bridges the activity and the search view model. Keyboard messages update a shared Compose flag,
 * and back-press queries clear a submitted search.
 */
package com.iqiyi.nadouai.search

import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.base.page.PageCallback
import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.search.viewmodel.SearchIntent
import com.iqiyi.nadouai.search.viewmodel.SearchViewModel

class SearchPageHandler(private val viewModel: SearchViewModel, private val keyboardShow: MutableState<Boolean>) : PageCallback {
        override fun onPageResult(
            what: String,
            data: PageDataBase.PageDataVariantA?
        ) {
            // Only the KeyboardChange message is handled. Any other pageIndex, or null data,
            // leaves the flag unchanged.
            if (what == "KeyboardChange") {
                if (data?.pageIndex == 1) {
                    keyboardShow.value = true
                } else if (data?.pageIndex == -1) {
                    keyboardShow.value = false
                }
            }
        }
        override fun hasMore(): Boolean {
            val searchKeyWord = viewModel.submittedKeyword.value
            // Returns true and clears the input only while a non-empty keyword is submitted. A
            // null or empty keyword returns false.
            if (!searchKeyWord.isNullOrEmpty()) {
                viewModel.sendIntent(SearchIntent.ClearInput)
                return true
            }
            return false
        }
    }
