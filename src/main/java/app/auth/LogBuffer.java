package app.auth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * FIFO buffer of formatted log lines, bounded by both a maximum line count and a character
 * budget, with oldest lines evicted to make room for new ones.
 */
public final class LogBuffer {
    /**
     * Lazily-initialized singleton instance.
     */
    public volatile static LogBuffer instance;

    /**
     * Format used to prefix each recorded log line with a timestamp.
     */
    public final SimpleDateFormat timeFormat;
    /**
     * Guards {@link #lines} and {@link #totalLength}.
     */
    public final ReentrantLock lock;
    /**
     * FIFO queue of recorded log lines, each prefixed with its timestamp.
     */
    public final LinkedList<String> lines;
    /**
     * Total character count of all lines currently in {@link #lines}.
     */
    public int totalLength;

    public LogBuffer() {
        this.lock = new ReentrantLock();
        this.lines = new LinkedList<String>();
        // SimpleDateFormat is not thread-safe; it is only used inside append while the lock is
        // held.
        this.timeFormat = new SimpleDateFormat("(HH:mm:ss)");
    }

    /**
     * Returns the process-wide singleton, creating it on first use.
     */
    public static LogBuffer getInstance() {
        // Double-checked locking relies on instance being volatile.
        if (instance == null) {
            synchronized (LogBuffer.class) {
                if (instance == null) {
                    instance = new LogBuffer();
                }
            }
        }
        return instance;
    }

    /**
     * Appends a new line prefixed with the current timestamp, first evicting the oldest lines
     * while there are 7 or more lines or 20480 or more characters.
     */
    public final void append(String s) {
        LinkedList<String> list = lines;
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Eviction runs before the add, so at most 7 lines remain, but the total can pass
            // 20480 by one line: 20000 held plus 1000 gives 21000. An empty list has totalLength
            // 0, so poll never returns null here.
            while ((list.size()) >= 7 || totalLength >= 20480) {
                int i = totalLength;
                String s1 = list.poll();
                totalLength = i - (s1.length());
            }
            // The ten-character "(HH:mm:ss)" prefix counts toward totalLength.
            String s2 = timeFormat.format(new Date()) + s;
            list.offer(s2);
            totalLength = totalLength + s2.length();
        } finally {
            lock.unlock();
        }
    }
}
