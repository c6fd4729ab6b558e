package download.cube;

import com.iqiyi.video.download.DownloadContextHolder;
import com.iqiyi.video.download.QiyiDownloadCenterService;
import com.iqiyi.video.download.ipc.aidl.IDownloadAidl;
import com.iqiyi.video.download.ipc.aidl.IDownloadCallback;

import logging.ErrorReporter;
import org.velreren.video.module.download.exbean.DownloadExBean;

/**
 * Entry point for cross-process download calls into the service.
 */
public final class DownloadBinder extends IDownloadAidl.Stub {
    public final QiyiDownloadCenterService service;

    public DownloadBinder(QiyiDownloadCenterService service) { this.service = service; }

    @Override
    public final DownloadExBean getMessage(DownloadExBean downloadBean) {
        DownloadContextHolder holder = DownloadContextHolder.getInstance(service.service);
        DownloadExBean downloadExBean = null;
        // Returns null when no message processor exists yet.
        if (holder.messageProcesser != null) {
            downloadExBean = holder.messageProcesser.processMessage(downloadBean);
        }
        return downloadExBean;
    }

    @Override
    public final void registerCallback(IDownloadCallback callback) {
        DownloadContextHolder holder = DownloadContextHolder.getInstance(service);
        if (holder.callbackList != null) {
            holder.callbackList.register(callback);
        }
    }

    @Override
    public final void sendMessage(DownloadExBean message) {
        DownloadContextHolder holder = DownloadContextHolder.getInstance(service.service);
        holder.getClass();
        // A null message is logged and dropped.
        if (message == null) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "QiyiDownloadCenterService>>processMessage");
            return;
        }
        // Actions 59, 90 and 2 (destroy, debug collect and downloader init, per their log tags)
        // are handled here and never reach the message processor.
        if (message.getAction() == 59) {
            ErrorReporter.log("ADD_DOWNLOAD", "QiyiDownloadCenterService", "QiyiDownloadCenterService>>ACTION_DOWNLOAD_DESTROY");
            holder.destroy();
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
        // All other actions go to the processor and are silently dropped if none exists.
        if (holder.messageProcesser != null) {
            holder.messageProcesser.processMessage(message);
        }
    }

    @Override
    public final void unregisterCallback(IDownloadCallback callback) {
        DownloadContextHolder holder = DownloadContextHolder.getInstance(service.service);
        // A null callback is ignored on unregister, while registerCallback passes it through.
        if (holder.callbackList != null && callback != null) {
            holder.callbackList.unregister(callback);
        }
    }
}
