/*
 * Sends FileDownloadManager a message of type 1005 titled "bigcore", the same group name
 * BigcoreLibDownloader gives its tasks; it is logged as a cancel-all request.
 */
package player.adapter;

import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

import app.download7.FileDownloadManager;
import player.log.PlayerLog;

public final class CancelBigcoreDownloadTask implements Runnable {

    @Override
    public final void run() {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " UniversalDownloadAdapter", " cancelAll ");
        if (TextUtils.isEmpty("bigcore")) return;

        FileDownloadExBean exBean = new FileDownloadExBean();
        exBean.type = 1005;
        exBean.title = "bigcore";
        FileDownloadManager.getInstance().processMessage(exBean);
    }
}
