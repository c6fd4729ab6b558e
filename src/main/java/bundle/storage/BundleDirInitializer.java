/*
 * Sets up the bundle storage directories under the app's internal data dir and registers a
 * download manager. The three paths are stored in static fields of BundlePaths, and the download
 * and use dirs are created. A change of app version wipes all three dirs, while an unchanged
 * version moves pending downloads into the use dir. It then puts the download manager singleton
 * into the params map under CNT, creating the manager on the first call.
 */
package bundle.storage;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.bundle.download.DownloaderState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.utils.PlatformUtil;

import app.util.AppVersionUtils;
import bundledownload.BundleDownloadManager;
import bundlefiles.BundlePaths;

public final class BundleDirInitializer{

    
    /**
     * Must hold a HashMap<String,Object> before initDirs runs, because it is cast and written to
     * without a check.
     */
    public Object params;
    public static BundleDirInitializer instance;

    public void initDirs(Context context) {
        String internalBundleDir = StorageCheckor.getInternalDataFilesDir(context, "bundle").getAbsolutePath();
        BundlePaths.downloadDir = internalBundleDir + "/download/";
        BundlePaths.useDir = internalBundleDir + "/use/";
        BundlePaths.unzipDir = internalBundleDir + "/unzip/";
        FileUtils.makeDirs(BundlePaths.downloadDir);
        FileUtils.makeDirs(BundlePaths.useDir);
        String appVersion = AppVersionUtils.getAppVersion(context);
        // A new app version invalidates all cached bundles
        if (!TextUtils.equals(appVersion, SharedPrefsHelper.getString(context, "bundle_app_version", "0"))) {
            BundlePaths.clearDir(new File(BundlePaths.downloadDir));
            BundlePaths.clearDir(new File(BundlePaths.useDir));
            FileUtils.deleteFiles(new File(BundlePaths.unzipDir));
            SharedPrefsHelper.putString(context, "bundle_app_version", appVersion, true);
        } else {
            // Move finished downloads into the directory in use
            String downloadDir=BundlePaths.downloadDir;
            String useDir=BundlePaths.useDir;
            File download=new File(downloadDir);
            File use=new File(useDir);
            if(download.exists()&&use.exists()&&download.isDirectory()&&use.isDirectory()){
                File[] downloadFiles=download.listFiles();
                for(File file:downloadFiles){
                    // Swaps the download dir prefix for the use dir, so download/x.zip becomes
                    // use/x.zip; replaceAll treats its first argument as a regular expression.
                    File useFile=new File(file.getAbsolutePath().replaceAll(downloadDir,useDir));
                    FileUtils.renameFile(file, useFile, true);
                }

            }
        }
        // Created after the branch because the version-change path deletes the unzip dir entirely.
        FileUtils.makeDirs(BundlePaths.unzipDir);
        HashMap<String,Object> paramsMap=(HashMap<String,Object>)this.params;
        if (BundleDownloadManager.instance == null) {
            BundleDownloadManager manager = new BundleDownloadManager();
            PlatformUtil.getPlatformId(context);
            manager.taskMap = new ConcurrentHashMap<>();
            new ConcurrentHashMap<>();
            DownloaderState state = DownloaderState.NONE;
            System.currentTimeMillis();
            new ArrayList<>();
            new ArrayList<>();
            BundleDownloadManager.instance = manager;
        }
        paramsMap.put("CNT",BundleDownloadManager.instance);

    }
}
