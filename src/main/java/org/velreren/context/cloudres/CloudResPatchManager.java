/*
 * Indexes resource config files under the app's internal "cloud_res" directory so that a key can
 * be resolved to a file path. collectConfigFiles walks a directory tree for files named "config".
 * loadConfigs reads each file's "hight_pri" object into the shared resPaths map, and
 * getResFilePath joins a mapped relative path back onto baseDir. A load must run before lookups
 * return anything, and all of them share the one instance that getInstance creates lazily.
 */
package org.velreren.context.cloudres;

import android.content.Context;
import android.text.TextUtils;

import debug.DebugLog;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

public class CloudResPatchManager {

    public static final String TAG = "CloudResPatchManager";
    /**
     * getInstance uses double-checked locking, and the volatile field makes other threads see a
     * fully constructed manager.
     */
    public static volatile CloudResPatchManager instance = null;
    public String baseDir = "";
    /**
     * Maps a key to a path relative to baseDir; entries are only added or overwritten, so a later
     * load with the same key replaces the earlier value.
     */
    public final ConcurrentHashMap resPaths;

    /**
     * Depth-first walk that appends the absolute path of each file named exactly "config"; a
     * missing path, a plain file or an unlistable directory adds nothing.
     */
    public static void collectConfigFiles(File parent, LinkedList<String> list) {
        if (!parent.exists() || parent.isFile() || parent.listFiles() == null) {
            return;
        }

        for (File file : parent.listFiles()) {
            if (file.isDirectory()) {
                collectConfigFiles(file, list);
            } else if (file.getName().equals("config")) {
                list.add(file.getAbsolutePath());
            }
        }
    }

    public CloudResPatchManager() {
        this.baseDir = "";
        this.resPaths = new ConcurrentHashMap();
        this.baseDir = StorageCheckor.getInternalDataFilesDir(QyContext.getAppContext(), "cloud_res").getAbsolutePath();
    }

    public static CloudResPatchManager getInstance() {
        if (instance == null) {
            synchronized(CloudResPatchManager.class) {
                if (instance == null) {
                    debug.DebugLog.debug(TAG, "mInstance = null");
                    instance = new CloudResPatchManager();
                }
            }
        }

        return instance;
    }

    // Maps each key of a config's "hight_pri" object to a path prefixed with the config's grandparent directory name.
    public final void loadConfigs(String dir) {
        String tag = TAG;
        DebugLog.infoObject("getConfigFiles: " + dir, tag);
        LinkedList<String> list = new LinkedList();
        collectConfigFiles(new File(dir), list);
        Iterator fileIterator = list.iterator();

        while(fileIterator.hasNext()) {
            String filePath = (String)fileIterator.next();
            String fileTag = TAG;
            DebugLog.infoObject("config file: " + filePath, fileTag);
            File file = new File(filePath);
            // Two parent steps give the grandparent, so for baseDir/p1/res/config the prefix is
            // "p1", and an entry "logo":"img/a.png" becomes "p1/img/a.png", which getResFilePath
            // turns into baseDir/p1/img/a.png.
            file = file.getParentFile();
            file = file.getParentFile();
            String filePathBase = file.getName();
            String jsonConfig = FileUtils.fileToString(filePath);

            try {
                JSONObject json = (new JSONObject(jsonConfig)).getJSONObject("hight_pri");
                Iterator keys = json.keys();

                while(keys.hasNext()) {
                    String key = (String)keys.next();
                    String val = json.getString(key);
                    val = filePathBase + File.separator + val;
                    this.resPaths.put(key, val);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void getConfigFiles() {
        this.loadConfigs(this.baseDir);
    }

    public void getConfigFilesById(String patchId) {
        // Scans one patch's subtree only, and a config at baseDir/patchId/res/config still gets
        // the prefix patchId, the same as a full scan would give.
        String dir = this.baseDir + File.separator + patchId;
        this.loadConfigs(dir);
    }

    public String getFilePath(String patchId, Context context) {
        // Takes the directory from the given context instead of reusing baseDir and returns
        // <cloud_res dir>/<patchId>.zip.
        File destDir = StorageCheckor.getInternalDataFilesDir(context, "cloud_res");
        File destFile = new File(destDir.getAbsolutePath(), patchId + ".zip");
        return destFile.getAbsolutePath();
    }

    public String getResFilePath(String configKey) {
        String tag = TAG;
        DebugLog.infoObject("MAP SIZE:" + this.resPaths.size(), tag);
        String resPath = "";
        // Returns "" for a null or empty key, or for a key that no load has mapped yet.
        if (!TextUtils.isEmpty(configKey) && this.resPaths.containsKey(configKey)) {
            resPath = this.baseDir + File.separator + (String)this.resPaths.get(configKey);
        }

        return resPath;
    }

    public void initConfig(Context context) {
        // Runs the same full scan as getConfigFiles, but the root directory comes from the passed
        // context.
        File patchRootFile = StorageCheckor.getInternalDataFilesDir(context, "cloud_res");
        String baseDir = patchRootFile.getAbsolutePath();
        this.loadConfigs(baseDir);
    }
}
