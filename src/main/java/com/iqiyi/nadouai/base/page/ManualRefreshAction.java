/*
 * Zero-argument callback that asks the page view model to refresh, tagging the request with the
 * manual-refresh load type.
 */
package com.iqiyi.nadouai.base.page;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ManualRefreshAction implements Function0 {
    public final AbsPageViewModel viewModel;

    public ManualRefreshAction(AbsPageViewModel absPageViewModel) {
        this.viewModel = absPageViewModel;
    }

    @Override
    public final Object invoke() {
        // A fresh RefreshAction is dispatched on every call.
        this.viewModel.dispatch(new AbsPageViewModel.PageAction.RefreshAction(CMPLoadType.MANUAL_REFRESH));
        return Unit.INSTANCE;
    }
}
