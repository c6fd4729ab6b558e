/*
 * Implements the download AIDL stub that other processes call into. Each method looks up the
 * shared DownloadContextHolder for the service. Queries and ordinary messages go to the holder's
 * message processor, and callback registration goes to its callback list. Three actions in
 * sendMessage are handled directly on the holder or on CubeLoadManager instead.
 */
package download.cube;

import com.iqiyi.video.download.DownloadContextHolder;
import com.iqiyi.video.download.QiyiDownloadCenterService;
import com.iqiyi.video.download.ipc.aidl.IDownloadAidl;
import com.iqiyi.video.download.ipc.aidl.IDownloadCallback;

import logging.ErrorReporter;
import org.velreren.video.module.download.exbean.DownloadExBean;

public final class DownloadBinder extends IDownloadAidl.Stub {
    public final QiyiDownloadCenterService service;

    public DownloadBinder(QiyiDownloadCenterService service) { this.service = service; }

    @Override
    public final DownloadExBean getMessage(DownloadExBean downloadBean) {
        DownloadContextHolder holder = DownloadContextHolder.getInstance(service);
        // Stays null when no message processor is set, so callers must handle a null reply.
        DownloadExBean downloadExBean = null;
        if (holder.msgProcesser != null) {
            downloadExBean = holder.msgProcesser.processMessage(downloadBean);
        }
        return downloadExBean;
    }

    @Override
    public final void registerCallback(IDownloadCallback callback) {
        DownloadContextHolder holder = DownloadContextHolder.getInstance(service);
        // If there is no callback list, the registration is dropped silently.
        if (holder.downloadCallbacks != null) {
            holder.downloadCallbacks.register(callback);
        }
    }

    @Override
    public final void sendMessage(DownloadExBean message) {
        DownloadContextHolder holder = DownloadContextHolder.getInstance(service);
        holder.getClass();
        if (message == null) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "QiyiDownloadCenterService>>processMessage");
            return;
        }
        // Actions 59, 90 and 2 (destroy, debug collection and downloader init, per their log tags)
        // return early and never reach the message processor.
        if (message.getAction() == 59) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "QiyiDownloadCenterService>>ACTION_DOWNLOAD_DESTROY");
            holder.exitDownload();
            return;
        } else if (message.getAction() == 90) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "QiyiDownloadCenterService>>ACTION_DOWNLOAD_COLLECT_DEBUG");
            CubeLoadManager.getInstance(holder.context).postGlobalTaskMessage(message);
            return;
        } else if (message.getAction() == 2) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "QiyiDownloadCenterService>>ACTION_DOWNLOADER_INIT");
            holder.initDownloader(true);
            return;
        }
        // Any other action goes to the processor, and its reply is discarded because sendMessage
        // returns nothing.
        if (holder.msgProcesser != null) {
            holder.msgProcesser.processMessage(message);
        }
    }

    @Override
    public final void unregisterCallback(IDownloadCallback callback) {
        DownloadContextHolder holder = DownloadContextHolder.getInstance(service);
        // A null callback is ignored here, unlike in registerCallback, which passes it on
        // unchecked.
        if (holder.downloadCallbacks != null && callback != null) {
            holder.downloadCallbacks.unregister(callback);
        }
    }
}
