/*
 * Finds the storage volumes where the app has a files folder and picks directories on them for
 * cache, files, downloads and public data. scanSDCards fills the shared static sdCardItems while
 * holding SCAN_LOCK, marks sdCardScanned, and saves the first two volumes' sizes to the COMMON_SP
 * preferences. Lookup methods copy sdCardItems before they iterate. The directory getters queue
 * work on scanExecutor when no scan has finished, use the first scanned volume when there is one,
 * and otherwise fall back to Context and Environment APIs and then to app-private data dirs, with
 * ensureDirectory creating folders. The preferred download root is cached in cachedRootPath and
 * mirrored in preferences, and a comma-separated model list stored in preferences can turn
 * scanning off for a device.
 */
package org.velreren.basecore.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import app.messagecenter.ScrollStopRunnable;

import debug.DebugLog;

import logging.ErrorReporter;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class StorageCheckor {
    public static final String TAG = "Storage_StorageCheckor";
    /**
     * Held for the whole of scanSDCards, so two scans never overlap; readers do not take it and
     * rely on copying sdCardItems instead.
     */
    public static final Object SCAN_LOCK = new Object();
    public static final String COMMON_SP = "qiyi_common_sp";
    public static final String KEY_STORAGE_NUM = "KEY_STORAGE_NUM";
    public static final String KEY_STORAGE_1 = "KEY_STORAGE_1";
    public static final String KEY_STORAGE_2 = "KEY_STORAGE_2";
    public static final String KEY_STORAGE_1_FREE = "KEY_STORAGE_1_FREE";
    public static final String KEY_STORAGE_2_FREE = "KEY_STORAGE_2_FREE";
    /**
     * The shown code replaces this list by assignment rather than changing it in place, and
     * readers copy it before looping, so a list swapped mid-loop does not affect them. Its order
     * follows getExternalFilesDirs, which is why index 0 is used as the internal volume
     * throughout.
     */
    public static List<StorageItem> sdCardItems = new ArrayList<>();
    /**
     * Volatile so that a scan finished on a scanExecutor thread is seen by callers on other
     * threads; set to true even when scanning is disabled or the scan threw.
     */
    public static volatile boolean sdCardScanned = false;
    private static String cachedDeviceModel;
    /**
     * Written only after cachedDeviceModel is assigned, so a thread that reads true here also sees
     * the model string.
     */
    private static volatile boolean cachedDeviceModelLoaded;
    /**
     * An empty string counts as "not loaded" in getCurrentRootPath, which then reads preferences
     * again.
     */
    public static String cachedRootPath = "";

    /**
     * Core 2, max 4, 60 s keep-alive. Because the LinkedBlockingDeque has no capacity limit,
     * queued tasks wait for the core threads instead of causing extra threads to be started.
     */
    public static final ThreadPoolExecutor scanExecutor = new ThreadPoolExecutor(
            2,
            4,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    // Every worker gets the same thread name.
                    return new Thread(r, "startScanSdcardTask");
                }
            });

    /**
     * Writes nothing for a null context or a null or empty list. Otherwise it stores the count
     * plus total and free bytes of the first item, and those of the second only when there are at
     * least two items. With three items, NUM is 3 and the third item's sizes are not kept. With
     * one item, earlier KEY_STORAGE_2 values stay in place. Exceptions are swallowed, so a failure
     * can leave only some keys updated.
     */
    public static void saveStorageItems(Context context, List<StorageItem> items) {
        if (context != null && items != null && items.size() != 0) {
            try {
                int num = items.size();
                long storage1 = items.get(0).totalSize;
                long storage1Free = items.get(0).availSize;
                SharedPrefsHelper.putIntTo(context, KEY_STORAGE_NUM, num, COMMON_SP, false);
                SharedPrefsHelper.putLongTo(context, KEY_STORAGE_1, storage1, COMMON_SP, false);
                SharedPrefsHelper.putLongTo(context, KEY_STORAGE_1_FREE, storage1Free, COMMON_SP, false);
                if (items.size() > 1) {
                    long storage2 = items.get(1).totalSize;
                    long storage2Free = items.get(1).availSize;
                    SharedPrefsHelper.putLongTo(context, KEY_STORAGE_2, storage2, COMMON_SP, false);
                    SharedPrefsHelper.putLongTo(context, KEY_STORAGE_2_FREE, storage2Free, COMMON_SP, false);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the count from the last saved scan, or 0 if none was ever saved, not the volumes
     * mounted now.
     */
    public static int getSdcardNum(Context context) {
        int num = SharedPrefsHelper.getIntFrom(context, KEY_STORAGE_NUM, 0, COMMON_SP);
        ErrorReporter.debug("STORAGE_DETECT", TAG, "get sdcard num:" + num);
        return num;
    }

    /**
     * Each of these getters returns the value from the last save, defaulting to 0.
     */
    public static long getStorageItem1(Context context) {
        long storage1 = SharedPrefsHelper.getLongFrom(context, KEY_STORAGE_1, 0, COMMON_SP);
        return storage1;
    }

    public static long getStorageItem2(Context context) {
        long storage2 = SharedPrefsHelper.getLongFrom(context, KEY_STORAGE_2, 0, COMMON_SP);
        return storage2;
    }

    public static long getStorageItem1FreeSize(Context context) {
        long storage1Free = SharedPrefsHelper.getLongFrom(context, KEY_STORAGE_1_FREE, 0, COMMON_SP);
        return storage1Free;
    }

    public static long getStorageItem2FreeSize(Context context) {
        long storage2Free = SharedPrefsHelper.getLongFrom(context, KEY_STORAGE_2_FREE, 0, COMMON_SP);
        return storage2Free;
    }


    /**
     * Free bytes of the data partition. Both factors are held as long, so the product is computed
     * in 64 bits: 1,000,000 free blocks of 4096 bytes gives 4,096,000,000, which would not fit in
     * an int.
     */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return (availableBlocks * blockSize);
    }

    /**
     * Same calculation as above, using the total block count instead of the available blocks.
     */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        return (totalBlocks * blockSize);
    }

    /**
     * Filters a snapshot of the scanned items down to those that are both writable and in the
     * MEDIA_MOUNTED state, keeping scan order. Returns an empty list before the first scan.
     */
    public static List<StorageItem> getAvailableStorageItems(Context context) {
        ErrorReporter.info("STORAGE_DETECT", TAG, "getAvailableStorageItems sdCardItems:", sdCardItems);
        List<StorageItem> storageItems = new ArrayList<>(sdCardItems);
        List<StorageItem> availablePaths = new ArrayList<>();
        for (StorageItem item : storageItems) {
            boolean canWrite = item.canWrite(context);
            boolean sdCardMounted = Environment.MEDIA_MOUNTED.equals(item.getState(context));
            ErrorReporter.debug("STORAGE_DETECT", TAG, "canWrite:" + canWrite + " canMount:" + sdCardMounted);
            if (canWrite && sdCardMounted) {
                availablePaths.add(item);
                ErrorReporter.info("STORAGE_DETECT", TAG, "available sdcard path: ", item.path);
            }
        }
        return availablePaths;
    }

    /**
     * Same filter as getAvailableStorageItems, but it returns only the paths.
     */
    public static List<String> getAvailableStoragePaths(Context context) {
        List<StorageItem> storageItems = new ArrayList<>(sdCardItems);
        List<String> availablePaths = new ArrayList<>();
        for (StorageItem item : storageItems) {
            if (item.canWrite(context) && Environment.MEDIA_MOUNTED.equals(item.getState(context))) {
                availablePaths.add(item.path);
                ErrorReporter.info("STORAGE_DETECT", TAG, "available sdcard path: ", item.path);
            }
        }
        return availablePaths;
    }

    /**
     * A null root is ignored, but an empty string is stored, and getCurrentRootPath later treats
     * that as unset. The value is kept both in memory and in COMMON_SP.
     */
    public static void setCurrentRootPath(Context context, String rootPath) {
        if (rootPath == null) {
            return;
        }

        cachedRootPath = rootPath;
        SharedPrefsHelper.putStringTo(
                context,
                "offlineDownloadDir",
                rootPath,
                COMMON_SP,
                false
        );
    }

    /**
     * Lookup order is the in-memory cache, then the "storage" preferences file, then COMMON_SP.
     * The result can be an empty string when none of them holds a path.
     */
    public static String getCurrentRootPath(Context context) {
        if (!TextUtils.isEmpty(cachedRootPath)) {
            return cachedRootPath;
        }

        //first try to get prefer root path from a old shared prefs file.
        String preferRootPath = SharedPrefsHelper.getStringFrom(
                context, "offlineDownloadDir",
                "", "storage"
        );

        // When the "storage" file holds a path, that path is copied into COMMON_SP and cached, so
        // later calls stop at the in-memory check.
        if (TextUtils.isEmpty(preferRootPath)) {
            //then try to get prefer root path from common sp file.
            cachedRootPath = SharedPrefsHelper.getStringFrom(
                    context,
                    "offlineDownloadDir",
                    "",
                    COMMON_SP
            );
        } else {
            SharedPrefsHelper.putBooleanTo(
                    context,
                    "offlineDownloadDir",
                    "storage",
                    false
            );
            //save root path to common sp file.
            SharedPrefsHelper.putStringTo(
                    context,
                    "offlineDownloadDir",
                    preferRootPath,
                    COMMON_SP,
                    false
            );
            //set cached root path
            cachedRootPath = preferRootPath;
        }

        return cachedRootPath;
    }

    /**
     * Returns null when the saved root is empty or not among the scanned items, for example before
     * any scan has finished.
     */
    public static StorageItem getCurrentStorageItem(Context context) {
        String rootPath = getCurrentRootPath(context);
        return getStorageItemByPath(rootPath);
    }

    @Nullable
    public static StorageItem getStorageItemByPath(String path) {
        ErrorReporter.debug("STORAGE_DETECT", TAG, "getStorageItemByPath[path]:" + path);
        ErrorReporter.debug("STORAGE_DETECT", TAG, "getStorageItemByPath[sdCardItems]:" + sdCardItems);
        List<StorageItem> items = new ArrayList<>(sdCardItems);
        for (StorageItem item : items) {
            // Uses exact string equality. Scanned paths end in "/", so "/storage/emulated/0" does
            // not match the item "/storage/emulated/0/".
            if (item.path.equals(path)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 判断目标路径属于哪个挂载目录（Storage Item）
     */
    @Nullable
    public static StorageItem getStorageItemContainPath(String path) {
        // Null or empty input returns null before the item list is copied.
        if (TextUtils.isEmpty(path)) {
            ErrorReporter.debug("STORAGE_DETECT", TAG, "getStorageItemContainPath()>>>path is empty");
            return null;
        }
        List<StorageItem> storageItems = new ArrayList<>(sdCardItems);

        StorageItem matchedItem = null;
        for (StorageItem item : storageItems) {
            File storagePathFile = new File(item.path);
            String rootAbsolutePath = storagePathFile.getAbsolutePath();
            // File normalization drops the item's trailing slash, so "/storage/emulated/0/"
            // becomes "/storage/emulated/0" and "/storage/emulated/0/Movies" matches it. The first
            // match in scan order wins.
            if (path.startsWith(rootAbsolutePath)) {
                matchedItem = item;
                break;
            }
        }
        return matchedItem;
    }

    /**
     * Chooses, among the writable and mounted items, the one with the most free bytes. Because the
     * comparison is a strict >, the earlier item wins a tie. Because maxAvailSize starts at 0,
     * null comes back when every item reports 0 free bytes.
     */
    @Nullable
    public static StorageItem getMaxStorageItem(Context context) {
        List<StorageItem> items = getAvailableStorageItems(context);
        if (items.size() == 0) {
            return null;
        }

        StorageItem maxItem = null;
        long maxAvailSize = 0;
        for (StorageItem item : items) {
            long availSize = item.getAvailSize();
            if (availSize > maxAvailSize) {
                maxItem = item;
                maxAvailSize = availSize;
            }
        }
        return maxItem;
    }

    /**
     * With expectSize 0, any covering volume with at least one free byte passes.
     */
    public static boolean checkSpaceEnough(String path) {
        return checkSpaceEnough(path, 0);
    }

    /**
     * Only the first item whose path is a prefix of path is checked. If it lacks space the loop
     * breaks, so a later matching item is never tried. No match returns false, and a null path
     * throws NullPointerException. The test is strict: 500 free bytes against an expectSize of 500
     * returns false.
     */
    public static boolean checkSpaceEnough(String path, long expectSize) {
        List<StorageItem> storageItems = new ArrayList<>(sdCardItems);
        for (StorageItem item : storageItems) {
            if (!path.startsWith(item.path)) {
                continue;
            }

            if (item.getAvailSize() > expectSize) {
                return true;
            } else {
                break;
            }
        }

        return false;
    }

    /**
     * Returns the first item in scan order with more than expectSize free bytes, not the one with
     * the most space, and does not check whether it is writable or mounted.
     */
    @Nullable
    public static StorageItem findStorageItemByAvailableSize(long expectSize) {
        List<StorageItem> storageItems = new ArrayList<>(sdCardItems);
        for (StorageItem item : storageItems) {
            if (item.getAvailSize() > expectSize) {
                return item;
            }
        }
        return null;
    }

    /**
     * True once any scanSDCards run has finished, including disabled or failed runs.
     */
    public static boolean hasScanSDCards() {
        return sdCardScanned;
    }

    /**
     * Holds SCAN_LOCK for the whole run. When scanning is disabled for this device, sdCardItems
     * keeps whatever it held before. The finally block scans again when scanning is enabled, so
     * the list left in sdCardItems comes from that last call, and an exception thrown there leaves
     * scanSDCards before saveStorageItems runs.
     */
    public static void scanSDCards(Context context) {
        synchronized (SCAN_LOCK) {
            long time = System.currentTimeMillis();
            // Resolved before the try block so that the finally block sees the same decision.
            boolean isDisable = isScanDisabledOnDevice(context);
            ErrorReporter.info("STORAGE_DETECT", TAG, "isDisable scan sdcard:" , isDisable);
            try {
                ErrorReporter.info("STORAGE_DETECT", TAG, "sdcard is scanning......", isDisable);
                if (!isDisable) {
                    sdCardItems = scanStorageItems(context);
                }
                sdCardScanned = true;
            } catch (Exception e) {
                ErrorReporter.info("STORAGE_DETECT", TAG, "get sdcard path failed:", e.getMessage());
            }finally {
                if (!isDisable) {
                    sdCardItems = scanStorageItems(context);
                }
                sdCardScanned = true;
                ErrorReporter.info("STORAGE_DETECT", TAG, "scanning sdcard is over, cost time: ", (System.currentTimeMillis() - time), " milliseconds");
                ErrorReporter.info("STORAGE_DETECT", TAG, "sdcard list: ", sdCardItems.toString());
            }
            // Saving happens inside the lock, so the stored sizes match the list this run
            // produced.
            saveStorageItems(context, sdCardItems);
        }

    }

    /**
     * The volumes the app has a files folder on, the built-in one first: the roots of
     * Context.getExternalFilesDirs (the part before "Android/data/").
     */
    private static List<StorageItem> scanStorageItems(Context context) {
        List<StorageItem> items = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return items;
        }
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String dirPath = dir.getAbsolutePath();
            // The root runs up to and including the slash before "Android/data/". For
            // "/storage/emulated/0/Android/data/pkg/files" the index is 19 and substring(0, 20) is
            // "/storage/emulated/0/". Null entries and paths without that segment are skipped.
            int index = dirPath.indexOf("/Android/data/");
            if (index < 0) {
                continue;
            }
            // Removable volumes get TYPE_EXTERNAL and all others TYPE_INTERNAL.
            boolean removable = Environment.isExternalStorageRemovable(dir);
            items.add(new StorageItem(dirPath.substring(0, index + 1),
                    removable ? StorageItem.TYPE_EXTERNAL : StorageItem.TYPE_INTERNAL));
        }
        return items;
    }

    /**
     * Reads the live list without copying it, and returns null before the first scan fills it.
     */
    @Nullable
    public static StorageItem getInternalSDCardItem() {
        // The first scanned item is treated as internal storage; the order comes from
        // scanStorageItems.
        if (sdCardItems.size() > 0) {
            return sdCardItems.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the first item in scan order whose type is 2, or null when there is none.
     */
    public static StorageItem getDefaultExternalSDCardItem() {
        List<StorageItem> storageItems = new ArrayList<>(sdCardItems);
        List<StorageItem> externalStorageItems = new ArrayList<>();
        for (StorageItem item : storageItems) {
            if (item.type == 2) {
                externalStorageItems.add(item);
            }
        }

        if (externalStorageItems.size() > 0) {
            return externalStorageItems.get(0);
        } else {
            return null;
        }
    }

    /**
     * Adds up the total sizes of the items whose type is 2; returns 0 when there are none.
     */
    public static long getAllExternalSDItemSize() {
        List<StorageItem> storageItems = new ArrayList<>(sdCardItems);
        long totalSize = 0l;
        for (StorageItem item : storageItems) {
            if (item.type == 2) {
                totalSize += item.getTotalSize();
            }
        }

        return totalSize;
    }

    /**
     * Returns 0 when nothing has been scanned yet.
     */
    public static long getInnerSDItemSize() {
        StorageItem item = getInternalSDCardItem();
        if (item == null) {
            return 0l;
        }
        return item.getTotalSize();
    }

       /**
        * Tries three sources in order: the first scanned volume's Android/data/<package>/cache,
        * then getExternalCacheDir while primary external storage is mounted, then the app-private
        * cache dir. Each result passes through ensureDirectory with subDir.
        */
       public static File getInternalStorageCacheDir(Context context, String subDir) {
        try {
            if (false) {
                throw new TimeoutException();
            }
            if (!sdCardScanned) {
                // Queuing on scanExecutor does not wait for it, so the sdCardItems check that
                // follows may still see the list from before any scan.
                scanExecutor.execute(new ScrollStopRunnable(context, 1));
            }
            if (sdCardItems.size() > 0) {
                String rootPath = sdCardItems.get(0).path;
                // Relies on the root ending in "/": "/storage/emulated/0/" becomes
                // "/storage/emulated/0/Android/data/<package>/cache".
                String internalStorageCachePath = rootPath + "Android/data/" + context.getPackageName() + "/cache";
                ErrorReporter.info("STORAGE_DETECT", TAG, "getInternalStorageCacheDir>>>internal storage cache path: ", internalStorageCachePath);
                return ensureDirectory(context, internalStorageCachePath, subDir);
            }
        } catch (TimeoutException e) {
            ErrorReporter.debug("STORAGE_DETECT", TAG, "getInternalStorageCacheDir>>>wait sdcard scanning timeout, use system api instead!");
        }

        try {
            File internalStorageCacheFile = context.getExternalCacheDir();
            if (internalStorageCacheFile != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ErrorReporter.info("STORAGE_DETECT", TAG, "getInternalStorageCacheDir>>>storage cache path with system api: ", internalStorageCacheFile.getAbsolutePath());
                return ensureDirectory(context, internalStorageCacheFile.getAbsolutePath(), subDir);
            }
        } catch (NullPointerException e) {
            ErrorReporter.info("STORAGE_DETECT", TAG, "getInternalStorageCacheDir>>>exception=", e.getMessage());
        }

        ErrorReporter.debug("STORAGE_DETECT", TAG, "no available sdcards in the system");
        return getInternalDataCacheDir(context, subDir);
    }

    public static File getInternalStorageFilesDir(@NonNull Context context, String subDir) {
        // A null context throws here only when DebugLog.enabled is set; otherwise execution
        // continues with a null context.
        if (context == null) {
            if (DebugLog.enabled) throw new RuntimeException("StorageCheckor: context is null");
        }

        try {
            if (false) {
                throw new TimeoutException();
            }
            if (!sdCardScanned) {
                scanExecutor.execute(new ScrollStopRunnable(context, 1));
            }
            if (sdCardItems.size() > 0) {
                String rootPath = sdCardItems.get(0).path;
                String internalStorageFilesPath = rootPath + "Android/data/" + context.getPackageName() + "/files";
                ErrorReporter.info("STORAGE_DETECT", TAG, "getInternalStorageFilesDir>>>internal storage files path: ", internalStorageFilesPath);
                return ensureDirectory(context, internalStorageFilesPath, subDir);
            }
        } catch (TimeoutException e) {
            ErrorReporter.debug("STORAGE_DETECT", TAG, "getInternalStorageFilesDir>>>wait sdcard scanning timeout, use system api instead!");
        }

        try {
            // getExternalFilesDir already appends subDir and creates the folder, so the result is
            // returned without going through ensureDirectory.
            File internalStorageFilesFile = context.getExternalFilesDir(subDir);
            if (internalStorageFilesFile != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                ErrorReporter.info("STORAGE_DETECT", TAG, "getInternalStorageFilesDir>>>storage files path with system api: ", internalStorageFilesFile.getAbsolutePath());
                return internalStorageFilesFile;
            }
        } catch (NullPointerException e) {
            ErrorReporter.info("STORAGE_DETECT", TAG, "getInternalStorageFilesDir>>>exception=", e.getMessage());
        } catch (RuntimeException e) {
            ErrorReporter.info("STORAGE_DETECT", TAG, "getInternalStorageFilesDir>>>exception=", e.getMessage());
        }

        ErrorReporter.debug("STORAGE_DETECT", TAG, "no available sdcards in the system");
        return getInternalDataFilesDir(context, subDir);
    }

    /**
     * Returns a path string rather than a File. A fixed literal path is used when the context is
     * null, when getCacheDir returns null, or when getCacheDir throws NullPointerException.
     */
    public static String getCacheDir(Context context) {
        try {
            if (context != null) {
                if (context.getCacheDir() != null) {
                    return context.getCacheDir().getAbsolutePath();
                }
            }
        } catch (java.lang.NullPointerException ignore) {
        }
        return "/data/data/com.velreren.video/cache";
    }

    /**
     * The context must be non-null. When getCacheDir returns null, the path is built as
     * "/data/data/<package>/cache".
     */
    public static File getInternalDataCacheDir(Context context, String subDir) {
        File cacheDir = context.getCacheDir();
        String cachePath;
        if (cacheDir != null) {
            cachePath = cacheDir.getAbsolutePath();
        } else {
            cachePath = "/data/data/" + context.getPackageName() + "/cache";
        }
        return ensureDirectory(context, cachePath, subDir);
    }

    /**
     * Same fallback as the cache variant, but ending in "/files".
     */
    public static File getInternalDataFilesDir(Context context, String subDir) {
        File filesDir = context.getFilesDir();
        String filesPath;
        if (filesDir != null) {
            filesPath = filesDir.getAbsolutePath();
        } else {
            filesPath = "/data/data/" + context.getPackageName() + "/files";
        }

        return ensureDirectory(context, filesPath, subDir);
    }

    /**
     * Uses the saved root when it is non-empty and writable. Otherwise it picks the available
     * scanned volume with the most free space, and failing that the primary external storage root,
     * saving whichever it picks. The chosen root gets Android/data/<package>/files appended; with
     * no root, the app-private files dir is returned.
     */
    public static File getUserPreferFilesDir(Context context, String subDir) {
        //get user prefer sdcard root path from sharedPreferences
        String userPreferRootPath = getCurrentRootPath(context);

        //check whether user prefer root path is valid!
        if (TextUtils.isEmpty(userPreferRootPath) || !StorageItem.checkPathCanWrite(context, userPreferRootPath)) {
                ErrorReporter.info("STORAGE_DETECT", TAG, "getUserPreferFilesDir>>>storage path: ", userPreferRootPath, " in sp is invalid");
                try {
                    if (false) {
                        throw new TimeoutException();
                    }
                    if (!sdCardScanned) {
                        scanExecutor.execute(new ScrollStopRunnable(context, 1));
                    }
                    // Only entered once sdCardItems is non-empty. Before that, userPreferRootPath
                    // keeps the saved value, so a non-empty saved path goes on to be used below.
                    if (sdCardItems.size() > 0) {
                        StorageItem maxStorageItem = getMaxStorageItem(context);
                        // Reset to empty so that the saved path is dropped when no item qualifies.
                        // setCurrentRootPath then stores "", which getCurrentRootPath treats as
                        // unset.
                        userPreferRootPath = "";
                        if (maxStorageItem != null) userPreferRootPath = maxStorageItem.path;
                        setCurrentRootPath(context, userPreferRootPath);
                    }
                } catch (TimeoutException e) {
                    ErrorReporter.debug("STORAGE_DETECT", TAG, "getUserPreferFilesDir>>>wait sdcard scanning timeout, use system api instead!");
                }

                if (TextUtils.isEmpty(userPreferRootPath)) {
                    File internalStorageFilesFile = Environment.getExternalStorageDirectory();
                    if (internalStorageFilesFile != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // A trailing "/" is added so the root has the same form as scanned roots
                        // and the "Android/data/..." concatenation below forms a valid path.
                        userPreferRootPath = internalStorageFilesFile.getAbsolutePath() + "/";
                        setCurrentRootPath(context, userPreferRootPath);
                    }
                }
        } else {
            ErrorReporter.info("STORAGE_DETECT", TAG, "getUserPreferFilesDir>>>storage path: ", userPreferRootPath, " in sp is valid");
            if (!sdCardScanned) {
                scanExecutor.execute(new ScrollStopRunnable(context, 1));
            }
        }

        if (!TextUtils.isEmpty(userPreferRootPath)) {
            String userPreferFilesPath = userPreferRootPath + "Android/data/" + context.getPackageName() + "/files";
            ErrorReporter.info("STORAGE_DETECT", TAG, "getUserPreferFilesDir>>>user prefer files path: ", userPreferFilesPath);
            return ensureDirectory(context, userPreferFilesPath, subDir);
        }

        ErrorReporter.debug("STORAGE_DETECT", TAG, "no available sdcards in the system");
        return getInternalDataFilesDir(context, subDir);
    }

    /**
     * Makes sure parent exists, then parent/child when child is non-empty. mkdirs failures are
     * only logged and the File is returned either way, so callers must check that it exists. Only
     * the parent step catches SecurityException and ArrayIndexOutOfBoundsException; errors in the
     * child step propagate.
     */
    public static File ensureDirectory(Context context, String parent, String child) {
        File parentDir = new File(parent);
        try {
            File internalPath = parentDir;
            if (internalPath != null) {
                if (!internalPath.exists()) {
                    // The platform creates the app's external files dir on this call, so a parent
                    // inside that tree may now exist, which is why it is checked again before
                    // mkdirs.
                    context.getExternalFilesDir("");
                    if (!internalPath.exists()) {
                        if (internalPath.mkdirs()) {
                            ErrorReporter.debug("STORAGE_DETECT", TAG, "create parent success!");
                        } else {
                            ErrorReporter.debug("STORAGE_DETECT", TAG, "create parent fail!");
                        }
                    } else {
                        ErrorReporter.debug("STORAGE_DETECT", TAG, "mInnerPath is exist!");
                    }
                }
            }
        } catch (SecurityException | ArrayIndexOutOfBoundsException ex) {
            ErrorReporter.info("STORAGE_DETECT", TAG, "ensureDirExist()>>>exception=", ex.getMessage());
        }

        if (!TextUtils.isEmpty(child)) {
            parentDir = new File(parent, child);
            if (!parentDir.exists()) {
                if (parentDir.mkdirs()) {
                    ErrorReporter.debug("STORAGE_DETECT", TAG, "create success!");
                } else {
                    ErrorReporter.debug("STORAGE_DETECT", TAG, "create failed");
                }
            }
        }

        return parentDir;
    }

    /**
     * Returns null for a null context or an empty stored value; otherwise returns the non-empty
     * comma-separated entries, so "A,,B" gives [A, B].
     */
    @Nullable
    public static List<String> getDisableScanSDCards(Context context) {
        if (context == null) {
            return null;
        }
        String disableSdcards = SharedPrefsHelper.getString(context, "disable_scan_sd_cards", "");
        if (TextUtils.isEmpty(disableSdcards)) {
            return null;
        }

        List<String> list = null;
        String[] models = disableSdcards.split(",");
        if (models != null && models.length >= 1) {
            list = new ArrayList<>(models.length);
            for (String model : models) {
                if (!TextUtils.isEmpty(model)) {
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * Joins the non-empty models with commas, so [A, "", B] is stored as "A,B". Nothing is written
     * when no model is non-empty, so an empty list cannot clear an earlier value.
     */
    public static void setDisableScanSDCards(Context context, List<String> models) {
        if (context == null) {
            return;
        }

        if (models == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (String model : models) {
            if (TextUtils.isEmpty(model)) {
                continue;
            }

            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(model);
        }

        if (builder.length() > 0) {
            SharedPrefsHelper.putString(context, "disable_scan_sd_cards", builder.toString(), true);
        }
    }

    /**
     * Returns false without resolving the model when no list is stored. Matching is exact and
     * case-sensitive. Because empty entries never enter the list, an empty resolved model never
     * matches.
     */
    public static boolean isScanDisabledOnDevice(Context context) {
        List<String> list = getDisableScanSDCards(context);
        if (list == null) {
            return false;
        }
        String deviceModel;
        // The model is resolved once and cached here. Later calls reuse it even if system
        // properties change.
        if (cachedDeviceModelLoaded) {
            deviceModel = cachedDeviceModel;
        } else {
            String miuiVersion;
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                // SystemProperties.get is static, so the Class object passed as the receiver is
                // ignored. Any reflection failure sets the version name to "", which leads to
                // Build.MODEL.
                miuiVersion = (String) systemProperties.getMethod("get", String.class, String.class)
                        .invoke(systemProperties, "ro.miui.ui.version.name", "");
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
                ExceptionUtils2.reportException(e);
                miuiVersion = "";
            }
            if (!TextUtils.isEmpty(miuiVersion)) {
                // on MIUI prefer the market name, falling back to the product model property
                String marketName = "";
                try {
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    Method getMethod = systemProperties.getDeclaredMethod("get", String.class, String.class);
                    marketName = (String) getMethod.invoke(systemProperties, "ro.product.marketname", "");
                    if (TextUtils.isEmpty(marketName)) {
                        marketName = (String) getMethod.invoke(systemProperties, "ro.product.model", "");
                    }
                } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
                    ExceptionUtils2.reportException(e);
                }
                // If reflection fails here, marketName stays "", and with the empty-entry
                // filtering above that device is never disabled.
                cachedDeviceModel = marketName;
            } else {
                cachedDeviceModel = Build.MODEL;
            }
            if (cachedDeviceModel == null) {
                cachedDeviceModel = "";
            }
            cachedDeviceModelLoaded = true;
            deviceModel = cachedDeviceModel;
        }
        if (list.contains(deviceModel)) {
            return true;
        }
        return false;
    }

    /**
     * True only on API 29 or later when the app is not using legacy external storage. Earlier
     * versions, or an exception, return false.
     */
    public static boolean isSandboxModel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return !Environment.isExternalStorageLegacy();
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }

        return false;
    }

    public static File getStoragePublicDir(Context context, String subDir) throws NoPermissionException {
        return getStoragePublicDir(context, subDir, true);
    }

    /**
     * Prefers Environment's external storage root while it is mounted. Otherwise it uses the first
     * scanned volume's path with its final "/" removed. subDir is appended when it is non-empty,
     * and the result is null when neither source yields a root.
     */
    public static File getStoragePublicDir(Context context, String subDir, boolean granted) throws NoPermissionException {
        File pubStorageDir = null;

        boolean validPubStorageRoot = true;
        File externalStorageRoot = null;
        try {
            externalStorageRoot = Environment.getExternalStorageDirectory();
            if (externalStorageRoot == null ||
                    !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                validPubStorageRoot = false;
            }
        } catch (RuntimeException e) {
            validPubStorageRoot = false;
        }

        if (validPubStorageRoot) {
            pubStorageDir = externalStorageRoot;
            ErrorReporter.info("STORAGE_DETECT", TAG, "getStoragePublicDir>>>valid storage root path with system api: ", externalStorageRoot.getAbsolutePath());
        } else {
            ErrorReporter.debug("STORAGE_DETECT", TAG, "getStoragePublicDir>>>storage path with system api is not available");
            //use sdcards api instead.
            String existRootPath;
            try {
                if (false) {
                    throw new TimeoutException();
                }
                if (!sdCardScanned) {
                    scanExecutor.execute(new ScrollStopRunnable(context, 1));
                }

                if (sdCardItems.size() <= 0) {
                    ErrorReporter.debug("STORAGE_DETECT", TAG, "no availbale sdcard in the system");
                } else {
                    existRootPath = sdCardItems.get(0).path;
                    // For "/storage/emulated/0/", lastIndexOf("/") is 19 and substring(0, 19)
                    // gives "/storage/emulated/0".
                    externalStorageRoot = new File(existRootPath.substring(0, existRootPath.lastIndexOf("/")));
                    pubStorageDir = externalStorageRoot;
                    ErrorReporter.info("STORAGE_DETECT", TAG, "getStoragePublicDir>>>valid storage root path with sdcard api: ", existRootPath);
                }
            } catch (TimeoutException e) {
                ErrorReporter.debug("STORAGE_DETECT", TAG, "getStoragePubDir()>>>wait sdcard scanning timeout, return null to the user");
            }
        }

        if (pubStorageDir == null || TextUtils.isEmpty(subDir)) {
            return pubStorageDir;
        } else {
            return new File(pubStorageDir, subDir);
        }
    }
}
