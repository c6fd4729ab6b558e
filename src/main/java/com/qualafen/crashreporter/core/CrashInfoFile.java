/*
 * Keeps small crash counters and timestamps in a fixed-size binary file, info.xcrash, inside the
 * log directory. initialize creates the directory and the file and zero-fills it to 17 longs. The
 * other methods treat the file as an array of 8-byte slots at offset slot * 8. Each access opens
 * the file in "rws" mode, takes an exclusive FileLock, seeks and reads or writes, then releases
 * the lock and closes the file. While enabled is false they do nothing or return 0; on errors
 * incrementCounter and recordTime do nothing, while getCounter returns 1.
 */
package com.qualafen.crashreporter.core;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.Date;

public final class CrashInfoFile {

    public static final CrashInfoFile instance = new CrashInfoFile();
    
    /**
     * Gate checked first by incrementCounter, getCounter and recordTime; starts false.
     */
    public boolean enabled = false;
    /**
     * Set by initialize before the file is known to exist, so it can hold a path even when
     * initialize returns false.
     */
    public String filePath = null;
/**
 * 增加日期计数器
 */
    public static void updateDailyCounter(RandomAccessFile file, int counterSlot, int dateSlot, long currentDate)    throws IOException {
        // With dateSlot 4 and counterSlot 3, the day is read at offset 32 and the count at 24. A
        // matching day adds one to the count. A different day stores today and resets the count to
        // 1, so a count never spans two days.
        file.seek(dateSlot * 8);
        long storedDay = file.readLong();
        if (currentDate == storedDay) {
            file.seek(counterSlot * 8);
            long count = file.readLong() + 1;

            file.seek(counterSlot * 8);
            file.writeLong(count);
        } else {
            file.seek(dateSlot * 8);
            file.writeLong(currentDate);
            file.seek(counterSlot * 8);
            file.writeLong(1);
        }
    }
/**
 * 增加日期计数器
 */
    public final void incrementCounter(int counterSlot, int dateSlot) {
        if (!enabled) {
            return;
        }

        FileLock lock = null;
        RandomAccessFile file = null;
        try {
            // Milliseconds since the epoch divided by 86,400,000 give a UTC day number, so the
            // counter rolls over at UTC midnight, not local midnight.
            long dateFix = new Date().getTime() / (24 * 3600 * 1000);
            file = new RandomAccessFile(filePath, "rws");
            // Blocks until the file lock is free. Inside one JVM, an overlapping lock that is
            // already held throws instead, which lands in the empty catch and skips the increment.
            lock = file.getChannel().lock();

            updateDailyCounter(file, counterSlot, dateSlot, dateFix);
        } catch (Exception e) {

        } finally {
            // The lock is released before the file is closed. Each step ignores its own errors, so
            // a failure in one cannot skip the other.
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception e) {
                    // ignored
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }
/**
 * 读取
 */
    public static long readDailyCounter(RandomAccessFile file, int counterSlot, int dateSlot, long currentDate)

            throws IOException {
        // Read-only twin of updateDailyCounter. A stored day that differs from currentDate means
        // nothing was counted today, so 0 is returned without writing.
        file.seek(dateSlot * 8);
        long storedDay = file.readLong();
        if (currentDate == storedDay) {
            file.seek(counterSlot * 8);
            long count = file.readLong();
            return count;
        } else {
            return 0;
        }
    }
/**
 * 获取
 */
    public final int getCounter(int counterSlot, int dateSlot) {
        if (!enabled) {
            return 0;
        }
        int result = 0;
        FileLock lock = null;
        RandomAccessFile file = null;
        try {
            long dateFix = new Date().getTime() / (24 * 3600 * 1000);
            file = new RandomAccessFile(filePath, "rws");
            lock = file.getChannel().lock();

            long count = readDailyCounter(file, counterSlot, dateSlot, dateFix);
            // The long count is narrowed to int, so values above Integer.MAX_VALUE wrap.
            result = (int) count;
        } catch (Exception e) {
            // Any failure, including a file that is missing or too short to read, reports 1 rather
            // than 0.
            result = 1;
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception e) {
                    // ignored
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        return result;
    }
/**
 * 初始化文件
 */
    public final boolean initialize(String logDirPath) {
        boolean logDirExists;

        File logDir = new File(logDirPath);
        try {
            // An existing path counts only if it is a directory. Otherwise mkdirs is tried and the
            // directory rechecked, since the return value of mkdirs is not used.
            if (logDir.exists()) {
                logDirExists = logDir.isDirectory();
            } else {
                logDir.mkdirs();
                logDirExists = (logDir.exists() && logDir.isDirectory());
            }
        } catch (Exception e) {
            logDirExists = false;
        }

        if (logDirExists == false) {
            return false;
        }

        filePath = (logDirPath + "/" + "info.xcrash");
        File file = new File(filePath);
        try {
            // An existing file is kept. A new file must be created and then seen to exist, or
            // initialization fails.
            if (file.exists() == false) {
                if (file.createNewFile() == false) return false;
                if (file.exists() == false) return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // 17 slots of 8 bytes make 136 bytes. A file already this long is left as is, so counters
        // survive restarts; a shorter one is overwritten.
        long fileSize = 8 * 17L;
        if (file.length() >= fileSize) {
            return true;
        }

        FileOutputStream fileOS = null;
        DataOutputStream dataOS = null;

        try {
            byte[] buf = new byte[(int)fileSize];
            Arrays.fill(buf, (byte)0);

            // Append mode is off, so a short file is replaced by 136 zero bytes. A zeroed date
            // slot never equals a current day number, so each counter's first increment stores 1.
            // The lock taken here ends when closing the stream in finally closes its channel.
            fileOS = new FileOutputStream(file, false);
            dataOS = new DataOutputStream(fileOS);
            fileOS.getChannel().lock();

            dataOS.write(buf);
            dataOS.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing dataOS also closes fileOS beneath it.
            if (dataOS != null) {
                try {
                    dataOS.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }

        // Reached only after an exception during the zero-fill.
        return false;
    }
/**
 * 记录时间
 */
    public final void recordTime(int timeSlot) {
        if (!enabled) {
            return;
        }

        FileLock lock = null;
        RandomAccessFile file = null;
        try {
            // Stores the raw epoch millisecond value in slot timeSlot, not a day number.
            long now = new Date().getTime();
            file = new RandomAccessFile(filePath, "rws");
            lock = file.getChannel().lock();

            file.seek(timeSlot * 8);
            file.writeLong(now);
        } catch (Exception e) {

        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception e) {
                    // ignored
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }
}
