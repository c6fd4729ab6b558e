/*
 * Schedules file download tasks across a waiting queue (mTobeExecuted) and a running list
 * (mCurrentExecuted). Subclasses set the parallel limit through canStartMore, where a true result
 * means no more may start, and through isParallelEmpty. Tasks enter the queue through addTasks,
 * and findNextTask promotes only priority-0 tasks, sorted by ScheduleBean when a scheduler is set.
 * startNextTasks runs them through executors built by taskFactory and wired to taskCallback.
 * onTaskFinished swaps a finished task for the next one, and the pause, stop and remove methods
 * move or drop tasks and notify listeners. mIsWorking and mAuto gate automatic continuation.
 */
package filedownload.task;

import app.component.VerifyState;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.download.task2.BaseTaskExecutor;
import app.download2.DownloadCallback;
import app.download8.FileDownloadAgent;
import com.iqiyi.video.download.filedownload.downloader.base.AbstractFileDownloader;
import com.velreren.baselib.utils.FileLogUtils;
import debug.DebugLog;
import download.schedule.DownloadTarget;
import download.schedule.DownloadTask;
import org.velreren.video.module.download.exbean.XTaskBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.download.exbean.ScheduleBean;

/**
 * Most list-changing methods are synchronized on the manager. findTaskById, findNextTask and
 * isIdle are not synchronized themselves; here they are called from synchronized methods, except
 * that stopTasksByFilter calls isIdle under its own list lock.
 */
public class BaseFileTaskManager<B extends XTaskBean> implements TaskManager<B> {
    public final String tag;
    /**
     * Copy-on-write list, so every notification loop iterates a snapshot and listeners may be
     * added or removed while callbacks run.
     */
    public final CopyOnWriteArrayList<DownloadCallback<B>> listeners;

    //waiting tasks
    public volatile LinkedList<DownloadTask<B>> mTobeExecuted;
    //running tasks
    public volatile LinkedList<DownloadTask<B>> mCurrentExecuted;

    /**
     * Shared by every findNextTask sort; it is an inner class because it reads this manager's
     * scheduler.
     */
    public final BaseFileTaskManager<B>.PriorityComparator priorityComparator;
    /**
     * One adapter bound to this manager, attached to every executor the manager creates in
     * startNextTasks and onTaskFinished.
     */
    public final DownloadTarget<B> taskCallback;
    /**
     * Only its null-ness is used here: non-null turns on priority sorting in findNextTask, while
     * null leaves the waiting queue in insertion order.
     */
    public VerifyState scheduler;

    /**
     * Set true by a successful start in startNextTasks. It is cleared by stopAllTasks, by
     * removeTasks or onTaskFinished when nothing more runs, and by stopTasksByFilter when idle.
     */
    public volatile boolean mIsWorking;
    /**
     * Starts true; when false, removeTasks and onTaskFinished never launch follow-up tasks.
     */
    public volatile boolean mAuto;

    /**
     * Dereferenced without a null check whenever a task lacking an executor is started, so it must
     * be assigned before startNextTasks or onTaskFinished starts such a task.
     */
    public AbstractFileDownloader.FileDownloadTaskCreator taskFactory;

    /**
     * A true result means the running set is full: startNextTasks promotes tasks only while it is
     * false, and removeTasks refills only when it is false.
     */
    public boolean canStartMore() {
        throw null;
    }

    /**
     * Reports an empty running list; pauseAllTasks, stopTasksByFilter, startNextTasks and
     * onTaskFinished branch on it.
     */
    public boolean isParallelEmpty() {
        throw null;
    }

    /**
     * Orders tasks by descending groupPriority, then by descending prority. Example: groupPriority
     * 3 beats 1 whatever the prority, and within equal groups prority 5 comes before 2.
     */
    public final class PriorityComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            DownloadTask task1 = (DownloadTask) o1;
            DownloadTask task2 = (DownloadTask) o2;

            // With no scheduler, or when either task lacks a ScheduleBean, the tasks compare
            // equal, and the stable Collections.sort keeps their existing order.
            if (BaseFileTaskManager.this.scheduler == null) {
                return 0;
            }

            ScheduleBean status1 = task1.status;
            ScheduleBean status2 = task2.status;
            if (status1 == null || status2 == null) {
                return 0;
            }

            //higher group priority first, then higher priority within the same group
            if (status1.groupPriority == status2.groupPriority) {
                // The result is negative when task1 has the higher prority, which places it first;
                // for 5 against 2 it is 2 - 5 = -3.
                return status2.prority - status1.prority;
            }

            return status2.groupPriority - status1.groupPriority;
        }
    }

    /**
     * Starts idle with empty lists and automatic continuation on; taskFactory and scheduler stay
     * null until assigned.
     */
    public BaseFileTaskManager(String tag) {
        this.tag = tag;
        this.mCurrentExecuted = new LinkedList();
        this.mTobeExecuted = new LinkedList();
        this.priorityComparator = new PriorityComparator();
        this.listeners = new CopyOnWriteArrayList();
        //just now do not have working task
        mIsWorking = false;
        mAuto = true;

        //current downloadtask taskcallback
        this.taskCallback = new ManagerCallbackAdapter<>(this);
    }

    /**
     * The DownloadTarget this manager hands to its task executors; a file-task executor reaches
     * the manager (its listeners and task lists) through manager.
     */
    public static final class ManagerCallbackAdapter<B extends XTaskBean> implements DownloadTarget<B> {
        public final BaseFileTaskManager<B> manager;

        public ManagerCallbackAdapter(BaseFileTaskManager<B> manager) {
            this.manager = manager;
        }
    }

    /**
     * Queues tasks without starting any. Null entries and keys already present in either list are
     * skipped, so adding a running task again has no effect.
     */
    public final synchronized void addTasks(ArrayList<DownloadTask<B>> downloadTasks) {
        if (downloadTasks.size() == 0) return;
        for (DownloadTask task : downloadTasks) {
            if (task == null) continue;

            DownloadTask downloadTask = findTaskById(task.taskKey);
            if (downloadTask != null) {
                DebugLog.infoArgs("BaseFileTaskManager", "add tasks duplicated, task id:", task.taskKey);

            } else {
                DebugLog.infoArgs("BaseFileTaskManager", "add tasks success, task id:", task.taskKey);
                this.mTobeExecuted.offer(task);
            }
        }
    }

    /**
     * Ids matching no task in either list are ignored; the rest go through removeTasks in one
     * batch, so the refill logic runs only once.
     */
    public final synchronized void removeTasksById(List<String> downloadIds) {
        if (downloadIds == null || downloadIds.size() == 0) return;

        ArrayList<DownloadTask<B>> downloadTasks = new ArrayList();
        for (String downloadId : downloadIds) {
            DownloadTask<B> task = findTaskById(downloadId);
            if (task != null) {
                downloadTasks.add(task);
            }
        }

        if (!downloadTasks.isEmpty()) {
            removeTasks(downloadTasks);
        }
    }

    /**
     * Aborts each task's executor silently and drops the task from whichever list holds it. Then,
     * if the running list is empty or has room and mAuto is set, it tries startNextTasks. When
     * nothing starts, it marks the manager not working and sends onPause to every listener.
     */
    public final synchronized void removeTasks(ArrayList<DownloadTask<B>> downloadTasks) {
        if (downloadTasks.size() == 0) {
            DebugLog.infoArgs("BaseFileTaskManager", "remove tasks,task list size is 0");
        } else {
            for (DownloadTask task : downloadTasks) {
                if (task == null) continue;

                if (task.taskListener != null) {
                    task.taskListener.abortSilently();
                }

                if (this.mCurrentExecuted.contains(task)) {
                    this.mCurrentExecuted.remove(task);
                } else {
                    this.mTobeExecuted.remove(task);
                }
            }

            // When the running set is still full, nothing new is started and the flags are left
            // unchanged.
            if (this.mCurrentExecuted == null || this.mCurrentExecuted.size() == 0 || !this.canStartMore()) {
                DebugLog.infoArgs("BaseFileTaskManager", "removeTasks>>currentExecuted has been removed");
                if (this.mAuto) {
                    DebugLog.infoArgs("BaseFileTaskManager", "remove tasks,contains current excuted task and mAuto is true");
                    if (this.startNextTasks()) {
                        DebugLog.infoArgs("BaseFileTaskManager", "remove tasks,contains current excuted task and auto next task success");
                    } else {
                        this.mIsWorking = false;
                        Iterator listenerIterator = this.listeners.iterator();

                        while (listenerIterator.hasNext()) {
                            DownloadCallback listener = (DownloadCallback) listenerIterator.next();
                            if (listener != null) {
                                listener.onPause();
                            }
                        }

                        DebugLog.infoArgs("BaseFileTaskManager", "remove tasks,contains current excuted task and auto next task fail");
                    }
                }
            } else {
                DebugLog.infoArgs("BaseFileTaskManager", "remove tasks,do not enable auto start task");
            }
        }
    }

    /**
     * Makes every task selectable again: priorities other than 1 and 2 become 0, the value
     * findNextTask picks, and each attached executor gets status 0. Listeners then get onPrepare.
     * Nothing is started here, and the result is false only when both lists are empty.
     */
    public final synchronized boolean startAllTasks() {
        if (mCurrentExecuted.size() == 0 && mTobeExecuted.size() == 0) {
            DebugLog.infoArgs("BaseFileTaskManager", "start all task,mCurrentExecuted and mTobeaExcuted is empty");
            return false;
        }
        // The enclosing while(true) loops never repeat: both lists are walked once and the method
        // returns true from inside.
        Iterator iterator1 = mCurrentExecuted.iterator();
        while (true) {
            while (iterator1.hasNext()) {
                DownloadTask task = (DownloadTask) iterator1.next();
                if (task.priority != 2 && task.priority != 1) {
                    task.priority = 0;
                    DebugLog.infoArgs("BaseFileTaskManager", task.taskKey, " mCurrentExecuted task set status to status_todo");
                    if (task.taskListener != null) {
                        task.taskListener.setStatus2(0);
                        DebugLog.infoArgs("BaseFileTaskManager", task.taskKey, " mCurrentExecuted task.mDownloadTask set status to status_todo");
                    }
                } else if (task.taskListener != null) {
                    task.taskListener.setStatus2(0);
                    DebugLog.infoArgs("BaseFileTaskManager", task.taskKey, " mCurrentExecuted task.mDownloadTask set status to status_todo");
                }
            }

            iterator1 = mTobeExecuted.iterator();
            while (true) {
                while (iterator1.hasNext()) {
                    DownloadTask task = (DownloadTask) iterator1.next();
                    if (task.priority != 2 && task.priority != 1) {
                        task.priority = 0;
                        DebugLog.infoArgs("BaseFileTaskManager", task.taskKey, " mTobeExcuted task set status to status_todo");
                        if (task.taskListener != null) {
                            task.taskListener.setStatus2(0);
                            DebugLog.infoArgs("BaseFileTaskManager", task.taskKey, " mTobeExcuted task.mDownloadTask set status to status_todo");
                        }
                    } else if (task.taskListener != null) {
                        task.taskListener.setStatus2(0);
                        DebugLog.infoArgs("BaseFileTaskManager", task.taskKey, " mTobeExcuted task.mDownloadTask set status to status_todo");
                    }
                }

                Iterator iterator2 = listeners.iterator();

                while (iterator2.hasNext()) {
                    DownloadCallback listener = (DownloadCallback) iterator2.next();
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }

                DebugLog.infoArgs("BaseFileTaskManager", "start all task success");
                return true;
            }
        }
    }


    /**
     * Searches the running list first, then the waiting queue, and returns the first task whose
     * taskKey equals taskId; a null or empty id gives null.
     */
    @Nullable
    public final DownloadTask<B> findTaskById(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        DownloadTask<B> task = null;
        try {
            // If a list changes during iteration the iterator may throw; the exception is reported
            // and the answer is null.
            for (DownloadTask<B> temp : this.mCurrentExecuted) {
                // Null entries are compared against the empty string, which a non-empty taskId
                // never equals.
                if (taskId.equals(temp != null ? temp.taskKey : "")) {
                    return temp;
                }
            }

            for (DownloadTask<B> temp : this.mTobeExecuted) {
                if (taskId.equals(temp != null ? temp.taskKey : "")) {
                    return temp;
                }
            }
        } catch (Exception exception) {
            ExceptionUtils2.reportThrowable(exception);
            return null;
        }
        // Reached only when neither list holds the key, so task is still null here.
        return task;
    }


    /**
     * Pauses every running executor and moves all running tasks, in order, to the front of the
     * waiting queue. Priorities are untouched, so findNextTask picks again only those at 0.
     * mIsWorking is unchanged and listeners are not notified.
     */
    public final synchronized boolean pauseAllTasks() {
        if (isParallelEmpty()) {
            DebugLog.infoArgs("BaseFileTaskManager", "pause all tasks,parallel is empty");
            return false;
        }
        ArrayList<DownloadTask<B>> stoppedTasks = new ArrayList();
        Iterator iterator = this.mCurrentExecuted.iterator();
        while (true) {
            while (true) {
                if (!iterator.hasNext()) {
                    if (stoppedTasks.size() == 0) {
                        DebugLog.infoArgs("BaseFileTaskManager", "pause task failed, stop task list is 0");
                        return false;
                    }

                    // The lists change only after the loop, so the running list is not modified
                    // while its iterator is open. addAll(0, …) puts the paused tasks ahead of
                    // tasks already waiting.
                    this.mCurrentExecuted.removeAll(stoppedTasks);
                    this.mTobeExecuted.addAll(0, stoppedTasks);
                    DebugLog.infoArgs("BaseFileTaskManager", "pause task success");
                    return true;
                }

                DownloadTask<B> task = (DownloadTask) iterator.next();
                if (task.taskListener != null) {
                    task.taskListener.pause();
                }

                stoppedTasks.add(task);
            }
        }
    }


    /**
     * Returns false as soon as any running task has priority 1 or 4, and true otherwise, including
     * when nothing runs; the waiting queue is not examined.
     */
    public final boolean isIdle() {
        for (DownloadTask<B> task : mCurrentExecuted) {
            if (task.priority != 1 && task.priority != 4) {
                continue;
            }

            DebugLog.infoArgs("BaseFileTaskManager", task.taskKey, " task is doing or starting");
            return false;
        }
        return true;
    }

    /**
     * Swaps a finished task out of the running list for the next eligible task and may requeue it.
     * It then either starts the replacement or reports the all-done or paused state to listeners.
     */
    public final synchronized void onTaskFinished(DownloadTask<B> task, boolean isNeedSave) {
        // A task that is no longer running, for example one already paused into the queue, only
        // has its queue membership adjusted: it is kept once when isNeedSave is set and its
        // priority is 0, and removed otherwise.
        if (!mCurrentExecuted.contains(task)) {
            DebugLog.infoArgs("BaseFileTaskManager",
                    "notify task finished, current excuted task not contains current task:", task.taskKey);

            if (isNeedSave && task.priority == 0) {
                if (!this.mTobeExecuted.contains(task)) {
                    this.mTobeExecuted.offer(task);
                }
            } else {
                this.mTobeExecuted.remove(task);
            }

            return;
        }
        // A priority of 1 leaves the task in the running list untouched; startNextTasks gives that
        // value to tasks whose start failed.
        if (task.priority == 1) {
            DebugLog.infoArgs("BaseFileTaskManager", "notify task finished, ", task.taskKey, " task status is illegal:", task.priority);
            return;
        }
        this.mCurrentExecuted.remove(task);
        // The replacement is chosen before the finished task is requeued, so a task is never
        // picked as its own successor. Exactly one task is promoted, whatever canStartMore
        // reports.
        DownloadTask<B> nextTask = this.findNextTask();
        if (nextTask != null) {
            this.mCurrentExecuted.offer(nextTask);
        }

        // Requeued at the tail unless its priority is 2 or it is already waiting.
        if (isNeedSave && task.priority != 2 && !this.mTobeExecuted.contains(task)) {
            DebugLog.infoArgs("BaseFileTaskManager", "notify task finished, addback to mTobeExecuted:", task.taskKey);
            this.mTobeExecuted.offer(task);
        }

        DebugLog.infoArgs("BaseFileTaskManager", "notify task finished,mIsWorking:", this.mIsWorking, " mAuto:", this.mAuto);
        if (this.mIsWorking && this.mAuto) {
            if (nextTask == null) {
                // With no replacement, the manager stops working only once nothing runs and
                // nothing waits; every listener then gets onResume.
                if (this.isParallelEmpty() && this.mTobeExecuted.size() == 0) {
                    this.mIsWorking = false;
                    DebugLog.infoArgs("BaseFileTaskManager", "notify task finished, mTobeExcuted is empty, callback onFinishAll");
                    Iterator iterator = this.listeners.iterator();

                    while (iterator.hasNext()) {
                        DownloadCallback<B> listener = (DownloadCallback) iterator.next();
                        listener.onResume();
                    }
                }
            } else {
                // Executors are created lazily, wired to taskCallback and stored on the task for
                // reuse.
                if (nextTask.taskListener == null) {
                    AbstractFileDownloader.FileDownloadTaskCreator factory = this.taskFactory;
                    BaseTaskExecutor executor = factory.createTask(nextTask.taskKey);
                    if (executor != null) {
                        nextTask.taskListener = executor;

                        //set the download task callback
                        executor.listener = taskCallback;
                    }
                }

                BaseTaskExecutor executor = nextTask.taskListener;
                if (executor != null) {
                    // A start result of 1 counts as success; any other result is only logged, and
                    // the task stays in the running list.
                    int status = executor.start();
                    if (1 == status) {
                        DebugLog.infoArgs("BaseFileTaskManager", "notify task finished,start success:", nextTask.taskKey);
                    } else {

                        DebugLog.infoArgs("BaseFileTaskManager", "notify task finished,start fail:", nextTask.taskKey, " status:", status);
                    }
                }
            }
        } else {
            // When the manager is stopped or mAuto is off, the promoted replacement sits in the
            // running list unstarted. Listeners get onPause only if isIdle finds no task with
            // priority 1 or 4.
            DebugLog.infoArgs("BaseFileTaskManager", "notify task finished, mIsWorking or mAuto is illegal");
            if (this.isIdle()) {
                DebugLog.infoArgs("BaseFileTaskManager", "notify task finished, all task stoped");
                Iterator iterator = this.listeners.iterator();

                while (iterator.hasNext()) {
                    DownloadCallback<B> listener = (DownloadCallback) iterator.next();
                    listener.onPause();
                }
            }
        }
    }

    /**
     * Clears mIsWorking first, pauses the running executors, then empties both lists. Waiting
     * tasks are therefore dropped and must be added again through addTasks. Every listener gets
     * onPause.
     */
    public final synchronized void stopAllTasks() {
        this.mIsWorking = false;
        Iterator iterator = this.mCurrentExecuted.iterator();

        while (iterator.hasNext()) {
            DownloadTask task = (DownloadTask) iterator.next();
            if (task.taskListener != null) {
                task.taskListener.pause();
            }
        }

        this.mCurrentExecuted.clear();
        this.mTobeExecuted.clear();
        iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            DownloadCallback listener = (DownloadCallback) iterator.next();
            if (listener != null) {
                listener.onPause();
            }
        }

    }

    /**
     * Locks each list object in turn rather than the manager. Running tasks whose ScheduleBean
     * disallows mobile download are paused with pause(-1). A result of 8, or having no executor,
     * counts as stopped: the task gets priority -1 so findNextTask skips it, and it moves to the
     * front of the queue.
     */
    public final boolean stopTasksByFilter() {
        if (isParallelEmpty()) {
            DebugLog.infoArgs("BaseFileTaskManager", "stop task by filter failed,parallel is empty");
            return false;
        }
        ArrayList<DownloadTask<B>> stoppedTasks = new ArrayList();
        synchronized (this.mCurrentExecuted) {
            Iterator iterator = this.mCurrentExecuted.iterator();

            while (iterator.hasNext()) {
                DownloadTask<B> task = (DownloadTask) iterator.next();
                if (task.status != null && !task.status.allowDownloadInMobile) {
                    int result = task.taskListener != null ? task.taskListener.pause(-1) : 8;
                    if (result != 8) {
                        DebugLog.infoArgs("BaseFileTaskManager", "stop current task by filter failed:", task.taskKey);
                    } else {
                        DebugLog.infoArgs("BaseFileTaskManager", "stop current task by filter success:", task.taskKey);
                        task.priority = -1;
                        stoppedTasks.add(task);
                    }
                }
            }

            // When no running task was stopped, the method returns false before any waiting task
            // is marked.
            if (stoppedTasks.size() == 0) {
                return false;
            }

            this.mCurrentExecuted.removeAll(stoppedTasks);
        }

        synchronized (mTobeExecuted) {
            this.mTobeExecuted.addAll(0, stoppedTasks);
            ArrayList<DownloadTask<B>> stopped = new ArrayList();
            // Rebuilding the queue keeps its order; this pass only sets priority -1 on waiting
            // tasks that disallow mobile download.
            Iterator<DownloadTask<B>> it = this.mTobeExecuted.iterator();

            while (it.hasNext()) {
                DownloadTask<B> task = it.next();
                if (task.status != null && !task.status.allowDownloadInMobile) {
                    task.priority = -1;
                }

                stopped.add(task);
            }

            this.mTobeExecuted.clear();
            this.mTobeExecuted.addAll(stopped);
            // mIsWorking is cleared only if no remaining running task has priority 1 or 4.
            if (this.isIdle()) {
                this.mIsWorking = false;
                DebugLog.infoArgs("BaseFileTaskManager", "set stop if all stop,mIsWorking is false");
            }
        }
        DebugLog.infoArgs("BaseFileTaskManager", "stop task by filter success");
        return true;
    }

    /**
     * Fills free running slots from the queue, gives each running task an executor, and starts
     * those whose executor status is neither 4 nor 1. It returns false when nothing runs, when an
     * executor can't be created, or when storage is short; running tasks after that point are not
     * started.
     */
    public final synchronized boolean startNextTasks() {
        DebugLog.infoArgs("BaseFileTaskManager", this.tag, ">>start task,current excuted task num:", this.mCurrentExecuted.size());
        //start next task when running tasks are not full.
        while (!this.canStartMore()) {
            // Each pass promotes one priority-0 task. Example with FourSlotTaskManager: 1 running
            // and 5 waiting at priority 0 promotes three, and the loop stops when canStartMore
            // sees four running.
            DownloadTask<B> nextTask = this.findNextTask();
            if (nextTask == null) {
                break;
            }
            DebugLog.infoArgs(
                    "BaseFileTaskManager", this.tag, ">>start task,find next task:", (nextTask).taskKey, " status:", nextTask.priority);
            this.mCurrentExecuted.offer(nextTask);

        }
        if (this.isParallelEmpty()) {
            return false;
        }
        Iterator<DownloadTask<B>> iterator = this.mCurrentExecuted.iterator();

        while (true) {
            while (iterator.hasNext()) {
                DownloadTask<B> task = iterator.next();
                if (task.taskListener == null) {
                    AbstractFileDownloader.FileDownloadTaskCreator factory = this.taskFactory;
                    BaseTaskExecutor executor = factory.createTask(task.taskKey);
                    if (executor != null) {
                        task.taskListener = executor;
                        executor.listener = this.taskCallback;
                    }
                }
                if (task.taskListener == null) {
                    DebugLog.infoArgs("BaseFileTaskManager", this.tag, ">>start task, mDownloadTask create failed");
                    return false;
                }
                // The executor's task is cast to FileDownloadObject. isStorageAvailable returns
                // true when space is short, and with callback2 false the listeners are not told.
                FileDownloadObject fileDownloadObject = (FileDownloadObject) task.taskListener.task;
                if (fileDownloadObject != null && this.isStorageAvailable(fileDownloadObject, false)) {
                    DebugLog.errorFormat("BaseFileTaskManager", this.tag, ">>start task,sdcard is full:", fileDownloadObject.getFileName());
                    return false;
                }

                // Executors at status 4 or 1 are left alone, so repeated calls do not restart
                // tasks already going.
                if (task.taskListener.getStatus2() != 4 && task.taskListener.getStatus2() != 1) {
                    int status = task.taskListener.start();
                    if (1 == status) {
                        DebugLog.infoArgs("BaseFileTaskManager", this.tag, task.taskKey, " start task success");
                        this.mIsWorking = true;
                    } else {
                        DebugLog.infoArgs("BaseFileTaskManager", this.tag, task.taskKey, " start task failed,start task result:", status);
                        // A failed start sets priority 1, which isIdle counts as active and
                        // onTaskFinished ignores.
                        task.priority = 1;
                    }
                    continue;
                }

                DebugLog.infoArgs("BaseFileTaskManager", this.tag, task.taskKey, " is doing or starting,continue downlaoding");
            }

            // Returns true even when some starts failed.
            return true;
        }
    }


    /**
     * Removes and returns the first priority-0 task in the waiting queue; tasks with other
     * priorities are skipped and stay. Example: queue [A(-1), B(0), C(0)] returns B and leaves [A,
     * C].
     */
    @Nullable
    public final DownloadTask<B> findNextTask() {
        if (this.mTobeExecuted.size() == 0) {
            return null;
        }

        DebugLog.infoArgs("BaseFileTaskManager", "***find next task begin***");
        // Sorting is in place, so the queue keeps the priority order afterwards.
        if (this.scheduler != null) {
            Collections.sort(this.mTobeExecuted, this.priorityComparator);
        }

        DebugLog.infoArgs("BaseFileTaskManager", "*** mTobeExecuted start***");

        for (DownloadTask<B> task : this.mTobeExecuted) {
            if (task.status != null) {
                DebugLog.infoArgs("BaseFileTaskManager", "find next task,mTobeExecuted:", task.taskKey, " status:", task.priority, " scheduleBean:", task.status.toString());
            } else {
                DebugLog.infoArgs("BaseFileTaskManager", "find next task,mTobeExecuted:", task.taskKey, " status:", task.priority);
            }
        }

        DownloadTask<B> task1 = null;
        DebugLog.infoArgs("BaseFileTaskManager", "***list mTobeExecuted end***");

        Iterator iterator = this.mTobeExecuted.iterator();

        while (iterator.hasNext()) {
            DownloadTask task2 = (DownloadTask) iterator.next();
            if (task2.priority != 0) {
                DebugLog.infoArgs("BaseFileTaskManager", "find next task, skip:", task2.taskKey, " status:", task2.priority);
            } else {
                task1 = task2;
                DebugLog.infoArgs("BaseFileTaskManager", "find next task, target:", task2.taskKey, " status:", task2.priority);
                break;
            }
        }
        if (task1 != null) {
            this.mTobeExecuted.remove(task1);
        } else {
            DebugLog.infoArgs("BaseFileTaskManager", "cannot find next task");
        }

        DebugLog.infoArgs("BaseFileTaskManager", "***find next task end***");
        return task1;
    }


    /**
     * Returns true when storage is short, and false otherwise or when the object or its save
     * directory is missing. The check result is cached in static FileDownloadAgent fields shared
     * by every manager.
     */
    public final boolean isStorageAvailable(FileDownloadObject fileDownloadObject, boolean callback2) {
        if (fileDownloadObject != null) {
            // hasChecked ends up true only when storage was found short.
            boolean hasChecked = false;

            String saveDir;
            if (TextUtils.isEmpty(fileDownloadObject.getSaveDir())) {
                hasChecked = false;
            } else {

                // Rechecks only when the cached availableSize is below 536870912 or at least 10000
                // ms have passed since lastCheckTime. Example: an availableSize above that value
                // checked 3000 ms ago reuses lastCheckFailed.
                if (FileDownloadAgent.availableSize < 536870912L || System.currentTimeMillis() - FileDownloadAgent.lastCheckTime >= 10000L) {
                    saveDir = fileDownloadObject.getSaveDir();
                    // The check result is negated, so lastCheckFailed being true means storage is
                    // short.
                    FileDownloadAgent.lastCheckFailed = !FileDownloadAgent.checkStorageAvailable(FileLogUtils.mediaCheckSize, saveDir, false);
                    FileDownloadAgent.lastCheckTime = System.currentTimeMillis();
                }

                hasChecked = FileDownloadAgent.lastCheckFailed;
            }
            if (hasChecked) {
                // With callback2 set, every listener gets onSwitch with the object; startNextTasks
                // passes false.
                if (callback2) {
                    Iterator iterator = this.listeners.iterator();

                    while (iterator.hasNext()) {
                        DownloadCallback listener = (DownloadCallback) iterator.next();
                        if (listener != null) {
                            listener.onSwitch(fileDownloadObject);
                        }
                    }
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Subclasses return true only when the running list has reached their cap and the manager is
     * working.
     */
    public boolean hasTaskRunning() {
        throw null;
    }
}
