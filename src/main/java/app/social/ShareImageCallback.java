package app.social;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import callback3.LoadCallback2;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.TipsDialogManager;
import share.log.ShareLog;
import share.platform.WeiboShareHandler;

/**
 * Receives the Weibo share image loaded by URL (WeiboShareHandler, and WeiboLargeImageCallback's
 * fallback) and hands its bytes to the handler; a failed load ends the share with the loader's
 * message as the error and closes the tips dialog.
 */
public final class ShareImageCallback implements LoadCallback2 {
    public final WeiboShareHandler handler;
    public final ShareBean bean;
    public final Context context;

    public ShareImageCallback(WeiboShareHandler handler, ShareBean bean, Context context) {
        this.handler = handler;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void onImage(Bitmap bitmap, String message) {
        if (bitmap == null) {
            onMessage(message);
            return;
        }
        // Full quality here: shareImageData recompresses images above its size limit itself.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        handler.shareImageData(context, bean, out.toByteArray());
    }

    @Override
    public void onMessage(String message) {
        ShareLog.log("ShareWeibo-----> ", "loadBitmap fail: " + message);
        WeiboShareHandler.reportError(message, bean);
        TipsDialogManager.dismissDialog();
    }
}
