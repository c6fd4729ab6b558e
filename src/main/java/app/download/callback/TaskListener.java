package app.download.callback;

import java.util.List;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * Download task events, typed by the task bean B. onTasksLoaded and onTasksChanged pass an
 * operation or change key together with the tasks concerned.
 */
public interface TaskListener<B extends XTaskBean> {
   void onStart();

   void onPause();

   void onResume();

   void onFinish();

   void onClear();

   void onRelease();

   void onPrepare();

   void onLoad();

   void onSetEnabled(boolean enabled);

   void onNetworkWifi();

   void onNetworkNotWifi();

   void onNoNetwork();

   void onMountedSdCard();

   void onSDFull(B task);

   void onTaskAdded(B task);

   void onTaskStarted(B task);

   void onTaskPaused(B task);

   void onTaskCompleted(B task);

   void onTaskFailed(B task);

   void onTaskUpdated(B task);

   void onTasksLoaded(int key, List<B> tasks);

   void onTasksChanged(int key, List<B> tasks);

   void onTasksAdded(List<B> tasks);
}
