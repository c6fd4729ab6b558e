/*
 * Renders one page of the profile pager. It looks up the tab at pageIndex and, if one exists,
 * draws MainMineViewKt.mineTabContent for it inside a movable group keyed by the tab type. The
 * selected and current-page flags come from the pager state at composition time.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.iqiyi.nadouai.home.bean.TabItem;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ProfilePagerPageLambda implements Function2 {
    public final int pageIndex;
    public final int selectedIndex;
    public final boolean isEditable;
    public final List<TabItem> tabs;
    public final PagerState pagerState;
    public final String tabName;
    public final long userId;
    public final ProfileViewModel viewModel;

    public ProfilePagerPageLambda(List<TabItem> tabs, int pageIndex, boolean isEditable, int selectedIndex, PagerState pagerState, String tabName, long userId, ProfileViewModel viewModel) {
        this.tabs = tabs;
        this.pageIndex = pageIndex;
        this.isEditable = isEditable;
        this.selectedIndex = selectedIndex;
        this.pagerState = pagerState;
        this.tabName = tabName;
        this.userId = userId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The body may skip only when changed & 3 equals 2: changed 2 allows a skip, while 0 or 3
        // runs the body.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1630532715, changed, -1, "com.iqiyi.nadouai.profile.view.ProfilePagerContent.<anonymous>.<anonymous>.<anonymous> (ProfilePagerContent.kt:153)");
            }

            int index = this.pageIndex;
            // getOrNull turns a negative index or one past the end into null, which yields an
            // empty group instead of an exception.
            TabItem tab = (TabItem) CollectionsKt.getOrNull(tabs, index);
            if (tab == null) {
                // Distinct replace-group keys keep the empty and filled layouts apart; the single
                // endReplaceGroup after the branch closes whichever one was opened.
                composer.startReplaceGroup(880213764);
            } else {
                composer.startReplaceGroup(880213765);
                // Keying by the tab type string lets the composer match a tab's content by type
                // even if its position in tabs changes.
                composer.startMovableGroup(-105668578, String.valueOf(tab.getTabType()));

                // Example: pageIndex 1, selectedIndex 0 and current page 1 give isSelected false
                // and isCurrentPage true; with selectedIndex 1 both are true. Passing 0 leaves
                // every parameter flag uncertain, so mineTabContent compares each one itself.
                MainMineViewKt.mineTabContent(
                        isEditable,
                        selectedIndex == index && pagerState.getCurrentPage() == index,
                        pagerState.getCurrentPage() == index,
                        tab,
                        tabName,
                        tab.getTabType(),
                        tab.getProductionNum(),
                        userId,
                        viewModel,
                        composer,
                        0
                );

                composer.endMovableGroup();
            }

            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
