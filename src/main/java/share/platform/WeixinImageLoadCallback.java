/*
 * Image-load callback for WeixinShare. A loaded bitmap is shared through a job posted to
 * ShareTaskRunner. An error message dismisses the tips dialog and reports a load error tagged with
 * the image URL.
 */
package share.platform;

import android.content.Context;
import android.graphics.Bitmap;

import app.share.ShareTaskRunner;
import callback3.LoadCallback2;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.TipsDialogManager;
import share.log.ShareLog;

public final class WeixinImageLoadCallback implements LoadCallback2 {
    public final WeixinShare share;
    public final Context context;
    public final ShareBean bean;
    public final String imageUrl;

    public WeixinImageLoadCallback(Context context, String imageUrl, ShareBean bean, WeixinShare share) {
        this.share = share;
        this.context = context;
        this.bean = bean;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onMessage(String message) {
        ShareLog.log("ShareWeiXin---> ", "load iamge error");

        TipsDialogManager.dismissDialog();
        WeixinShare.reportError(share, bean, "load_error_" + imageUrl);
    }

    @Override
    public final void onImage(Bitmap bitmap, String string) {
        // Posting the job means the bitmap is shared in a ShareTaskRunner job rather than inside
        // this callback.
        ShareTaskRunner.postJob(new Runnable() {
            @Override
            public final void run() {
                WeixinShare.shareBitmap(share, context, bean, bitmap);
            }
        });
    }

}
