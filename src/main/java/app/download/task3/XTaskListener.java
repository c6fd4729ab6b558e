/*
 * Callback set for task events: four hooks take no bean (start, stop, clear, prepare), and the
 * rest report a change to one task bean.
 */
package app.download.task3;

import org.velreren.video.module.download.exbean.XTaskBean;

public interface XTaskListener<T extends XTaskBean> {

    void onStart();

    void onStop();

    void onClear();

    void onTaskAdded(T taskBean);

    void onTaskRemoved(T taskBean);

    void onTaskPaused(T taskBean);

    void onTaskResumed(T taskBean);

    /**
     * Gives the bean together with a long count of progress for that task.
     */
    void onProgress(T taskBean, long current);

    void onError(T taskBean, String msg);

    void onComplete(T taskBean);

    void onCancel(T taskBean);

    void onWaiting(T taskBean);

    void onPrepare();
}
