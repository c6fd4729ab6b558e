package com.iqiyi.video.download.module;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.video.module.download.exbean.DownloadObject;

import app.download3.DanmakuDownloadUtils;
import debug.DebugLog;

/**
 * Saves a downloaded video's danmaku packs (the 60-second packs that DanmakuDownloadUtils names)
 * into its save directory, off the calling thread.
 */
public final class DownloadDanmakuHelper {

    private DownloadDanmakuHelper() {
    }

    /** Fetches every pack of the video, replacing any file already saved. */
    public static void downloadDanmaku(Context context, DownloadObject dob) {
        JobManagerUtils.postRunnable(() -> fetchPacks(dob, false), "downloadDanmaku");
    }

    /** Fetches the packs of a finished video that are still missing from its save directory. */
    public static void checkDanmaku(Context context, DownloadObject dob) {
        JobManagerUtils.postRunnable(() -> fetchPacks(dob, true), "checkDanmaku");
    }

    private static void fetchPacks(DownloadObject dob, boolean missingOnly) {
        if (dob == null || TextUtils.isEmpty(dob.getSaveDir())) {
            return;
        }
        for (Object url : DanmakuDownloadUtils.buildDanmakuUrls(dob, true)) {
            String fileName = DanmakuDownloadUtils.getDanmakuFileName((String) url);
            if (fileName == null) {
                continue;
            }
            // getSaveDir ends with a separator, as DanmakuDownloadUtils.getDanmakuFilePaths assumes.
            File file = new File(dob.getSaveDir() + fileName);
            if (missingOnly && file.exists()) {
                continue;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL((String) url).openConnection();
                connection.setConnectTimeout(6000);
                if (connection.getResponseCode() != 200) {
                    DebugLog.debugFormat("DownloadDanmakuHelper", "skip ", url, " code:", connection.getResponseCode());
                    continue;
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                DanmakuDownloadUtils.fileExistsCache.remove(fileName);
            } catch (IOException e) {
                // A half-written pack would count as saved on the next check.
                file.delete();
                DebugLog.debugFormat("DownloadDanmakuHelper", "failed ", url, " ", e.getMessage());
            }
        }
    }
}
