/*
 * Sends the profile view model a header-refresh intent for the tab type of the pager's current
 * page.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.foundation.pager.PagerState;

import com.iqiyi.nadouai.home.bean.TabItem;
import com.iqiyi.nadouai.profile.viewmodel.ProfileAction;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class TabTypeLookupAction implements Function0 {
    public final List tabItems;
    public final PagerState pagerState;
    public final ProfileViewModel viewModel;

    public TabTypeLookupAction(List tabItems, PagerState pagerState, ProfileViewModel viewModel) {
        this.tabItems = tabItems;
        this.pagerState = pagerState;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Fallback used when the current page has no matching tab item.
        int targetTabType = 1;
        List list = tabItems;
        int currentPage = pagerState.getCurrentPage();
        // getOrNull returns null for an out-of-range index. For example, page 3 with three tabs
        // yields null and sends tab type 1.
        TabItem tabItem = (TabItem) CollectionsKt.getOrNull(list, currentPage);
        if (tabItem != null) {
            targetTabType = tabItem.getTabType();
        }
        viewModel.sendIntent(new ProfileAction.RefreshUserHeader(targetTabType));
        return Unit.INSTANCE;
    }
}
