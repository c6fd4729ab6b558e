/*
 * Creates a PageViewModel from the PageState fixed at construction and ignores the creation extras
 * it is given.
 */
package com.iqiyi.nadouai.profile

import androidx.lifecycle.viewmodel.CreationExtras
import com.iqiyi.nadouai.base.page.PageState
import com.iqiyi.nadouai.base.page.PageViewModel

class PageViewModelInitializer(
    val page: PageState
) : Function1<CreationExtras, PageViewModel> {
    override fun invoke(extras: CreationExtras): PageViewModel {
        return PageViewModel(page)
    }
}
