package app.download;

import app.net.check.AiFastForwardCallback;
import app.net.check.DownloadManager;
import app.net.check.DownloadState;

public final class ProgressRunnable implements Runnable {
    public final FileDownloader task;
    public final float progress;

    public ProgressRunnable(FileDownloader task, long downloadCount, float progress, float speed) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        // state 2 means the download was interrupted; no progress is reported then
        if (task.pauseState != 2) {
            AiFastForwardCallback listener = task.listener;
            String downloadId = task.downloadId;
            String appName = task.adInfo.appName;
            listener.getClass();
            // Reported as state 1 with the progress; the listener's target must be the
            // DownloadManager or the cast throws ClassCastException.
            DownloadState state = new DownloadState(1, progress);
            ((DownloadManager) listener.target).updateNotification(downloadId, appName, state);
        }
    }
}
