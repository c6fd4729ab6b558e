/*
 * Static helpers for the profile-editing flow. They choose where captured images are saved, either
 * a temp picture folder or the cache directory. They expose files through a FileProvider URI and
 * grant that URI to handler activities. They write bitmaps and streams to files and clear a
 * picture folder. They convert between yyyy-MM-dd dates and Unix-second timestamps, and pick a
 * zodiac entry from a month and day. createImageSavePath and clearPictureDir pick their root with
 * the same external-storage test.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.common.Logger2;
import app.login4.LoginState;
import app.passport.login.PassportUtils;

import com.iqiyi.psdk.exui.R;
import com.velreren.baselib.utils.NumberUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.velreren.basecore.storage.StorageCheckor;

public final class EditInfoUtils {

    public static boolean enabled = true;

    /**
     * Grants read and write access on uri to each package whose activity can handle intent, so
     * whichever activity opens the intent can use the URI.
     */
    public static void grantUriToActivities(Context context, Intent intent, Uri uri) {
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Returns true when uri's path names an existing file with a nonzero size. An existing
     * directory leaves size at -1 and also returns true.
     */
    public static boolean hasNonEmptyFile(Uri uri) {
        if (uri == null) {
            return false;
        }

        File file = new File(uri.getPath());
        if (file.exists()) {
            String filePath = uri.getPath();
            long size = -1;
            if (!TextUtils.isEmpty(filePath)) {
                File file2 = new File(filePath);
                if (file2.exists() && file2.isFile()) {
                    // 文件存在，且是普通文件
                    size = file2.length();// 文件长度（字节数）
                }
            }

            if (size != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes only the entries directly inside dir, under the same root createImageSavePath uses.
     * Each delete result is only logged, and a subdirectory that is not empty stays in place.
     */
    public static void clearPictureDir(Context context, String dir) {
        File pictureDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File root = StorageCheckor.getInternalStorageFilesDir(context, Environment.DIRECTORY_PICTURES);
            pictureDir = new File(root, dir);
        } else {
            pictureDir = new File(context.getCacheDir(), dir);
        }
        if (pictureDir.exists()) {
            File[] files = pictureDir.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.exists()) {
                        boolean delete = f.delete();
                        Logger2.debugFormat("delete file %s,%s", f.getName(), delete);
                    }
                }
            }
        }
    }



    /**
     * Parses a yyyy-MM-dd date in the device's default time zone and returns Unix seconds. For
     * example, "2000-01-01" in UTC+8 gives 946656000. Input that isInvalidString rejects returns
     * 0. A string that fails to parse falls back to the current time, not 0.
     */
    public static long convertDateToTimestamp(String date) {
        if (PassportUtils.isInvalidString(date)) {
            return 0L;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date curDate = new Date();
        try {
            curDate = formatter.parse(date);
        } catch (ParseException e) {
            Logger2.debugFormat("convertDateToTimestamp:%s", e.getMessage());
        }

        // Integer division drops the milliseconds.
        return curDate.getTime() / 1000;
    }

    /**
     * Reverses convertDateToTimestamp. It treats timestamp as seconds and formats it as yyyy-MM-dd
     * in the default time zone. Input that isInvalidString rejects returns "".
     */
    public static String formatTimestampToDate(String timestamp) {
        if (!PassportUtils.isInvalidString(timestamp)) {
            // Appending "000" turns seconds into milliseconds before parsing. For example,
            // "946656000" becomes 946656000000, which formats as "2000-01-01" in UTC+8.
            long timestampL = NumberUtils.parseLongOrDefault(0L, timestamp + "000");
            Date date = new Date(timestampL);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(date);
        } else {
            return "";
        }
    }


    /**
     * month is zero-based and indexes arr. On or after arr[month] the index moves to month + 1,
     * and 12 wraps to 0. For example, month 11 and day 25 gives 12, which wraps to 0. Month 0 and
     * day 10 gives 0, because 10 < 20. A month outside 0–11 throws ArrayIndexOutOfBoundsException.
     */
    public static String getConstellation(Context context, int month, int day) {
        String[] astros = context.getResources().getStringArray(R.array.psdk_astro);
        int[] arr = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};// 两个星座分割日
        int index = month + 1;
        if (day < arr[month]) {
            index = month;
        }
        if (index > 11) {
            index = 0;
        }
        return astros[index];
    }

    @Nullable
    public static Uri getFileUri(Context context, String path){
        if (PassportUtils.isInvalidString(path)) {
            return null;
        }
        File file = new File(path);

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                // 因为FileProvider.getUriForFile可能会抛出该异常，解决办法只能是使用Uri.fromFile强行获取uri
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Returns false only when retryCount is exactly 7, 17 or 30. Every other count, including
     * larger ones, returns true.
     */
    public static boolean isAllowedMode(){
        int drainErrorCount = LoginState.SingletonHolder.INSTANCE.retryCount;
        if(drainErrorCount == 7 || drainErrorCount == 17 || drainErrorCount == 30){
            return false;
        }
        return true;
    }

    /**
     * Builds a path named IMG_ plus the local date and time to the second plus .jpg, inside
     * EditPersonalTemp. Two calls within the same second return the same path. Only the folder is
     * created here, not the file.
     */
    @NonNull
    public static String createImageSavePath(Context context){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        String name = sdf.format(date) + ".jpg";

        File tempRootFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File root = StorageCheckor.getInternalStorageFilesDir(context, Environment.DIRECTORY_PICTURES);
            tempRootFile = new File(root, "EditPersonalTemp");
        } else {
            tempRootFile = new File(context.getCacheDir(), "EditPersonalTemp");
        }

        // If the folder is missing and cannot be created, the path falls back to the bare cache
        // directory instead of failing.
        if (!tempRootFile.exists() && !tempRootFile.mkdirs()) {
            Logger2.logError("obtainImageSavePath", "create tempRootFile fail");
            tempRootFile = context.getCacheDir();
        }

        File file = new File(tempRootFile, name);
        return file.getPath();
    }

    /**
     * Writes bm as a JPEG at quality 100 to out, replacing any existing file. The whole image is
     * compressed into memory and then written in a single call. I/O errors are only logged, so the
     * caller gets no failure signal.
     */
    public static void saveBitmap(Bitmap bm,String out) {
        File file = new File(out);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            fos = new FileOutputStream(out);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            fos.write(baos.toByteArray());
            fos.flush();

        } catch (IOException e) {
            Logger2.logError("EditInfoUtils", e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger2.logError("EditInfoUtils", e.toString());
                }
            }
        }
    }

    /**
     * Copies in to the file at part in 1 KB chunks, overwriting that file. Both streams are closed
     * in finally, so the caller's input stream is closed even on success. Errors are logged and
     * not rethrown.
     */
    public static void writeStreamToFile(String part, FileInputStream in) {
        InputStream inputStream = in;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(part));
            byte[] buffer = new byte[1024];
            int length;
            //读取内容
            while ((length = inputStream.read(buffer)) != -1) {
                //循环从输入流读取 buffer 字节
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            Logger2.debugFormat("writeFile:%s", e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger2.debugFormat("inputStream.close:%s", e.getMessage());
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger2.debugFormat("outputStream.close:%s", e.getMessage());
                }
            }
        }
    }
}
