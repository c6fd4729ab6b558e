package share.poster;

import com.velreren.share.model.SharePosterMoreImageActivity.ActivityHolder;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * Unlike SharePosterTask, the key itself is passed as the GIF path, with no cache lookup.
 */
public final class ShareImageTask implements Runnable{
    public final ActivityHolder activityHolder;
    public final ShareBean shareBean;
    public final String key;

    public ShareImageTask(ActivityHolder activityHolder, ShareBean shareBean, String key) {
        this.activityHolder = activityHolder;
        this.shareBean = shareBean;
        this.key = key;
    }
    @Override
    public final void run() {
        activityHolder.activity.shareToPlatform(activityHolder.activity, shareBean, null, true, key);
    }
}
