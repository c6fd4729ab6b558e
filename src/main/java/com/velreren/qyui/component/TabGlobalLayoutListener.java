/*
 * One-shot layout callback for the tab strip. It removes itself first, copies the current item
 * into selectedPosition, and scrolls to that tab if its view exists. It then redraws when an
 * indicator is shown and posts TabCallbackRunnable to the container's message queue.
 */
package com.velreren.qyui.component;

import android.view.ViewTreeObserver;

import com.velreren.qyui.component.tab.TabStripIndicatorType;

// 监听布局完成
public final class TabGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseCompTab tab;

    public TabGlobalLayoutListener(BaseCompTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onGlobalLayout() {
        BaseCompTab t = tab;
        // Removing the listener before any checks means later layout passes never rerun this sync,
        // even when the early return below is taken.
        t.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (t.tabContainer == null || t.selectedPosition < 0) {
            return;
        }
        int currentItem = t.getCurrentItem();
        t.selectedPosition = currentItem;
        // Skips the scroll when the current item has no view yet, for example item 3 with only 2
        // children.
        if (t.tabContainer.getChildCount() > currentItem) {
            t.scrollToTab(currentItem, 0);
        }
        if (t.indicatorType != TabStripIndicatorType.NONE) {
            t.invalidate();
        }
        t.tabContainer.post(new TabCallbackRunnable(t));
    }
}
