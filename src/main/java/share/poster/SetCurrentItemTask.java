/*
 * Runnable that moves the multi-image page's posterPager to the stored index with smooth
 * scrolling, as a posted step rather than a direct call.
 */
package share.poster;

import com.velreren.share.model.SharePosterMoreImageActivity;

public final class SetCurrentItemTask implements Runnable{
    public final SharePosterMoreImageActivity activity;
    public final int index;
    public SetCurrentItemTask(SharePosterMoreImageActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        activity.posterPager.setCurrentItem(index, true);
    }
}
