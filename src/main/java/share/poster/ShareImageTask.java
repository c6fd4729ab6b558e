/*
 * Runnable that shares through shareToPlatform as a GIF with no bitmap. It passes key directly as
 * the GIF path, so no image is written to cache.
 */
package share.poster;

import com.velreren.share.model.SharePosterMoreImageActivity;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class ShareImageTask implements Runnable{
    public final SharePosterMoreImageActivity activity;
    public final ShareBean shareBean;
    public final String key;

    public ShareImageTask(SharePosterMoreImageActivity activity, ShareBean shareBean, String key) {
        this.activity = activity;
        this.shareBean = shareBean;
        this.key = key;
    }
    @Override
    public final void run() {
        activity.shareToPlatform(activity, shareBean, null, true, key);
    }
}
