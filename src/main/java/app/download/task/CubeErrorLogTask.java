/*
 * Writes one line of cube error detail to cubeError.txt in the download log directory when a
 * download task reports error code 8004. It is a Runnable, so the file work runs wherever the
 * caller posts it. It reads the error text from HcdnDownloadTask's static getCubeErrorInfo. When
 * that text is exactly HCDN&Curl Error, it also raises a global flag in DownloadCommon.
 */
package app.download.task;

import android.text.TextUtils;

import com.iqiyi.video.download.constants.DownloadCommon;

import app.zaldaza.ExceptionUtils2;
import app.download3.DownloadUtils;
import app.download3.LogFileWriter;
import debug.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.video.module.download.exbean.DownloadObject;

public final class CubeErrorLogTask implements Runnable {
    public final HcdnDownloadTask owner;
    public final String errorCode;

    public CubeErrorLogTask(HcdnDownloadTask task, String errorCode) {
        this.owner = task;
        this.errorCode = errorCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String errorCode = this.errorCode;
        HcdnDownloadTask task = this.owner;
        try {
            DebugLog.infoObject("只记录cube错误信息", "HCDNDownloadTask");
            String dir = DownloadUtils.getDataDownloadDir(task.context, "log");
            String cubeErrorPath = dir + "cubeError.txt";
            StringBuilder sb = new StringBuilder();
            String format = new SimpleDateFormat("yyyyMMdd-hhmmss").format(new Date());
            if ("8004".equals(errorCode)) {
                if (!TextUtils.isEmpty(HcdnDownloadTask.getCubeErrorInfo()) && HcdnDownloadTask.getCubeErrorInfo().equals("HCDN&Curl Error")) {
                    DownloadCommon.setCurlAndHCDNLoadFailed(true);
                }
                // With empty error info the builder stays empty, so the write below still runs,
                // with an empty string.
                if (!TextUtils.isEmpty(HcdnDownloadTask.getCubeErrorInfo())) {
                    // Line shape: timestamp-taskId=8004>>errorInfo plus a newline.
                    sb.append(format).append("-").append(((DownloadObject) task.task).getId()).append("=").append(errorCode).append(">>").append(HcdnDownloadTask.getCubeErrorInfo()).append("\n");
                    DebugLog.infoArgs("HCDNDownloadTask", "cube error info = ", sb.toString());
                }
                LogFileWriter.writeTrimmedLog(cubeErrorPath, sb.toString());
            }
        } catch (SecurityException e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
