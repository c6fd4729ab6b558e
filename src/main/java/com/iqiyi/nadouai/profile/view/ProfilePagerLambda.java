/*
 * Restart callback for ProfilePagerContent. It captures the fifteen arguments of one call together
 * with that call's two change-flag words. When invoked with a composer, it replays the call with
 * exactly those values. The call passes arguments in constructor order, not in field declaration
 * order.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfilePagerLambda implements Function2 {
    public final float bottomPadding;
    /**
     * Held as a State object rather than its value, so the callee reads whatever value the state
     * has when it runs.
     */
    public final State offsetState;
    public final PagerState pagerState;
    public final NestedScrollConnection nestedScrollConnection;
    public final List tabs;
    public final boolean isEnabled;
    public final boolean isSticky;
    public final int selectedIndex;
    public final long userId;
    public final String title;
    /**
     * tabContent, headerContent and onTabChanged are forwarded as received; invoke never calls
     * them itself.
     */
    public final Function2 tabContent;
    public final Function2 headerContent;
    public final Function1 onTabChanged;
    public final ProfileViewModel viewModel;
    /**
     * changedFlags covers the first ten parameters and changedFlags2 the remaining five, since one
     * int holds at most ten 3-bit slots after bit 0.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final float topPadding;

    public ProfilePagerLambda(boolean isEnabled, State offsetState, float topPadding, float bottomPadding, PagerState pagerState, NestedScrollConnection nestedScrollConnection, List tabs, boolean isSticky, int selectedIndex, long userId, String title, Function2 tabContent, Function2 headerContent, Function1 onTabChanged, ProfileViewModel viewModel, int changedFlags, int changedFlags2) {
        this.isEnabled = isEnabled;
        this.offsetState = offsetState;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.pagerState = pagerState;
        this.nestedScrollConnection = nestedScrollConnection;
        this.tabs = tabs;
        this.isSticky = isSticky;
        this.selectedIndex = selectedIndex;
        this.userId = userId;
        this.title = title;
        this.tabContent = tabContent;
        this.headerContent = headerContent;
        this.onTabChanged = onTabChanged;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first word gets bit 0 set to force the rerun; the second word goes through
        // updateChangedFlags without it. Both then accompany the same captured arguments, so a
        // rerun renders the pager as the original call did.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        ProfilePagerContentKt.ProfilePagerContent(this.isEnabled, this.offsetState, this.topPadding, this.bottomPadding, this.pagerState, this.nestedScrollConnection, this.tabs, this.isSticky, this.selectedIndex, this.userId, this.title, this.tabContent, this.headerContent, this.onTabChanged, this.viewModel, composer, updatedFlags, updatedFlags1);
        return Unit.INSTANCE;
    }
}
