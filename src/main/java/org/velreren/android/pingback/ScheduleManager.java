/*
 * Keeps a list of future delivery times and one pending scheduled-delivery message on
 * ScheduleHandler. addTargetTime merges a new time into the list, absorbing times that fall near
 * the first or last entry. It re-arms the alarm when the head changes, or after pruning expired
 * entries. resetAlarm drops times that are not after now or the given time, and arms the next one.
 * When the message fires, the handler asks the default JalreVikImpl to run the database and MMKV
 * timed queries, and each sweep message triggers a sweeping delivery. targetTimes and handler must
 * be set before use, as PingbackEngine does.
 */
package org.velreren.android.pingback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import pingback.executor.PingbackExecutorUtil;
import pingback.log.PingbackLog;
import pingback.params2.AppContextHolder;
import pingback2.PingbackNetworkUtils;

/**
 * Keeps the pending delivery target times and schedules the handler alarm for them.
 */
public final class ScheduleManager {
    private static final String LOG_TAG_SCHED = "JalreVik.ScheduleManager";

    /**
     * Read and changed under this object's lock in addTargetTime and resetAlarm; when a new head
     * is set, the alarm targets it.
     */
    public LinkedList<Long> targetTimes;
    public ScheduleHandler handler;

    public final synchronized void addTargetTime(final long timestamp) {
        // retTime stays -1 unless the list was empty or its head was replaced. Only those cases
        // arm the alarm for the new time directly.
        long retTime = -1;
        if (targetTimes.isEmpty()) {
            retTime = timestamp;
            targetTimes.addFirst(timestamp);
        } else {
            boolean scheduleValid = false;
            final long lower = targetTimes.getFirst();
            // Worked cases with head 10000: 4000 becomes the new head; 5000 to 10000 add nothing;
            // 12000 replaces the head; 20000 goes to the tail handling.
            final long upper = lower + 5000L;
            if (timestamp < lower - 5000L) {
                scheduleValid = true;
                targetTimes.addFirst(timestamp);
            } else if (timestamp > lower) {
                if (timestamp <= upper) {
                    scheduleValid = true;
                    targetTimes.removeFirst();
                    targetTimes.addFirst(timestamp);
                } else {
                    // past the window of the first target time
                    if (targetTimes.size() == 1) {
                        targetTimes.addLast(timestamp);
                        scheduleValid = false;
                    } else {
                        final long lower2 = targetTimes.getLast();
                        final long upper2 = lower2 + 5000L;
                        if (timestamp < lower2 - 5000L) {
                            scheduleValid = false;
                            targetTimes.addLast(timestamp);
                        } else if (timestamp > lower2) {
                            if (timestamp <= upper2) {
                                scheduleValid = false;
                                targetTimes.removeLast();
                                targetTimes.addLast(timestamp);
                            } else {
                                scheduleValid = false;
                                targetTimes.addLast(timestamp);
                                Collections.sort(targetTimes);
                            }
                        }
                    }
                }
            }
            if (scheduleValid) {
                retTime = timestamp;
            }
        }


        // With no new head, expired entries are dropped from the front instead. An entry counts as
        // expired when it is no more than 500 ms in the future. If that empties the list, the
        // alarm is set 2500 ms from now; otherwise it is set for the first remaining entry.
        // Example: now 1000 with [1200, 9000] drops 1200 and arms for 9000.
        if (retTime <= 0) {
            if (PingbackLog.isEnabled()) {
                PingbackLog.verbose(LOG_TAG_SCHED, "No need to update alarm.");
            }

            final LinkedList<Long> list = targetTimes;
            final long curr = System.currentTimeMillis();
            // check if enqueued tasks expired
            long delay = 0L;
            while (!list.isEmpty()) {
                final long qt = list.getFirst();
                if (qt <= curr + 500L) {
                    list.removeFirst();
                    if (list.isEmpty()) {
                        delay = curr + 2500L;
                        break;
                    }
                } else {
                    delay = qt;
                    break;
                }
            }
            // delay is an absolute wall-clock time. It stays 0 only when the list was already
            // empty, and then the existing alarm is left as it is.
            if (delay > 0) {
                cancelAlarm();
                scheduleAlarm(delay);
            }
        } else {
            if (PingbackLog.isEnabled()) {
                PingbackLog.verbose(LOG_TAG_SCHED, "New targetTime added.");
            }

            // Cancelling first keeps only one scheduled-delivery message pending.
            cancelAlarm();
            scheduleAlarm(retTime);
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose(LOG_TAG_SCHED, "[AFTER ADD] Current mTargetTimeList: ", String.valueOf(targetTimes));
        }
    }

    public final void cancelAlarm() {
        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose(LOG_TAG_SCHED, "Removing previous messages...");
        }
        handler.removeMessages(ScheduleHandler.WHAT_DELIVERY_SCHEDULE_SCHEDULED);
    }

    public final void scheduleAlarm(final long targetTimestamp) {
        // The wall-clock gap is added to uptimeMillis because Handler schedules against uptime. A
        // target in the past gives a negative delay, so the message is due at once.
        final long delay = targetTimestamp - System.currentTimeMillis();

        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose(LOG_TAG_SCHED, "Schedule next alarm: ", targetTimestamp, "(", delay, ")");
        }

        final ScheduleHandler handler = this.handler;
        // The target time travels in msg.obj as a Long, which handleMessage reads back.
        handler.sendMessageAtTime(handler.obtainMessage(ScheduleHandler.WHAT_DELIVERY_SCHEDULE_SCHEDULED, targetTimestamp),
                SystemClock.uptimeMillis() + delay);
    }

    /**
     * Cancels the pending alarm, then walks from the front, removing every time not later than
     * max(now, targetTimestamp) until it reaches the first later time, which it arms. Example: now
     * 5000, argument 3000, list [4000, 6000, 9000] removes 4000 and arms 6000. If every time has
     * passed, the list ends up empty and no alarm is set.
     */
    public final synchronized void resetAlarm(long targetTimestamp) {
        cancelAlarm();
        if (targetTimes.isEmpty()) {
            return;
        }

        // reschedule with the first target time after the given timestamp
        final long curr = System.currentTimeMillis();
        final long expectedTimestamp = targetTimestamp < curr ? curr : targetTimestamp;
        for (Iterator<Long> iterator = targetTimes.iterator(); iterator.hasNext(); ) {
            final long t = iterator.next();
            if (t > expectedTimestamp) {
                scheduleAlarm(t);
                break;
            } else {
                iterator.remove();
            }
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.verbose(LOG_TAG_SCHED, "Current queued timestamp: ", String.valueOf(targetTimes));
        }
    }

    public static final class ScheduleHandler extends Handler {
        public static final int WHAT_DELIVERY_SCHEDULE_SCHEDULED = 1;
        public static final int WHAT_DELIVERY_SWEEP_DELAY = 2;
        public static final int WHAT_DELIVERY_SWEEP_DELAY_MMKV = 3;

        public ScheduleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Each message kind first checks the network through AppContextHolder.context. When
            // offline, the message is consumed without being rescheduled.
            if (WHAT_DELIVERY_SCHEDULE_SCHEDULED == msg.what) {
                if (PingbackNetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
                    Long obj = (Long) msg.obj;
                    // A null obj falls back to the current time, and so does a non-positive value,
                    // further down.
                    long targetTimestamp = obj != null ? obj : System.currentTimeMillis();

                    final IJalreVik impl =
                            JalreVikFactory.requireJalreVik(PingbackGlobals.getDefaultBizKey());
                    if (impl instanceof JalreVikImpl) {
                        final InternalScheduler internalManager = ((JalreVikImpl) impl).internalManager;
                        if (targetTimestamp <= 0L) {
                            targetTimestamp = System.currentTimeMillis();
                        }
                        // The database (0) and MMKV (6) timed queries receive the same target
                        // time; without a pingback they run at normal priority.
                        internalManager.schedule(0, null, targetTimestamp);
                        internalManager.schedule(6, null, targetTimestamp);
                    }
                }
            } else if (WHAT_DELIVERY_SWEEP_DELAY == msg.what) {
                if (PingbackNetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
                    final IJalreVik impl =
                            JalreVikFactory.requireJalreVik(PingbackGlobals.getDefaultBizKey());
                    if (impl instanceof JalreVikImpl) {
                        ((JalreVikImpl) impl).internalManager
                                .performDbSweepingDelivery("Sweep_Deliver_From_Delay_HandleSweeping");
                    }
                }
            } else if (WHAT_DELIVERY_SWEEP_DELAY_MMKV == msg.what) {
                // Differs from the database sweep only in the reason string it passes on.
                if (PingbackNetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
                    final IJalreVik impl =
                            JalreVikFactory.requireJalreVik(PingbackGlobals.getDefaultBizKey());
                    if (impl instanceof JalreVikImpl) {
                        ((JalreVikImpl) impl).internalManager
                                .performDbSweepingDelivery("Sweep_Deliver_From_Delay_HandleSweepingMmkv");
                    }
                }
            }
        }
    }
}
