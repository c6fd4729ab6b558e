/*
 * Callback run once the share directory is ready. It copies the image file into that directory
 * under its own name, turns the copy into a share URI, and has WeixinShare send the image message
 * with the prepared message, image object and thumbnail bytes.
 */
package share.platform;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;

import app.share.ShareFileUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

public final class WeixinImageFileCallback extends Callback {
    public final WeixinShare share;
    public final String filePath;
    public final Context context;
    public final ShareBean bean;
    public final WXMediaMessage message;
    public final WXImageObject imageObject;
    public final byte[] thumbData;

    public WeixinImageFileCallback(WeixinShare share,
                                   String filePath,
                                   Context context,
                                   ShareBean bean,
                                   WXMediaMessage message,
                                   WXImageObject imageObject,
                                   byte[] thumbData) {
        this.share = share;
        this.filePath = filePath;
        this.context = context;
        this.bean = bean;
        this.message = message;
        this.imageObject = imageObject;
        this.thumbData = thumbData;
    }

    @Override
    public final void onSuccess(Object object) {
        File shareDir = (File) object;
        File sourceFile = new File(filePath);
        File fileToSave = new File(shareDir, sourceFile.getName());
        // The copy must come first, because the URI is taken from the copied file rather than the
        // source.
        ShareFileUtils.copyFile(sourceFile, fileToSave);
        String uri = ShareFileUtils.getShareUri(context, fileToSave);
        // Here a share URI takes the place of the plain file path that WeixinImageSaveCallback
        // sends when no compression is needed.
        share.sendImageMessage(context, bean, message, imageObject, uri, thumbData);
    }
}
