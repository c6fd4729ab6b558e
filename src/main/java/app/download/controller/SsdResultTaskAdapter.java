/*
 * Binds a ResultTask to one add task; task.super() supplies the enclosing BaseAsyncTask instance
 * that the inner ResultTask class requires.
 */
package app.download.controller;

import java.util.ArrayList;

import app.download3.BaseAsyncTask;
import org.velreren.video.module.download.exbean._SSD;

/**
 * 获取异步任务执行结果类
 *
 */
public final class SsdResultTaskAdapter extends BaseAsyncTask<Void, Void, ArrayList<_SSD>>.ResultTask {
    public SsdResultTaskAdapter(BaseAsyncTask<Void, Void, ArrayList<_SSD>> task) {
        task.super();
    }
}
