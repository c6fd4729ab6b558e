/*
 * Runnable that selects a stored index on a SegmentSelectorView with the flag false, first
 * clamping the index into the list's valid positions.
 */
package app.effects;

import com.iqiyi.evvolio.publish.view.SegmentSelectorView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class SegmentIndexClampTask implements Runnable {
    public final int index;
    public final List items;
    public final SegmentSelectorView selectorView;

    public SegmentIndexClampTask(int i, List list, SegmentSelectorView segmentSelectorView) {
        this.index = i;
        this.items = list;
        this.selectorView = segmentSelectorView;
    }

    @Override
    public final void run() {
        // With three items, 5 becomes 2 and -1 becomes 0; an empty list gives an empty range, for
        // which coerceIn throws IllegalArgumentException.
        this.selectorView.select(RangesKt.coerceIn(this.index, CollectionsKt.getIndices(this.items)), false);
    }
}
