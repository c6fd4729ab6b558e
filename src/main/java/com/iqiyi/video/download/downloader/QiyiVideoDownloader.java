/*
 * Downloader for DownloadObject entries whose persistence goes through dbRequestController. The
 * inner factory turns a stored task id into an executor chosen by downloadWay, persist and
 * loadFromPersistence queue database tasks, and handleMessage and handleMessageWithList update
 * fields of listed objects in place. Local file deletion uses DownloadUtils.deleteLocalFiles,
 * either later on a Timer thread via DeleteLocalFileTask or on the calling thread, and reports
 * through a DeleteCallback. pauseAll and resumeAll notify each registered TaskListener before the
 * base class acts, and stopAndClear empties the taskStore the factory reads from.
 */
package com.iqiyi.video.download.downloader;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import download.cfg.CfgFileSearcher;

import com.iqiyi.video.download.DownloadContextHolder;
import com.iqiyi.video.download.database.DBTaskDeleteDownloadList;
import com.iqiyi.video.download.database.DBTaskGetDownloadList;
import com.iqiyi.video.download.database.DBTaskInsertDownloadList;
import com.iqiyi.video.download.database.DBTaskUpdateDownloadList;
import com.iqiyi.video.download.database.task.AbstractDBTask;
import com.iqiyi.video.download.database.task.DBRequestController;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.monitor.DownloadInfoMonitor;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import dbcallback.AdFakeViewPagerRowModel;

import debug.DebugLog;

import app.download.task.HcdnDownloadTask;
import app.download.task.MixDownloadHandler;
import app.download.task.MixDownloadTask;
import app.download.task.Mp4DownloadTask;

import app.download3.DownloadUtils;
import app.download3.DownloaderHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

import app.download.task2.BaseTaskExecutor;
import app.download.task3.XTaskFactory;
import app.download.callback.TaskListener;
import download.task.VideoTaskManager;
import taskstore.TaskStore;

public final class QiyiVideoDownloader extends BaseVideoDownloader<DownloadObject> {
    /**
     * Must be assigned before loadFromPersistence runs or persist queues a task, since both call
     * addDBTask on it; it is also handed to every executor the factory builds.
     */
    public DBRequestController dbRequestController;

    public final class DownloadTaskFactory implements XTaskFactory<DownloadObject> {
        @Override
        @Nullable
        public final BaseTaskExecutor createTask(String taskId) {
            DebugLog.debugFormat("QiyiVideoDownloader", "createDownloadTask taskId:", taskId);
            QiyiVideoDownloader downloader = QiyiVideoDownloader.this;
            DBRequestController controller = downloader.dbRequestController;
            TaskStore<DownloadObject> taskStore = downloader.taskStore;
            DownloadObject object = taskStore.getById(taskId);
            BaseTaskExecutor result;
            if (object == null) {
                DebugLog.debug("QiyiVideoDownloader", "createDownloadTask mBean is null");
                result = null;
            } else {
                DebugLog.infoArgs("QiyiVideoDownloader", "createDownloadTask downloadWay:", object.downloadWay);
                // downloadWay 0 builds an Mp4DownloadTask, 3 a MixDownloadTask, and 8 an
                // HcdnDownloadTask; any other value is logged and yields null.
                int downloadWay = object.downloadWay;
                result = null;
                if (downloadWay != 0) {
                    if (downloadWay != 3) {
                        if (downloadWay != 8) {
                            DebugLog.debug("QiyiVideoDownloader", "没有匹配上downlowadWay");
                            return result;
                        }

                        DebugLog.debug("QiyiVideoDownloader", "创建下载任务>>>DOWNLOAD_WAY_HCDN_DOWNLOADER");
                        return new HcdnDownloadTask(downloader.context, object, object.getStatus(), controller);
                    } else {
                        DebugLog.debug("QiyiVideoDownloader", "创建下载任务>>>DOWNLOAD_WAY_MIX");
                        Context context = downloader.context;
                        int status = object.getStatus();
                        MixDownloadTask mixTask = new MixDownloadTask(object, status);
                        mixTask.context = context;
                        mixTask.dBRequestController = controller;
                        Looper mainLooper = Looper.getMainLooper();
                        // The handler is bound to the main looper, so messages this task sends
                        // through it are processed on the main thread.
                        mixTask.handler = new MixDownloadHandler(mixTask, mainLooper);
                        return mixTask;
                    }
                } else {
                    DebugLog.debug("QiyiVideoDownloader", "创建下载任务>>>DOWNLOAD_WAY_CDN");
                    Context context = downloader.context;
                    int status = object.getStatus();
                    result = new Mp4DownloadTask(context, object, status, controller);
                }
            }

            return result;
        }
    }

    @Override
    public final boolean handleMessage(ArrayList list, int what, Object data) {
        switch (what) {
            case 32:
                DebugLog.debug("QiyiVideoDownloader", "小红点刷新");
                List clickedList = new ArrayList(list);
                Iterator clickedIterator = clickedList.iterator();

                while (clickedIterator.hasNext()) {
                    DownloadObject object = (DownloadObject) clickedIterator.next();
                    // Only FINISHED objects have clicked updated, parsed from the String data by
                    // NumberUtils.parseInt.
                    if (object.status == DownloadStatus.FINISHED) {
                        String value = (String) data;
                        object.clicked = NumberUtils.parseInt(1, value);
                    }
                }
                break;
            case 34:
                DebugLog.debug("QiyiVideoDownloader", "更新离线播放记录");
                ArrayList playList = new ArrayList(list);
                // data must be a Map; each object looks up its entry under albumId + "_" + tvId,
                // for example "a1" and "t9" give "a1_t9".
                HashMap playRecords = new HashMap((Map) data);
                Iterator playIterator = playList.iterator();

                while (playIterator.hasNext()) {
                    DownloadObject object = (DownloadObject) playIterator.next();
                    StringBuilder key = new StringBuilder();
                    key.append(object.albumId);
                    key.append("_");
                    key.append(object.tvId);
                    object.playRc = (Long) playRecords.get(key.toString());
                }
                break;
            case 35:
                DebugLog.infoObject("更新文件大小", "QiyiVideoDownloader");
                ArrayList sizeList = new ArrayList(list);
                ArrayList sizes = new ArrayList((ArrayList) data);

                // Sizes are matched by position, so the ArrayList in data must hold at least as
                // many entries as list.
                for (int i = 0; i < sizeList.size(); ++i) {
                    ((DownloadObject) sizeList.get(i)).fileSize = (Long) sizes.get(i);
                }
                break;
            case 36:
                DebugLog.infoObject("更新杜比开关", "QiyiVideoDownloader");
                // Data that is not a Boolean changes nothing, yet the code still returns true.
                if (data instanceof Boolean) {
                    Boolean showDubi = (Boolean) data;
                    Iterator dubiIterator = (new ArrayList(list)).iterator();

                    while (dubiIterator.hasNext()) {
                        ((DownloadObject) dubiIterator.next()).showDubi = showDubi;
                    }
                }
                break;
            case 40:
                DebugLog.infoObject("更新封面图专辑图", "QiyiVideoDownloader");
                List imageList = new ArrayList(list);
                int state = (Integer) data;
                Iterator imageIterator = imageList.iterator();

                while (imageIterator.hasNext()) {
                    DownloadObject object = (DownloadObject) imageIterator.next();
                    int imgUrlState = object.imgUrlState;
                    // For current values 0 to 3 and data 1 or 2 this behaves like OR-ing the
                    // flags: current 1 with data 2 gives 3, current 2 with data 1 gives 3, and
                    // current 0 takes the data value; other data values leave it unchanged.
                    if (imgUrlState == 0 && (state == 1 || state == 2)) {
                        object.imgUrlState = state;
                    } else if (imgUrlState == 1 && state == 2) {
                        object.imgUrlState = 3;
                    } else if (imgUrlState == 2 && state == 1) {
                        object.imgUrlState = 3;
                    }
                }
                break;
            case 48:
                // Every entry of the data Map is added to each object's kvMap, overwriting keys
                // already present.
                for (Iterator kvIterator = (new ArrayList(list)).iterator(); kvIterator.hasNext(); ) {
                    ((DownloadObject) kvIterator.next()).kvMap.putAll((Map) data);
                }
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public final boolean handleMessageWithList(ArrayList list, List changed, int what) {
        if (what != 33) {
            if (what != 41) {
                switch (what) {
                    case 37:
                        // Nested loops compare every changed object with every listed one, and
                        // every listed entry whose id matches is updated, not just the first.
                        Iterator completeIterator = changed.iterator();

                        while (completeIterator.hasNext()) {
                            DownloadObject source = (DownloadObject) completeIterator.next();
                            Iterator targetIterator = list.iterator();

                            while (targetIterator.hasNext()) {
                                DownloadObject target = (DownloadObject) targetIterator.next();
                                if (target.getId().equals(source.getId())) {
                                    target.dl_complete_time = source.dl_complete_time;
                                }
                            }
                        }
                        break;
                    case 38:
                        Iterator playIterator = changed.iterator();

                        while (playIterator.hasNext()) {
                            DownloadObject source = (DownloadObject) playIterator.next();
                            Iterator targetIterator = list.iterator();

                            while (targetIterator.hasNext()) {
                                DownloadObject target = (DownloadObject) targetIterator.next();
                                if (target.getId().equals(source.getId())) {
                                    target.isDownloadPlay = source.isDownloadPlay;
                                }
                            }
                        }
                        break;
                    case 39:
                        Iterator vipIterator = changed.iterator();

                        while (vipIterator.hasNext()) {
                            DownloadObject source = (DownloadObject) vipIterator.next();
                            Iterator targetIterator = list.iterator();

                            while (targetIterator.hasNext()) {
                                DownloadObject target = (DownloadObject) targetIterator.next();
                                if (target.getId().equals(source.getId())) {
                                    target.vipVideo = source.vipVideo;
                                }
                            }
                        }
                        break;
                    default:
                        return false;
                }
            } else {
                Iterator startIterator = changed.iterator();

                while (startIterator.hasNext()) {
                    DownloadObject source = (DownloadObject) startIterator.next();
                    Iterator targetIterator = list.iterator();

                    while (targetIterator.hasNext()) {
                        DownloadObject target = (DownloadObject) targetIterator.next();
                        // The start time is filled only when kvMap has "addTimeMillis" and
                        // "startTimeMillis" maps to the empty string; a missing "startTimeMillis"
                        // key gives null, so it is left unset.
                        if (target.getId().equals(source.getId()) && target.kvMap != null && target.kvMap.containsKey("addTimeMillis") && "".equals(target.kvMap.get("startTimeMillis"))) {
                            target.kvMap.put("startTimeMillis", String.valueOf(System.currentTimeMillis()));
                        }
                    }
                }
            }
        } else {
            ArrayList oldCache = new ArrayList();
            Iterator iterator = list.iterator();
            boolean changedPath = false;

            while (iterator.hasNext()) {
                DownloadObject object = (DownloadObject) iterator.next();
                // Objects whose status is 2 keep their path and size untouched.
                if (object.getStatus() != 2) {
                    if (object.progress > 0.0F) {
                        // The copy is taken before downloadFileDir is overwritten below, so it
                        // reflects the object's state before the reset.
                        DownloadObject copy = new DownloadObject(object.albumId, object.tvId, object.vid);
                        copy.update(object);
                        oldCache.add(copy);
                    }

                    // The directory is recomputed from DOWNLOAD_KEY, and completed size and the
                    // download-play flag are cleared so the task starts over at the new location.
                    object.downloadFileDir = DownloadExternalHelper.getVideoDownloadPath(object.DOWNLOAD_KEY);
                    DebugLog.debugFormat("QiyiVideoDownloader", "更新下载路径,下载任务id:", object.getId(), " 新路径:", object.downloadFileDir);
                    object.setCompleteSize(0L);
                    object.isDownloadPlay = false;
                    changedPath = true;
                }
            }

            if (oldCache.size() > 0) {
                DebugLog.infoArgs("QiyiVideoDownloader", "delete old cache:", oldCache.size());
                // Deletion of the snapshots is deferred by one second on a Timer thread, and its
                // outcome is discarded.
                this.deleteLocalFile(oldCache, new NoopDeleteCallback());
            }

            return changedPath;
        }

        return true;
    }

    @Override
    public final boolean persist(List<DownloadObject> list, BaseVideoDownloader.PersistenceType persistenceType, BaseVideoDownloader.PersistenceCallback<DownloadObject> persistenceCallback) {
        DBRequestController controller = this.dbRequestController;
        if (list != null && list.size() != 0) {
            switch (persistenceType) {
                case CREATE: {
                    // The callback is called only from the database task's result, through
                    // InsertCallbackWrapper.
                    controller.addDBTask(new DBTaskInsertDownloadList(new InsertCallbackWrapper(persistenceCallback, list), list));
                    return true;
                }
                case DELETE: {
                    AbstractDBTask task = new DBTaskDeleteDownloadList(list, null);
                    // A SyncPersistenceCallback makes the delete run on the calling thread and be
                    // confirmed before persist returns; any other callback, including null, only
                    // queues the task and is never called.
                    if (persistenceCallback != null && persistenceCallback instanceof BaseVideoDownloader.SyncPersistenceCallback) {
                        task.process();
                        persistenceCallback.onAddSuccess();
                    } else {
                        controller.addDBTask(task);
                    }

                    // A log event is recorded for each object whichever path ran, tagged by
                    // whether the object was FINISHED.
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        DownloadObject object = (DownloadObject) iterator.next();
                        String logTag = object.status == DownloadStatus.FINISHED ? "delete_dlfiles" : "delete_dltask";
                        DownloadInfoMonitor.logEvent(DownloadInfoMonitor.LogType.Info, object.tvId, logTag, "delete from db");
                    }

                    return true;
                }
                case UPDATE: {
                    controller.addDBTask(new DBTaskUpdateDownloadList(list, null));
                    return true;
                }
                default: {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public final void loadFromPersistence(BaseVideoDownloader.LoadCallback2 loadCallback) {
        DownloadInfoMonitor.logMessage("LoadFromPersistence start");
        this.dbRequestController.addDBTask(new DBTaskGetDownloadList(new AdFakeViewPagerRowModel(this, loadCallback)));
    }

    @Override
    public final void markNeedDelete(List<DownloadObject> list) {
        Iterator<DownloadObject> iterator = list.iterator();

        while (iterator.hasNext()) {
            iterator.next().mNeedDel = 1;
        }

        CfgFileSearcher.SingletonHolder.instance.writeCfgFilesAsync(list);
    }

    @Override
    public final void stopAndClear() {
        DebugLog.infoObject("###stopAndClear()", "BaseQiyiDownloader");
        taskManager.stopAllTasks();
        TaskStore<DownloadObject> taskStore = this.taskStore;
        synchronized (taskStore) {
            taskStore.tasks.clear();
        }

        this.running = false;
    }

    @Override
    public final boolean isAutoRunning() {
        return taskManager.autoNext;
    }

    @Override
    public final void setMaxParalleNum(int i) {
        taskManager.setParallelLimit(i);
    }

    @Override
    public final void pauseAll() {
        for (TaskListener listener : (CopyOnWriteArrayList<TaskListener>) this.listeners) {
            listener.onRelease();
        }

        super.pauseAll();
    }

    @Override
    public final void resumeAll() {
        for (TaskListener listener : (CopyOnWriteArrayList<TaskListener>) this.listeners) {
            listener.onFinish();
        }

        super.resumeAll();
    }

    public QiyiVideoDownloader(VideoTaskManager manager) {
        super(manager);
    }

    @Override
    public final void deleteLocalFile(List list, BaseVideoDownloader.DeleteCallback callback) {
        DebugLog.debug("QiyiVideoDownloader", "deleteLocalFile");
        DeleteLocalFileTask task = new DeleteLocalFileTask(this, list, callback);
        (new Timer("deleteLocalFile")).schedule(task, 1000L);
    }

    @Override
    public final boolean deleteLocalFileSync(List<DownloadObject> list, BaseVideoDownloader.DeleteCallback<DownloadObject> deleteCallback) {
        DebugLog.debug("QiyiVideoDownloader", "deleteLocalFileSync");
        HCDNDownloaderCreator creator = DownloadContextHolder.getInstance(this.context).hcdnDownloaderCreator;

        ArrayList deletedPaths = DownloadUtils.deleteLocalFiles(list, new DownloaderHolder(creator));
        boolean result = true;
        // When anything was deleted, only the deleted entries are reported, and undeleted ones are
        // not reported at all.
        if (deletedPaths.size() > 0) {
            deleteCallback.onDeleteSuccess(deletedPaths);
        } else {
            ArrayList remaining = new ArrayList();
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                DownloadObject object = (DownloadObject) iterator.next();
                File dir = new File(object.downloadFileDir);
                // Only objects whose downloadFileDir still exists as a directory count as failed;
                // the failure list may be empty.
                if (dir.isDirectory() && dir.exists()) {
                    DebugLog.debugFormat("QiyiVideoDownloader", "文件夹还存在，因此认定删除失败, dir:", object.downloadFileDir);
                    remaining.add(object);
                }
            }

            deleteCallback.onDeleteFailed(remaining);
        }

        return result;
    }
}
