/*
 * Runnable that scrolls a SubBranchAdapter's list so a given position sits roughly centered. It
 * reads the adapter's current RecyclerView when it runs, and does nothing while the adapter is
 * detached or has no layout manager.
 */
package storyline.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DensityUtils;

import debug.DebugLog;

public final class ScrollToPositionTask implements Runnable {
    public final SubBranchAdapter adapter;
    public final int position;

    public ScrollToPositionTask(SubBranchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        SubBranchAdapter adapter = this.adapter;
        if (adapter.recyclerView == null) {
            return;
        }
        int position = this.position;
        // The cast assumes the list uses a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) adapter.recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        int screenWidth = adapter.recyclerView.getWidth();
        int itemViewWidth = 0;
        // Item width comes from position 0's view when it is laid out. Otherwise it falls back to
        // 132dp, the width SubBranchAdapter gives titles outside the panel.
        View firstView = layoutManager.findViewByPosition(0);
        if (firstView != null) {
            itemViewWidth = firstView.getWidth();
        } else {
            itemViewWidth = DensityUtils.dpToPxWithContext(adapter.recyclerView.getContext(), 132.0F);
        }
        int offsetRight = DensityUtils.dpToPxWithContext(adapter.recyclerView.getContext(), 30.0F);

        // 让目标item在列表中居中
        int offset = (screenWidth - offsetRight - itemViewWidth) / 2;
        DebugLog.debugFormat("StorylineSubBranchAdapter", "offset = " + offset);
        // The offset is measured from the list's start edge to the target item's start.
        layoutManager.scrollToPositionWithOffset(position, offset);
    }
}
