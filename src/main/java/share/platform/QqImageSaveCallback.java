/*
 * Writes the image for a QQ image share into the directory prepared by ShareUtils.prepareShareDir,
 * then starts the share. On success it builds a timestamped temp file. It either copies the bean's
 * existing local file into it or encodes the held bitmap into it. If the file then exists, it
 * points the bean at the file, records the bean in ShareResultTransfer and launches the QQ share
 * activity. Every failure path reports a reason code and closes the tips dialog.
 */
package share.platform;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import app.share.ShareUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.video.module.icommunication.Callback;
import share.log.ShareLog;
import share.poster.ShareResultTransfer;

public final class QqImageSaveCallback extends Callback {
    public final Context context;
    public final Bitmap bitmap;
    public final ShareBean bean;

    public QqImageSaveCallback(QqShareChannel channel, Context context, Bitmap bitmap, ShareBean bean) {
        this.context = context;
        this.bitmap = bitmap;
        this.bean = bean;
    }

    @Override
    public void onFail(Object object) {
        QqShareChannel.reportFailure("checkDir_err", bean);
        TipsDialogManager.dismissDialog();
    }

    @Override
    public void onSuccess(Object object) {
        File parentDir = (File) object;
        // The millisecond prefix keeps successive shares from overwriting one another, giving
        // names like <millis>_share_temp.png; the extension follows ShareUtils.usePngFormat.
        File tempFile = new File(parentDir, System.currentTimeMillis() + "_" + (ShareUtils.usePngFormat ? "share_temp.png" : "share_temp.jpg"));
        String imgPath = tempFile.getAbsolutePath();
        if (ShareUtils.shouldCompressLargeImage(context, bean)) {
            File sourceFile = new File(bean.getChannelImgUrlOrPath());
            FileUtils.copyToFile(sourceFile, tempFile);
        } else {
            ShareUtils.saveBitmapToFile(bitmap, imgPath);
        }
        // Existence is checked after writing, because neither the copy nor the save returns a
        // result here; a missing file reports path_not_exist.
        if (ShareUtils.checkFileExists(imgPath)) {
            bean.setChannelImgUrlOrPath(imgPath);
            ShareResultTransfer.instance.shareBean = bean;
            TipsDialogManager.dismissDialog();
            QqShareChannel.launchShareActivity(context, bean, new QqShareChannel.QqShareCallback(context, bean));
        } else {
            QqShareChannel.reportFailure("path_not_exist", bean);
            TipsDialogManager.dismissDialog();
            ShareLog.log("ShareQQ----> ", "file save to " + imgPath + " failed");
        }
    }
}
