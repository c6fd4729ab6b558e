/*
 * Refreshes the posters around one position with the UPDATE_ITEM_ALPHA payload.
 */
package share.poster;

import com.velreren.share.model.SharePosterMoreImageActivity;

public final class ViewAlphaUpdater implements Runnable {
    public ViewAlphaUpdater(SharePosterMoreImageActivity.PosterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final SharePosterMoreImageActivity.PosterAdapter adapter;
    public final int position;

    @Override
    public final void run() {
        SharePosterMoreImageActivity.PosterAdapter adapter = this.adapter;
        // Starts one item before position, clamped at 0, and covers up to three items. Position 5
        // refreshes items 4 to 6, position 0 refreshes 0 to 2, and a two-poster list refreshes two
        // items.
        adapter.notifyItemRangeChanged(Math.max(0, position - 1), Math.min(adapter.posters.size(), 3), "UPDATE_ITEM_ALPHA");
    }
}
