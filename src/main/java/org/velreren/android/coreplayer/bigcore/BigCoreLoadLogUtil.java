/*
 * Measures elapsed time between paired calls that share a tag: the first call records a start
 * event, and the second call turns the gap into whole milliseconds stored as text. reportAndClear
 * logs the collected durations when debug logging is on and sends them together as one guaranteed
 * pingback. It then empties both maps so the next round of marks starts fresh.
 */
package org.velreren.android.coreplayer.bigcore;

import app.math.DataChecks;

import debug.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.biz.PingbackMaker;

import player.log.PlayerLog;

public final class BigCoreLoadLogUtil {
    /**
     * Keyed by tag. It keeps the first mark for each tag until reportAndClear, so a third call
     * with the same tag measures again from that original start and overwrites the stored
     * duration.
     */
    public static final HashMap<String, TimingEvent> startEvents = new HashMap<>();

    public static final ConcurrentHashMap<String, String> durations = new ConcurrentHashMap<>();

    public static void markTiming(String tag) {
        TimingEvent event = new TimingEvent(tag);
        if (!startEvents.containsKey(tag)) {
            PlayerLog.logDebugText(tag, "begin");
            startEvents.put(tag, event);
            return;
        }
        TimingEvent timingEvent = startEvents.get(tag);
        if (timingEvent != null) {
            // Nanoseconds are divided by 1,000,000 and the remainder is dropped, so a gap of
            // 2,500,000 ns is stored as "2".
            long duration = (event.nanoTime - timingEvent.nanoTime) / 1000000;
            PlayerLog.logDebugText(tag, "end, " + duration);
            durations.put(tag, String.valueOf(duration));
        }
    }

    public static void reportAndClear() {
        if (!DataChecks.isMapEmpty(durations)) {
            if (DebugLog.enabled) {
                // Logging walks a copy, so puts from other threads during the loop do not affect
                // this iteration.
                HashMap<String, String> map = new HashMap<>(durations);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    PlayerLog.logDebug("BigCoreLoadLogUtil", entry.getKey(), " : ", entry.getValue(), "\n");
                }
            }
            PingbackMaker.qos("player_stp", durations, 0L).addParam("t", "9").setGuaranteed(true).send();
        }
        // Both maps are cleared even when nothing was sent, which also drops starts that never got
        // a matching second mark.
        startEvents.clear();
        durations.clear();
    }

    public static final class TimingEvent {

        public final String tag;
        public final long nanoTime;
        public final long threadId;
        public final String threadName;

        public TimingEvent(String tag) {
            this.tag = tag;
            this.nanoTime = System.nanoTime();
            Thread thread = Thread.currentThread();
            this.threadId = thread.getId();
            this.threadName = thread.getName();
        }

        @Override
        public String toString() {
            return "Event{" +
                    "tag='" + tag + '\'' +
                    ", nanoTime=" + nanoTime +
                    ", threadId=" + threadId +
                    ", threadName='" + threadName + '\'' +
                    '}';
        }
    }
}
