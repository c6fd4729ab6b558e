/*
 * Runs a task's download on a worker thread under the task's own lock, so only one thread
 * downloads a given task at a time.
 */
package app.download;

import app.log.util.SspLog;

import java.util.concurrent.locks.ReentrantLock;

public final class DownloadRunnable implements Runnable {
    public final FileDownloader task;

    public DownloadRunnable(FileDownloader task) {
        this.task = task;
    }

    @Override
    public void run() {
        ReentrantLock lock = task.lock;
        // tryLock does not wait: if another thread already holds the lock, this run only logs and
        // returns.
        if (lock.tryLock()) {
            try {
                FileDownloader.startDownload(task);
            } finally {
                lock.unlock();
            }
        } else {
            SspLog.debugObjects("ssp_downloader", task.downloadId, "downloading.");
        }
    }
}
