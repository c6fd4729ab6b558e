/*
 * Callbacks an upload listener receives for start, progress, error and finish events.
 */
package app.upload;

public interface UploadStateListener<T> {
    void onStart();

    void onProgress();

    void onError();

    void onFinish();
}
