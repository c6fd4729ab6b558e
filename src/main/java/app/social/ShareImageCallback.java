package app.social;

import android.content.Context;
import android.graphics.Bitmap;

import app.share.ShareUtils;
import callback3.LoadCallback2;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.TipsDialogManager;
import share.log.ShareLog;
import share.platform.WeiboShareHandler;

/**
 * Loads the image of a Weibo share by URL (the handler's plain route, and the fallback when the
 * large-image download fails): the loaded bitmap is shared as bytes through the handler; a failed
 * load ends the share with an error report and closes the waiting dialog.
 */
public final class ShareImageCallback implements LoadCallback2 {
    /** The size limit in KB the Weibo handler recompresses larger images to (460800 bytes). */
    private static final double WEIBO_IMAGE_LIMIT_KB = 450.0;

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
        handler.shareImageData(context, bean, ShareUtils.compressToSizeLimit(bitmap, WEIBO_IMAGE_LIMIT_KB));
    }

    @Override
    public void onMessage(String message) {
        ShareLog.log("ShareWeibo-----> ", "loadBitmap fail " + message);
        WeiboShareHandler.reportError(message, bean);
        TipsDialogManager.dismissDialog();
    }
}
