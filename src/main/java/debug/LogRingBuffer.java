/*
 * Keeps the most recent log lines in a fixed-capacity circular list and renders them oldest first.
 * append stamps each entry with a millisecond time, pid and tid. It creates entries until capacity
 * is reached, then overwrites the oldest in place, with writes synchronized on the entry list.
 * toString walks the list from the oldest slot, and each LogEntry formats itself as one line
 * capped at 512 characters.
 */
package debug;

import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.zaldaza.ExceptionUtils2;

public final class LogRingBuffer {
    public int capacity;
    public ArrayList<Object> entries;
    public boolean enabled;
    public boolean full;
    public int index;
    public SimpleDateFormat dateFormat;
    public volatile long timeOffset;

    public LogRingBuffer(int capacity) {
        this.capacity = 200;
        this.index = 0;
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
        this.full = false;
        this.enabled = true;
        this.timeOffset = 0L;
        this.capacity = capacity;
        this.entries = new ArrayList<Object>();
    }

    /**
     * Leaves entries null, so for a buffer built this way append does nothing and toString returns
     * an empty string.
     */
    public LogRingBuffer() {
    }

    public final void append(String tag, String level, String message) {
        if (!this.enabled || this.entries == null) return;

        // This value is a monotonic millisecond count derived from nanoTime.
        long chronoTimeNs = System.nanoTime() / 1000000L;
        long currentTimeMs;
        int pid,tid;

        // The offset between wall-clock and monotonic time is fixed on the first append, so later
        // timestamps follow the monotonic clock and do not jump if the wall clock is changed.
        if (this.timeOffset == 0L) {
            this.timeOffset = System.currentTimeMillis() - chronoTimeNs;
        }
        currentTimeMs = chronoTimeNs + this.timeOffset;
        pid = Process.myPid();
        tid = Process.myTid();

        synchronized (this.entries) {
            // Example with capacity 3: the first three appends add entries at 0, 1 and 2. The
            // fourth resets index to 0, sets full and overwrites entry 0 instead of adding one,
            // leaving index at 1.
            if (this.index >= this.capacity) {
                this.index = 0;
                this.full = true;
            }

            if (!this.full) {
                this.entries.add(this.index, new LogEntry());
            }

            // Once full, the list size equals capacity, so every index from 0 to capacity - 1
            // passes this check and its entry is reused.
            if (this.entries.size() > 0 && this.index < this.entries.size()) {
                LogEntry entry = (LogEntry) this.entries.get(this.index);
                entry.tag = tag;
                entry.message = message;
                entry.level = level;
                entry.pid = pid;
                entry.tid = tid;
                entry.time = currentTimeMs;
                this.index++;
            }
        }
    }

    public final String toString() {
        if (this.entries == null || this.entries.size() <= 0) return "";

        try {
            StringBuilder sb = new StringBuilder();
            int start = 0;
            int count;

            // Once full, index points at the oldest entry, so reading capacity entries from there,
            // modulo capacity, gives oldest first: with capacity 3 and index 1 the order is 1, 2,
            // 0. Before that, entries are already in insertion order from 0.
            if (this.full) {
                start = this.index;
                count = this.capacity;
            } else {
                count = this.entries.size();
            }

            for (int i = 0; i < count; i++) {
                sb.append(((LogEntry) this.entries.get((start + i) % count)).toString());
            }

            return sb.toString();

        }catch(Throwable ex){
            ExceptionUtils2.reportThrowable(ex);
        }

        return "";
    }

    public final class LogEntry {
        public String level;
        public String message;
        public String tag;
        public int pid;
        public int tid;
        public long time;

        /**
         * Joins date, pid, tid, level, tag and message with spaces and ends with a newline. A line
         * over 512 characters is cut by inserting the newline at 511 and keeping the first 512
         * characters, so a 600-character line becomes 511 characters plus a newline.
         */
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(LogRingBuffer.this.dateFormat.format(this.time));
            builder.append(" ").append(this.pid).append(" ").append(this.tid);
            builder.append(" ").append(this.level).append(" ").append(this.tag).append(" ").append(this.message);

            if (builder.length() > 512) {
                builder.insert(511, "\n");
                return builder.toString().substring(0, 512);
            }

            return builder.append("\n").toString();
        }
    }
}
