/*
 * Completion handler for the large-image download used by the Weibo share. If the downloaded file
 * decodes to a bitmap, its raw bytes go to WeiboShareHandler.shareImageData. If decoding fails, or
 * the large download fails, it falls back to loading the same URL as a bitmap through
 * ImageLoaderHelper with a ShareImageCallback. With no URL to fall back to, the failure is
 * reported and the tips dialog is dismissed.
 */
package share.platform;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import app.image2.ImageLoaderHelper;
import app.share.ShareUtils;
import app.social.ShareImageCallback;
import com.velreren.baselib.utils.StringUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.imageloader.BitmapDownloadSubscriber;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.widget.TipsDialogManager;
import share.log.ShareLog;

public final class WeiboLargeImageCallback implements BitmapDownloadSubscriber.OnFileReady {
    public final WeiboShareHandler handler;
    public final Context context;
    public final ShareBean bean;
    public final String imageUrl;

    public WeiboLargeImageCallback(WeiboShareHandler handler,
                                   Context context,
                                   ShareBean bean,
                                   String imageUrl) {
        this.handler = handler;
        this.context = context;
        this.bean = bean;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onFileReady(File file) {
        byte[] imageData = FileUtils.file2Bytes(file);
        // Decoding only checks that the bytes form an image; the original bytes are what get
        // shared, not the bitmap.
        Bitmap bitmap = ShareUtils.decodeBitmap(imageData);
        ShareBean bean = this.bean;
        Context context = this.context;
        WeiboShareHandler handler = this.handler;
        if (bitmap == null) {
            ShareLog.log("ShareWeibo-----> ", "loadLargeImage imageData error");
            ShareImageCallback imageCallback = new ShareImageCallback(handler, bean, context);
            ImageLoaderHelper.loadBitmap(context, imageUrl, imageCallback);
            return;
        }
        handler.shareImageData(context, bean, imageData);
    }

    public final void onLoadLargeImageFail() {
        ShareLog.log("ShareWeibo-----> ", "loadLargeImage onBitmapLoadFail");
        String imgUrl = imageUrl;
        // An empty URL cannot be retried, so the error tag gets the URL appended and is reported.
        // The tips dialog that shareInternal opened before the download is dismissed here.
        if (!StringUtils.isEmpty(imgUrl)) {
            WeiboShareHandler handler = this.handler;
            Context context = this.context;
            ImageLoaderHelper.loadBitmap(context, imgUrl, new ShareImageCallback(handler, bean, context));
        } else {
            ShareLog.log("ShareWeibo-----> ", "loadLargeImage onBitmapLoadFail bitmapurl is " + imgUrl);
            WeiboShareHandler.reportError("load_large_error_" + imgUrl, bean);

            TipsDialogManager.dismissDialog();
        }
    }
}
