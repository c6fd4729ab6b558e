/*
 * Callback contract for download lifecycle events. Per-file methods cover progress, error,
 * waiting, start, pause and completion; others cover the whole download's prepare, resume, pause
 * and cancel. T sets the task bean type passed to onSwitch.
 */
package app.download2;

import org.velreren.video.module.download.exbean.XTaskBean;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public interface DownloadCallback<T extends XTaskBean> {

    void onProgress(FileDownloadObject file, long progress);

    void onError(FileDownloadObject file, String error);

    void onWaiting(FileDownloadObject file);

    void onComplete(FileDownloadObject file);

    void onPrepare();

    void onStart(FileDownloadObject file);

    void onResume();

    /** All downloads stopped running. */
    void onPause();

    /** This file's download was paused. */
    void onPause(FileDownloadObject file);

    void onCancel();

    void onSwitch(T t);
}
