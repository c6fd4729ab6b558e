/*
 * Holds the two empty callback interfaces named by the download jobs and a helper that looks up
 * the directory part of a path.
 */
package com.iqiyi.danmaku.contract.util;

import android.text.TextUtils;

import java.io.File;

import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

public final class FileHelper {

    private static final String splitor = File.separator;

    public static void ensureParentDirExists(String parentDirPath) {
        if (!TextUtils.isEmpty(parentDirPath)) {
            // Only "/" is searched, not the platform separator. For a/b/c.txt, idx is 3 and the
            // prefix becomes a/b/, while a path with no slash gives idx -1 and an empty prefix.
            int idx = parentDirPath.lastIndexOf("/");
            parentDirPath = parentDirPath.substring(0, idx+1);
            // An already existing directory needs no further work, so the method returns early.
            if (FileUtils.isDirectoryExist(parentDirPath)) {
                return;
            }
            File parentDir = StorageCheckor.getInternalStorageCacheDir(QyContext.getAppContext(), parentDirPath);
            boolean exists = parentDir.exists();
        }
    }

    public static interface DownloadCallback {
    }

    public static interface ZipDownloadCallback {
    }
}
