/*
 * Keeps downloaded animation files in an ae_animation folder under the app's external cache
 * directory, or the internal one when there is none. A lookup probes the JSON, ZIP and PAG names
 * for a key, refreshes the hit's modification time, and returns a stream together with its type.
 * writeCacheFile copies a stream to a temporary-named file, then trims the folder. It deletes one
 * oldest file when there are more than 100, and deletes files in list order until the total fits
 * 30 MB; the file just written is never deleted. File names come from buildCacheFileName, which
 * strips non-word characters from the key.
 */
package app.animation.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import log2.Logger2;

import org.velreren.basecore.aeanimation.QYAnimation;
import org.velreren.basecore.aeanimation.net.FileExtension;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AnimationNetworkCache {

    /**
     * Must be a QYAnimation.CacheDirProvider at runtime, because getCacheDir casts it to read its
     * context; any other CacheProvider throws ClassCastException there.
     */
    @NonNull
    public final CacheProvider animationCallback;

    public AnimationNetworkCache(@NonNull CacheProvider fileCreateCallback) {
        this.animationCallback = fileCreateCallback;
    }

    /**
     * Returns null when no file exists or it cannot be opened. The type comes from the path
     * suffix: ZIP, else PAG, else JSON. The caller owns the returned stream and must close it.
     */
    @Nullable
    @WorkerThread
    public final Pair<FileExtension, InputStream> getCachedStream(String key) {
        File file;
        FileInputStream stream;
        try {
            file = this.findCachedFile(key);
            if (file == null) {
                return null;
            }
            stream = new FileInputStream(file);
        } catch (FileNotFoundException notFound) {
            return null;
        }

        FileExtension extension = FileExtension.ZIP;
        if (!file.getAbsolutePath().endsWith(extension.extension)) {
            extension = file.getAbsolutePath().endsWith(FileExtension.PAG.extension)
                    ? FileExtension.PAG
                    : FileExtension.JSON;
        }

        Logger2.debug("AENetworkCache", "Cache hit for " + key + " at " + file.getAbsolutePath());

        return new Pair<>(extension, stream);
    }

    /**
     * Probe order decides ties: when a JSON and a ZIP file both exist for a key, JSON wins. Only
     * final names are probed, so a file still under its temporary name is never a hit. A hit's
     * modification time is set to now, so eviction treats it as recently used.
     */
    @Nullable
    public final File findCachedFile(String cacheKey) throws FileNotFoundException {
        File found;

        File jsonFile = new File(this.getCacheDir(), buildCacheFileName(cacheKey, FileExtension.JSON, false));
        if (jsonFile.exists()) {
            touchFile(jsonFile);
            found = jsonFile;
            return found;
        } else {
            File zipFile = new File(this.getCacheDir(), buildCacheFileName(cacheKey, FileExtension.ZIP, false));
            if (zipFile.exists()) {
                touchFile(zipFile);
                found = zipFile;
                return found;
            } else {
                File pagFile = new File(this.getCacheDir(), buildCacheFileName(cacheKey, FileExtension.PAG, false));
                if (pagFile.exists()) {
                    touchFile(pagFile);
                    found = pagFile;
                    return found;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Resolved on every call, creating the folder if needed; a plain file sitting at the folder's
     * path is deleted first.
     */
    public final File getCacheDir() {
        Context context = ((QYAnimation.CacheDirProvider) this.animationCallback).context;
        String rootDir;
        File externalDir = context.getExternalCacheDir();
        if (externalDir == null) {
            File cacheDir = context.getCacheDir();
            rootDir = cacheDir.getAbsolutePath();
        } else {
            rootDir = externalDir.getAbsolutePath();
        }

        // A separator is added only when missing, so both '/x/cache' and '/x/cache/' become
        // '/x/cache/ae_animation/'.
        rootDir = !rootDir.endsWith("/")
                ? rootDir + "/ae_animation/" : rootDir + "ae_animation/";
        File cacheDir = new File(rootDir);
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * The input stream is closed even when writing fails, and the data is written under the
     * temporary name; renaming is left to the caller. Cleanup failures are logged and never fail
     * the write.
     */
    public final File writeCacheFile(String cacheKey, InputStream stream, FileExtension extension) throws IOException {
        String fileName = buildCacheFileName(cacheKey, extension, true);
        File file = new File(this.getCacheDir(), fileName);
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                // Copies in 1 KB chunks until read returns -1.
                byte[] buffer = new byte[1024];
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }

                output.flush();
            } finally {
                output.close();
            }
        } finally {
            stream.close();
        }
        String filePath = file.getAbsolutePath();
        long fileSize = file.length();
        if (animationCallback != null && filePath != null) {
            try {
                File cacheDir = this.getCacheDir();
                if (cacheDir.exists()) {
                    File[] files = cacheDir.listFiles();
                    // FileAgeComparator sorts by ascending lastModified, so files[0] is the least
                    // recently written or touched.
                    Arrays.sort(files, new FileAgeComparator());

                    // Only one file is removed per write, so with 101 files a single oldest one is
                    // deleted.
                    if (files != null && files.length > 100) {

                        // more than 100 files: delete the oldest one
                        if (files.length > 0) {
                            // The file just written is never deleted here; skipping it also skips
                            // the re-list.
                            if (files[0].exists() && !TextUtils.equals(files[0].getAbsolutePath(), filePath)) {
                                files[0].delete();
                                // re-init files list
                                files = cacheDir.listFiles();
                            }
                        }

                    }

                    // Size trimming needs at least two files, so a lone oversized file is kept.
                    if (files != null && files.length > 1) {
                        final long MAX_CACHE_SIZE = 30 * 1024 * 1024;//30M
                        // Example: if fileSize plus the folder size is 31 MB, overSizeNum is 1 MB,
                        // and files are collected until their lengths sum to more than 1,048,576
                        // bytes.
                        long currentCacheTotalSize = fileSize + computeDirSize(cacheDir);
                        if (currentCacheTotalSize > MAX_CACHE_SIZE) {

                            // collect files from the start of the list until the excess size is covered
                            long overSizeNum = currentCacheTotalSize - MAX_CACHE_SIZE;
                            long cleanTotalSize = 0L;
                            List<File> needClean = new ArrayList<File>();

                            for (int i = 0; i < files.length; i++) {
                                cleanTotalSize += files[i].length();
                                needClean.add(files[i]);
                                // The file that crosses the threshold is included before the loop
                                // stops.
                                if (cleanTotalSize > overSizeNum) {
                                    break;
                                }
                            }

                            if (needClean.size() > 0) {
                                for (int i = 0; i < needClean.size(); i++) {
                                    File file1 = needClean.get(i);
                                    // The new file may be collected but is skipped here, so the
                                    // space freed can be less than the excess.
                                    if (!TextUtils.equals(file1.getAbsolutePath(), filePath) && file1.exists()) {
                                        file1.delete();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable error) {
                // Any failure in trimming is logged, and the written file is still returned.
                error.printStackTrace();
                Logger2.errorThrowable("AENetworkCache", "checkMaxFileNum error", error);
            }
        }

        return file;
    }


    /**
     * Recursively sums the lengths of regular files. A plain file returns its own length, and a
     * missing path or an unlistable directory returns 0.
     */
    public static long computeDirSize(File dir) {
        long size = 0L;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File oneSubFile : files) {
                    if (oneSubFile.isFile()) {
                        size += oneSubFile.length();
                    } else if (oneSubFile.isDirectory()) {
                        size += computeDirSize(oneSubFile);
                    }
                }

                return size;
            }
        } else if (dir.isFile()) {
            return dir.length();
        }

        return 0L;
    }

    /**
     * Errors are logged and ignored, so refreshing the timestamp never fails a lookup.
     */
    public static void touchFile(File file) {
        try {
            if (file.exists()) {
                file.setLastModified(System.currentTimeMillis());
            }
        } catch (Throwable error) {
            Logger2.errorThrowable("AENetworkCache", "setLastModified error", error);
        }

    }

    public static String buildCacheFileName(String cacheKey, FileExtension extension, boolean temp) {
        return "ae_cache_" + cacheKey.replaceAll("\\W+", "") + (temp ? extension.tempExtension() : extension.extension);
    }
}
