/*
 * Records which lite packages are unpacked on disk and persists that record as a set of JSON
 * strings under "program_cache_list" in the cube_lite_manager preferences. isCached loads the
 * static entries map from preferences on first use, and install relies on that load because it
 * calls isCached before writing into entries. install verifies and unzips a package, then rewrites
 * the whole stored set. cleanUnused keeps the newest entries up to the configured cache limit and
 * deletes the other package folders.
 */
package app.packagecache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.cache.AppContextHolder;
import app.cache.LitePackageInfo;
import app.ui.util.AppUtils;
import com.velreren.baselib.utils.NumberUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/** Local cache of unpacked lite packages. */
public final class PackageCacheManager {

    /**
     * Null until isCached fills it; keyed by package id, so a newer install replaces the older
     * entry.
     */
    public static HashMap<String, PackageCacheEntry> entries;

    /**
     * Checks the MD5s, then unpacks the package and base zips into webPath, with up
     * to three attempts. Returns silently when id, version or base version is empty, or when the
     * package is already cached.
     */
    public static synchronized void install(LitePackageInfo info) {
        if (TextUtils.isEmpty(info.id) || TextUtils.isEmpty(info.version) || TextUtils.isEmpty(info.baseVersion)) {
            return;
        }
        boolean base_extract = true;
        boolean bundle_extract = true;
        if (entries != null) {
            for (PackageCacheEntry v : entries.values()) {
                if (TextUtils.equals(v.packageId, info.id)) {
                    bundle_extract = TextUtils.equals(v.version, v.version);
                    base_extract = TextUtils.equals(v.baseVersion, v.baseVersion);
                }
            }
        }
        // Up to three passes. Each pass redoes deletion, checks and unzipping, a failed step moves
        // on to the next pass, and only the error log runs after the third.
        for (int i = 0; i < 3; i++) {
            // Also loads entries from preferences when they are still null, which the put below
            // needs.
            if (isCached(info.id, info.version, info.baseVersion)) {
                return;
            }
            File targetDir = new File(info.webPath);
            targetDir.getParentFile().mkdirs();
            boolean extracting = true;
            // An old webPath is removed so no stale files mix with the new unpack; if deletion
            // fails, the pass fails.
            if (targetDir.exists() && !AppUtils.deleteRecursively(targetDir)) {
                extracting = false;
            }
            // A matching MD5 turns the flag false so later passes skip that check. For example, a
            // good package MD5 and a bad base MD5 on pass one means pass two checks only the base.
            if (extracting && bundle_extract) {
                extracting = NumberUtils.checkFileMd5(new File(info.packageZipPath), info.packageMd5);
                bundle_extract = !extracting;
            }
            if (extracting && base_extract) {
                extracting = NumberUtils.checkFileMd5(new File(info.baseZipPath), info.baseMd5);
                base_extract = !extracting;
            }
            if (extracting) {
                // The package zip is unzipped first, then the base zip, both into the same webPath.
                extracting = AppUtils.unzip(new File(info.packageZipPath), new File(info.webPath));
            }
            if (extracting) {
                extracting = AppUtils.unzip(new File(info.baseZipPath), new File(info.webPath));
            }
            if (!extracting) {
                continue;
            }
            PackageCacheEntry current = new PackageCacheEntry();
            current.packageId = info.id;
            current.version = info.version;
            current.baseVersion = info.baseVersion;
            current.timestamp = System.currentTimeMillis();
            entries.put(current.packageId, current);
            // The whole set is rebuilt from every entry because putStringSet replaces the stored
            // set.
            Set<String> set_entries = new HashSet<>();
            for (PackageCacheEntry v : entries.values()) {
                set_entries.add(PackageCacheEntry.toJson(v));
            }
            Context ctx = AppContextHolder.InstanceHolder.INSTANCE.context;
            if (CubePrefs.prefs == null) {
                CubePrefs.prefs = ctx.getSharedPreferences("cube_lite_manager", 0);
            }
            CubePrefs.prefs.edit().putStringSet("program_cache_list", set_entries).apply();
            return;
        }
        Log.e("nd.c", "error, cache get failed tried three times");
    }

    /**
     * True only when pkgId's entry has both the given version and base version; a recorded id with
     * other versions gives false. With entries null, it fills the map from preferences and then
     * calls itself once, which now takes the non-null branch.
     */
    public static boolean isCached(String pkgId, String pkgVer, String baseVer) {
        if (entries != null) {
            for (PackageCacheEntry v : entries.values()) {
                if (TextUtils.equals(v.packageId, pkgId)) {
                    if (TextUtils.equals(v.version, pkgVer) && TextUtils.equals(v.baseVersion, baseVer)) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        entries = new HashMap<>();
        Context ctx = AppContextHolder.InstanceHolder.INSTANCE.context;
        if (CubePrefs.prefs == null) {
            CubePrefs.prefs = ctx.getSharedPreferences("cube_lite_manager", 0);
        }
        // A missing preference gives an empty set, so entries becomes empty but non-null and
        // preferences are not read again.
        Set<String> set_entries = CubePrefs.prefs.getStringSet("program_cache_list", new HashSet<String>());
        for (String json : set_entries) {
            if (!TextUtils.isEmpty(json)) {
                PackageCacheEntry entry = new PackageCacheEntry();
                try {
                    JSONObject obj = new JSONObject(json);
                    entry.packageId = obj.optString("packageId");
                    entry.version = obj.optString("version");
                    entry.baseVersion = obj.optString("baseversion");
                    entry.timestamp = obj.optLong("timestamp");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON strings are skipped rather than ending the load.
                    entry = null;
                }
                if (entry != null && entry.packageId != null && entry.version != null) {
                    entries.put(entry.packageId, entry);
                }
            }
        }
        return isCached(pkgId, pkgVer, baseVer);
    }

    public static void cleanUnused() {
        int cache_limit = CubeConfigManager.ConfigSingletonHolder.INSTANCE.getConfig().cacheLimit;
        // entries is read directly, so it must already be loaded, for example by isCached, or this
        // copy throws NullPointerException.
        ArrayList<PackageCacheEntry> entries = new ArrayList<>(PackageCacheManager.entries.values());

        // Newest first: with cacheLimit 2 and timestamps 300, 100, 200, the order is 300, 200, 100
        // and the first two ids are kept. A limit of zero or less keeps none.
        Collections.sort(entries, new Comparator<PackageCacheEntry>() {
            @Override
            public int compare(PackageCacheEntry o1, PackageCacheEntry o2) {
                if (o1.timestamp > o2.timestamp) {
                    return -1;
                }
                if (o1.timestamp == o2.timestamp) {
                    return 0;
                }
                return 1;
            }
        });

        List<String> package_to_keep = new ArrayList<>();
        for (int i = 0; i < Math.min(cache_limit, entries.size()); i++) {
            package_to_keep.add(entries.get(i).packageId);
        }

        String basePath = AppContextHolder.InstanceHolder.INSTANCE.context.getCacheDir().getPath() + "/litePackageCache";
        File baseFile = new File(basePath);
        if (baseFile.exists() && baseFile.isDirectory()) {
            // Folder names are compared to package ids; an entry leaves the map only when its
            // folder was fully deleted.
            for (File t : baseFile.listFiles()) {
                if (!package_to_keep.contains(t.getName()) && AppUtils.deleteRecursively(t)) {
                    PackageCacheManager.entries.remove(t.getName());
                    Log.v(PackageCacheManager.class.getName(), "delete package id: " + t.getName());
                }
            }
            // The stored set is rewritten only when the cache folder exists.
            Set<String> set_entries = new HashSet<>();
            for (PackageCacheEntry v : PackageCacheManager.entries.values()) {
                set_entries.add(PackageCacheEntry.toJson(v));
            }
            Context ctx = AppContextHolder.InstanceHolder.INSTANCE.context;
            if (CubePrefs.prefs == null) {
                CubePrefs.prefs = ctx.getSharedPreferences("cube_lite_manager", 0);
            }
            CubePrefs.prefs.edit().putStringSet("program_cache_list", set_entries).apply();
        }
    }
}
