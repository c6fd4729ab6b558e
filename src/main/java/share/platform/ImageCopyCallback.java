/*
 * Takes the directory handed to onSuccess and copies the source image into it under its own file
 * name. It then shares the content URI of that copy, not of the original path, through
 * WeixinShare.shareImage.
 */
package share.platform;

import android.content.Context;

import java.io.File;

import app.share.ShareFileUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

public final class ImageCopyCallback extends Callback {
    public final WeixinShare weixinShare;
    public final String sourcePath;
    public final Context context;
    public final ShareBean shareBean;

    public ImageCopyCallback(Context context, String str, ShareBean shareBean, WeixinShare weixinShare) {
        this.weixinShare = weixinShare;
        this.sourcePath = str;
        this.context = context;
        this.shareBean = shareBean;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public final void onSuccess(Object obj) {
        // The result must be a File naming a directory; any other object here throws
        // ClassCastException.
        File file = (File) obj;
        File sourceFile = new File(this.sourcePath);
        File fileCopyCacheUri = new File(file, sourceFile.getName());
        ShareFileUtils.copyFile(sourceFile, fileCopyCacheUri);
        this.weixinShare.shareImage(this.context, this.shareBean, ShareFileUtils.getShareUri(this.context, fileCopyCacheUri));
    }
}
