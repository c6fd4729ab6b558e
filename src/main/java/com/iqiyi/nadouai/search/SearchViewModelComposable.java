/*
 * Holds a SearchViewModel, a page data source, a page slot and changed flags. It calls
 * SearchPageContent with them whenever invoked with a Composer.
 */
package com.iqiyi.nadouai.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.page.PageDataSource;
import com.iqiyi.nadouai.base.page.PageSlot;
import com.iqiyi.nadouai.search.viewmodel.SearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchViewModelComposable implements Function2 {
    public final SearchViewModel viewModel;
    public final PageDataSource pageState;
    public final PageSlot callbacks;
    public final int flags;

    public SearchViewModelComposable(final SearchViewModel viewModel, final PageDataSource pageState, final PageSlot callbacks, final int flags) {
        this.viewModel = viewModel;
        this.pageState = pageState;
        this.callbacks = callbacks;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        // Only the stored flags shape the changed mask: 0x1 is ORed in, for example 8 becomes 9,
        // then updateChangedFlags adjusts it. The second argument is unboxed but not used.
        SearchPageKt.SearchPageContent(viewModel, pageState, callbacks, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
        return Unit.INSTANCE;
    }
}
