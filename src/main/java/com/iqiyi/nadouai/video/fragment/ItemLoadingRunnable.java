/*
 * Sizes the storyline list's trailing loading item and fades in the given rows, reading positions
 * from the layout manager at run time. The loading item is sized to fill the gap under the given
 * rows, its adapter slot is rebound, and each visible row then fades in after a staggered delay.
 */
package com.iqiyi.nadouai.video.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DensityUtils;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import storyline.adapter.StorylineSubBranchAdapter;

/**
 * ItemLoadingRunnable
 * 列表项加载动画
 *
 * */
public final class ItemLoadingRunnable implements Runnable {

    public final StorylinePanelFragment owner;
    public final LinearLayoutManager layoutManager;
    public final int startPosition;
    public final int count;
    public final RecyclerView recyclerView;
    public final Item item;

    public ItemLoadingRunnable(StorylinePanelFragment fragment,
                               LinearLayoutManager manager,
                               int startPos,
                               int count,
                               RecyclerView recyclerView,
                               Item item) {
        this.owner = fragment;
        this.layoutManager = manager;
        this.startPosition = startPos;
        this.count = count;
        this.recyclerView = recyclerView;
        this.item = item;
    }

    @Override
    public final void run() {
        LinearLayoutManager manager = layoutManager;
        // Without a layout manager nothing happens at all.
        if (manager != null) {
            View lastView = manager.findViewByPosition(startPosition + count - 1);
            StorylinePanelFragment fragment = owner;
            Item item = this.item;

            if (lastView != null) {
                // Gap between the list's bottom edge and the last row, e.g. height 1200 and bottom
                // 900 gives 300px; a gap of 0 or less keeps the previous height.
                int diff = recyclerView.getHeight() - lastView.getBottom();
                if (diff > 0) {
                    item.loadingItemHeight = diff;
                }
            } else {
                // If that row isn't laid out, the loading item falls back to 2dp.
                item.loadingItemHeight = DensityUtils.dpToPxWithContext(fragment.getActivity(), 2.0F);
            }

            StorylineSubBranchAdapter adapter = fragment.adapter;
            // Only the adapter's last entry is rebound to pick up the new height.
            adapter.notifyItemChanged(adapter.items.size() - 1);

            for (int i = 0; i < count; i++) {
                View child = manager.findViewByPosition(startPosition + i + 1);
                if (child != null) {
                    // Each row starts 50ms after the one before it and fades in over 50ms, e.g.
                    // three rows start at 0, 50 and 100ms; rows not laid out are skipped.
                    long delay = i * 50L;
                    child.setAlpha(0.0F);
                    child.animate()
                            .alpha(1.0F)
                            .setDuration(50L)
                            .setStartDelay(delay)
                            .start();
                }
            }
        }
    }
}
