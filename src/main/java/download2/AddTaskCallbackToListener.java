/*
 * Turns the Callback result sent back by the download service into a DownloadCallback call. A
 * failure is only logged, and the wrapped DownloadCallback is not told about it.
 */
package download2;

import java.util.List;

import debug.DebugLog;
import org.velreren.video.module.icommunication.Callback;

/**
 * 封装添加任务返回的结果，主要做一层转换
 */
public final class AddTaskCallbackToListener extends Callback {

    public final DownloadCallback callback;

    public AddTaskCallbackToListener(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result is passed through as null, while a result that is not a List throws
        // ClassCastException here.
        List sDownloads = (List) result;
        callback.callback(sDownloads);
    }

    @Override
    public void onFail(Object error) {
        DebugLog.infoObject("add download task failed", "DownloadAddBiz");
    }
}
