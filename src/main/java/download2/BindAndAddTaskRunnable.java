/*
 * Runs the deferred add for DownloadBiz.addDownloadTasks by binding the download service with the
 * given activity and then sending the list to it. The result goes through
 * AddTaskCallbackToListener and AddTaskResultHandler to the caller's wrapper. Both bind outcomes
 * run the same add, so the add is still attempted after a failed bind.
 */
package download2;

import android.app.Activity;

import java.util.List;

import debug.DebugLog;
import app.download6.DownloadIPCCenter;
import org.velreren.video.module.api.download.BindCallback;

public final class BindAndAddTaskRunnable implements Runnable {

    public final AddTaskCallbackWrapper callback;
    /**
     * The raw list is sent as is, and a null or empty list is only logged.
     */
    public final List list;
    public final Activity activity;

    public BindAndAddTaskRunnable(Activity activity, List list, AddTaskCallbackWrapper callback) {
        this.activity = activity;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadIPCCenter.getInstance().bindDownloadService(activity, new BindCallback() {
            @Override
            public void bindSuccess() {
                DebugLog.debug("DownloadAddBiz", "paopao>>bindSuccess");
                AddTaskCallbackWrapper wrapper = callback;
                AddTaskResultHandler handler = new AddTaskResultHandler(wrapper);
                if (list == null || list.size() == 0) {
                    DebugLog.infoObject("buildAddVideoDownloadAsyncMessage>>bList is null or no item！", "DownloadAddBiz");
                }
                // This local variable shadows the callback field, which was already captured as
                // wrapper above.
                AddTaskCallbackToListener callback = new AddTaskCallbackToListener(handler);
                org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).addDownloadTaskAsync(list, callback);
            }

            // Same steps as bindSuccess: the add is issued although binding failed, and failReason
            // is not used.
            @Override
            public void bindFail(String failReason) {
                DebugLog.debug("DownloadAddBiz", "paopao>>bindFail");
                AddTaskCallbackWrapper wrapper = callback;
                AddTaskResultHandler handler = new AddTaskResultHandler(wrapper);
                if (list == null || list.size() == 0) {
                    DebugLog.infoObject("buildAddVideoDownloadAsyncMessage>>bList is null or no item！", "DownloadAddBiz");
                }
                AddTaskCallbackToListener callback = new AddTaskCallbackToListener(handler);
                org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).addDownloadTaskAsync(list, callback);
            }
        });
    }
}
