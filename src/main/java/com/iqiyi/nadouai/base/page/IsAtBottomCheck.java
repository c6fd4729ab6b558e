/*
 * Computes the answer from the grid's current layout info. It first compares the highest and
 * lowest visible indexes with the total item count. Only when every item is visible does it
 * measure the pixel edges of the visible items against the viewport. Reading layout info from
 * LazyStaggeredGridState inside a derived state lets Compose run the check again as the grid
 * scrolls.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemInfo;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridLayoutInfo;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.ui.unit.IntOffset;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Tells whether the grid content does not fit the viewport: items lie outside the
 * visible range, or the visible items are clipped at the top or bottom edge.
 */
public final class IsAtBottomCheck
        implements Function0
{
    public final LazyStaggeredGridState gridState;
    public final AbsPageViewModel viewModel;
    public IsAtBottomCheck(LazyStaggeredGridState gridState, AbsPageViewModel viewModel) {
        this.gridState = gridState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        LazyStaggeredGridLayoutInfo layoutInfo = this.gridState.getLayoutInfo();
        List<LazyStaggeredGridItemInfo> items = layoutInfo.getVisibleItemsInfo();
        int totalItemCount = layoutInfo.getTotalItemsCount();
        int dataItemCount = this.viewModel.items.size();
        // No data, no laid-out item or a zero total all give false, so the index and edge steps
        // below always see at least one visible item.
        if (dataItemCount == 0 || items.isEmpty() || totalItemCount == 0) {
            return false;
        }
        // This is the largest visible index. It stays -1 only for an empty list, which the guard
        // above has already excluded.
        int lastVisibleIndex = -1;
        {
            Integer val;
            Iterator<LazyStaggeredGridItemInfo> iterator = items.iterator();
            if (iterator.hasNext()) {
                Object index = iterator.next();
                Object index1 = ((LazyStaggeredGridItemInfo) index).getIndex();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    Object compare_index = ((LazyStaggeredGridItemInfo) element).getIndex();
                    if (((Comparable) index1).compareTo(compare_index) < 0) {
                        index1 = compare_index;
                    }
                }
                val = (Integer) index1;
            } else {
                val = null;
            }
            if (val != null) {
                lastVisibleIndex = val.intValue();
            }
        }
        // This is the smallest visible index, found in a second pass of the same kind.
        int firstVisibleIndex = -1;
        {
            Integer val;
            Iterator<LazyStaggeredGridItemInfo> iterator = items.iterator();
            if (iterator.hasNext()) {
                Object index = iterator.next();
                Object index1 = ((LazyStaggeredGridItemInfo) index).getIndex();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    Object compare_index;
                    if (((Comparable) index1).compareTo((compare_index = ((LazyStaggeredGridItemInfo) element).getIndex())) > 0) {
                        index1 = compare_index;
                    }
                }
                val = (Integer) index1;
            } else {
                val = null;
            }
            if (val != null) {
                firstVisibleIndex = val.intValue();
            }
        }

        // Items exist beyond the visible range at either end. For example, with a total of 10 and
        // visible indexes 3 to 9, the last is 9 and the first is 3, which is above 0, so the
        // result is true. The comparison uses the grid's count, which may differ from the view
        // model's item count.
        if (lastVisibleIndex < totalItemCount - 1 ||
                (lastVisibleIndex == totalItemCount - 1 && firstVisibleIndex > 0)) {
            return true;
        }
        // Each loop runs its body once and then breaks, so it reduces all items to one extreme
        // value.
        int bottomEdge = 0;
        for (Iterator<LazyStaggeredGridItemInfo> iterator = items.iterator(); iterator.hasNext(); ) {
            LazyStaggeredGridItemInfo item = iterator.next();
            long size = item.getSize_YbymL2g();
            // IntSize keeps the height in its low 32 bits, so masking gives the height, and the
            // item's bottom is its y offset plus that height.
            int bottom = IntOffset.getY_impl(item.getOffset_nOcc_ac()) + (int) (size & 4294967295L);
            if (iterator.hasNext()) {
                do {
                    LazyStaggeredGridItemInfo item2 = iterator.next();
                    long size2 = item2.getSize_YbymL2g();
                    int bottom2 = IntOffset.getY_impl(item2.getOffset_nOcc_ac()) + (int) (size2 & 4294967295L);
                    if (bottom < bottom2) {
                        bottom = bottom2;
                    }
                } while (iterator.hasNext());
            }
            bottomEdge = bottom;
            break;
        }

        // This is the smallest y offset among the visible items.
        int topEdge = 0;
        for (Iterator<LazyStaggeredGridItemInfo> iterator2 = items.iterator(); iterator2.hasNext(); ) {
            LazyStaggeredGridItemInfo item3 = iterator2.next();
            int minTop = IntOffset.getY_impl(item3.getOffset_nOcc_ac());
            if (iterator2.hasNext()) {
                do {
                    LazyStaggeredGridItemInfo item4 = iterator2.next();
                    int top2 = IntOffset.getY_impl(item4.getOffset_nOcc_ac());
                    if (minTop > top2) {
                        minTop = top2;
                    }
                } while (iterator2.hasNext());
            }
            topEdge = minTop;
            break;
        }

        // Even with every item visible, the content overflows when the lowest bottom reaches the
        // viewport end or an item starts above zero. For example, with the end at 1000 and bottoms
        // of 400 and 1000, the result is true, because equality counts.
        return bottomEdge >= layoutInfo.getViewportEndOffset() || topEdge < 0;
    }
}
