/*
 * Turns the share bean's raw image data into a bitmap and passes it to WeixinShare.sendBitmap.
 * When decoding gives null, it logs the case and reports a "bitmap_null" failure through
 * WeixinShare.sendFailure instead.
 */
package share.platform;

import android.content.Context;
import android.graphics.Bitmap;

import app.share.ShareUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import share.log.ShareLog;

public final class BitmapShareTask implements Runnable {
    public final WeixinShare weixinShare;
    public final ShareBean shareBean;
    public final Context context;

    public BitmapShareTask(WeixinShare weixinShare, ShareBean shareBean, Context context) {
        this.weixinShare = weixinShare;
        this.shareBean = shareBean;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The bean is read once into a local, and both branches use that same reference.
        ShareBean bean = this.shareBean;
        Bitmap bitmapDecodeBitmap = ShareUtils.decodeBitmap(bean.getImageDatas());
        if (bitmapDecodeBitmap != null) {
            WeixinShare.sendBitmap(this.weixinShare, this.context, bean, bitmapDecodeBitmap);
        } else {
            ShareLog.log("ShareWeiXin---> ", "bitmap is null");
            WeixinShare.sendFailure(this.weixinShare, bean, "bitmap_null");
        }
    }
}
