/*
 * A deferred share step. When run, it reads the poster bitmap the activity holds at that moment
 * and passes it, with the host activity and the share bean, to shareToPlatform, along with false
 * and an empty string.
 */
package share.poster;

import android.app.Activity;
import android.graphics.Bitmap;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class SaveBitmapRunnable implements Runnable {

    public final AbstractPosterActivity panel;
    public final ShareBean shareBean;

    public SaveBitmapRunnable(AbstractPosterActivity panel, ShareBean shareBean) {
        this.panel = panel;
        this.shareBean = shareBean;
    }

    @Override
    public final void run() {
        AbstractPosterActivity activity = panel;
        Activity hostActivity = activity.getHostActivity();
        Bitmap bitmap = activity.posterBitmap;
        activity.shareToPlatform(hostActivity, shareBean, bitmap, false, "");
    }

}
