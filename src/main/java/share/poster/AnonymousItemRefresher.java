/*
 * Refreshes every poster item in the adapter with the UPDATE_ITEM_ANONYMOUS payload. The count
 * comes from posters.size() at run time, not when the task was created.
 */
package share.poster;

import com.velreren.share.model.SharePosterMoreImageActivity;

public final class AnonymousItemRefresher implements Runnable {
    public AnonymousItemRefresher(SharePosterMoreImageActivity.PosterAdapter adapter) {
        this.adapter = adapter;
    }

    public final SharePosterMoreImageActivity.PosterAdapter adapter;

    @Override
    public final void run() {
        this.adapter.notifyItemRangeChanged(0, this.adapter.posters.size(), "UPDATE_ITEM_ANONYMOUS");
    }
}
