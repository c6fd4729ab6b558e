/*
 * Base for download controllers that wrap a TaskStore. Its public methods pass start, pause,
 * auto-run, update, delete and running-state queries on to the store, and each one skips the call,
 * or returns false, when the store is null. A Handler turns message codes into calls: 1 starts a
 * task only when nothing is running, 18 checks one task, 19 checks with null, and the other codes
 * go to hooks that do nothing here. Subclasses supply checkAndDownload and post messages to the
 * handler, so store callbacks are finished later on the handler's thread.
 */
package app.download.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import debug.DebugLog;
import app.download.callback.TaskListener;
import app.download.store.TaskStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * 下载任务管理器基类
 *
 */
public abstract class BaseDownloadController<B extends XTaskBean> {

    public final Context context;

    /**
     * Store that every operation is passed to. It is final but may be null, which is why each
     * forwarding method checks it first.
     */
    public final TaskStore<B> downloader;

    /**
     * Snapshot of the store's tasks. The add tasks replace this whole list with
     * TaskStore.getTasks() after adding, so code that holds the old list reference does not see
     * the reassignment.
     */
    public CopyOnWriteArrayList<B> pendingTasks;

    public TaskListener<B> listener;

    public BaseDownloadController(Context context, TaskStore<B> store) {
        this.context = context;
        downloader = store;
        pendingTasks = new CopyOnWriteArrayList<>();
    }

    /** 检查并下载*/
    public abstract void checkAndDownload(B task);

    /**
     * Created without a Looper, so it binds to the Looper of the thread that constructs the
     * controller, and that thread must have one. Messages posted here from store callbacks run
     * later on that thread, not inside the callback.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // 按消息类型分发
            switch (msg.what) {
                // Code 1 carries an optional task in obj and goes through the idle gate, so it
                // starts work only when the store reports nothing running.
                case 1:
                    startDownloadIfIdle((B) msg.obj);
                    break;
                case 2:
                    resetLocalDownloadCache();
                    break;
                case 3:
                    updateLocalDownloadCache(msg);
                    break;
                case 24:
                    handleUpdateMessage(msg);
                    break;
                case 25:
                    updateBatchLocalDownloadCache(msg);
                    break;
                case 40:
                    handleTaskEventMessage(msg);
                    break;
                // Code 18 checks the specific task in obj. Code 19 passes null, which
                // CubeFileDownloadController treats as start all.
                case 18:
                    checkAndDownload((B) msg.obj);
                    break;
                case 19:
                    checkAndDownload(null);
                    break;
                case 21:
                    handleTaskMessage(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 如果当前没有正在运行的任务，则执行下载
     */
    public final void startDownloadIfIdle(B download) {
        // With a task already running, the request is logged and dropped, not queued.
        boolean hasRunningTask = this.hasRunningTask();
        if (!hasRunningTask) {
            checkAndDownload(download);
        } else {
            DebugLog.infoObject("checkAndDownload>>hasRunningTask,do not download!", "IDownloadController");
        }
    }

    /**
     * 开始下载任务
     */
    public final void startDownloadTask() {
        DebugLog.infoObject("startDownloadTask", "IDownloadController");
        if (downloader != null) {
            downloader.startAll();
        }
    }

    /**
     * 暂停下载任务
     */
    public final void pauseDownloadTask() {
        DebugLog.infoObject("pauseDownloadTask", "IDownloadController");
        if (downloader != null) {
            downloader.pauseAll();
        }
    }

    /**
     * 设置自动下载
     *
     * @param autoRunning 自动下载标识
     */
    public final void setAutoRunning(boolean autoRunning) {
        if (downloader != null) {
            downloader.setAutoRunning(autoRunning);
        }
    }

    /**
     * 更新下载对象的状态信息
     *
     * @param taskId   下载任务id
     * @param content  下载对象属性
     */
    public final void updateDownloadObject(String taskId, int commit, Object content) {
        // Null or empty ids are logged and ignored. Otherwise the single id is wrapped in a
        // one-element list because updateTasks takes a list.
        if (TextUtils.isEmpty(taskId)) {
            DebugLog.infoArgs("updateDownloadObject key is null");
            return;
        }
        if (downloader != null) {
            ArrayList<String> video = new ArrayList<>();
            video.add(taskId);
            downloader.updateTasks(video, commit, content);
        }
    }

    /**
     * 根据给定的文件信息删除文件及下载记录。
     * 注意：请确保给定的文件信息都有下载key
     *
     * @param fileList 文件信息集合
     */
    public final void deleteDownloadTask(List<B> fileList) {
        DebugLog.infoObject("deleteDownloadTask", "IDownloadController");
        if (downloader != null) {
            // Each bean's id is used as its key. fileList must not be null, since the loop
            // iterates it directly.
            ArrayList<String> list = new ArrayList<>();
            for (B bean : fileList) {
                list.add(bean.getId());
            }
            downloader.deleteTasks(list);
        }
    }

    /**
     * 根据给定的文件key集合删除文件及下载记录。
     *
     * @param downloadKeys 某个任务对应的downloadKey
     **/
    public final void deleteDownloadTaskByKey(List<String> downloadKeys) {
        DebugLog.infoObject("deleteDownloadTaskByKey", "IDownloadController");
        if (downloader != null) {
            downloader.deleteTasks(downloadKeys);
        } else {
            DebugLog.infoObject("deleteDownloadTaskByKey>>mDownloader==null", "IDownloadController");
        }
    }

    /**
     * 是否有正在运行的下载任务
     *
     * @return 有任务正在运行的状态
     */
    public final boolean hasRunningTask() {
        if (downloader != null) {
            return downloader.hasTaskRunning();
        }
        return false;
    }

    /**
     * Hooks for message codes 24, 25, 40, 21, 3 and 2. They are empty here, so a subclass
     * overrides only the ones it uses.
     */
    public void handleUpdateMessage(Message msg) {
    }

    public void updateBatchLocalDownloadCache(Message msg) {

    }

    public void handleTaskEventMessage(Message msg) {

    }

    public void handleTaskMessage(Message msg) {

    }

    public void updateLocalDownloadCache(Message msg) {

    }

    public void resetLocalDownloadCache() {
    }
}
