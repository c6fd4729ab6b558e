/*
 * Click listener bound to one segment index that, on any click, asks the SegmentSelectorView to
 * select that index with the flag true.
 */
package app.effects;

import android.view.View;

import com.iqiyi.evvolio.publish.view.SegmentSelectorView;

public final class SegmentClickListener implements View.OnClickListener {
    public final SegmentSelectorView selectorView;
    public final int index;

    public SegmentClickListener(SegmentSelectorView segmentSelectorView, int i) {
        this.selectorView = segmentSelectorView;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        this.selectorView.select(this.index, true);
    }
}
