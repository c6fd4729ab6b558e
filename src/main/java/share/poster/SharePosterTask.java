/*
 * Runnable that takes the GIF path stored under key in gifPathCache and shares it through
 * shareToPlatform as a GIF with no bitmap. The constructor takes key before the bean, the reverse
 * of ShareImageTask.
 */
package share.poster;

import com.velreren.share.model.SharePosterMoreImageActivity;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class SharePosterTask implements Runnable{
    public final SharePosterMoreImageActivity activity;
    public final ShareBean shareBean;
    public final String key;
    public SharePosterTask(SharePosterMoreImageActivity activity,String key,ShareBean shareBean) {
        this.activity = activity;
        this.shareBean = shareBean;
        this.key = key;
    }

    @Override
    public final void run() {
        String gifPath = activity.gifPathCache.get(key);
        activity.shareToPlatform(activity, shareBean, null, true, gifPath);
    }


}
