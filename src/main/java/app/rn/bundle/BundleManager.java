/*
 * Process-wide manager that maps business ids to directories under a root directory and caches
 * each id's index.android.js path. The singleton is created lazily under the class lock and runs
 * checkAppUpgrade once, at creation. When the stored app version differs, that method clears and
 * moves bundle files. Otherwise it promotes the .temp script and headinfo files that
 * BundleInstallTask staged for the ids listed in rn_temp_bizids.
 */
package app.rn.bundle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppVersionUtils;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import guard.PathGuard;

import logging.ErrorReporter;

import rnconfig.ReservedFileNames;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.basecore.io.FileUtils;

public final class BundleManager {
    public static BundleManager instance;
    /**
     * Maps a bizId to its index.android.js path. getIndexJsPath fills it on first lookup and only
     * ever adds to it.
     */
    public final HashMap<String, String> pathCache = new HashMap<>();
    public final HashMap<String, Long> bundleVersions;

    public BundleManager() {
        new HashMap<>();
        bundleVersions = new HashMap<>();
        HashMap hashMap = new HashMap();
        hashMap.put("com.velreren.video", "10");
        hashMap.put("com.velreren.video.pad", "10");
        hashMap.put("tv.pps.mobile", "5");
    }

    /**
     * File.delete fails on a non-empty directory, so children are removed first. A path that is
     * neither a file nor a directory is left alone, and a null listing still tries to delete the
     * directory itself.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length != 0) {
                for (File child : listFiles) {
                    deleteRecursively(child);
                }
                file.delete();
                return;
            }
            file.delete();
        }
    }

    /**
     * instance is set before checkAppUpgrade runs, so the getInstance call inside that method
     * returns this same object instead of creating another. Because the lock is reentrant, that
     * nested call does not block.
     */
    public static synchronized BundleManager getInstance(Context context) {
        if (instance == null) {
            BundleManager created = new BundleManager();
            instance = created;
            created.checkAppUpgrade(context);
        }
        return instance;
    }

    public final String getBizDir(String bizId) {
        return getRootDir() + "/" + bizId;
    }

    /**
     * Example: bizId abc with root /r yields /r/abc/index.android.js, and later calls for abc
     * return it from the cache.
     */
    public final String getIndexJsPath(String bizId) {
        HashMap<String, String> hashMap = this.pathCache;
        if (hashMap != null && hashMap.containsKey(bizId)) {
            return hashMap.get(bizId);
        }
        String indexJsPath = getBizDir(bizId) + "/index.android.js";
        hashMap.put(bizId, indexJsPath);
        return indexJsPath;
    }

    public final String getRootDir() {
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        PathGuard.onEmptyPath();
        throw null;
    }

    public final void checkAppUpgrade(Context context) {
        String appVersion = AppVersionUtils.getVersionName(context);
        // When no version has been stored yet, the comparison is against the default "0", so a
        // first run normally takes the upgrade branch.
        if (!TextUtils.equals(appVersion, SharedPrefsHelper.getString(context, "rn_app_version", "0"))) {
            if (TextUtils.isEmpty(null)) {
                PathGuard.onEmptyPath();
                throw null;
            }
            File tmpDir = new File((String) null);
            if (tmpDir.isDirectory()) {
                for (File child : tmpDir.listFiles()) {
                    FileUtils.deleteFiles(child);
                }
            }
            getRootDir();
            File newDir = new File((String) null);
            if (TextUtils.isEmpty(null)) {
                PathGuard.onEmptyPath();
                throw null;
            }
            if (new File((String) null).isDirectory() && newDir.isDirectory()) {
                for (File child : newDir.listFiles()) {
                    // Entries named ReservedFileNames.baseBundleName stay where they are during
                    // the move.
                    if (!child.getName().equals(ReservedFileNames.baseBundleName)) {
                        FileUtils.renameFile(child.getAbsolutePath(), "null/" + child.getName(), true);
                    }
                }
            } else {
                getRootDir();
                File rootDir = new File((String) null);
                if (rootDir.isDirectory()) {
                    File[] listFiles = rootDir.listFiles();
                    if (listFiles == null || listFiles.length == 0) {
                        rootDir.delete();
                    } else {
                        for (File child : listFiles) {
                            // Children whose absolute path contains rnbase are kept, and
                            // everything else is deleted recursively.
                            if (!child.getAbsolutePath().contains("rnbase")) {
                                deleteRecursively(child);
                            }
                        }
                    }
                }
            }
            // The new version is stored only after the cleanup, so an exception thrown earlier
            // leaves the old value and the cleanup is tried again at the next creation.
            SharedPrefsHelper.putString(context, "rn_app_version", appVersion, true);
            return;
        }
        // Same version: promote the staged files for every id that BundleInstallTask.unpack
        // recorded.
        String bizIds = SharedPrefsHelper.getString(context, "rn_temp_bizids", "");
        if (TextUtils.isEmpty(bizIds)) {
            return;
        }
        try {
            JSONArray jSONArray = new JSONArray(bizIds);
            for (int i = 0; i < jSONArray.length(); i++) {
                String bizDir = getInstance(context).getBizDir(jSONArray.getString(i));
                File indexJsFile = new File(bizDir + "/index.android.js");
                File tempIndexJsFile = new File(bizDir + "/index.android.js.temp");
                // The live file is deleted before the rename. The script and the headinfo are
                // handled independently, so either one can be promoted without the other.
                if (tempIndexJsFile.exists()) {
                    FileUtils.deleteFile(indexJsFile);
                    FileUtils.renameFile(tempIndexJsFile, indexJsFile, true);
                    Log.i("CalroVia", "Rename temp file");
                    ErrorReporter.infoMessage("ReactNative", "CalroVia", "Rename temp file");
                }
                File headInfoFile = new File(bizDir + "/index.android.headinfo");
                File tempHeadInfoFile = new File(bizDir + "/index.android.headinfo.temp");
                if (tempHeadInfoFile.exists()) {
                    FileUtils.deleteFile(headInfoFile);
                    FileUtils.renameFile(tempHeadInfoFile, headInfoFile, true);
                }
            }
            // The list is cleared only after every id has been processed. A JSONException skips
            // this step and leaves the ids for the next creation.
            SharedPrefsHelper.putString(context, "rn_temp_bizids", "", false);
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
