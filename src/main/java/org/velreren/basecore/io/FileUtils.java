package org.velreren.basecore.io;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import debug.DebugLog;

/**
 * File helpers of the base layer: reading and writing whole files, copying, renaming and deleting,
 * and handing files to other apps through the app's FileProvider.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";
    /** Authority of QiyiFileProvider: the package name plus this suffix. */
    private static final String PROVIDER_SUFFIX = ".qy.fileprovider";
    private static final String PLAY_EVENT_FILE = "mobilePlayEvent.log";

    private FileUtils() {
    }

    public static void silentlyCloseCloseable(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            DebugLog.warn(TAG, "close failed: " + e);
        }
    }

    /** A content uri for the file through QiyiFileProvider; a file uri before Android N. */
    public static Uri getFileProviderUriFormPathName(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, file);
        } catch (IllegalArgumentException e) {
            DebugLog.warn(TAG, "no provider path for " + path + ": " + e);
            return Uri.fromFile(file);
        }
    }

    /** Lets every app that can handle the intent read and write the uri. */
    public static void applyUriPermission(Context context, Intent intent, Uri uri) {
        if (context == null || intent == null || uri == null) {
            return;
        }
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        intent.addFlags(flags);
        List<ResolveInfo> targets = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : targets) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags);
        }
    }

    public static String readAssetsFile(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            DebugLog.warn(TAG, "readAssetsFile " + name + ": " + e);
            return "";
        } finally {
            silentlyCloseCloseable(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The whole file, or null when it cannot be read. */
    public static byte[] file2Bytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (IOException e) {
            DebugLog.warn(TAG, "read " + file + ": " + e);
            return null;
        } finally {
            silentlyCloseCloseable(in);
        }
    }

    public static byte[] File2byte(String path) {
        return TextUtils.isEmpty(path) ? null : file2Bytes(new File(path));
    }

    /** The file's text in the given charset (UTF-8 when null), or null when it cannot be read. */
    public static String file2String(File file, String charset) {
        byte[] bytes = file2Bytes(file);
        if (bytes == null) {
            return null;
        }
        Charset cs = TextUtils.isEmpty(charset) ? StandardCharsets.UTF_8 : Charset.forName(charset);
        return new String(bytes, cs);
    }

    public static String file2String(String path) {
        return TextUtils.isEmpty(path) ? null : file2String(new File(path), null);
    }

    public static String fileToString(String path) {
        return file2String(path);
    }

    /** Writes the text as UTF-8, replacing the file; false when it cannot be written. */
    public static boolean string2File(String content, String path) {
        if (content == null || TextUtils.isEmpty(path)) {
            return false;
        }
        return write(new File(path), content.getBytes(StandardCharsets.UTF_8), false);
    }

    private static boolean write(File file, byte[] data, boolean append) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            DebugLog.warn(TAG, "write " + file + ": " + e);
            return false;
        } finally {
            silentlyCloseCloseable(out);
        }
    }

    /** Appends a line of the mobile-network play events to their log in the app's files. */
    public static void mobilePlayEventToFile(Context context, String event) {
        if (context == null || TextUtils.isEmpty(event)) {
            return;
        }
        write(new File(context.getFilesDir(), PLAY_EVENT_FILE), event.getBytes(StandardCharsets.UTF_8), true);
    }

    public static boolean copyToFile(File source, File target) {
        if (source == null || target == null || !source.isFile()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            DebugLog.warn(TAG, "copy " + source + " to " + target + ": " + e);
            return false;
        } finally {
            silentlyCloseCloseable(in);
            silentlyCloseCloseable(out);
        }
    }

    public static boolean copyToFile(File source, String targetPath) {
        return !TextUtils.isEmpty(targetPath) && copyToFile(source, new File(targetPath));
    }

    /** Renames from to to; an existing target is deleted first when overwrite is set. */
    public static boolean renameFile(File from, File to, boolean overwrite) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        if (to.exists()) {
            if (!overwrite) {
                return false;
            }
            deleteFiles(to);
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return from.renameTo(to);
    }

    public static boolean renameFile(String from, String to, boolean overwrite) {
        return !TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)
                && renameFile(new File(from), new File(to), overwrite);
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        return file.delete();
    }

    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Creates the file (and its folders) when missing; null when that fails. */
    public static File makeDIRAndCreateFile(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        if (!file.exists() && !file.createNewFile()) {
            return null;
        }
        return file;
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isDirectoryExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    /** Size in bytes of the file at the path, 0 when there is none. */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** The paths of the files in the folder, or null when it is not a folder. */
    public static ArrayList<String> getFilelist(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            if (f.isFile()) {
                paths.add(f.getAbsolutePath());
            }
        }
        return paths;
    }

    /** The part of the name after the last dot, "" when there is none. */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /** The file name in the folder dirName of the app's files. */
    public static File getFile(Context context, String dirName, String fileName) {
        File dir = new File(context.getFilesDir(), dirName);
        return new File(dir, fileName);
    }
}
