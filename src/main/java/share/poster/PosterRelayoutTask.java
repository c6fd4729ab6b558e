package share.poster;

import android.view.ViewGroup;

import com.velreren.share.R;
import com.velreren.share.model.SharePosterMoreImageActivity;

/**
 * Lays the poster page out again for a new posterWidth (after a configuration change): the
 * bottom info and poster scroll widths, the two poster images, and the pager's items.
 */
public final class PosterRelayoutTask implements Runnable {
    public final SharePosterMoreImageActivity activity;

    public PosterRelayoutTask(SharePosterMoreImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int width = activity.posterWidth;
        activity.findViewById(R.id.share_poster_real_bottom_info_layout).getLayoutParams().width = width;
        ViewGroup scrollLayout = activity.findViewById(R.id.share_poster_real_layout);
        scrollLayout.getLayoutParams().width = width;
        scrollLayout.requestLayout();
        activity.applyPosterLayout(activity.verticalPosterView, true);
        activity.applyPosterLayout(activity.horizontalPosterView, false);
        activity.adapter.notifyDataSetChanged();
    }
}
