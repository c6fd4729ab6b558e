/*
 * Builds the absolute path for a media file being sent, inside a per-type folder under the
 * directory StorageCheckor returns for "sending".
 */
package com.iqiyi.im.core.utils;

import android.content.Context;

import org.velreren.basecore.storage.StorageCheckor;

import debug.DebugLog;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lock.LockHolder;

import org.velreren.context.QyContext;

public final class MediaFileUtils {
    /**
     * Type 1 maps to audio, 2 to image and 3 to video, so type 2 with "a.jpg" gives a path ending
     * in sending/image/a.jpg.
     */
    public static String getSendingMediaPath(int type, String fileName) {
        String str;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    str = null;
                } else {
                    str = "video";
                }
            } else {
                str = "image";
            }
        } else {
            str = "audio";
        }
        // Reading the shared lock makes sure its holder class is initialized.
        ReentrantReadWriteLock lock = LockHolder.lock;
        Context appContext = QyContext.getAppContext();
        File file = new File(StorageCheckor.getInternalDataFilesDir(appContext, "sending" + File.separator + str).getAbsolutePath() + File.separator + fileName);
        DebugLog.debugFormat("MediaMsgUtil", file.getAbsolutePath());
        return file.getAbsolutePath();
    }
}
