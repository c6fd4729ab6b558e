/*
 * Builds one comma-separated record per download event, sends it to ErrorReporter under
 * FILE_DOWNLOAD and also writes it to the debug log. The network part of each record comes from
 * describeNetwork, which joins the current network status and network type code. Any exception
 * while building or sending the record is caught and printed, so logDownload never throws to its
 * caller.
 */
package download.qos;

import android.content.Context;

import com.velreren.baselib.net.NetworkStatus;

import java.util.concurrent.ConcurrentHashMap;

import debug.DebugLog;
import download3.DownloadTaskManager;
import logging.ErrorReporter;
import network2.NetworkTypeUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class DownloadLogger {
    static {
        new ConcurrentHashMap<>();
    }

    public static String describeNetwork(Context context) {
        StringBuilder sb = new StringBuilder();
        DownloadTaskManager.getDownloadListener();
        NetworkStatus networkStatus = NetworkTypeUtils.getNetworkStatus(context);
        String networkType = NetworkTypeUtils.getNetworkTypeCode(context);
        // Produces text of the form "<status>-<type code>(tf:false,ts:unknown)"; the tf and ts
        // parts are fixed literals.
        sb.append(networkStatus).append("-").append(networkType).append("(tf:").append(false).append(",ts:").append("unknown").append(")");
        return sb.toString();
    }

    public static void logDownload(FileDownloadObject downloadObject, String str) {
        StringBuilder sb = new StringBuilder();
        try {
            // Field order is fixed: file name, config type, the caller's label, size, download
            // time, down way, mobile flag, network, then e: error code, ei: error info, and
            // finally the id.
            sb.append(downloadObject.getFileName());
            sb.append(",");
            sb.append(downloadObject.getDownloadConfig().type);
            sb.append(",");
            sb.append(str);
            sb.append(",");
            sb.append(downloadObject.getFileSzie());
            sb.append(",");
            sb.append(downloadObject.getDownloadTime());
            sb.append(",");
            sb.append(downloadObject.getDownWay());
            sb.append(",");
            sb.append(downloadObject.isAllowInMobile());
            sb.append(",");
            sb.append(describeNetwork(QyContext.getAppContext()));
            sb.append(",e:");
            sb.append(downloadObject.getErrorCode());
            sb.append(",ei:");
            sb.append(downloadObject.getErrorInfo());
            sb.append(",");
            sb.append(downloadObject.getId());
            ErrorReporter.report("FILE_DOWNLOAD", "filedownload", sb.toString());
            DebugLog.infoObject("file download xlog record:" + sb.toString(), "FileDownloadLogCollector");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
