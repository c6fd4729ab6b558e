/*
 * Receives the XTaskBean after each executor event, plus progress, error text and a retry flag
 * where the event carries them.
 */
package app.download.task2;

import org.velreren.video.module.download.exbean.XTaskBean;

public interface TaskListener<B extends XTaskBean> {
    void onComplete(B task);

    void onError(B task, String message, boolean isRetryable);

    void onPause(B task);

    void onProgress(B task, long progress);

    void onReset(B task);

    void onStart(B task);

    void onAbort(B task);
}
