package app.download.callback;

import java.util.List;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * Download task events, typed by the task bean B. onTasksLoaded and onTasksChanged pass the total
 * together with a raw list of tasks.
 */
public interface TaskListener<B extends XTaskBean> {
   void onStart();

   void onTasksLoaded(int total, List tasks);

   void onTaskAdded(B task);

   void onTaskUpdated(B task);

   void onTaskRemoved2(B task);

   void onPause();

   void onStop();

   void onFinish();

   void onRetry();

   void onCancelAll();

   void onClear();

   void onTaskStarted(B task);

   void onTaskPaused(B task);

   void onTaskCompleted(B task);

   void onTaskFailed(B task);

   void onNetworkWifi();

   void onTasksChanged(int total, List tasks);

   void onTasksUpdated(List<B> tasks);

   void onResume();

   void onPrepare();

   void onSetEnabled(boolean enabled);

   void onRelease();
}
