package app.download2;

import video.download.cube.DownloadObject2;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * Progress and state callbacks for downloads; T is what onSwitch receives.
 */
public interface DownloadCallback<T extends DownloadObject2> {

    void onProgress(FileDownloadObject file, long progress);

    void onError(FileDownloadObject file, String error);

    void onWaiting(FileDownloadObject file);

    void onComplete(FileDownloadObject file);

    void onPrepare();

    void onStart(FileDownloadObject file);

    void onResume();

    void onPause();

    void onCancel();

    void onSwitch(T t);
}
