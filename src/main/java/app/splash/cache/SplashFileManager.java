/*
 * Caches splash files in an app-private directory, indexing one file per "type_index" key. The
 * single instance indexes existing files when it is created. downloadSplashes fetches items whose
 * file is missing or whose name no longer matches the item, then replaces the old file.
 * getFileByKey looks files up by type and index, and evictOldFiles trims the index to
 * maxCacheSize, sparing keys in pendingSplashes, which must be set before it is called.
 */
package app.splash.cache;

import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.http.DownloadTask;
import app.http.FileDownloader;

import org.json.JSONObject;

import adsbase.AdsContextHolder;

public final class SplashFileManager {
    public static final String[] KEYS = new String[]{"k", "h"};

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile SplashFileManager instance;
    /**
     * Resolved when the instance is built, so AdsContextHolder.context must already be set by
     * then.
     */
    public final File cacheDir = new File(AdsContextHolder.context.getFilesDir(), ".a71_universal_splash");
    /**
     * Maps cache keys such as "splash_3" to the file downloaded for that key.
     */
    public ConcurrentHashMap<String, File> cachedFiles = new ConcurrentHashMap<>();
    public HashMap<String, SplashItem> pendingSplashes;
    /**
     * Upper bound on indexed files that evictOldFiles trims to.
     */
    public int maxCacheSize = 30;

    public SplashFileManager() {
        try {
            // On first use the directory is created and the index stays empty; later runs load it
            // from disk.
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            } else {
                cachedFiles = loadCachedFiles(cacheDir);
            }
        } catch (Exception e) {
            Logger.logDebugArgs("splash_cache", "SplashFileManager", e);
        }
    }

    public static SplashFileManager getInstance() {
        if (instance == null) {
            synchronized (SplashFileManager.class) {
                if (instance == null) {
                    instance = new SplashFileManager();
                }
            }
        }
        return instance;
    }

    public static ConcurrentHashMap<String, File> loadCachedFiles(File cacheDir) {
        ConcurrentHashMap<String, File> files = new ConcurrentHashMap<>();
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            File[] files2 = cacheDir.listFiles();
            if (files2 != null) {
                for (File file : files2) {
                    if (file.isFile()) {
                        String name = file.getName();
                        // Files ending in ".cdf" are deleted and left out of the index.
                        if (name.endsWith(".cdf")) {
                            file.delete();
                        } else {
                            // The key is the first two underscore-separated parts of the name, so
                            // "splash_3_ab_r_c.jpg" maps to "splash_3"; a later file with the same
                            // key is deleted, and which file survives depends on listFiles order.
                            String cacheName = SplashItem.toCacheName(name);
                            if (files.containsKey(cacheName)) {
                                file.delete();
                            } else {
                                Logger.logDebugArgs("splash_cache", "local file:", file.getName());
                                files.put(cacheName, file);
                            }
                        }
                    }
                }
            }
        }
        return files;
    }

    public void evictOldFiles() {
        ConcurrentHashMap<String, File> files = cachedFiles;
        // Entries are removed in map iteration order, which does not follow file age. Keys in
        // pendingSplashes are skipped, so when they are all that is left the size can stay above
        // the limit.
        if (files.size() > maxCacheSize) {
            Iterator<Map.Entry<String, File>> entryIterator = files.entrySet().iterator();
            while (entryIterator.hasNext() && files.size() > maxCacheSize) {
                Map.Entry<String, File> next = entryIterator.next();
                String key = next.getKey();
                if (!pendingSplashes.containsKey(key)) {
                    File file = next.getValue();
                    if (file.exists()) {
                        Logger.logDebugArgs("splash_cache", "delete local file:", file.getName());
                        file.delete();
                    }
                    entryIterator.remove();
                }
            }
        }
    }

    public void downloadSplashes(HashMap<String, SplashItem> entries) {
        ConcurrentHashMap<String, File> files = cachedFiles;
        for (SplashItem splashItem : entries.values()) {
            try {
                File file = files.get(splashItem.cacheKey);
                // A download runs when no file is cached for the key, or when the cached name
                // lacks the current built name, as happens when the url, rule or color changes.
                if (file == null || !file.getName().contains(splashItem.buildFileName())) {
                    Logger.logDebugArgs("splash_cache", "downloading:", splashItem.buildFileName());
                    String fileName = splashItem.buildFileName();
                    DownloadTask task = new DownloadTask();
                    task.downloadedLength = -1L;
                    task.url = splashItem.url;
                    task.retryLimit = 3;
                    task.fileName = fileName;
                    task.directory = cacheDir;
                    // A result of 1, together with an existing file on disk, counts as success;
                    // any other outcome leaves the index and the old file untouched.
                    int result = FileDownloader.download(task);
                    if (result == 1 && task.existingFile() != null && task.existingFile().exists()) {
                        files.put(splashItem.cacheKey, task.existingFile());
                        if (file == null) {
                            Logger.logDebugArgs("splash_cache", "downloading success and new file:", task.existingFile().getName());
                        } else {
                            Logger.logDebugArgs("splash_cache", "downloading success and delete:", file.getName());
                            // The old file is deleted only after the new one is stored under the
                            // key.
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // A failure on one item is logged and the loop continues with the next.
                Logger.logErrorWithCause("splash_cache", "downloadCacheList", e);
            }
        }
    }

    public File getFileByKey(String type, String index) {
        try {
            // Builds the same "type_index" key as SplashItem.cacheKey.
            File file = cachedFiles.get(type + "_" + index);
            if (file != null && file.exists()) {
                return file;
            }

            Logger.logDebugArgs("splash_cache", type + index + " file not cache.");
        } catch (Exception e) {
            Logger.logErrorWithCause("splash_cache", "getFilePathByKey", e);
        }
        // Returns null when the key is unknown, the file has gone from disk, or the lookup throws.
        return null;
    }

    public static final class SplashItem {
        public final String cacheKey;
        public final String color;
        public final String index;
        public final String rule;
        public final String type;
        public final String url;

        public SplashItem(String type, JSONObject object) {
            this.type = type;
            this.index = object.optString("i");
            this.url = object.optString("url");
            this.rule = object.optString("r");
            this.color = object.optString("color");
            // Must match what toCacheName derives from buildFileName's output, so indexed and
            // downloaded files share one key.
            this.cacheKey = type + "_" + index;
        }

        public static String toCacheName(String name) {
            String[] cacheKeys = name.split("_");
            if (cacheKeys.length < 2) {
                // Names with fewer than two parts all map to "", so only one such file is kept
                // when loading.
                return "";
            } else {
                return cacheKeys[0] + "_" + cacheKeys[1];
            }
        }

        public String buildFileName() {
            String format = type == null ? "" : type;
            String format2 = index == null ? "" : index;
            String format3 = url == null ? "" : url;
            String v3 = rule == null ? "" : rule;
            String v4 = color == null ? "" : color;
            String suffix = CupidUtils2.getFileExtension(url);
            // For type "splash", index "3", rule "r" and color "c" this gives "splash_3_", the MD5
            // of the url, "_r_c", then "." and the url's extension from CupidUtils2.
            return format + "_" + format2 + "_" + CupidUtils2.md52(format3) + "_" + v3 + "_" + v4 + "." + suffix;
        }
    }
}
