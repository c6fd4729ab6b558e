/*
 * Last step of the add-result chain before the caller. It turns a list from
 * AddTaskCallbackToListener into addSuccess, or into addCancel when the list is absent.
 */
package download2;

import java.util.List;

import debug.DebugLog;
import org.velreren.video.module.download.exbean._SSD;

/**
 * 封装对外回调，实际回调执行处理类
 */
public final class AddTaskResultHandler implements DownloadCallback {

    public final AddTaskCallbackWrapper callback;

    public AddTaskResultHandler(AddTaskCallbackWrapper callback) {
        this.callback = callback;
    }

    @Override
    public void callback(List<_SSD> sDownloads) {

        // Only a null list counts as a cancel; an empty but non-null list still goes to
        // addSuccess.
        if (sDownloads == null) {
            DebugLog.debug("DownloadAddBiz", "添加任务失败,回调cancel");
            callback.addCancel();
        } else {
            DebugLog.debug("DownloadAddBiz", "添加任务成功，回调success");
            callback.addSuccess(sDownloads);
        }
    }
}
