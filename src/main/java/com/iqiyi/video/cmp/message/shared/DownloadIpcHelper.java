/*
 * Each of the two static checks asks the "download_service" module for a DownloadExBean and treats
 * iValue 1 as yes. The two instance methods pair up through one preference key: installLib writes
 * a string under libName, and resolveLibPath reads it back with the same key.
 */
package com.iqiyi.video.cmp.message.shared;

import android.content.Context;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.lib7z.IExtractCallback;

import debug.DebugLog;

import org.velreren.android.coreplayer.bigcore.update.LibInstallHandler;
import org.velreren.video.module.download.exbean.DownloadExBean;

/**
 * Queries download state over IPC and stores kernel info in the "sp_kernel_info" preferences.
 */
public final class DownloadIpcHelper implements LibInstallHandler, IExtractCallback {
    /**
     * Returns true only when the bean is non-null and its iValue equals 1. A null bean, or any
     * other value such as 0 or 2, gives false.
     */
    public static boolean isDownloadTaskRunning() {
        DebugLog.infoObject("enableDownloadMMV2:hasTaskRunningForIPC", "DownloadBinderHelper");
        DownloadExBean hasRunningTask = org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).hasRunningTask();
        if (hasRunningTask != null && hasRunningTask.iValue == 1) {
            return true;
        }
        return false;
    }

    /**
     * Follows the same rule as isDownloadTaskRunning, but reads the isAutoRunning bean.
     */
    public static boolean isAutoDownloadRunning() {
        DebugLog.infoObject("enableDownloadMMV2:isAutoRunningForIPC", "DownloadBinderHelper");
        DownloadExBean isAutoRunning = org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).isAutoRunning();
        if (isAutoRunning != null && isAutoRunning.iValue == 1) {
            return true;
        }
        return false;
    }

    @Override
    public String resolveLibPath(Context context, String str) {
        // Returns the empty string when nothing has been installed under the key str.
        String stringFrom = SharedPrefsHelper.getStringFrom(context, str, "", "sp_kernel_info");
        return stringFrom;
    }

    @Override
    public void installLib(Context context, String libName, String str, boolean isInsideApk) {
        // Stores str under libName, so a later resolveLibPath(context, libName) returns it.
        SharedPrefsHelper.putStringTo(context, libName, str, "sp_kernel_info", true);
    }
}
