package com.iqiyi.sns.photo.selector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.velreren.basecore.io.FileUtils;

/** File helpers of the photo picker and the publisher: provider uris, sizes, writes. */
public final class FileProviderUtil {

    private FileProviderUtil() {
    }

    /** A uri other apps (camera, share targets) may write or read the file through. */
    public static Uri getUriForFile(Context context, File file) {
        return file == null ? null : FileUtils.getFileProviderUriFormPathName(context, file.getAbsolutePath());
    }

    /** The file's size in bytes, 0 when it does not exist. */
    public static long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0L : FileUtils.getFileSize(path);
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && FileUtils.deleteFile(new File(path));
    }

    /** Writes bytes as the file's whole content, creating its folder if needed. */
    public static void writeBytes(String path, byte[] bytes) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Saves the bitmap as dir/name.png; returns its path, or null if it could not be written. */
    public static String saveBitmap(Bitmap bitmap, String name, String dir) {
        if (bitmap == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(dir)) {
            return null;
        }
        File file = new File(dir, name + ".png");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
