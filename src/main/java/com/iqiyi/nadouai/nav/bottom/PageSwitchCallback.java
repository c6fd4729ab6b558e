/*
 * Callback that receives an interceptor's Boolean decision on a page switch. Approval logs the
 * decision and forwards the stored page index, tapped config, reselection value and page config to
 * the owner's notifyNavigationSwitch. Rejection only logs the decision.
 */
package com.iqiyi.nadouai.nav.bottom;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PageSwitchCallback implements Function1 {
    public final BottomNavController owner;
    public final int page;
    public final BottomNavConfig pageInfo;
    public final int reselectedRef;
    public final BottomNavConfig tappedPageInfo;

    public PageSwitchCallback(BottomNavController owner, int page, BottomNavConfig tappedPageInfo, int reselectedRef, BottomNavConfig pageInfo) {
        this.owner = owner;
        this.page = page;
        this.tappedPageInfo = tappedPageInfo;
        this.reselectedRef = reselectedRef;
        this.pageInfo = pageInfo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // p1 is cast and unboxed directly, so a null or non-Boolean argument throws instead of
        // being treated as a rejection.
        if ((Boolean) p1) {
            DebugLog.debug("CMLifeView:BottomNav", "Interceptor approved, proceeding with page switch");
            this.owner.notifyNavigationSwitch(this.page, this.tappedPageInfo, this.reselectedRef, this.pageInfo);
        } else {
            // The owner is not called on this path.
            DebugLog.debug("CMLifeView:BottomNav", "Interceptor rejected page switch");
        }
        return Unit.INSTANCE;
    }
}
