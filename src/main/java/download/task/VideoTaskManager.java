/*
 * Schedules download tasks of bean type B across two lists: records waiting in pendingTasks are
 * moved into executingTasks up to parallelLimit, given an executor from taskFactory, and started.
 * Each executor reports back through the shared callback, which copies the bean status into the
 * record's priority field and forwards events to the registered listeners. Error and completion
 * events then go to onTaskFinished, which frees the slot and pulls the next pending record,
 * preferring one with the same taskName as the finished record. The working and autoNext flags
 * decide whether a freed slot is refilled and started automatically. setTaskFactory must be called
 * before any task is started.
 */
package download.task;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.download3.DownloadUtils;

import app.download.task2.BaseTaskExecutor;
import app.download.task2.DownloadTaskRecord;
import app.download.task2.TaskListener;

import app.download.task3.XTaskFactory;
import app.download.task3.XTaskListener;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import logging.ErrorReporter;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.video.module.download.exbean.ScheduleBean;
import org.velreren.video.module.download.exbean.XTaskBean;

import com.velreren.baselib.utils.FileLogUtils;

/**
 * Records are matched to beans by comparing taskKey with B.getId(), and their priority field
 * carries the status values compared throughout; findNextTask only picks records whose value is 0,
 * onComplete writes 2 and a failed start in startNextTasks writes 1.
 */
public class VideoTaskManager<B extends XTaskBean> {
    private static final String TAG = "VideoTaskManager";
    private static final String ADD_DOWNLOAD = "ADD_DOWNLOAD";
    /**
     * Records that occupy a slot, filled up to parallelLimit by startNextTasks; their order
     * matters because setParallelLimit pauses the records at the tail.
     */
    public final LinkedList<DownloadTaskRecord<B>> executingTasks;
    /**
     * Waiting records in FIFO order; paused records are put back at the head so they are picked
     * first, and findNextTask removes the record it returns.
     */
    public final LinkedList<DownloadTaskRecord<B>> pendingTasks;
    /**
     * Copy-on-write, so listeners can be added or removed while a callback is iterating them
     * without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<XTaskListener<B>> listeners;
    /**
     * Maximum number of executing records; the constructor clamps it to at least 1, so a paraLimit
     * of 0 or -3 becomes 1.
     */
    public int parallelLimit;

    /**
     * Set when an executor start returns 1, cleared by stopAllTasks, by removeTasks when nothing
     * more can be started and by onTaskFinished once both lists are empty; while false,
     * onTaskFinished does not start the next record.
     */
    public volatile boolean working;
    /**
     * When false, onTaskFinished still moves the next record into executingTasks but does not
     * start it, and removeTasks does not refill slots.
     */
    public volatile boolean autoNext;

    /**
     * Creates the executor for a taskKey; it is used without a null check, so it must be set
     * before startNextTasks or onTaskFinished runs, and a null executor from it makes
     * startNextTasks return false.
     */
    public XTaskFactory<B> taskFactory;

    // Receives executor events, keeps the record status in sync and forwards them to the listeners.
    public final TaskListener<B> callback = new TaskListener<B>() {

        // Copies the bean's status into the matching record, if it is still in either list, and
        // forwards the start to listeners as onTaskResumed.
        @Override
        public final void onStart(B b) {
            String key = b.getId();
            DownloadTaskRecord<B> record = getTaskById(key);
            if (null != record) {
                record.priority = b.getStatus();
            }
            for (XTaskListener<B> listener : listeners) {
                listener.onTaskResumed(b);
            }
        }

        @Override
        public final void onProgress(B b, long progress) {
            CopyOnWriteArrayList<XTaskListener<B>> listeners = VideoTaskManager.this.listeners;
            DownloadTaskRecord<B> record = getTaskById(b.getId());
            if (null != record) {
                record.priority = b.getStatus();
            }
            // When DownloadUtils.canDownloadWithSpace(b) returns true the progress value is
            // dropped: every executing record is paused and moved to the head of pendingTasks, and
            // listeners get onWaiting instead. pauseAllTasks is synchronized on this manager, so
            // this path waits for any running scheduling call.
            if (DownloadUtils.canDownloadWithSpace(b)) {
                pauseAllTasks();

                for (XTaskListener<B> listener : listeners) {
                    if (null != listener) {
                        listener.onWaiting(b);
                    }
                }
            } else {
                for (XTaskListener<B> listener : listeners) {
                    if (null != listener) {
                        listener.onProgress(b, progress);
                    }
                }
            }
        }

        // Forwards the error, then frees the slot through onTaskFinished with addBack passed
        // through, which decides whether the record is queued again; a bean whose id matches no
        // record only reaches the listeners.
        @Override
        public final void onError(B t, String error, boolean addBack) {
            String key = t.getId();
            DownloadTaskRecord<B> record = getTaskById(key);
            if (null != record) {
                record.priority = t.getStatus();
            }
            for (XTaskListener<B> listener : listeners) {
                listener.onError(t, error);
            }
            if (null != record) {
                onTaskFinished(record, addBack);
            }
        }

        // Forwards the pause to listeners as onTaskRemoved; the record keeps its slot, because
        // only error and completion events call onTaskFinished.
        @Override
        public final void onPause(B b) {
            String key = b.getId();
            DownloadTaskRecord<B> record = getTaskById(key);
            if (null != record) {
                record.priority = b.getStatus();
            }
            for (XTaskListener<B> listener : listeners) {
                listener.onTaskRemoved(b);
            }
        }

        @Override
        public final void onComplete(B b) {
            String key = b.getId();
            DownloadTaskRecord<B> record = getTaskById(key);
            if (null != record) {
                // Status 2 is written regardless of the bean's own status; onTaskFinished then
                // does not re-queue the record and startAllTasks leaves it unchanged.
                record.priority = 2;
            }
            // Listeners receive the completion as onTaskPaused before the slot is released.
            for (XTaskListener<B> listener : listeners) {
                listener.onTaskPaused(b);
            }
            if (null != record) {
                onTaskFinished(record, false);
            }
        }

        // Only forwards the reset to listeners as onTaskAdded; no record or list is touched.
        @Override
        public final void onReset(B b) {
            for (XTaskListener<B> listener : listeners) {
                listener.onTaskAdded(b);
            }
        }

        // removeTasks aborts an executor in the same pass that removes its record from the lists,
        // so nothing is left to update here.
        @Override
        public final void onAbort(B b) {
        }
    };

    /**
     * Starts idle with auto mode on; taskFactory stays null until setTaskFactory is called.
     */
    public VideoTaskManager(int paraLimit) {
        this.parallelLimit = Math.max(paraLimit, 1);
        this.executingTasks = new LinkedList<>();
        this.pendingTasks = new LinkedList<>();
        this.listeners = new CopyOnWriteArrayList<>();
        this.working = false;
        this.autoNext = true;
    }

    public final boolean isExecutingEmpty() {
        return (this.executingTasks.size() == 0);
    }

    /**
     * Fills the executing list from the pending list up to the parallel limit and starts every
     * executing task that is not already starting or downloading.
     *
     * @return false if nothing is executing, a task executor cannot be created or storage is full;
     * true otherwise
     */
    public final synchronized boolean startNextTasks() {
        ErrorReporter.logArgs(ADD_DOWNLOAD, TAG,
                "start task,paralle limit task num:", parallelLimit, ", start task,current excuted task num:",
                executingTasks.size());
        // Each pass removes one record from pendingTasks via findNextTask(null), which skips the
        // same-name preference and takes the first status-0 record whose taskName is not
        // executing. Example: limit 3 with 1 executing and pending [a(status 1), b, c] with
        // distinct names moves b, then c.
        while (!(executingTasks.size() >= parallelLimit)) {
            DownloadTaskRecord<B> target = findNextTask(null);
            if (target == null)
                break;
            DebugLog.infoArgs(TAG, target.taskKey, "start task,find next task:",
                    target.priority);
            executingTasks.offer(target);
        }
        if (isExecutingEmpty()) {
            return false;
        }

        // Every executing record is visited, including ones already running; the first record
        // without an executor or with full storage ends the method with false, leaving records
        // visited before it started.
        for (DownloadTaskRecord<B> record : executingTasks) {
            if (null == record.executor) {
                // Executors are created lazily and attached to the shared callback so their events
                // reach this manager.
                BaseTaskExecutor task = taskFactory.createTask(record.taskKey);
                if (null != task) {
                    record.executor = task;
                    task.setListener(callback);
                }
            }
            if (null == record.executor) {
                ErrorReporter.log(ADD_DOWNLOAD, TAG, "start task, mDownloadTask " +
                        "create failed");
                return false;
            }
            B task = (B) record.executor.task;
            // isStorageFull notifies listeners with onWaiting itself before false is returned
            // here.
            if (isStorageFull(task)) {
                ErrorReporter.log(ADD_DOWNLOAD, TAG, "start task,sdcard is full");
                return false;
            }
            // Executors reporting status 1 or 4 are left alone, so calling this method again does
            // not restart them.
            if ((record.executor.getStatus2() == 4)
                    || (record.executor.getStatus2() == 1)) {
                DebugLog.infoArgs(TAG, record.taskKey,
                        " is doing or starting,continue downlaoding");
                continue;
            } else if (1 == record.executor.start()) {
                DebugLog.infoArgs(TAG, "start task success, task id:", record.taskKey);
                working = true;
            } else {
                // A failed start writes status 1, which onTaskFinished refuses to release and
                // findNextTask skips if the record returns to pendingTasks.
                record.priority = 1;
                ErrorReporter.logArgs(ADD_DOWNLOAD,
                        TAG, "start task failed,task id:", record.taskKey);
            }
        }
        // Also true when some starts failed; only the empty, executor and storage checks return
        // false.
        return true;
    }

    /**
     * Searches executingTasks first, then pendingTasks, comparing taskKey with id; null entries
     * compare as empty keys and an empty or null id returns null. The method is not synchronized:
     * if a list changes during the search, the ConcurrentModificationException is reported and
     * null is returned even when the record exists.
     */
    @Nullable
    public final DownloadTaskRecord<B>	getTaskById(String id) {
        if ((!TextUtils.isEmpty(id))) {
            try {
                String key = null;
                for (DownloadTaskRecord<B> targetTask : executingTasks) {
                    key = (null != targetTask) ? targetTask.taskKey : "";
                    if (id.equals(key)) {
                        return targetTask;
                    }
                }
                for (DownloadTaskRecord<B> targetTask : pendingTasks) {
                    key = (null != targetTask) ? targetTask.taskKey : "";
                    if (id.equals(key)) {
                        return targetTask;
                    }
                }
            } catch (ConcurrentModificationException e) {
                ExceptionUtils2.reportException(e);
            }

        }
        return null;
    }

    /**
     * Handles a task that has stopped: moves it out of the executing list, queues the next
     * pending task and starts it while working in auto mode; otherwise notifies the listeners
     * once nothing is running any more.
     */
    public final synchronized void onTaskFinished(DownloadTaskRecord<B> mTask, boolean addback) {
        // A record that no longer holds a slot is only reconciled with pendingTasks: queued once
        // when addback is set and its status is 0, otherwise removed from the queue.
        if (!executingTasks.contains(mTask)) {
            ErrorReporter.logArgs(ADD_DOWNLOAD, TAG,
                    "notify task finished, current excuted task not contains current task:", mTask.taskKey,
                    ", status:", mTask.priority, ", addBack:", addback);
            if (addback && mTask.priority == 0) {
                if (!pendingTasks.contains(mTask))
                    pendingTasks.offer(mTask);
            } else {
                pendingTasks.remove(mTask);
            }
            return;
        }
        // Status 1 leaves the record in its slot and nothing else happens.
        if (mTask.priority == 1) {

            ErrorReporter
                    .logArgs(ADD_DOWNLOAD, TAG, "notify task finished, ", mTask.taskKey
                            , " task status is illegal:", mTask.priority);
            return;
        }
        executingTasks.remove(mTask);
        // The next record is taken before mTask may be re-queued, so mTask cannot win its own
        // slot; passing mTask makes findNextTask prefer a status-0 record with the same taskName.
        DownloadTaskRecord<B> dltask = findNextTask(mTask);
        if (dltask != null) {
            executingTasks.offer(dltask);
        }
        // Records with status 2 are never re-queued; others go to the tail of pendingTasks once.
        if (addback && mTask.priority != 2) {
            if (!pendingTasks.contains(mTask)) {
                ErrorReporter.logArgs(ADD_DOWNLOAD, TAG,
                        "notify task finished, addback to mTobeExecuted:", mTask.taskKey, ", status:",
                        mTask.priority, ", addBack:", addback);
                pendingTasks.offer(mTask);
            }
        }

        ErrorReporter.logArgs(ADD_DOWNLOAD, TAG, "notify task finished,mIsWorking:",
                working, " mAuto:", autoNext);

        // In this branch dltask stays in executingTasks without being started, and onStop is sent
        // only when no executing record has status 1 or 4.
        if (!working || !autoNext) {
            ErrorReporter.log(ADD_DOWNLOAD, TAG, "notify task finished, mIsWorking or mAuto is illegal");
            boolean roundStop = true;
            if (null != executingTasks) {
                for (DownloadTaskRecord<B> task : executingTasks) {
                    if (task.priority == 1 ||
                            task.priority == 4) {
                        DebugLog.infoArgs(TAG, task.taskKey, " task is doing or starting");
                        roundStop = false;
                        break;
                    }
                }
            }
            if (roundStop) {
                ErrorReporter.log(ADD_DOWNLOAD, TAG, "notify task finished, all task stoped");
                for (XTaskListener<B> listener : listeners) {
                    listener.onStop();
                }
            }
            return;
        }
        // A start failure here is only logged; the record stays in executingTasks with its status
        // unchanged.
        if (dltask != null) {
            if (null == dltask.executor) {
                BaseTaskExecutor task = this.taskFactory.createTask(dltask.taskKey);
                if (null != task) {
                    dltask.executor = task;
                    task.setListener(callback);
                }
            }
            if (null != dltask.executor) {
                int ret = dltask.executor.start();
                if (1 == ret) {
                    ErrorReporter.logArgs(ADD_DOWNLOAD, TAG, "notify task finished,start success:",
                            dltask.taskKey);
                } else {
                    ErrorReporter.logArgs(ADD_DOWNLOAD, TAG,
                            "notify task finished,start fail:", dltask.taskKey,
                            " status:", ret);

                }
            }
        } else {

            // With both lists empty, onClear fires and then onStop; if only non-runnable pending
            // records remain, just onStop is sent, and while records still execute neither is
            // sent.
            if (isExecutingEmpty() && pendingTasks.size() == 0) {
                working = false;

                ErrorReporter.log(ADD_DOWNLOAD, TAG,
                        "notify task finished, mTobeExcuted is empty, callback onFinishAll");
                for (XTaskListener<B> listener : listeners) {
                    listener.onClear();
                }
            }
            if (isExecutingEmpty()) {
                for (XTaskListener<B> listener : listeners) {
                    listener.onStop();
                }
            }
        }
    }

    /**
     * stop all tasks, clear all executings and reset excting status
     */
    public final synchronized void stopAllTasks() {
        // Both lists are cleared after pausing, so records are dropped rather than re-queued;
        // later callbacks for those ids find no record and only reach the listeners.
        working = false;
        Iterator iterator = executingTasks.iterator();
        while (iterator.hasNext()) {
            DownloadTaskRecord<B> record = (DownloadTaskRecord<B>) iterator.next();
            if (null != record.executor) {
                record.executor.pause();
            }
        }
        executingTasks.clear();
        pendingTasks.clear();
        for (XTaskListener<B> listener : listeners) {
            if (null != listener) {
                listener.onStop();
            }
        }
    }

    /**
     * Queues the given tasks as pending, skipping null entries and ids that are already known.
     */
    public final synchronized void addTasks(ArrayList<DownloadTaskRecord<B>> taskList) {
        // Passing null throws a NullPointerException here. Duplicates are checked against both
        // lists, including records queued earlier in the same call, so [x, x] adds x once; nothing
        // is started until startNextTasks runs.
        if (taskList.size() == 0)
            return;
        for (DownloadTaskRecord<B> task : taskList) {
            if (null == task) {
                continue;
            }
            if ((getTaskById(task.taskKey) != null)) {
                DebugLog.debugFormat(TAG, "add tasks,task id:", task.taskKey,
                        " is duplicated");
                continue;
            }
            pendingTasks.offer(task);
        }
    }

    /**
     * Aborts the given tasks and removes them from the executing or pending list, then starts
     * further tasks when the parallel limit is no longer reached and auto mode is on.
     */
    public final synchronized void removeTasks(ArrayList<DownloadTaskRecord<B>> deducutDup) {
        if (deducutDup.size() == 0) {
            DebugLog.infoObject("remove tasks,task list size is 0", TAG);
            return;
        }
        for (DownloadTaskRecord<B> task : deducutDup) {
            if (null == task) {
                continue;
            }
            // The executor is aborted before its record leaves the lists; onAbort ignores the
            // resulting event.
            if (null != task.executor) {
                task.executor.abort();
            }
            // A record found in neither list is skipped, since LinkedList.remove just returns
            // false.
            if (executingTasks.contains(task)) {
                executingTasks.remove(task);
            } else {
                pendingTasks.remove(task);
            }
        }
        // Slots are refilled only when executingTasks is empty or below the limit. Example: limit
        // 2 with 2 executing, removing one leaves 1, so startNextTasks runs when autoNext is set.
        if ((executingTasks != null && executingTasks.size() != 0)
                && (executingTasks.size() >= parallelLimit)) {
            DebugLog.infoObject("remove tasks,do not enable auto start task", TAG);
        } else {
            DebugLog.debug(TAG, "removeTasks>>currentExecuted has been removed");
            if (autoNext) {
                DebugLog.debug(TAG, "remove tasks,contains current excuted task and mAuto is true");
                if (startNextTasks()) {
                    DebugLog.debug(TAG, "remove tasks,contains current excuted task " +
                            "and auto next task success");
                } else {
                    // startNextTasks also returns false on full storage or a failed executor
                    // creation, so those cases stop working and notify onStop as well.
                    working = false;
                    for (XTaskListener<B> listener : listeners) {
                        if (null != listener) {
                            listener.onStop();
                        }
                    }
                    DebugLog.debug(TAG, "remove tasks,contains current excuted task " +
                            "and auto next task fail");
                }
            }
        }

    }

    /**
     * pause all tasks from the executing list and move them to the front of the pending list.
     *
     * @return true if pause task success
     */
    public final synchronized boolean pauseAllTasks() {
        if (isExecutingEmpty()) {
            ErrorReporter.log(ADD_DOWNLOAD, TAG, "pause all tasks,parallel is empty");
            return false;
        }
        // Every executing record is moved, even one without an executor, keeping its order.
        // Example: executing [a, b] and pending [c] become executing [] and pending [a, b, c].
        ArrayList<DownloadTaskRecord<B>> succeedList = new ArrayList<>();
        for (DownloadTaskRecord<B> task : executingTasks) {
            BaseTaskExecutor cur = task.executor;
            if (cur != null) {
                cur.pause();
            }
            succeedList.add(task);
        }
        if (succeedList.size() == 0) {
            ErrorReporter.log(ADD_DOWNLOAD, TAG, "pause task failed, stop task list is 0");
            return false;
        }
        executingTasks.removeAll(succeedList);
        pendingTasks.addAll(0, succeedList);
        ErrorReporter.log(ADD_DOWNLOAD, TAG, "pause task success");
        return true;
    }

    /**
     * Remove target from excuted or pending task list
     */
    public final synchronized void removeTasksById(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }
        // Ids that match no record are skipped, and the rest are handled in one removeTasks call,
        // which may start further tasks.
        ArrayList<DownloadTaskRecord<B>> tasks = new ArrayList<>();
        for (String id : ids) {
            DownloadTaskRecord<B> task = getTaskById(id);
            if (null != task) {
                tasks.add(task);
            }
        }
        if (!tasks.isEmpty()) {
            removeTasks(tasks);
        }
    }

    /**
     * Re-checks the free space of the task's save directory and tells the listeners to wait
     * when the storage is full.
     */
    public final boolean isStorageFull(B b) {
        // startNextTasks calls this for each executing record before starting it, so every start
        // attempt triggers a fresh space check.
        boolean result = false;
        if (!TextUtils.isEmpty(b.getSaveDir())) {
            String saveDir = b.getSaveDir();
            // Writes the shared DownloadUtils.hasSpace flag (set when space is short) and check time
            // on every call. An empty save directory returns false and leaves both untouched.
            DownloadUtils.hasSpace = !DownloadUtils.hasEnoughSpace(FileLogUtils.mediaCheckSize, saveDir, true);
            DownloadUtils.lastSpaceCheckTime = System.currentTimeMillis();
            result = DownloadUtils.hasSpace;
        }
        if (result) {
            for (XTaskListener<B> listener : listeners) {
                if (null != listener) {
                    listener.onWaiting(b);
                }
            }
        }
        return result;
    }

    /**
     * Resets the status of all queued tasks that are neither finished nor starting and
     * notifies the listeners to prepare.
     */
    public final synchronized boolean startAllTasks() {
        // This method starts no executor. Statuses 1 and 2 are kept and every other value becomes
        // 0 so findNextTask can pick the record, while each existing executor's own status is set
        // to 0 regardless, so startNextTasks no longer skips it as status 1 or 4.
        if (executingTasks.size() == 0 && pendingTasks.size() == 0) {
            DebugLog.debug(TAG, "start all task,mCurrentExecuted and mTobeaExcuted is empty");
            return false;
        }
        for (DownloadTaskRecord<B> task : executingTasks) {
            if (task.priority != 2 &&
                    task.priority != 1) {
                task.priority = 0;
            }
            if (null != task.executor) {
                task.executor.setStatus2(0);
            }
        }
        for (DownloadTaskRecord<B> task : pendingTasks) {
            if (task.priority != 2 &&
                    task.priority != 1) {
                task.priority = 0;
            }
            if (null != task.executor) {
                task.executor.setStatus2(0);
            }
        }
        for (XTaskListener<B> listener : listeners) {
            if (null != listener) {
                listener.onPrepare();
            }
        }
        DebugLog.debug(TAG, "start all task success");
        return true;
    }

    /**
     * change parallel num, if paralel num changes, start task adn pause additional tasks
     */
    public final void setParallelLimit(int paramNew) {
        // The limit is updated before the lock is taken; if the new limit equals the executing
        // count the method returns without refilling or pausing.
        int paramGap = paramNew - parallelLimit;
        parallelLimit = paramNew;
        if (paramNew == executingTasks.size()) {
            DebugLog.infoObject("paralle num equals current excuted task num", TAG);
            return;
        }
        synchronized (this) {
            // A raised limit lets startNextTasks fill the new slots from pendingTasks.
            if (paramGap > 0) {
                DebugLog.infoObject(
                        "notify paralle num changed, paramGap is above 0,start to find next task",
                        TAG);
                startNextTasks();
            } else if (paramGap == 0) {
                DebugLog.infoObject("notify paralle num changed, paramGap equals 0", TAG);
                return;
            } else {
                DebugLog.infoObject("notify paralle num changed,paramGap less than 0 , pause additional task",
                        TAG);
                if (isExecutingEmpty()) {
                    DebugLog.infoObject("notify paralle num changed,parallel is empty,pause task failed", TAG);
                    return;
                }
                ArrayList<DownloadTaskRecord<B>> succeedList = new ArrayList<>();

                // Example: limit 3 with 3 executing lowered to 1 gives paramGap -2; the loop
                // visits indices 2 and 1, pauses those with an executor and moves them, in their
                // original order, to the head of pendingTasks. Records without an executor stay in
                // executingTasks, so the count can stay above the limit.
                for (int i = executingTasks.size() - 1; i > (parallelLimit - 1); i--) {
                    if (executingTasks.get(i).executor != null) {
                        DebugLog.infoArgs(TAG, "notify paralle num changed,pause task:",
                                executingTasks.get(i).taskKey);
                        executingTasks.get(i).executor.pause();
                        succeedList.add(0, executingTasks.get(i));
                    }
                }
                executingTasks.removeAll(succeedList);
                pendingTasks.addAll(0, succeedList);
            }
        }
    }

    /**
     * Returns the first non-null executing record in list order, or null when there is none.
     */
    @Nullable
    public final synchronized DownloadTaskRecord<B> getFirstExecutingTask() {
        if (!executingTasks.isEmpty()) {
            for (DownloadTaskRecord<B> cur : executingTasks) {
                if (null != cur) {
                    return cur;
                }
            }
        }
        return null;
    }

    /**
     * The first loop over pendingTasks only logs each record's status and schedule; the selection
     * happens in the two passes after it.
     */
    @Nullable
    public final DownloadTaskRecord<B> findNextTask(DownloadTaskRecord<B> exclude) {
        DownloadTaskRecord<B> target = null;
        ErrorReporter.log(ADD_DOWNLOAD, TAG, "***find next task begin***");
        Iterator<DownloadTaskRecord<B>> iterator;
        if (pendingTasks == null) {
            return null;
        } else {
            DebugLog.infoObject("*** mTobeExecuted start***", TAG);
            iterator = pendingTasks.iterator();

            while (iterator.hasNext()) {
                DownloadTaskRecord<B> record = iterator.next();
                ScheduleBean bean = record.schedule;
                String logMsg = record.taskKey;
                if (bean != null) {
                    DebugLog.infoArgs(TAG, logMsg, "find next task,mTobeExecuted:",
                            record.priority, " scheduleBean:", record.schedule.toString());
                } else {
                    DebugLog.infoArgs(TAG, logMsg, "find next task,mTobeExecuted:",
                            record.priority);
                }
            }
            DebugLog.infoObject("***list mTobeExecuted end***", TAG);
        }

        // Names of executing records with a non-empty taskName; the second pass skips pending
        // records sharing one, so two records with the same taskName are not chosen to run at once
        // there.
        ArrayList<String> runningGroupId = new ArrayList<>();
        for (DownloadTaskRecord<B> record : executingTasks) {
            if (!TextUtils.isEmpty(record.taskName)) {
                runningGroupId.add(record.taskName);
            }
        }
        // With an exclude record, the first status-0 pending record sharing its non-empty taskName
        // wins. Example: exclude named g with pending [a(g, status 1), b(h, 0), c(g, 0)] picks c.
        for (DownloadTaskRecord<B> record : pendingTasks) {
            if (exclude == null) {
                continue;
            }
            String groupId = exclude.taskName;
            if (!TextUtils.isEmpty(groupId) && groupId.equals(record.taskName)
                    && record.priority == 0) {
                DebugLog.infoArgs(TAG, record.taskKey, "find next task, group id:",
                        record.taskName);
                target = record;
                break;
            }
        }

        // Otherwise the first status-0 record whose taskName is not executing is chosen; in the
        // example without exclude, b is picked unless an executing record is named h.
        if (target == null) {
            for (DownloadTaskRecord<B> record : pendingTasks) {
                int status = record.priority;
                String taskName = record.taskName;
                String taskId = record.taskKey;
                if (status != 0) {
                    DebugLog.infoArgs(TAG, taskId, "find next task, skip:", status);
                    continue;
                }
                if (runningGroupId.contains(taskName)) {
                    DebugLog.infoArgs(TAG, taskId,
                            "find next task, skip same group id:", taskName);
                    continue;
                }
                DebugLog.infoArgs(TAG, taskId, "find next task, target:",
                        record.priority);
                target = record;
                break;
            }
        }
        // The chosen record is removed from pendingTasks here, so callers must place it in
        // executingTasks or it is lost from both lists.
        if (target != null) {
            pendingTasks.remove(target);
        } else {
            ErrorReporter.log(ADD_DOWNLOAD, TAG, "cannot find next task");
        }
        DebugLog.infoObject("***find next task end***", TAG);
        return target;
    }

    /**
     * Synchronized on the same lock as the scheduling methods that read the factory.
     */
    public final synchronized void setTaskFactory(XTaskFactory<B> factory) {
        this.taskFactory = factory;
    }
}
