/*
 * When the staggered grid stops scrolling, this checks the first fully visible item in each of
 * three columns. If any column's first fully visible item is position 1, it invalidates the item
 * decorations so their offsets are computed again.
 */
package comment.emotion;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.sns.publisher.impl.widget.FixedStaggeredGridLayoutManager;

public final class StaggeredScrollListener extends RecyclerView.OnScrollListener {

    public final FixedStaggeredGridLayoutManager layoutManager;

    public StaggeredScrollListener(FixedStaggeredGridLayoutManager layoutManager) {
        super();
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        // The array needs one slot per column, matching the three-column layout manager it is used
        // with.
        int[] firstPositions = new int[3];
        layoutManager.findFirstCompletelyVisibleItemPositions(firstPositions);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstPositions[0] == 1 || firstPositions[1] == 1 || firstPositions[2] == 1)) {
            view.invalidateItemDecorations();
        }
    }
}
