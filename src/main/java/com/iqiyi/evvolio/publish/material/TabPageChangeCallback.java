/*
 * On each page selection, reports the new position to an optional listener and then recolors the
 * pager's tabs for that position.
 */
package com.iqiyi.evvolio.publish.material;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final Function1<Integer, Unit> listener;
    public final MaterialSelectPagerView pager;

    public TabPageChangeCallback(Function1<? super Integer, Unit> listener, MaterialSelectPagerView pager) {
        super();
        this.listener = (Function1<Integer, Unit>) listener;
        this.pager = pager;
    }

    @Override
    public final void onPageSelected(int position) {
        Function1<Integer, Unit> listener = this.listener;
        // The listener may be null; the tab colors are updated either way.
        if (listener != null) {
            listener.invoke(position);
        }
        int defaultIndex = MaterialSelectPagerView.DEFAULT_INDEX;
        pager.updateTabColors(position);
    }
}
