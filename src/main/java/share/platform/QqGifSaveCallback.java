/*
 * Handles success of share-directory preparation for a QQ GIF share. It copies the bean's channel
 * GIF into the directory handed to onSuccess, keeping the same file name, points the bean at the
 * copy, and launches the QQ share activity.
 */
package share.platform;

import android.content.Context;

import java.io.File;

import app.share.ShareFileUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

public final class QqGifSaveCallback extends Callback {
    public final ShareBean shareBean;
    public final Context context;

    public QqGifSaveCallback(Context context, ShareBean shareBean, QqShareChannel channel) {
        this.shareBean = shareBean;
        this.context = context;
    }

    @Override
    public void onSuccess(Object object) {
        // The success object is cast to the prepared directory, so a GIF named a.gif is copied to
        // a.gif inside that directory.
        File parentDir = (File) object;

        String tempPath = shareBean.getChannelGifPath();
        File tempFile = new File(tempPath);
        String fileName = tempFile.getName();
        File targetFile = new File(parentDir, fileName);
        ShareFileUtils.copyFile(tempFile, targetFile);

        shareBean.setChannelGifPath(targetFile.getPath());
        QqShareChannel.launchShareActivity(context, shareBean, new QqShareChannel.QqShareCallback(context, shareBean));
    }
}
