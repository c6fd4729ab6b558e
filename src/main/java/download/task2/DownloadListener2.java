/*
 * Callback interface for a download task queue typed by the task bean B: the no-argument methods
 * report queue-wide state changes, while the others carry one task, a list of tasks or a progress
 * value.
 */
package download.task2;

import java.util.List;

import org.velreren.video.module.download.exbean.XTaskBean;

public interface DownloadListener2<B extends XTaskBean> {
    void onPrepare();

    void onStart();

    void onPause();

    void onResume();

    void onCancel();

    void onFinish();

    void onError();

    void onStop();

    void onTaskAdded(B downloadObject3);

    void onTaskDeleted(B downloadObject3);

    void onTaskPaused(B downloadObject3);

    void onTasksRemoved(List<B> tasks);

    void onTasksLoaded(List downloadObjectsRefactor);

    void onTaskStarted(B downloadObject3);

    void onTaskCompleted(B downloadObject3);

    void onTaskFailed(B downloadObject3);

    void onProgress(int progress, List tasks);

    void onRetry();

    void onNetworkWifi();
}
