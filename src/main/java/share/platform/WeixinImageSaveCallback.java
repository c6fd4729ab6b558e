/*
 * Callback run once the share directory is ready for a bitmap share. It writes the image to a
 * timestamped temp file, then either sends that file directly or, when WeixinShare says it needs
 * compression, prepares the directory again and hands off to WeixinImageFileCallback. A directory
 * failure reports checkDir_err and dismisses the tips dialog.
 */
package share.platform;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;

import app.share.ShareUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.video.module.icommunication.Callback;

public final class WeixinImageSaveCallback extends Callback {
    public final WeixinShare share;
    public final Context context;
    public final ShareBean bean;
    public final Bitmap bitmap;
    public final WXMediaMessage message;
    public final WXImageObject imageObject;
    public final byte[] thumbData;

    public WeixinImageSaveCallback(WeixinShare share,
                                   Context context,
                                   ShareBean bean,
                                   Bitmap bitmap,
                                   WXMediaMessage message,
                                   WXImageObject imageObject,
                                   byte[] thumbData) {
        this.share = share;
        this.context = context;
        this.bean = bean;
        this.bitmap = bitmap;
        this.message = message;
        this.imageObject = imageObject;
        this.thumbData = thumbData;
    }

    @Override
    public final void onFail(Object object) {
        WeixinShare.reportError(share, bean, "checkDir_err");
        TipsDialogManager.dismissDialog();
    }

    @Override
    public final void onSuccess(Object object) {
        File shareDir = (File) object;
        // The millisecond timestamp prefix separates files from shares made at different times,
        // and the extension follows usePngFormat.
        File filePath = new File(shareDir,
                System.currentTimeMillis() + "_" + (ShareUtils.usePngFormat ? "share_temp.png" : "share_temp.jpg"));
        String filePathName = filePath.getAbsolutePath();
        // With shouldCompressLargeImage, the original file at the channel image path is copied;
        // otherwise the decoded bitmap is saved.
        if (ShareUtils.shouldCompressLargeImage(context, bean)) {
            FileUtils.copyToFile(new File(bean.getChannelImgUrlOrPath()), filePath);
        } else {
            ShareUtils.saveBitmapToFile(bitmap, filePathName);
        }
        // The compression path ends up sending a share URI for a copied file, while the direct
        // path sends the plain file path.
        if (share.needsCompress(filePathName)) {
            ShareUtils.prepareShareDir(context,
                    new WeixinImageFileCallback(share, filePathName, context, bean, message, imageObject, thumbData));
        } else {
            share.sendImageMessage(context, bean, message, imageObject, filePathName, thumbData);
        }
    }
}
