package com.iqiyi.nadouai.search

import android.content.Context
import androidx.lifecycle.viewmodel.CreationExtras
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.search.viewmodel.SearchViewModel
import org.velreren.video.router.registry.RegistryBean
import app.searchhistory.SearchHistoryOperator

class SearchViewModelInitializer(
    val registryBean: RegistryBean?,
    val context: Context,
    val pageDataSource: PageDataSource?
) : (CreationExtras) -> SearchViewModel {

    /**
     * Extras are ignored; every call builds a new SearchViewModel with the shared history operator
     * and pageDataSource as navigator.
     */
    override fun invoke(p1: CreationExtras): SearchViewModel {
        val vm = SearchViewModel(registryBean)
        vm.historyOperator = SearchHistoryOperator.getInstance(context)
        vm.navigator = pageDataSource
        return vm
    }
}
