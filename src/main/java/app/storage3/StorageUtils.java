/*
 * Gathers storage figures for diagnostics. getStorageStats reports the data partition's block
 * size, total blocks and available blocks as one slash-separated string. reportAppFootprint walks
 * the app's data directory, the parent of its files directory, through computeDirSize. It then
 * writes the total byte count and a map of large files and directories into the given JSON report.
 */
package app.storage3;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorageUtils {

    public static String getStorageStats() {
        File dataDir = Environment.getDataDirectory();
        StatFs stat = new StatFs(dataDir.getPath());
        // The counts are in blocks, not bytes: 4096-byte blocks with 1000 total and 250 free give
        // "4096/1000/250".
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize + "/" + totalBlocks + "/" + availableBlocks;
    }

    public static void reportAppFootprint(final Context context, final JSONObject report) {
        File filesDir = context.getFilesDir();
        String pkgName = context.getPackageName();
        int index = filesDir.getAbsolutePath().indexOf(pkgName);
        // This is the index just past the package name in the files path, so substring turns
        // absolute paths into paths after the package folder. Example: /data/data/com.x/files with
        // package com.x gives 11 + 5 = 16, and /data/data/com.x/cache becomes "/cache".
        int prefixLength = index + pkgName.length();
        File appRoot = filesDir.getParentFile();
        JSONObject fileInfo = new JSONObject();
        long totalSize = computeDirSize(appRoot, fileInfo, prefixLength);
        try {
            report.put("totalSize", totalSize);
            report.put("fileInfo", fileInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Sums sizes recursively; files over ~1 MB and directories of ~10 MB or more are recorded in json.
    public static long computeDirSize(File dir, JSONObject json, int startIndex) {
        long totalSize = 0L;
        try {
            File[] files = dir.listFiles();
            // listFiles gives null for a non-directory or unreadable directory; the resulting
            // exception is caught and the sum so far, here 0, is returned.
            for (int i = 0; i < files.length; i++) {
                long size;
                if (files[i].isDirectory()) {
                    size = computeDirSize(files[i], json, startIndex);
                } else {
                    if (files[i].length() > 1000000) {
                        // Sizes are stored as truncated whole megabytes, so a 1,500,000-byte file
                        // is recorded as 1 and a 1,020,000-byte file as 0.
                        json.put(files[i].getName(), (int) (files[i].length() / 1024 / 1024));
                    }
                    size = files[i].length();
                }

                totalSize += size;
            }
            if (totalSize >= 10000000) {
                // The value reads child-count/megabytes, counting only direct children. Example: 3
                // children totalling 12,000,000 bytes give "3/11". Subdirectories that pass the
                // threshold get their own entries from the recursion.
                json.put(dir.getAbsolutePath().substring(startIndex), files.length + "/" + totalSize / 1024 / 1024);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSize;
    }
}
