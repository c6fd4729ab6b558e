/*
 * Waits for a global layout of the strip after its titles change. Once a pager is attached, it
 * unregisters itself and calls onTabsLaidOut; until then it stays registered and checks again on
 * each layout.
 */
package com.velreren.rntablayout;

import android.view.ViewTreeObserver;

public final class TabLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TabLayout2 tabLayout;

    public TabLayoutReadyListener(TabLayout2 tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onGlobalLayout() {
        if (null == this.tabLayout.pager) return;

        // NOTE: 动态修改 tab 完成后直接进行
        TabLayout2 tabLayout = this.tabLayout;
        tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        tabLayout.onTabsLaidOut();
    }
}
