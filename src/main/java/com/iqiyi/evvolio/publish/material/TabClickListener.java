/*
 * Handles a tab click in MaterialSelectPagerView. Tapping a tab that is not the current page moves
 * the pager to it. Tapping the current tab calls onReselect, but only when reselecting is allowed.
 */
package com.iqiyi.evvolio.publish.material;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class TabClickListener implements View.OnClickListener {
    public final MaterialSelectPagerView pager;
    public final int position;
    public final boolean allowReselect;
    public final Function0 onReselect;

    public TabClickListener(MaterialSelectPagerView pager, int position, boolean allowReselect, Function0 onReselect) {
        this.pager = pager;
        this.position = position;
        this.allowReselect = allowReselect;
        this.onReselect = onReselect;
    }

    @Override
    public final void onClick(View view) {
        MaterialSelectPagerView pager = this.pager;
        int currentItem = pager.viewPager.getCurrentItem();
        int index = position;
        // For example, on page 0 a tap on tab 2 moves to page 2 and returns without calling
        // onReselect.
        if (currentItem != index) {
            pager.viewPager.setCurrentItem(index);
            return;
        }
        if (allowReselect) {
            Function0 callback = onReselect;
            // onReselect may be null, and then a reselect does nothing.
            if (callback != null) {
                callback.invoke();
            }
        }
    }
}
