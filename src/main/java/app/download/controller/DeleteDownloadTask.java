/*
 * Deletes a list of tasks through VideoDownloadController.deleteDownloadTask in doInBackground and
 * returns null, so it reports no result. files is a raw List whose elements must be the
 * controller's task type.
 */
package app.download.controller;

import java.util.List;

import app.download3.BaseAsyncTask;
import org.jetbrains.annotations.Nullable;

/**
 * 异步删除下载任务
 *
 */
public final class DeleteDownloadTask extends BaseAsyncTask<Void, Void, Object> {
    public final VideoDownloadController controller;
    public final List files;
    public DeleteDownloadTask(VideoDownloadController controller, List files) {
        this.controller = controller;
        this.files = files;
    }

    @Nullable
    @Override
    public final Object doInBackground(Void... voids) {
        this.controller.deleteDownloadTask(this.files);
        return null;
    }
}
