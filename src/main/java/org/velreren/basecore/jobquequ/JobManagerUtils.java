package org.velreren.basecore.jobquequ;

import debug.DebugLog;
import debug.LogRingBuffer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the job queue: hands jobs and runnables to {@link JobManager}, which runs them on
 * worker threads, higher priority first, after an optional delay. Jobs posted through
 * {@link #postPriority} go to its priority queue so that they never wait behind ordinary work (the
 * safe queue); {@link #postSerial} runs one group's runnables one after another in posting order.
 */
public final class JobManagerUtils {
    /** Recent job events, for diagnostics dumps. */
    public static final LogRingBuffer jobLog = new LogRingBuffer(300);

    private static final Map<Long, Job<?>> JOBS = new ConcurrentHashMap<>();
    private static final Map<String, SerialGroup> SERIAL_GROUPS = new ConcurrentHashMap<>();

    private JobManagerUtils() {
    }

    /** Starts the job manager; posting starts it too when this was not called. */
    public static void init() {
        record("job manager session " + JobManager.JobManagerHolder.INSTANCE.sessionId);
    }

    /** Queues a job with its own priority and delay; returns its id. */
    public static long addJob(Job<?> job) {
        return enqueue(job, false);
    }

    /**
     * Runs a runnable as a job.
     *
     * @param priority higher runs first
     * @param delayMs  wait before it is queued
     * @param group    tag that groups jobs (may be empty)
     * @param name     what the job is, for the log
     */
    public static AsyncJob<Object> postRunnable(Runnable runnable, int priority, long delayMs, String group, String name) {
        return post(runnable, priority, delayMs, group, name, false);
    }

    public static AsyncJob<Object> postRunnable(Runnable runnable, String name) {
        return postRunnable(runnable, 1, 0L, "", name);
    }

    /** Like {@link #postRunnable}, in the pool kept for urgent work. */
    public static AsyncJob<Object> postPriority(Runnable runnable, int priority, long delayMs, String group, String name) {
        return post(runnable, priority, delayMs, group, name, true);
    }

    /** Runs the runnables of one group one at a time, in the order they were posted. */
    public static void postSerial(Runnable runnable, String group) {
        SerialGroup serial = SERIAL_GROUPS.get(group);
        if (serial == null) {
            SerialGroup created = new SerialGroup(group);
            serial = SERIAL_GROUPS.putIfAbsent(group, created);
            if (serial == null) {
                serial = created;
            }
        }
        serial.add(runnable);
    }

    /** Cancels the job with this id if it has not run yet. */
    public static void removeJobById(long id) {
        Job<?> job = JOBS.get(id);
        if (job != null) {
            job.cancel();
        }
    }

    static void forget(Job<?> job) {
        JOBS.remove(job.id);
    }

    private static AsyncJob<Object> post(final Runnable runnable, int priority, long delayMs, String group, final String name, boolean urgent) {
        AsyncJob<Object> job = new RunnableJob(runnable, name);
        job.priority = priority;
        job.delayMs = delayMs;
        job.jobTag = group;
        enqueue(job, urgent);
        return job;
    }

    private static long enqueue(final Job<?> job, final boolean urgent) {
        JOBS.put(job.id, job);
        record("add job " + job.id + " " + job.getClass().getName() + " priority=" + job.priority + " delay=" + job.delayMs);
        job.queueType = urgent ? JobManager.NON_PERSISTENT_PRIORITY_QUEUE : JobManager.NON_PERSISTENT_SAFE_QUEUE;
        JobManager.JobManagerHolder.INSTANCE.addJob(job.priority, job.delayMs, job);
        return job.id;
    }

    private static void record(String event) {
        if (DebugLog.enabled) {
            DebugLog.debug("JobManagerUtils", event);
        }
        synchronized (jobLog) {
            jobLog.append("JobManagerUtils", "D", event);
        }
    }

    /** A runnable carried as a job. */
    private static final class RunnableJob extends AsyncJob<Object> {
        private final Runnable runnable;
        private final String name;

        RunnableJob(Runnable runnable, String name) {
            super(Object.class);
            this.runnable = runnable;
            this.name = name;
        }

        @Override
        public Object onRun(Object[] params) {
            runnable.run();
            return null;
        }

        @Override
        public String toString() {
            return "RunnableJob[" + name + "]";
        }
    }

    /** Runnables of one serial group, run one after another on the safe queue. */
    private static final class SerialGroup {
        private final String name;
        private final java.util.ArrayDeque<Runnable> pending = new java.util.ArrayDeque<>();
        private boolean running;

        SerialGroup(String name) {
            this.name = name;
        }

        synchronized void add(Runnable runnable) {
            pending.add(runnable);
            if (!running) {
                running = true;
                postRunnable(this::drain, 1, 0L, name, name);
            }
        }

        private void drain() {
            while (true) {
                Runnable next;
                synchronized (this) {
                    next = pending.poll();
                    if (next == null) {
                        running = false;
                        return;
                    }
                }
                try {
                    next.run();
                } catch (RuntimeException e) {
                    DebugLog.errorFormat("JobManagerUtils", "serial job of " + name + " failed: " + e);
                }
            }
        }
    }
}
