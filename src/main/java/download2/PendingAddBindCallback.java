/*
 * Runs the deferred add once PendingAddTaskRunnable's bind finishes. On success it sends
 * DownloadPlayerAgent.downloadList_ to the service with a DownloadAddCallback built from the
 * runnable's rseat and isLandscape. On failure it only logs the reason.
 */
package download2;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import debug.DebugLog;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.download.BindCallback;

public final class PendingAddBindCallback implements BindCallback {
    public final PendingAddTaskRunnable parent;

    public PendingAddBindCallback(PendingAddTaskRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void bindSuccess() {
        Context context = QyContext.getAppContext();
        DownloadAddCallback callback = new DownloadAddCallback(context, parent.rseat, parent.isLandscape);

        // The static list is read at bind time, so it holds whatever checkStorageAndAddTasks
        // stored most recently.
        List list = DownloadPlayerAgent.downloadList_;
        if (list == null || list.size() == 0) {
            DebugLog.infoObject("buildAddVideoDownloadAsyncMessage>>bList is null or no item！", "DownloadAddBiz");
        }
        AddTaskCallbackToListener bCallback = new AddTaskCallbackToListener(callback);
        org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).addDownloadTaskAsync(list, bCallback);
    }

    @Override
    public void bindFail(String failReason) {

        // No add and no callback happen on failure, and an empty reason is not logged at all.
        if (!TextUtils.isEmpty(failReason)) {
            DebugLog.debugFormat("DownloadPlayerAgent", "failReason:", failReason);
        }
    }
}
