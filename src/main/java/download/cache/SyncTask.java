/*
 * Fills the shared download cache from the download module's list of all videos, putting each
 * valid record under an albumId~tvId key. When that list is null or empty, it falls back to the
 * database preload instead. Either way, it then notifies the callback.
 */
package download.cache;

import app.download3.DownloadUtils3;
import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;

import java.util.ConcurrentModificationException;
import java.util.List;

import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public final class SyncTask implements Runnable {
    public final Callback callback;

    public SyncTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        long l = System.currentTimeMillis();
        IDownloadApi downloadApi = ModuleManager.getModule("download", IDownloadApi.class);
        List<DownloadObject> list = downloadApi.getAllVideoList();
        // A null or empty list from the module falls back to preLoadFromDb, which reads the
        // database and sets loaded.
        if (list == null || list.isEmpty()) {
            DownloadDataCache.preLoadFromDb();
        } else {
            for (DownloadObject object : list) {
                // Unlike preLoadFromDb, records are checked as they arrive, with no status
                // normalization, and loaded is not set here.
                if (!DownloadUtils3.isObjectValid(object)) {
                    continue;
                }

                try {
                    String key = object.getAlbumId() + "~" + object.getTVId();
                    DownloadDataCache.getInstance().put("DOWNLOAD", key, object);
                } catch (ConcurrentModificationException exception) {
                    ExceptionUtils2.reportException(exception);
                }
            }
            DebugLog.debugFormat("DownloadDataCache", "syncFromDownloader ", list.size(), " ", System.currentTimeMillis() - l);
        }
        // The callback receives null on both paths; a null callback is simply skipped.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
