/*
 * Refreshes up to three pager items, starting one before currentIndex. Example: index 4 with 10
 * posters refreshes positions 3 to 5; index 0 refreshes positions 0 to 2.
 */
package share.poster;

import com.velreren.share.model.SharePosterMoreImageActivity;

public final class NotifyItemChangedTask implements Runnable{
    public final SharePosterMoreImageActivity activity;

    public NotifyItemChangedTask(SharePosterMoreImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adapter.notifyItemRangeChanged(Math.max(0, activity.currentIndex - 1), Math.min(activity.adapter.posters.size(), 3));
    }
}
