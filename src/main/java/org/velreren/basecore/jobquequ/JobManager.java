/*
 * Runs two independent in-memory job queues, a priority queue and a safe queue, each with its own
 * scheduler, poller, notify lock, added-latch map, running-group store and tag index. addJob
 * inserts an entry under the queue's monitor, registers a latch, runs onAdded, releases the latch
 * and wakes the poller. The poller calls pollJob, which asks the queue for a ready entry while
 * passing the groups already handed out, marks the new entry's group and waits for onAdded to
 * finish. When nothing is ready, scheduleNext arms a timer for the next delayed entry; readdJob
 * and removeJob unmark the group.
 */
package org.velreren.basecore.jobquequ;

import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class JobManager {
    /**
     * Queue-type keys; any other string, including empty or null, selects the priority queue in
     * every method here.
     */
    static final String NON_PERSISTENT_PRIORITY_QUEUE = "NON_PERSISTENT_PRIORITY_QUEUE";
    static final String NON_PERSISTENT_SAFE_QUEUE = "NON_PERSISTENT_SAFE_QUEUE";

    /**
     * Creation time from System.nanoTime, given to both PriorityJobQueue instances.
     */
    public final long sessionId;
    public final JobQueueWrapper priorityQueue;
    public final JobQueueWrapper safeQueue;
    /**
     * Linux thread id of the main thread, 0 until addJob first runs on the main looper;
     * applyThreadPriority reads it.
     */
    public int uiThreadTid;

    public final ScheduledExecutorService timeExecutor;
    public final ScheduledExecutorService safeExecutor;
    public final SafeScheduler safeScheduler;
    public final PriorityScheduler priorityScheduler;

    /**
     * The NotifyLock objects are what pollers wait on and addJob notifies; the QueueLock objects
     * make pollJob's read of running groups, pollReady call and group marking one step, and are
     * taken before the queue's own monitor.
     */
    public final Object priorityNotifyLock = new Object();
    public final Object priorityQueueLock = new Object();
    /**
     * Group ids of entries handed out by pollJob and not yet re-added or removed.
     */
    public final JobTagStore priorityTags;
    public final Object safeNotifyLock = new Object();
    public final Object safeQueueLock = new Object();
    public final JobTagStore safeTags;
    /**
     * Set true in the constructor; the poller wait loops only poll again while it is true.
     */
    public boolean running;
    /**
     * Per job id latch created in addJob and counted down once onAdded has returned; pollJob waits
     * on it.
     */
    public final ConcurrentHashMap<Long, CountDownLatch> safeAddedLocks;
    public final ConcurrentHashMap<Long, CountDownLatch> priorityAddedLocks;
    /**
     * Tag to the ids of jobs added with that tag; getJobsByTag drops a tag once none of its jobs
     * is still waiting.
     */
    public final ConcurrentHashMap<String, List<Long>> priorityJobTagMap;
    public final ConcurrentHashMap<String, List<Long>> safeJobTagMap;

    /**
     * Scheduled by scheduleNext on an executor to wake the matching poller when a delayed entry
     * comes due.
     */
    public final Runnable safeQueueNotifier = new Runnable() {
        @Override
        public void run() {
            notifySafeQueue();
        }
    };
    public final Runnable priorityQueueNotifier = new Runnable() {
        @Override
        public void run() {
            notifyPriorityQueue();
        }
    };

    public JobManager(JobConfig configuration) {
        // Each poller's wait loop polls again only while this is true.
        running = true;
        priorityTags = new JobTagStore();
        sessionId = System.nanoTime();
        priorityQueue = new JobQueueWrapper(new app.jobqueue.PriorityJobQueue(sessionId));
        priorityAddedLocks = new ConcurrentHashMap<Long, CountDownLatch>();
        priorityJobTagMap = new ConcurrentHashMap<>();
        // Returns a ready entry at once if there is one; otherwise waits up to secondsLimit,
        // polling after each wait, and returns null when the time runs out.
        priorityScheduler = new PriorityScheduler(configuration, new PriorityScheduler.PriorityPoller() {
                    @Override
                    public JobEntry poll(int secondsLimit) {
                        final TimeUnit seconds = TimeUnit.SECONDS;
                        final String type = NON_PERSISTENT_PRIORITY_QUEUE;

                        JobEntry nextJob = JobManager.pollJob(JobManager.this, type);
                        if (nextJob != null) {
                            return nextJob;
                        }
                        long started = System.nanoTime();
                        final long timeout = seconds.toNanos(secondsLimit) + started;

                        // Arms a timer for the earliest delayed entry and returns the ms until it,
                        // 0 if one is already due, or Long.MAX_VALUE if the queue reports no next
                        // time; it is computed once, so every wait in this call uses the same
                        // bound.
                        long nextDelayMs = JobManager.scheduleNext(JobManager.this, type);
                        // Example: secondsLimit 5 with the next entry 3 ms away gives waits of
                        // min(500, 3) = 3 ms; with no delayed entry ms2 is the remaining time, so
                        // each wait is capped at 500 ms.
                        while (nextJob == null && timeout > System.nanoTime()) {
                            nextJob = JobManager.this.running ? JobManager.pollJob(JobManager.this, type) : null;
                            if (nextJob == null) {
                                long remaining = timeout - System.nanoTime();
                                if (remaining > 0) {
                                    long ms = TimeUnit.NANOSECONDS.toMillis(remaining);
                                    long ms2 = Math.min(nextDelayMs, ms);
                                    // ms2 below 1 means an entry was already due (nextDelayMs 0)
                                    // or under 1 ms remains; the wait is then 500 ms unless a
                                    // notify arrives first.
                                    if (ms2 < 1) {
                                        synchronized (priorityNotifyLock) {
                                            try {
                                                priorityNotifyLock.wait(500);
                                            } catch (InterruptedException e) {
                                                JobLog.logException(e, "exception while waiting for a new job.");
                                                // Restores the interrupt flag so the thread running
                                                // the poller can still see it after the loop.
                                                Thread.currentThread().interrupt();
                                            }
                                        }
                                        continue;
                                    }
                                    synchronized (priorityNotifyLock) {
                                        try {
                                            priorityNotifyLock.wait(Math.min(500, ms2));
                                        } catch (InterruptedException e) {
                                            JobLog.logException(e, "exception while waiting for a new job.");
                                            Thread.currentThread().interrupt();
                                        }
                                    }
                                }
                            }
                        }
                        return nextJob;
                    }
                });
        safeTags = new JobTagStore();
        safeQueue = new JobQueueWrapper(
                new app.jobqueue.PriorityJobQueue(sessionId)
        );
        safeAddedLocks = new ConcurrentHashMap<Long, CountDownLatch>();
        safeJobTagMap = new ConcurrentHashMap<>();
        // Same wait loop as the priority poller, on the safe queue and safeNotifyLock.
        safeScheduler = new SafeScheduler(configuration, new SafeScheduler.SafePoller() {
                    @Override
                    public JobEntry poll(int secondsLimit) {
                        final TimeUnit seconds = TimeUnit.SECONDS;
                        JobEntry nextJob = JobManager.pollJob(JobManager.this, NON_PERSISTENT_SAFE_QUEUE);
                        if (nextJob != null) {
                            return nextJob;
                        }
                        long started = System.nanoTime();
                        final long timeout = seconds.toNanos(secondsLimit) + started;

                        long nextDelayMs = JobManager.scheduleNext(JobManager.this, NON_PERSISTENT_SAFE_QUEUE);

                        while (nextJob == null && timeout > System.nanoTime()) {
                            nextJob = JobManager.this.running
                                    ? JobManager.pollJob(JobManager.this, NON_PERSISTENT_SAFE_QUEUE)
                                    : null;
                            if (nextJob == null) {
                                long remaining = timeout - System.nanoTime();
                                if (remaining > 0) {
                                    long ms = TimeUnit.NANOSECONDS.toMillis(remaining);
                                    long ms2 = Math.min(nextDelayMs, ms);
                                    if (ms2 < 1) {
                                        synchronized (safeNotifyLock) {
                                            try {
                                                safeNotifyLock.wait(500);
                                            } catch (InterruptedException e) {
                                                JobLog.logException(e, "exception while waiting for a new job.");
                                                Thread.currentThread().interrupt();
                                            }
                                        }
                                        continue;
                                    }
                                    synchronized (safeNotifyLock) {
                                        try {
                                            safeNotifyLock.wait(Math.min(500, ms2));
                                        } catch (InterruptedException e2) {
                                            JobLog.logException(e2, "exception while waiting for a new job.");
                                            Thread.currentThread().interrupt();
                                        }
                                    }
                                }
                            }
                        }
                        return nextJob;
                    }
                });
        // Each executor has one thread; the safe queue's wake-up timers run on safeExecutor and
        // the priority queue's on timeExecutor.
        timeExecutor = Executors.newSingleThreadScheduledExecutor(new TimeExecutorThreadFactory());
        safeExecutor = Executors.newSingleThreadScheduledExecutor(new SafeExecutorThreadFactory());
        if (running) {
            return;
        }
        running = true;
        notifyPriorityQueue();
        notifySafeQueue();
    }

    /**
     * Derives the job's thread priority from the UI thread's current priority.
     */
    public final void applyThreadPriority(BaseJob baseJob) {
        // Example: a UI thread priority of 0 or higher gives 9, -1 or -2 gives 6, -3 or -4 gives
        // 4, and -5 or lower gives 1; uiThreadTid must already be set.
        int priority = Process.getThreadPriority(uiThreadTid);
        if (priority >= 0) {
            baseJob.setThreadPriority(9);
        } else if (priority >= -2) {
            baseJob.setThreadPriority(6);
        } else if (priority >= -4) {
            baseJob.setThreadPriority(4);
        } else {
            baseJob.setThreadPriority(1);
        }
    }

    /**
     * Inserts the job into the queue named by its getQueueType, stores the id from insert on the
     * job and returns it; delay is in ms.
     */
    public final long addJob(int priority, long delay, BaseJob baseJob) {
        // A delayed job gets thread priority 10; an immediate one mirrors the UI thread, but only
        // once uiThreadTid is known, and that is captured the first time addJob runs on the main
        // looper. Immediate jobs added off the main thread before then keep their existing
        // priority.
        if (delay > 0) {
            baseJob.setThreadPriority(10);
        } else if (uiThreadTid == 0) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                uiThreadTid = Process.myTid();
                applyThreadPriority(baseJob);
            }
        } else {
            applyThreadPriority(baseJob);
        }
        // Example: delay 250 gives now + 250,000,000 ns; no delay gives Long.MIN_VALUE, which
        // every nanoTime reading is at or above, so getJobStatus reports the entry as ready.
        long delayUntilNs = delay > 0 ? System.nanoTime() + (1000000L * delay) : Long.MIN_VALUE;

        String runGroupId = baseJob.getRunGroupId();
        long createdNs = System.nanoTime();
        JobEntry jobEntry = new JobEntry();
        jobEntry.id = null;
        jobEntry.priority = priority;
        jobEntry.groupId = runGroupId;
        jobEntry.runCount = 0;
        jobEntry.createdNs = createdNs;
        jobEntry.delayUntilNs = delayUntilNs;
        jobEntry.job = baseJob;

        boolean logEnabled = JobLog.enabled;
        if (logEnabled) {
            JobLog.debug("JobManager", "[add Job]:" + baseJob);
        }

        long id;
        if (NON_PERSISTENT_SAFE_QUEUE.equals(baseJob.getQueueType())) {
            // Insert, id, tag and latch happen under the queue monitor, the same monitor pollReady
            // runs under, so a poller cannot get the entry before its latch exists.
            synchronized (safeQueue) {
                JobLog.debug("JobManager", "NON_PERSISTENT_SAFE_QUEUE addJob");
                id = safeQueue.insert(jobEntry);
                JobLog.debug("JobManager", "NON_PERSISTENT_SAFE_QUEUE addJob nonPersistentSafeJobQueue.insert()");
                baseJob.jobId = id;
                if (!TextUtils.isEmpty(baseJob.jobTag)) {
                    addJobTag(baseJob.jobTag, id, NON_PERSISTENT_SAFE_QUEUE);
                }
                safeAddedLocks.put(id, new CountDownLatch(1));
                JobLog.debug("JobManager", "NON_PERSISTENT_SAFE_QUEUE addJob addOnAddedLock");
            }
            if (logEnabled) {
                JobLog.debugFormat("NON_PERSISTENT_SAFE_QUEUE " + " added job id: %d class: %s priority: %d delay: %d group : %s persistent: %s ",
                        id,
                        baseJob.getClass().getSimpleName(),
                        priority,
                        delay,
                        baseJob.getRunGroupId(),
                        baseJob.isPersistent());
            }
            // onAdded runs outside the monitor; a worker that polls this job meanwhile blocks in
            // awaitAdded until the latch below is counted down.
            baseJob.onAdded();
            synchronized (safeQueue) {
                CountDownLatch countDownLatch = safeAddedLocks.get(id);
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                // Removing the latch after counting it down means later pollJob calls find none
                // and do not wait.
                safeAddedLocks.remove(id);
            }
            notifySafeQueue();
            return id;
        }

        // Priority queue path, with the same steps as the safe path above.
        synchronized (priorityQueue) {
            id = priorityQueue.insert(jobEntry);
            baseJob.jobId = id;
            if (!TextUtils.isEmpty(baseJob.jobTag)) {
                addJobTag(baseJob.jobTag, id, NON_PERSISTENT_PRIORITY_QUEUE);
            }
            priorityAddedLocks.put(id, new CountDownLatch(1));
        }
        if (logEnabled) {
            JobLog.debugFormat("added job id: %d class: %s priority: %d delay: %d group : %s persistent: %s ,basejob.priority= %s",
                    id,
                    baseJob.getJobName(),
                    priority,
                    delay,
                    baseJob.getRunGroupId(),
                    baseJob.isPersistent(),
                    baseJob.getThreadPriority());
        }

        baseJob.onAdded();
        synchronized (priorityQueue) {
            CountDownLatch countDownLatch = priorityAddedLocks.get(id);
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
            priorityAddedLocks.remove(id);
        }

        // Wakes the waiting poller and its scheduler so the new entry is seen without waiting out
        // a 500 ms slice.
        notifyPriorityQueue();
        return id;
    }

    /**
     * Appends the id to the tag's list in the map for the given queue and creates the list on
     * first use; null or empty tags are ignored and duplicate ids are kept.
     */
    public final void addJobTag(String jobTag, Long jobId, String queueType) {
        if (!TextUtils.isEmpty(jobTag)) {
            if (NON_PERSISTENT_SAFE_QUEUE.equals(queueType)) {
                List<Long> jobIds = safeJobTagMap.get(jobTag);
                if (jobIds == null) {
                    jobIds = new ArrayList<>();
                    jobIds.add(jobId);
                    safeJobTagMap.put(jobTag, jobIds);
                } else {
                    jobIds.add(jobId);
                }
            } else {
                List<Long> jobIds = priorityJobTagMap.get(jobTag);
                if (jobIds == null) {
                    jobIds = new ArrayList<>();
                    jobIds.add(jobId);
                    priorityJobTagMap.put(jobTag, jobIds);
                } else {
                    jobIds.add(jobId);
                }
            }

        }
    }

    /**
     * Process-wide instance with a default JobConfig, built when the holder class is first used.
     */
    public static final class JobManagerHolder {
        public static final JobManager INSTANCE = new JobManager(new JobConfig());
    }

    /**
     * Wakes every poller thread waiting on the safe lock, then calls the safe scheduler's wakeUp.
     */
    public final void notifySafeQueue() {
        synchronized (safeNotifyLock) {
            safeNotifyLock.notifyAll();
        }
        safeScheduler.wakeUp(false, true);
    }

    /**
     * Priority-queue counterpart of notifySafeQueue.
     */
    public final void notifyPriorityQueue() {
        synchronized (priorityNotifyLock) {
            priorityNotifyLock.notifyAll();
        }
        priorityScheduler.wakeUp(false, true);
    }

    /**
     * Takes the next ready entry from the chosen queue, passing the group ids already handed out.
     * The entry's group is then added to that set, so pollReady receives it on later calls until
     * readdJob or removeJob clears it. Returns null when nothing is ready.
     */
    public static JobEntry pollJob(JobManager jobManager, String queueType) {
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueType)) {
            JobEntry j;
            synchronized (jobManager.safeQueueLock) {
                ArrayList<String> activeTags = jobManager.safeTags.getAll();
                synchronized (jobManager.safeQueue) {
                    j = jobManager.safeQueue.pollReady(activeTags);
                }
                if (j == null) {
                    return null;
                } else if (!TextUtils.isEmpty(j.groupId)) {
                    jobManager.safeTags.add(j.groupId);
                }
            }
            // Waits outside both locks so a slow onAdded in addJob does not hold up other pollers.
            awaitAdded(jobManager.safeAddedLocks, j.id);
            return j;
        }
        JobEntry j;
        synchronized (jobManager.priorityQueueLock) {
            ArrayList<String> activeTags = jobManager.priorityTags.getAll();
            synchronized (jobManager.priorityQueue) {
                j = jobManager.priorityQueue.pollReady(activeTags);
            }
            if (j == null) {
                return null;
            } else if (!TextUtils.isEmpty(j.groupId)) {
                jobManager.priorityTags.add(j.groupId);
            }
        }
        awaitAdded(jobManager.priorityAddedLocks, j.id);
        return j;
    }

    /**
     * Returns the ms until the queue's next timed entry and schedules a notifier for then; if that
     * time has passed it notifies at once and returns 0, and with no next time it returns
     * Long.MAX_VALUE without scheduling.
     */
    public static long scheduleNext(JobManager jobManager, String queueType) {
        Long nextRun = null;
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueType)) {
            synchronized (jobManager.safeQueue) {
                nextRun = jobManager.safeQueue.peekNextTime(true);
            }
            if (nextRun != null && nextRun.longValue() <= System.nanoTime()) {
                jobManager.notifySafeQueue();
                return 0;
            } else if (nextRun != null) {
                if (nextRun.longValue() < System.nanoTime()) {
                    jobManager.notifySafeQueue();
                    return 0;
                }
                // Rounds up so the wake-up does not come before the due time: 2.3 ms ahead becomes
                // 3 ms.
                long millis = (long) Math.ceil(((double) (nextRun.longValue() - System.nanoTime())) / 1000000);
                if (NON_PERSISTENT_SAFE_QUEUE.equals(queueType)) {
                    // Each call schedules another one-shot notifier; earlier ones are not
                    // cancelled.
                    jobManager.safeExecutor.schedule(jobManager.safeQueueNotifier, millis, TimeUnit.MILLISECONDS);
                } else {
                    jobManager.timeExecutor.schedule(jobManager.priorityQueueNotifier, millis, TimeUnit.MILLISECONDS);
                }
                return millis;
            } else {
                return Long.MAX_VALUE;
            }
        }

        // Priority queue path, with the same arithmetic as the safe branch.
        synchronized (jobManager.priorityQueue) {
            nextRun = jobManager.priorityQueue.peekNextTime(true);
        }
        if (nextRun != null && nextRun.longValue() <= System.nanoTime()) {
            jobManager.notifyPriorityQueue();
            return 0;
        } else if (nextRun != null) {
            if (nextRun.longValue() < System.nanoTime()) {
                jobManager.notifyPriorityQueue();
                return 0;
            }
            long millis = (long) Math.ceil(((double) (nextRun.longValue() - System.nanoTime())) / 1000000);
            if (NON_PERSISTENT_SAFE_QUEUE.equals(queueType)) {
                jobManager.safeExecutor.schedule(jobManager.safeQueueNotifier, millis, TimeUnit.MILLISECONDS);
            } else {
                jobManager.timeExecutor.schedule(jobManager.priorityQueueNotifier, millis, TimeUnit.MILLISECONDS);
            }
            return millis;
        } else {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Returns an entry to its queue through reinsert and removes its group from the running set,
     * so that group is no longer passed to pollReady.
     */
    public static void readdJob(JobManager jobManager, JobEntry jobHolder, String queueType) {
        JobLog.debugFormat("re-adding job %s", jobHolder.id);
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueType)) {
            synchronized (jobManager.safeQueue) {
                jobManager.safeQueue.reinsert(jobHolder);
            }
            if (!TextUtils.isEmpty(jobHolder.groupId)) {
                jobManager.safeTags.remove(jobHolder.groupId);
            }
        } else {
            synchronized (jobManager.priorityQueue) {
                jobManager.priorityQueue.reinsert(jobHolder);
            }
            if (!TextUtils.isEmpty(jobHolder.groupId)) {
                jobManager.priorityTags.remove(jobHolder.groupId);
            }
        }
    }

    /**
     * Returns RUNNING if the queue's scheduler has id + "_f" in runningJobs; otherwise it looks
     * the id up in the queue: absent gives UNKNOWN, due gives WAITING_READY, and still delayed
     * gives WAITING_NOT_READY. Example: an entry with delayUntilNs 2 s ahead reports
     * WAITING_NOT_READY.
     */
    public final JobStatus getJobStatus(long id, String queueType) {
        JobEntry nextJob = null;
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueType)) {
            if (safeScheduler.runningJobs.containsKey(id + "_f")) {
                return JobStatus.RUNNING;
            }
            synchronized (safeQueue) {
                nextJob = safeQueue.jobQueue.findById(id);
            }
            if (nextJob == null) {
                return JobStatus.UNKNOWN;
            }
            if (nextJob.delayUntilNs <= System.nanoTime()) return JobStatus.WAITING_READY;
            return JobStatus.WAITING_NOT_READY;
        } else {
            if (priorityScheduler.runningJobs.containsKey(id + "_f")) {
                return JobStatus.RUNNING;
            }
            synchronized (priorityQueue) {
                nextJob = priorityQueue.jobQueue.findById(id);
            }
            if (nextJob == null) {
                return JobStatus.UNKNOWN;
            }
            if (nextJob.delayUntilNs <= System.nanoTime()) return JobStatus.WAITING_READY;
            return JobStatus.WAITING_NOT_READY;
        }
    }

    /**
     * Counts entries through countReady, passing the group ids currently handed out.
     */
    public static int countJobs(JobManager jobManager, String queueType) {
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueType)) {
            synchronized (jobManager.safeQueue) {
                return jobManager.safeQueue.countReady(jobManager.safeTags.getAll());
            }
        } else {
            synchronized (jobManager.priorityQueue) {
                return jobManager.priorityQueue.countReady(jobManager.priorityTags.getAll());
            }
        }
    }

    /**
     * Returns the jobs under a tag that are still queued, ready or not, and skips ids that are
     * running or gone; when none remain the tag is removed from the map, so a later call returns
     * empty at once.
     */
    public final ArrayList<BaseJob> getJobsByTag(String queueType, String tag) {
        ArrayList<BaseJob> jobsList = new ArrayList<>();
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueType)) {
            if (TextUtils.isEmpty(tag) || !safeJobTagMap.containsKey(tag)) {
                return jobsList;
            }
            List<Long> jobIds = safeJobTagMap.get(tag);
            if (jobIds != null) {
                synchronized (safeQueue) {
                    // getJobStatus re-enters this same monitor, which Java allows for the thread
                    // already holding it.
                    for (long jobId : jobIds) {
                        JobStatus jobStatus = getJobStatus(jobId, queueType);
                        if (jobStatus == JobStatus.WAITING_NOT_READY || jobStatus == JobStatus.WAITING_READY) {
                            JobEntry jobEntry = safeQueue.jobQueue.findById(jobId);
                            if (jobEntry != null) {
                                BaseJob baseJob = jobEntry.job;
                                if (baseJob != null) {
                                    jobsList.add(baseJob);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (TextUtils.isEmpty(tag) || !priorityJobTagMap.containsKey(tag)) {
                return jobsList;
            }
            List<Long> jobIds = priorityJobTagMap.get(tag);
            if (jobIds != null) {
                synchronized (priorityQueue) {
                    for (long jobId : jobIds) {
                        // An empty queue type sends getJobStatus to the priority queue.
                        JobStatus jobStatus = getJobStatus(jobId, "");
                        if (jobStatus == JobStatus.WAITING_NOT_READY || jobStatus == JobStatus.WAITING_READY) {
                            JobEntry jobEntry = priorityQueue.jobQueue.findById(jobId);
                            if (jobEntry != null) {
                                BaseJob baseJob = jobEntry.job;
                                if (baseJob != null) {
                                    jobsList.add(baseJob);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (jobsList.isEmpty()) {
            removeJobTag(tag, queueType);
        }
        return jobsList;
    }

    /**
     * Drops the whole tag entry for the chosen queue; null or empty tags are ignored.
     */
    public final void removeJobTag(String tag, String queueType) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueType)) {
            synchronized (safeQueue) {
                if (safeJobTagMap.containsKey(tag)) {
                    safeJobTagMap.remove(tag);
                }
            }
        } else {
            // Uses the queue monitor, the same one getJobsByTag holds while it reads the list.
            synchronized (priorityQueue) {
                if (priorityJobTagMap.containsKey(tag)) {
                    priorityJobTagMap.remove(tag);
                }
            }
        }
    }

    /**
     * Removes the entry from the queue its job names and clears its group from the running set;
     * null entries are ignored, but the entry must carry a job.
     */
    public final void removeJob(JobEntry jobEntry) {
        if (jobEntry == null) {
            return;
        }
        if (NON_PERSISTENT_SAFE_QUEUE.equals(jobEntry.job.getQueueType())) {
            synchronized (safeQueue) {
                safeQueue.removeJob(jobEntry);
            }
            if (!TextUtils.isEmpty(jobEntry.groupId)) {
                safeTags.remove(jobEntry.groupId);
            }
        } else {
            synchronized (priorityQueue) {
                priorityQueue.removeJob(jobEntry);
            }
            if (!TextUtils.isEmpty(jobEntry.groupId)) {
                priorityTags.remove(jobEntry.groupId);
            }
        }
    }

    /**
     * Blocks until the id's latch reaches zero and returns at once if no latch is registered, as
     * after addJob has finished. On interrupt it logs, restores the flag and returns without
     * waiting further.
     */
    public static void awaitAdded(ConcurrentHashMap<Long, CountDownLatch> concurrentHashMap, long id) {
        CountDownLatch countDownLatch = concurrentHashMap.get(id);
        if (countDownLatch == null) {
            return;
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            JobLog.logException(e, "could not wait for onAdded lock");
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("sessionId:").append(sessionId).append("\n");
        stringBuilder.append("running:").append(running).append("\n");
        stringBuilder.append("uiThreadTid:").append(uiThreadTid).append("\n");
        int count;
        synchronized (priorityQueue) {
            count = priorityQueue.count();
        }
        synchronized (safeQueue) {
            count = count + safeQueue.count();
        }
        stringBuilder.append("count:").append(count).append("\n\n");
        stringBuilder.append("[jobTagMapForQueryStatus]:").append("\n");
        if (priorityJobTagMap != null) {
            for (String tag : priorityJobTagMap.keySet()) {
                ArrayList<BaseJob> jobsByTag = getJobsByTag("", tag);
                if (!jobsByTag.isEmpty()) {
                    stringBuilder.append("tag:").append(tag).append("\n");
                    stringBuilder.append(jobsByTag).append("\n");
                }
            }
        }
        stringBuilder.append("\n").append("\n");
        stringBuilder.append("[safeJobTagMapForQueryStatus]:").append("\n");
        if (safeJobTagMap != null) {
            for (String tag : safeJobTagMap.keySet()) {
                ArrayList<BaseJob> jobsByTag = getJobsByTag(NON_PERSISTENT_SAFE_QUEUE, tag);
                if (!jobsByTag.isEmpty()) {
                    stringBuilder.append("tag:").append(tag).append(" ");
                    stringBuilder.append(jobsByTag).append("\n");
                }
            }
        }
        stringBuilder.append("\n").append("\n").append(JobLog.logCache);
        return stringBuilder.toString();
    }
}
