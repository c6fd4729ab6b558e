/*
 * Ties a ResultTask to one video add task; task.super() provides the enclosing BaseAsyncTask that
 * the inner ResultTask class needs.
 */
package app.download.controller;

import java.util.ArrayList;

import app.download3.BaseAsyncTask;
import org.velreren.video.module.download.exbean._SSD;

/**
 * 普通视频添加任务的异步结果类
 *
 */
public final class VideoDownloadTaskAdapter extends BaseAsyncTask<Void, Void, ArrayList<_SSD>>.ResultTask {
    public VideoDownloadTaskAdapter(BaseAsyncTask<Void, Void, ArrayList<_SSD>> task) {
        task.super();
    }
}
