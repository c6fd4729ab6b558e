/*
 * Runs one download task through an integer status machine and reports each change, in one of two
 * modes fixed at construction. With taskType 0 it wraps an XTaskBean and reports to a
 * TaskListener. With taskType 1 it wraps a FileDownloadObject and reports through the
 * BaseFileTaskManager of a ManagerCallbackAdapter to that manager's DownloadCallback list. The
 * public lifecycle methods check the current status and call the subclass hooks while holding this
 * object's monitor, then write the new status through setStatus2, which also copies it into the
 * wrapped bean. Listener and manager callbacks run after the monitor is released, and integer
 * return codes tell callers why a transition was refused.
 */
package app.download.task2;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import com.velreren.baselib.utils.FileLogUtils;

import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.download.exbean.XTaskBean;

import debug.DebugLog;
import app.download2.DownloadCallback;
import app.download8.FileDownloadAgent;
import download.schedule.DownloadTarget;
import download.schedule.DownloadTask;
import filedownload.task.BaseFileTaskManager;
import filedownload.task.BaseFileTaskManager.ManagerCallbackAdapter;

/**
 * The task and listener fields are typed Object, and each method casts them to the types of the
 * variant it serves, so an executor whose fields don't match its methods fails with
 * ClassCastException at the first cast.
 */
public abstract class BaseTaskExecutor {
    /**
     * Always written through setStatus2 and read under the monitor. The log texts name 4 as
     * starting, 1 as doing, 2 as done and 3 as error; a plain pause sets 0, and an explicit pause
     * may set -1.
     */
    public volatile int status;

    public Object task;
    public Object listener;

    // 0: task is an XTaskBean reported to a TaskListener; 1: task is a FileDownloadObject reported to a DownloadTarget
    public final int taskType;

    /**
     * Leaves task and listener null and status 0, so task must be assigned a FileDownloadObject
     * before any lifecycle call dereferences it; a null listener is tolerated and only skips
     * reporting.
     */
    public BaseTaskExecutor() {
        this.taskType = 1;
    }

    /**
     * The given status becomes the executor's state but is not copied into the bean until the
     * first setStatus2, or until a notifyProgress call that finds the two different.
     */
    public BaseTaskExecutor(XTaskBean xTaskBean, int status) {
        this.taskType = 0;
        this.task = xTaskBean;
        this.status = status;
    }

    private final synchronized int readStatus() {
        return this.status;
    }

    /**
     * Same read as readStatus; getStatus2 picks this one for the file variant.
     */
    private final synchronized int readStatusFallback() {
        return this.status;
    }

    /**
     * Pause for the XTaskBean variant. With no argument it pauses only a task that is doing (1) or
     * starting (4), and only if pauseWork returns true; the status then becomes 0. With an
     * argument of 0 or -1 it forces that status from any state but error, and ignores pauseWork's
     * result. Example: from status 2, pause() returns 4, while pause(-1) calls pauseWork, sets -1
     * and returns 8.
     */
    private int pauseTask(int... reasonCodes) {
        synchronized (this) {
            // Error status blocks both forms of pause and returns 10.
            if (this.getStatus2() == 3) {
                DebugLog.infoObject(((XTaskBean) task).getId() + " pause failed,current task is in error status", "XBaseTaskExecutor");
                return 10;
            }
            // Only 0 and -1 are accepted as explicit targets; for example pause(2) returns 5
            // before pauseWork runs.
            if (reasonCodes.length > 0 && reasonCodes[0] != -1 && reasonCodes[0] != 0) {
                DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId() + " pause failed,specific status is illegal:", reasonCodes[0]);
                return 5;
            }
            if (reasonCodes.length == 0 && this.getStatus2() != 1 && this.getStatus2() != 4) {
                DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId() + " pause failed,current task status is illegal:", this.getStatus2());
                return 4;
            }
            // pauseWork still runs when a target is given, but its false result only blocks the
            // plain form and returns 9.
            if (!this.pauseWork() && reasonCodes.length == 0) {
                DebugLog.infoObject(((XTaskBean) task).getId() + " pause failed,onPause() return illegal status", "XBaseTaskExecutor");
                return 9;
            }
            if (reasonCodes.length > 0) {
                this.setStatus2(reasonCodes[0]);
            } else {
                this.setStatus2(0);
            }
        }
        // The listener runs after the synchronized block, so other threads are not held off this
        // executor while it runs.
        TaskListener listener = (TaskListener) this.listener;
        if (listener != null) {
            listener.onPause((XTaskBean) task);
        }
        DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId() + " pause success:", this.getStatus2());
        return 8;
    }

    /**
     * Keeps the executor's field and the bean's own status in step; setStatus2 uses this for
     * taskType 0 and setFileTaskStatus for the file variant.
     */
    private synchronized void setXTaskStatus(int status) {
        this.status = status;
        ((XTaskBean) task).setStatus(status);
    }

    private final synchronized void setFileTaskStatus(int status) {
        this.status = status;
        ((FileDownloadObject) task).setStatus(status);
    }

    /**
     * Start for the XTaskBean variant. It is allowed from 0, from 3, or from any status equal to
     * statuses[0]. It returns 3 if the task is already starting or doing, and 4 for any other
     * status. The status is set to 4 before startWork so the hook runs in the starting state, then
     * to 1 on success, or back to the saved value on failure with return 2. Example: from status
     * 2, start(2) ends at 1 and returns 1, while start() returns 4.
     */
    private int startTask(int... statuses) {
        synchronized (this) {
            int currentStatus = this.getStatus2();
            DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId() + " start task status:", currentStatus);
            if (currentStatus == 4 || currentStatus == 1) {
                DebugLog.infoObject(((XTaskBean) task).getId() + " start failed,current task status is starting or doing", "XBaseTaskExecutor");
                return 3;
            }
            if (this.getStatus2() != 0 && this.getStatus2() != 3 && (statuses.length == 0 || this.getStatus2() != statuses[0])) {
                DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId() + " start failed,current task status is illegal:", this.getStatus2());
                return 4;
            }
            this.setStatus2(4);
            DebugLog.infoObject(((XTaskBean) task).getId() + " set status starting", "XBaseTaskExecutor");
            if (!this.startWork()) {
                // Restoring the saved status lets the same start call pass its checks again on a
                // retry.
                this.setStatus2(currentStatus);
                DebugLog.infoObject(((XTaskBean) task).getId() + " on start failed", "XBaseTaskExecutor");
                return 2;
            }
            this.setStatus2(1);
            DebugLog.infoObject(((XTaskBean) task).getId() + " set status doing", "XBaseTaskExecutor");
        }
        TaskListener listener = (TaskListener) this.listener;
        if (listener != null) {
            listener.onStart((XTaskBean) task);
        }
        DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId() + " start task success:", this.getStatus2());
        return 1;
    }

    /**
     * File-task abort that sends no callback. The status becomes 2 only from 0 or 1, and only if
     * prepareAbort returns true. A task that is starting or in error is left as it is.
     */
    public void abortSilently() {
        synchronized (this) {
            if (this.getStatus2() != 0 && this.getStatus2() != 1) {
                DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId(), " abort failed,status is not:" + this.getStatus2());
                return;
            }
            if (!this.prepareAbort()) {
                return;
            }
            this.setStatus2(2);
            DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId(), " abort success,set status to status_done");
        }
    }

    /**
     * Task-variant abort with the same checks as abortSilently; it also reports onAbort and
     * returns whether the status moved to 2.
     */
    public boolean abort() {
        synchronized (this) {
            if (this.getStatus2() != 0 && this.getStatus2() != 1) {
                DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId(), " abort failed,status is not:" + this.getStatus2());
                return false;
            }
            if (!this.prepareAbort()) {
                return false;
            }
            this.setStatus2(2);
            DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId(), " abort success,set status to status_done");
        }
        TaskListener listener = (TaskListener) this.listener;
        if (listener != null) {
            listener.onAbort((XTaskBean) task);
        }
        return true;
    }

    /**
     * File-task variant. The listener must be a ManagerCallbackAdapter. Order:
     * DownloadTask.priority is set, then all manager callbacks get onError, then onTaskFinished
     * runs with the caller's retry flag.
     */
    public void endWithErrorLegacy(String reason, boolean retry) {
        synchronized (this) {
            // Only a task that is doing or starting can end in error. recordError runs before the
            // switch to 3, so the hook still sees the earlier status.
            if (this.getStatus2() != 1 && this.getStatus2() != 4) {
                DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId() + " end error failed,current task status is illegal:", this.getStatus2());
                return;
            }
            this.recordError(reason);
            this.setStatus2(3);
        }
        // The listener is reached by casting to DownloadTarget and then to ManagerCallbackAdapter;
        // any other listener type throws here.
        DownloadTarget downloadTarget = (DownloadTarget) this.listener;
        if (downloadTarget != null) {
            FileDownloadObject fileDownloadObject = (FileDownloadObject) task;
            BaseFileTaskManager manager = ((ManagerCallbackAdapter) downloadTarget).manager;
            DownloadTask downloadTask = manager.findTaskById(fileDownloadObject.getId());
            if (downloadTask != null) {
                // Here the value is 3, the error status just written into the bean.
                downloadTask.priority = fileDownloadObject.getStatus();
            }
            for (Iterator iterator = manager.listeners.iterator(); iterator.hasNext();) {
                DownloadCallback callback = (DownloadCallback) iterator.next();
                callback.onError(fileDownloadObject, reason);
            }
            if (downloadTask != null) {
                // onTaskFinished runs only if the manager still finds the task id, while the
                // onError callbacks above fire either way.
                manager.onTaskFinished(downloadTask, retry);
            }
        }
        DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId() + " end error success");
    }

    /**
     * Task-variant error end with the same status rule as endWithErrorLegacy; the retry flag goes
     * to the listener's onError instead of to a manager.
     */
    public boolean endWithError(String reason, boolean retry) {
        synchronized (this) {
            if (this.getStatus2() != 1 && this.getStatus2() != 4) {
                DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId() + " end error failed,current task status is illegal:", this.getStatus2());
                return false;
            }
            this.recordError(reason);
            this.setStatus2(3);
        }
        TaskListener listener = (TaskListener) this.listener;
        if (listener != null) {
            listener.onError((XTaskBean) task, reason, retry);
        }
        DebugLog.infoObject(((XTaskBean) task).getId() + " end error success", "XBaseTaskExecutor");
        return true;
    }

    /**
     * File-task success is allowed only from doing (1), not from starting (4). finishWork runs
     * under the monitor before the status becomes 2 and cannot veto it. Each manager callback then
     * gets onComplete, followed by onTaskFinished.
     */
    public void endSuccessLegacy() {
        synchronized (this) {
            if (this.getStatus2() != 1) {
                DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId(), " end success error,status is not doing:" + this.getStatus2());
                return;
            }
            this.finishWork();
            this.setStatus2(2);
            DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId(), " end success,set status to status_done");
        }
        DownloadTarget downloadTarget = (DownloadTarget) this.listener;
        if (downloadTarget != null) {
            FileDownloadObject fileDownloadObject = (FileDownloadObject) task;
            BaseFileTaskManager manager = ((ManagerCallbackAdapter) downloadTarget).manager;
            DownloadTask downloadTask = manager.findTaskById(fileDownloadObject.getId());
            if (downloadTask != null) {
                // Equal to the status just set (2). onTaskFinished below is always told not to
                // retry.
                downloadTask.priority = 2;
            }
            for (Iterator iterator = manager.listeners.iterator(); iterator.hasNext();) {
                DownloadCallback callback = (DownloadCallback) iterator.next();
                callback.onComplete(fileDownloadObject);
            }
            if (downloadTask != null) {
                manager.onTaskFinished(downloadTask, false);
            }
        }
    }

    /**
     * Task-variant success with the same rule; it returns false and runs no hook unless the status
     * is 1.
     */
    public boolean endSuccess() {
        synchronized (this) {
            if (this.getStatus2() != 1) {
                DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId(), " end success error,status is not doing:" + this.getStatus2());
                return false;
            }
            this.finishWork();
            this.setStatus2(2);
            DebugLog.infoArgs("XBaseTaskExecutor", ((XTaskBean) task).getId(), " end success,set status to status_done");
        }
        TaskListener listener = (TaskListener) this.listener;
        if (listener != null) {
            listener.onComplete((XTaskBean) task);
        }
        return true;
    }

    /**
     * Both branches perform the same synchronized read; taskType only selects the helper.
     */
    public final int getStatus2() {
        switch (this.taskType) {
            case 0:
                return this.readStatus();
            default:
                return this.readStatusFallback();
        }
    }

    /**
     * Reports progress without checking the status. It first copies the executor status into the
     * bean if they differ, so listeners read the current state from the bean. With a null listener
     * nothing is sent and the bean is not synced.
     */
    public final void notifyProgress(long progress) {
        switch (this.taskType) {
            case 0: {
                XTaskBean xTaskBean = (XTaskBean) task;
                TaskListener taskListener = (TaskListener) this.listener;
                if (taskListener != null) {
                    if (this.getStatus2() != xTaskBean.getStatus()) {
                        xTaskBean.setStatus(this.getStatus2());
                    }
                    taskListener.onProgress(xTaskBean, progress);
                }
                return;
            }
            default: {
                FileDownloadObject fileDownloadObject = (FileDownloadObject) task;
                DownloadTarget downloadTarget = (DownloadTarget) this.listener;
                if (downloadTarget != null) {
                    if (this.getStatus2() != fileDownloadObject.getStatus()) {
                        fileDownloadObject.setStatus(this.getStatus2());
                    }
                    ManagerCallbackAdapter managerCallbackAdapter = (ManagerCallbackAdapter) downloadTarget;
                    BaseFileTaskManager baseFileTaskManager = managerCallbackAdapter.manager;
                    DownloadTask downloadTask = baseFileTaskManager.findTaskById(fileDownloadObject.getId());
                    CopyOnWriteArrayList callbacks = baseFileTaskManager.listeners;
                    if (downloadTask != null) {
                        // As in the other file paths, priority is given the bean's status.
                        downloadTask.priority = fileDownloadObject.getStatus();
                    }
                    // Re-check the save directory's storage; the result and check time are kept in FileDownloadAgent.
                    boolean checkFailed;
                    // With no save directory there is no check, and the static failure flag and
                    // check time keep their old values.
                    if (TextUtils.isEmpty(fileDownloadObject.getSaveDir())) {
                        checkFailed = false;
                    } else {
                        String saveDir = fileDownloadObject.getSaveDir();
                        // This runs on every progress report that has a save directory, and it
                        // writes static fields in FileDownloadAgent that every file executor
                        // shares.
                        FileDownloadAgent.lastCheckFailed = !FileDownloadAgent.checkStorageAvailable(FileLogUtils.mediaCheckSize, saveDir, true);
                        FileDownloadAgent.lastCheckTime = System.currentTimeMillis();
                        checkFailed = FileDownloadAgent.lastCheckFailed;
                    }
                    if (!checkFailed) {
                        // Null entries are skipped in this loop, unlike the iterator loops in the
                        // other file paths.
                        for (DownloadCallback callback : (CopyOnWriteArrayList<DownloadCallback>) callbacks) {
                            if (callback != null) {
                                callback.onProgress(fileDownloadObject, progress);
                            }
                        }
                    } else {
                        // A failed check pauses every task of the manager, and for this report
                        // callbacks get onSwitch instead of onProgress.
                        baseFileTaskManager.pauseAllTasks();
                        for (DownloadCallback callback : (CopyOnWriteArrayList<DownloadCallback>) callbacks) {
                            if (callback != null) {
                                callback.onSwitch(fileDownloadObject);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * The file branch repeats the rules and return codes of pauseTask (10, 5, 4, 9, 8). It copies
     * the bean's new status into DownloadTask.priority and reports onPause to each manager
     * callback.
     */
    public int pause(int... preferredStatus) {
        switch (this.taskType) {
            case 0:
                return this.pauseTask(preferredStatus);
            default: {
                synchronized (this) {
                    if (this.getStatus2() == 3) {
                        DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId() + " pause failed,current task is in error status");
                        return 10;
                    }
                    if (preferredStatus.length > 0 && preferredStatus[0] != -1 && preferredStatus[0] != 0) {
                        DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId() + " pause failed,specific status is illegal:", preferredStatus[0]);
                        return 5;
                    }
                    if (preferredStatus.length == 0 && this.getStatus2() != 1 && this.getStatus2() != 4) {
                        DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId() + " pause failed,current task status is illegal:", this.getStatus2());
                        return 4;
                    }
                    if (!this.pauseWork() && preferredStatus.length == 0) {
                        DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId() + " pause failed,onPause() return illegal status");
                        return 9;
                    }
                    if (preferredStatus.length > 0) {
                        this.setStatus2(preferredStatus[0]);
                    } else {
                        this.setStatus2(0);
                    }
                }
                DownloadTarget downloadTarget = (DownloadTarget) this.listener;
                if (downloadTarget != null) {
                    FileDownloadObject fileDownloadObject = (FileDownloadObject) task;
                    BaseFileTaskManager manager = ((ManagerCallbackAdapter) downloadTarget).manager;
                    DownloadTask downloadTask = manager.findTaskById(fileDownloadObject.getId());
                    if (downloadTask != null) {
                        downloadTask.priority = fileDownloadObject.getStatus();
                    }
                    for (Iterator iterator = manager.listeners.iterator(); iterator.hasNext();) {
                        DownloadCallback callback = (DownloadCallback) iterator.next();
                        callback.onPause(fileDownloadObject);
                    }
                }
                DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) task).getId() + " pause success:", this.getStatus2());
                return 8;
            }
        }
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * Every status change in this class goes through here, so subclasses that override it see each
     * transition.
     */
    public void setStatus2(int status) {
        switch (this.taskType) {
            case 0:
                this.setXTaskStatus(status);
                return;
            default:
                this.setFileTaskStatus(status);
                return;
        }
    }

    /**
     * The file branch allows the same starts as startTask, plus a start from -1, the status an
     * explicit pause(-1) leaves. Its failure codes are the same: 3, 4 and 2.
     */
    public int start(int... preferredStatus) {
        switch (this.taskType) {
            case 0:
                return this.startTask(preferredStatus);
            default: {
                synchronized (this) {
                    int oldStatus = this.getStatus2();
                    DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) this.task).getId() + " start task status:", oldStatus);
                    if (oldStatus == 4 || oldStatus == 1) {
                        DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) this.task).getId() + " start failed,current task status is starting or doing");
                        return 3;
                    }
                    if (this.getStatus2() != 0 && this.getStatus2() != 3 && this.getStatus2() != -1
                            && (preferredStatus.length == 0 || this.getStatus2() != preferredStatus[0])) {
                        DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) this.task).getId() + " start failed,current task status is illegal:", this.getStatus2());
                        return 4;
                    }
                    this.setStatus2(4);
                    DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) this.task).getId() + " set status starting");
                    if (!this.startWork()) {
                        this.setStatus2(oldStatus);
                        DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) this.task).getId() + " on start failed");
                        return 2;
                    }
                    this.setStatus2(1);
                    DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) this.task).getId() + " set status doing");
                }
                DownloadTarget downloadTarget = (DownloadTarget) this.listener;
                if (downloadTarget != null) {
                    FileDownloadObject fileDownloadObject = (FileDownloadObject) this.task;
                    BaseFileTaskManager manager = ((ManagerCallbackAdapter) downloadTarget).manager;
                    DownloadTask downloadTask = manager.findTaskById(fileDownloadObject.getId());
                    if (downloadTask != null) {
                        // Here priority becomes 1, the doing status just set, before any onStart
                        // callback runs.
                        downloadTask.priority = fileDownloadObject.getStatus();
                    }
                    for (Iterator iterator = manager.listeners.iterator(); iterator.hasNext();) {
                        DownloadCallback callback = (DownloadCallback) iterator.next();
                        callback.onStart(fileDownloadObject);
                    }
                }
                DebugLog.infoArgs("XBaseTaskExecutor", ((FileDownloadObject) this.task).getId() + " start task success:", this.getStatus2());
                return 1;
            }
        }
    }

    /**
     * Task variant only. It changes no status and only forwards onReset.
     */
    public void notifyReset() {
        TaskListener taskListener = (TaskListener) this.listener;
        if (taskListener != null) {
            taskListener.onReset((XTaskBean) task);
        }
    }

    /**
     * Called under the monitor by the abort methods; false cancels the abort and leaves the status
     * unchanged.
     */
    public abstract boolean prepareAbort();

    /**
     * Called under the monitor by both error-end methods, before the status becomes 3.
     */
    public abstract void recordError(String errorMessage);

    /**
     * Called under the monitor by both success-end methods, before the status becomes 2.
     */
    public abstract void finishWork();

    /**
     * Called under the monitor by pause; false blocks only a pause without an explicit target.
     */
    public abstract boolean pauseWork();

    /**
     * Called under the monitor while the status is 4; false restores the earlier status, and start
     * returns 2.
     */
    public abstract boolean startWork();
}
