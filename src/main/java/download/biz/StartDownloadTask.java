/*
 * Runnable that sets the offline download directory and then binds the download service for an
 * activity. It checks the stored directory preference against the scanned storage items, falling
 * back to the largest item or to internal storage. Only after the directory is set does it ask the
 * download module to bind. The caller's callback is wrapped so that a null callback is tolerated.
 * If the weakly referenced activity is gone, the task stops before touching storage or binding.
 */
package download.biz;

import android.app.Activity;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;
import app.download.log.DownloadLogKt;
import debug.DebugLog;
import download.ui.DownloadLogicHelper;

import java.lang.ref.WeakReference;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;
import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public final class StartDownloadTask implements Runnable {

    /**
     * Used only to name the caller in the first log line; the rest of the work goes through
     * activityRef.
     */
    public final Activity activity;
    public final WeakReference<Activity> activityRef;
    public final Callback<Void> callback;

    public StartDownloadTask(Activity activity,
                             WeakReference<Activity> activityRef,
                             Callback<Void> callback) {
        this.activity = activity;
        this.activityRef = activityRef;
        this.callback = callback;
    }

    @Override
    public void run() {
        // activity must not be null, because it is dereferenced before the weak-reference check.
        DownloadLogKt.logMessage("startDownloadService-->startDownloadService,from " +
                activity.getClass().getSimpleName());
        // 获取当前页面实例
        Activity host = activityRef.get();
        // Returning here skips both the storage setup and the bind, so the callback is never
        // invoked for this run.
        if (host == null) {
            return;
        }
        // 设置存储路径
        StorageCheckor.scanSDCards(host);
        StorageItem item = StorageCheckor.getMaxStorageItem(host);
        // The saved value picks one of four branches: empty, the legacy keyword "sdcard", the
        // keyword "local", or a concrete path.
        String path = SharedPrefsHelper.getString(host, "offlineDownloadDir", "");
        if (TextUtils.isEmpty(path)) {
            DebugLog.verbose("DownloadLogicHelper", "setOfflineDownloadDirStatus-->first time install!");
            // 1.如果是首次安装,则自动选择最大存储空间路径
            DownloadLogicHelper.setDownloadDirOnFirstInstall(host, item);
        } else if (path.equals("sdcard")) {
            // 2.如果从版本6.8升级安装,且选择的存储路径是为sdcard(默认外置SD卡)
            DebugLog.verbose("DownloadLogicHelper", "setOfflineDownloadDirStatus-->from version6.8 update install and select sdcard!");
            // For "sdcard" the order is external card first, then internal card, then an empty
            // directory.
            StorageItem externalItem = StorageCheckor.getDefaultExternalSDCardItem();
            if (externalItem != null) {
                DownloadLogicHelper.setOfflineDownloadDir(host, externalItem.path);
            } else {
                // 如果外置SD卡不存在，则切换到手机存储
                StorageItem internalItem = StorageCheckor.getInternalSDCardItem();
                if (internalItem != null) {
                    DownloadLogicHelper.setOfflineDownloadDir(host, internalItem.path);
                } else {
                    DownloadLogicHelper.setOfflineDownloadDir(host, "");
                }
            }
        } else if (path.equals("local")) {
            // 3.如果从版本6.8升级安装,且选择的存储路径是为local(默认内置SD卡)
            DebugLog.verbose("DownloadLogicHelper", "setOfflineDownloadDirStatus-->from version6.8 update install and select local!");
            // For "local" only internal storage is tried, with no fallback to the largest item.
            StorageItem selectItem = StorageCheckor.getInternalSDCardItem();
            if (selectItem != null) {
                DownloadLogicHelper.setOfflineDownloadDir(host, selectItem.path);
            } else {
                DownloadLogicHelper.setOfflineDownloadDir(host, "");
            }
        } else {
            // 4.如果已保存具体路径,则通过path到items中查找，如果为空，则自动选择最大存储空间
            // 如果不为空，则选择到该存储路径
            DebugLog.verboseArgs("DownloadLogicHelper", "setOfflineDownloadDirStatus-->from version6.8.1 update install and select path:", path);
            // A saved path that no longer matches a storage item is treated like a first install;
            // for example, a removed card's path falls back to the largest item.
            StorageItem selectItem = StorageCheckor.getStorageItemByPath(path);
            if (selectItem == null) {
                DebugLog.verboseArgs("DownloadLogicHelper", "setOfflineDownloadDirStatus-->", path, " is not exist!," + "so we auto select max item");
                DownloadLogicHelper.setDownloadDirOnFirstInstall(host, item);
            } else {
                DebugLog.verboseArgs("DownloadLogicHelper", "setOfflineDownloadDirStatus-->", selectItem.path, " is selected");
                DownloadLogicHelper.setOfflineDownloadDir(host, selectItem.path);
            }
        }
        DownloadLogKt.logMessage("setOfflineDownloadDirStatusExt-->set storage path");
        // 绑定下载服务
        Callback<Void> bindCallback = new DownloadCallbackAdapter(callback);
        DownloadLogKt.logMessage("bindRemoteDownloadService-->bindDownloadService");
        // Binding is requested only after one of the branches above has set the directory. The
        // module lookup has no null check, so the download module must be registered.
        ModuleManager.getModule("download", IDownloadApi.class)
                .bindDownloadService(host, false, bindCallback);
    }

}
