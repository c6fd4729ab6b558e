package app.download;

import androidx.annotation.NonNull;

/**
 * One way to get an ad's app: DownloadManager tries the handlers of a task in order until one
 * takes it (handle returns true).
 */
public interface DownloadHandler {
    boolean handle(@NonNull ApkDownloadConfig apkDownloadConfig);
}
