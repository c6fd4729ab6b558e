/*
 * Formats download state changes and errors as bracketed text lines and sends them to
 * ErrorReporter under "ADD_DOWNLOAD" / "DownloadLog". logDownloadState builds a line from the task
 * state, the user's account and VIP status, and the network type. For the error state it also
 * calls logErrorInfo, which additionally appends a short line to downloadError.txt in the download
 * log directory. logEvent and logMessage write caller-supplied text in the same bracketed layout.
 */
package com.iqiyi.video.download.monitor;

import android.content.Context;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.video.download.module.DownloadModulePassport;

import app.download3.DownloadUtils;
import app.download3.LogFileWriter;

import logging.ErrorReporter;

import debug.DebugLog;

import network2.NetworkTypeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * 下载相关的状态与错误信息写入日志
 * */
public final class DownloadInfoMonitor {

    public static void logDownloadState(int state, Context context, DownloadObject object) {
        try {
            // The pattern starts with "[" and the closing "]" is added by the concatenation that
            // builds eventDesc.
            String curTime = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS").format(System.currentTimeMillis());
            String qyNumber = DownloadModulePassport.getUserId();
            boolean isGoldVip = DownloadModulePassport.isHuangjinVip();
            String netStat = NetworkTypeUtils.getNetworkTypeName(context);
            String errStat = object.errorCode;
            // Only state -1 is logged at error level; every other state is logged as info.
            String logLV = state == -1 ? "error" : "info";
            String codePoint = "";
            String title = "app";

            String event = "exception";
            // States not listed below keep the event name "exception".
            switch (state) {
                case -11:
                    event = "delete";
                    break;
                case -12:
                    event = "lose";
                    break;
                case -13:
                    event = "lose_cancel";
                    break;
                case -14:
                    event = "lose_readd";
                    break;
                case -1:
                    event = "error";
                    break;
                case 0:
                    event = "start";
                    break;
                case 1:
                    event = "success";
                    break;
                case 2:
                    event = "pause";
                    break;
            }

            StringBuilder extInfo = new StringBuilder();
            // Field order in the output is event, res_type, isVip, isGoldVip, user id, network
            // name, error code, for example "pause,<res_type>,false,false,<id>,<net>,<code>".
            extInfo.append(event).append(",")
                    .append(object.res_type).append(",")
                    .append(object.isVip()).append(",")
                    .append(isGoldVip).append(",")
                    .append(qyNumber).append(",")
                    .append(netStat).append(",")
                    .append(errStat);

            // Start, success, pause and error get the step "call_cube" and a "cube " prefix. The
            // four delete-related states (-11 to -14) get the step "delete_dltask". Any other
            // state leaves the step empty.
            if (state == 0 || state == 2 || state == 1 || state == -1) {
                codePoint = "call_cube";
                extInfo.insert(0, "cube ");
            } else if (state == -11 || state == -13 || state == -14 || state == -12) {
                codePoint = "delete_dltask";
            }

            // Resulting shape: "[<time>][traceId:<tvId>][info][app][step:call_cube][cube
            // pause,...]" followed by a newline.
            String eventDesc = curTime + "][traceId:" + object.tvId + "][" + logLV + "][" + title + "][step:" + codePoint
                    + "][" + extInfo + "]" + "\n";
            ErrorReporter.log("ADD_DOWNLOAD", "DownloadLog", eventDesc);


            if (state == -1) {
                logErrorInfo(context, object);
            }
        } catch (IllegalArgumentException e) {
            ExceptionUtils2.reportException(e);
        }
    }

    public static void logErrorInfo(Context context, DownloadObject object) {
        // Either argument being null skips all logging, both to the file and to the reporter.
        if (context == null || object == null) {
            return;
        }
        String logDir = DownloadUtils.getDataDownloadDir(context, "log");
        // The file name is appended directly to the directory string returned for "log".
        String errorFileName = logDir + "downloadError.txt";
        String curTime = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]").format(new Date());
        // Line shape: "[<time>]-<res_type>-<id>=<errorCode>#" followed by a newline.
        String errorInfo = curTime + "-" + object.res_type + "-" + object.getId() + "=" + object.errorCode + "#" + "\n";
        DebugLog.infoArgs("DownloadLog", "errorInfo:", errorInfo);
        // The same line goes to the trimmed local file and to the reporter.
        LogFileWriter.writeTrimmedLog(errorFileName, errorInfo);
        ErrorReporter.log("ADD_DOWNLOAD", "DownloadLog", errorInfo);
    }

    public enum LogType {
        Info,
        Error
    }

    public static void logEvent(LogType type, String traceId, String codePoint, String content) {
        String logLV = type == LogType.Info ? "info" : "error";
        String title = "app";
        // The same open-bracket pattern as logDownloadState; the concatenation on the next line
        // closes it.
        String eventDesc = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS").format(System.currentTimeMillis());
        eventDesc = eventDesc + "][traceId:" + traceId + "][" + logLV + "][" + title + "][step:" + codePoint + "][" + content + "]" + "\n";
        ErrorReporter.log("ADD_DOWNLOAD", "DownloadLog", eventDesc);
    }

    public static void logMessage(String msg) {
        String eventDesc = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        // Shape is "[<time>][<msg>" followed by a newline, with no closing bracket after the
        // message.
        eventDesc = eventDesc + "][" + msg + "\n";
        ErrorReporter.log("ADD_DOWNLOAD", "DownloadLog", eventDesc);
    }
}
