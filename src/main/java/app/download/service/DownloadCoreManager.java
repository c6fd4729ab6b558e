/*
 * Process-wide holder for the download core's shared pieces: the creator, the remote callback
 * list, the context, and several downloader and task objects. getInstance builds it lazily with
 * only the callback list and context set. Nothing here sets the other fields, so readers must
 * expect null until they are assigned.
 */
package app.download.service;

import android.content.Context;
import android.os.RemoteCallbackList;

import com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import download3.DownloadTaskManager;
import app.download7.RemoteMessageProcesser;
import center.DownloadCenter;
import debug.DebugLog;
import download.file.ExclusiveFileDownloader;
import download.file.SerialFileDownloader;
import download.file.UniversalFileDownloader;
import download3.StorageStateReceiver;

public final class DownloadCoreManager {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built manager.
     */
    public static volatile DownloadCoreManager instance;
    public HCDNDownloaderCreator creator;
    public RemoteCallbackList<IDownloadCoreCallback> callbacks;
    public Context context;
    public DownloadCenter downloadConfig;
    public RemoteMessageProcesser downloadListener;
    public DownloadTaskManager taskManager;
    public SerialFileDownloader dbCache;
    public ExclusiveFileDownloader fileCache;

    public UniversalFileDownloader storageCache;

    public StorageStateReceiver downloadSettings;

    /**
     * The context is kept only from the first call; later calls return the existing manager and
     * ignore their argument.
     */
    public static DownloadCoreManager getInstance(Context context) {
        if (instance == null) {
            synchronized(DownloadCoreManager.class) {
                if (instance == null) {
                    DownloadCoreManager manager = new DownloadCoreManager();
                    manager.callbacks = new RemoteCallbackList<>();
                    manager.context = context;
                    // Assigned last, after callbacks and context are set, so no thread sees a
                    // half-filled manager.
                    instance = manager;
                }
            }
        }

        return instance;
    }

    /**
     * Logs when the creator is unset but still returns null, so callers must check the result.
     */
    public final HCDNDownloaderCreator getCreator() {
        if (this.creator == null) {
            DebugLog.infoObject("mcreator is null", "CubeModel");
        }

        return this.creator;
    }

    public final void setCreator(HCDNDownloaderCreator creator) {
        if (creator == null) {
            DebugLog.infoObject("set mcreator null", "CubeModel");
        } else {
            DebugLog.infoArgs("CubeModel", "set mcreator:", creator);
        }

        this.creator = creator;
    }
}
