/*
 * Builds a file downloader that wires a task manager, a main-looper handler and a listener
 * together, and gives the manager a factory that turns a task id into an executor. The constructor
 * registers a TaskListener on the manager, installs FileDownloadTaskCreator under the manager's
 * lock and starts with an empty DownloadList. createTask looks ids up in that list, so an object
 * must be in downloadList before the manager asks for its task. init hands the VerifyState built
 * in the constructor to the manager as its scheduler, and stopAndClear4 stops all tasks and then
 * empties the list under its lock.
 */
package com.iqiyi.video.download.filedownload.downloader.base;

import app.component.VerifyState;
import app.cube.CubeDownloadTask;
import app.cube.CubeLoadManager;
import app.download.list.DownloadList;
import app.download.service.DownloadCoreManager;
import app.download.task2.BaseTaskExecutor;
import app.download8.FileDownloadAgent;
import solvitia.SolviTiaTask;
import debug.DebugLog;
import filedownload.task.BaseFileTaskManager;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public abstract class AbstractFileDownloader extends BaseDownloader<FileDownloadObject> {
    private static final String TAG = "BaseFileDownloader";

    /**
     * taskManager is assigned first because the listener registration and the factory assignment
     * below both go through it, and context is set before the factory is published, so a
     * createTask reached through the manager has it.
     */
    public AbstractFileDownloader(Context context, BaseFileTaskManager baseFileTaskManager) {
        taskManager = baseFileTaskManager;
        callbacks = new CopyOnWriteArrayList();
        TaskListener listener = new TaskListener(this);
        taskManager.listeners.add(listener);
        // The handler is bound to the main looper, so the messages it handles run on the UI
        // thread.
        handler = new DownloadHandler(this, Looper.getMainLooper());
        this.context = context;
        persistence = new VerifyState();
        FileDownloadTaskCreator taskCreator = new FileDownloadTaskCreator();
        // The factory field is written while holding the manager's monitor, so code that reads it
        // under the same lock sees the new creator.
        synchronized (baseFileTaskManager) {
            baseFileTaskManager.taskFactory = taskCreator;
        }

        taskManager.mAuto = true;
        DownloadList list = new DownloadList();
        list.items = new ArrayList<>();
        downloadList = list;
    }

    /**
     * Inner, non-static class so that it can read the outer downloadList and context.
     */
    public final class FileDownloadTaskCreator {
        /**
         * Returns null for a null or empty id, or for an id not found in downloadList; otherwise
         * it returns an executor, falling back to SolviTiaTask whenever a cube task cannot be
         * made.
         */
        @Nullable
        public final BaseTaskExecutor createTask(String taskId) {
            if(TextUtils.isEmpty(taskId)){
                DebugLog.infoArgs(TAG, "AbstractFileDownloader FileDownloadTaskCreator taskId is null");
                return null;
            }
            DebugLog.infoArgs(TAG, "AbstractFileDownloader FileDownloadTaskCreator create taskId:", taskId);
            // The cast assumes every item in the outer list is a FileDownloadObject.
            FileDownloadObject fileDownloadObject = (FileDownloadObject) downloadList.findById(taskId);
            BaseTaskExecutor baseTaskExecutor;
            if(fileDownloadObject == null) {
                DebugLog.infoArgs(TAG, "AbstractFileDownloader fileObject is null");
                return null;
            }
            int downloadWay = fileDownloadObject.getDownWay();
            // Only way 31 can yield a CubeDownloadTask, and only when cube download is on and
            // DownloadCoreManager has a creator. Every other value, including 30 and unknown ones,
            // gets a SolviTiaTask.
            switch (downloadWay) {
                default:
                    DebugLog.infoArgs(TAG, "AbstractFileDownloader DOWNLOAD_WAY_FILE_CDN:default");
                    baseTaskExecutor = new SolviTiaTask(context, fileDownloadObject);
                    break;
                case 30:
                    DebugLog.infoArgs(TAG, "AbstractFileDownloader DOWNLOAD_WAY_FILE_CDN");
                    baseTaskExecutor = new SolviTiaTask(context, fileDownloadObject);
                    break;
                case 31:
                    if (CubeLoadManager.isCubeDownload()) {
                        DebugLog.infoArgs(TAG, "AbstractFileDownloader DOWNLOAD_WAY_FILE_CUBE");
                        DownloadCoreManager downloadCoreManager = DownloadCoreManager.getInstance(context);
                        if (null != downloadCoreManager.getCreator()) {
                            DebugLog.infoArgs(TAG, "AbstractFileDownloader DOWNLOAD_WAY_FILE_CUBE");
                            // The cube task is filled from the object as it is at this moment: its
                            // status and file name are read once, here.
                            CubeDownloadTask cubeDownloadTask = new CubeDownloadTask();
                            cubeDownloadTask.task = fileDownloadObject;
                            cubeDownloadTask.status = fileDownloadObject.getStatus();
                            cubeDownloadTask.context = context;
                            cubeDownloadTask.taskName = fileDownloadObject.getFileName();
                            baseTaskExecutor = cubeDownloadTask;
                        } else {
                            DebugLog.infoArgs(TAG, "AbstractFileDownloader DOWNLOAD_WAY_FILE_CDN,for hcdn creator failed");
                            // synchronizes with the CubeLoadManager class lock
                            synchronized (CubeLoadManager.class) {}
                            // With no cube creator, the object is tagged with error 7004, the
                            // error is delivered through FileDownloadAgent, and a SolviTiaTask is
                            // still returned, so the download goes ahead on the other path while
                            // the cube failure is reported.
                            fileDownloadObject.setErrorCode("7004");
                            fileDownloadObject.setErrorInfo("cube not inited for create task");
                            DebugLog.infoArgs("FileDownloadAgent", "deliver exception by object:", "7004", " error info:",
                                    "cube not inited for create task");
                            FileDownloadAgent.deliverException(fileDownloadObject);
                            baseTaskExecutor = new SolviTiaTask(context, fileDownloadObject);
                        }
                    } else {
                        DebugLog.infoArgs(TAG, "AbstractFileDownloader DOWNLOAD_WAY_FILE_CDN ,for online config disable cube download");
                        baseTaskExecutor = new SolviTiaTask(context, fileDownloadObject);
                    }
                    break;
            }
            return baseTaskExecutor;
        }
    }

    /**
     * Nothing is stored here: a null list gives false, and any other list, even an empty one, is
     * only logged and reported as saved.
     */
    @Override
    public final boolean saveToPersistence(ArrayList<FileDownloadObject> arrayList, PersistenceType persistenceType) {
        if (arrayList == null) {
            return false;
        }
        DebugLog.infoArgs(TAG, "saveToPersistence type:", persistenceType);
        return true;
    }

    /**
     * Gives the manager the VerifyState built in the constructor as its scheduler; until this
     * runs, the manager keeps whatever scheduler it had before.
     */
    @Override
    public final void init() {
        DebugLog.infoArgs(TAG, "init AbstractFileDownloader");
        taskManager.scheduler = persistence;
    }

    /**
     * Tasks are stopped before the list is emptied, so the object for each stopping task is still
     * in downloadList while stopAllTasks runs; running is cleared last.
     */
    @Override
    public final void stopAndClear4() {
        DebugLog.infoArgs(TAG, "exit AbstractFileDownloader");
        DebugLog.infoArgs(TAG, "###stopAndClear()");
        taskManager.stopAllTasks();
        // Clears under the list's monitor so that it cannot interleave with other code that locks
        // downloadList.
        synchronized (downloadList) {
            downloadList.items.clear();
        }
        running = false;
    }

    /**
     * Created once in the constructor and given to the manager as its scheduler by init.
     */
    public final VerifyState persistence;
}
