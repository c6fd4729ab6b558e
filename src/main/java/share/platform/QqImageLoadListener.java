/*
 * Receives the result of downloading the image for a QQ image share. A message callback counts as
 * a failure: it reports it, closes the progress dialog and logs. A loaded image moves on to
 * share-directory preparation, where QqImageSaveCallback writes it out and launches the share.
 */
package share.platform;

import android.content.Context;
import android.graphics.Bitmap;

import app.share.ShareUtils;
import share.log.ShareLog;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.TipsDialogManager;

import callback3.LoadCallback2;

public final class QqImageLoadListener implements LoadCallback2 {
    public final Context context;

    public final ShareBean bean;

    public final QqShareChannel channel;

    public QqImageLoadListener(Context context, ShareBean shareBean, QqShareChannel channel) {
        this.channel = channel;
        this.context = context;
        this.bean = shareBean;
    }

    @Override
    public void onMessage(String message) {
        // The message becomes part of the reason code; for example timeout is reported as
        // load_error_timeout.
        QqShareChannel.reportFailure("load_error_" + message, bean);
        TipsDialogManager.dismissDialog();
        ShareLog.log( "ShareQQ----> ", " image shareType ,load image from net is error");
    }

    @Override
    public void onImage(Bitmap bitmap, String url) {
        ShareUtils.prepareShareDir(context, new QqImageSaveCallback(channel, context, bitmap, bean));
    }
}
