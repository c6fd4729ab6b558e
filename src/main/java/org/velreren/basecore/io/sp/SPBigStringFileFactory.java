/*
 * Keeps strings under a key in one file per key, named by Md5Utils.md5 of the key, with a
 * concurrent map in front. Reads fill the map from disk lazily; writes update the map first, so
 * this process sees a new value before its file exists. Async writes go to a single-thread
 * executor, so they reach disk in the order they were submitted. One instance per process is built
 * lazily with double-checked locking.
 */
package org.velreren.basecore.io.sp;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import crypto.Md5Utils;
import debug.DebugLog;

import org.velreren.basecore.io.FileUtils;

/**
 * A key-value store for strings too big for shared preferences: each value lives in a file of its
 * own under the app's files ("sp_big_string"), with a memory copy for reads. Async writes run on
 * one background thread in order; syncFileToData waits for them.
 */
public final class SPBigStringFileFactory {
    private static final String TAG = "SPBigStringFileFactory";
    private static final String DIR = "sp_big_string";

    /**
     * Volatile so that the double-checked locking in getInstance never shows another thread a
     * partly built instance.
     */
    private static volatile SPBigStringFileFactory instance;

    private final File dir;
    private final Map<String, String> cache = new ConcurrentHashMap<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile Future<?> lastWrite;

    private SPBigStringFileFactory(Context context) {
        // Only the context of the first getInstance call is used; later contexts never change the
        // directory.
        dir = new File(context.getApplicationContext() != null
                ? context.getApplicationContext().getFilesDir() : context.getFilesDir(), DIR);
    }

    public static SPBigStringFileFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (SPBigStringFileFactory.class) {
                if (instance == null) {
                    instance = new SPBigStringFileFactory(context);
                }
            }
        }
        return instance;
    }

    private File fileOf(String key) {
        return new File(dir, Md5Utils.md5(key, true));
    }

    public String getKeySync(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String value = cache.get(key);
        if (value == null) {
            // When file2String yields null the default is returned and nothing is cached, so a
            // later call reads the disk again.
            value = FileUtils.file2String(fileOf(key), null);
            if (value == null) {
                return defaultValue;
            }
            cache.put(key, value);
        }
        return value;
    }

    public boolean addKeySync(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        // The memory copy is set even if the file write fails, so the return value speaks only for
        // the file.
        cache.put(key, value);
        return FileUtils.string2File(value, fileOf(key).getAbsolutePath());
    }

    public void addKeyAsync(final String key, final String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        cache.put(key, value);
        // Each submit replaces lastWrite; since the single thread runs writes in order, the latest
        // finishing means all earlier ones have finished too.
        lastWrite = writer.submit(new Runnable() {
            @Override
            public void run() {
                FileUtils.string2File(value, fileOf(key).getAbsolutePath());
            }
        });
    }

    public boolean removeKeySync(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        cache.remove(key);
        return FileUtils.deleteFile(fileOf(key));
    }

    /** Waits (up to 3 s) until every value written asynchronously is on disk. */
    public void syncFileToData() {
        Future<?> pending = lastWrite;
        if (pending == null) {
            return;
        }
        try {
            // A timeout or failure is only logged, so callers cannot tell whether the data reached
            // disk.
            pending.get(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            DebugLog.warn(TAG, "syncFileToData: " + e);
        }
    }
}
