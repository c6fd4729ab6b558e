/*
 * Owns the native logger's lifecycle and settings as static state shared with QyXlog. openLog
 * loads the native libraries once, opens the log, applies stored limits and per-tag settings,
 * installs a NativeLogWriter as LogFacade.LOGGER and sets ready; closeLog clears ready and opened,
 * closes the native side and removes the writer. Level, console, size and age settings made before
 * the library loads are kept in fields or the two tag maps and replayed by the next openLog; after
 * loading they go straight to native code. It also lists recent log files under logPath, measures
 * free space and returns the newest log file Base64-encoded.
 */
package com.velreren.xlog;

import app.logging2.LogFacade;
import app.logging2.NativeLogWriter;
import app.nativelib.NativeLibLoader;

import android.os.StatFs;
import android.util.Base64;

import kotlin.io.FilesKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QyXlogManager {
    // 错误码：成功
    public static final int ERROR_CODE_SUCCESS = 0;
    // 错误码：日志路径错误
    public static final int ERROR_CODE_LOG_PATH = -1;
    // 错误码：缓存路径错误
    public static final int ERROR_CODE_CACHE_PATH = -2;
    // 错误码：前缀名错误
    public static final int ERROR_CODE_PREFIX = -3;
    // 错误码：初始化错误
    public static final int ERROR_CODE_INITIALIZATION = -4;
    // 错误码：空间不足
    public static final int ERROR_CODE_NO_SPACE = -5;
    // 日志级别：DEBUG
    public static final int LEVEL_DEBUG = 1;
    // 日志级别：ERROR
    public static final int LEVEL_ERROR = 4;
    // 日志级别：FATAL
    public static final int LEVEL_FATAL = 5;
    // 日志级别：INFO
    public static final int LEVEL_INFO = 2;
    // 日志级别：NONE
    public static final int LEVEL_NONE = 6;
    // 日志级别：VERBOSE
    public static final int LEVEL_VERBOSE = 0;
    // 日志级别：WARNING
    public static final int LEVEL_WARNING = 3;
    // 默认的单文件最大大小
    private static final long DEFAULT_MAX_FILE_SIZE = 200 * 1024;
    // 默认的自动删除时间
    private static final long DEFAULT_MAX_DELETE_TIME = 432000;//5*24*60*60 秒，即5天
    // 默认的自动删除大小
    private static final long DEFAULT_MAX_DELETE_SIZE = 1024 * 1024;//默认删除1MB的日志
    // 特定模块日志级别
    public static final HashMap<String, Integer> logLevelByTag = new HashMap<>();
    // 特定模块下日志是否同步到控制台
    public static final HashMap<String, Boolean> consoleOpenByTag = new HashMap<>();
    /**
     * Checked by every QyXlog logging call; set true only at the end of a successful openLog and
     * cleared first thing in closeLog.
     */
    public static boolean ready;
    // 日志目录
    public static String logPath;
    // 缓存目录
    public static String cachePath;
    // 日志块名称开头
    public static String namePrefix;
    /**
     * Guards the native logOpen so that a repeated openLog only re-applies settings; set right
     * after logOpen returns and cleared by closeLog.
     */
    public static boolean opened;
    // 单文件日志最大长度(单位：byte)
    public static long maxFileSize;
    // 日志自动删除空间(单位：byte)
    public static long maxModuleStorageSize;
    // 日志自动删除时间(单位：秒)
    public static long maxAliveTime;

    public static boolean isReady() {
        return ready;
    }

    /**
     * Returns true only when NativeLibrary.loaded is set after the load attempt; ready and the
     * stored paths change only in that case.
     */
    public static boolean openLog(String path, String cachePath, String namePrefix)
            throws UnsatisfiedLinkError, RuntimeException {
        boolean succeed = false;

        if (!opened) {
            if (path != null && !path.isEmpty()) {
                // Relative paths are made absolute against the process working directory before
                // they are handed to native code and stored.
                path = new File(path).getAbsolutePath();
            }
            if (cachePath != null && !cachePath.isEmpty()) {
                cachePath = new File(cachePath).getAbsolutePath();
            }
            // Double-checked locking on the NativeLibrary class: c++_shared is loaded before xlog,
            // and loaded becomes true only if both loads return. A failure is printed and leaves
            // it false.
            if (!NativeLibrary.loaded) {
                synchronized (NativeLibrary.class) {
                    if (!NativeLibrary.loaded) {
                        try {
                            NativeLibLoader.loadLibrary("c++_shared");
                            NativeLibLoader.loadLibrary("xlog");
                            NativeLibrary.loaded = true;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The log opens at LEVEL_ERROR (4); per-tag levels stored earlier are applied below.
            NativeLibrary.logOpen(LEVEL_ERROR, cachePath, path, namePrefix);
            opened = true;
        }

        if (NativeLibrary.loaded) {
            // Console output is switched off for the null tag first, so entries in
            // consoleOpenByTag, including one stored under the null key, are applied after it and
            // take precedence.
            NativeLibrary.setConsoleLogOpen(null, false);

            // A zero field means unset and takes the default: 1,048,576 bytes of module storage,
            // 204,800 bytes per file and 432,000 seconds (five days) of age. Only maxFileSize is
            // written back with its default.
            long size = maxModuleStorageSize;
            if (size == 0) {
                size = DEFAULT_MAX_DELETE_SIZE;
            }
            NativeLibrary.setMaxModuleStorageSize(size);

            long fileSize = maxFileSize;
            if (fileSize == 0) {
                fileSize = DEFAULT_MAX_FILE_SIZE;
            }
            maxFileSize = fileSize;
            NativeLibrary.setMaxFileSize(fileSize);

            long time = maxAliveTime;
            if (time == 0) {
                time = DEFAULT_MAX_DELETE_TIME;
            }
            NativeLibrary.setMaxAliveTime(time);

            // Pending per-tag values are replayed but the maps are not cleared, so a later openLog
            // sends them again.
            if (!logLevelByTag.isEmpty()) {
                for (Map.Entry<String, Integer> entry : logLevelByTag.entrySet()) {
                    NativeLibrary.setLogLevel(entry.getKey(), entry.getValue());
                }
            }

            if (!consoleOpenByTag.isEmpty()) {
                for (Map.Entry<String, Boolean> entry : consoleOpenByTag.entrySet()) {
                    NativeLibrary.setConsoleLogOpen(entry.getKey(), entry.getValue());
                }
            }

            // The writer is installed before ready is set, so a QyXlog call that passes isReady()
            // finds it already in place.
            LogFacade.LOGGER = new NativeLogWriter();

            logPath = path;
            QyXlogManager.cachePath = cachePath;
            QyXlogManager.namePrefix = namePrefix;
            ready = true;

            succeed = true;
        }

        return succeed;
    }

    /**
     * ready is cleared before the native close so QyXlog calls stop forwarding first; any
     * throwable is printed and swallowed.
     */
    public static void closeLog() {
        try {
            ready = false;
            opened = false;

            if (NativeLibrary.loaded) {
                NativeLibrary.logClose();
            }

            LogFacade.LOGGER = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setLogLevel(int lvl) {
        setLogLevel(null, lvl);
    }

    // 设置指定启名的日志级别
    public static void setLogLevel(String lTag, int lvl) {
        // Before loading, the level is queued in logLevelByTag, where a null tag is a valid
        // HashMap key, for openLog to replay. After loading it goes straight to native code and is
        // not recorded.
        try {
            if (NativeLibrary.loaded) {
                NativeLibrary.setLogLevel(lTag, lvl);
            } else {
                logLevelByTag.put(lTag, lvl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setConsoleLogOpen(boolean oripen) {
        setConsoleLogOpen(null, oripen);
    }

    // 设置指定启名的日志是否同步到控制台
    public static void setConsoleLogOpen(String lTag, boolean open) {
        try {
            if (NativeLibrary.loaded) {
                NativeLibrary.setConsoleLogOpen(lTag, open);
            } else {
                consoleOpenByTag.put(lTag, open);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no effect before the library loads, and the value is not kept for later.
     */
    public static void setEnabled(boolean enable) {
        try {
            if (NativeLibrary.loaded) {
                NativeLibrary.setEnabled(enable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the library is not loaded or the native call throws.
     */
    public static String getCrashLogs(String filter, long startTime) {
        try {
            if (NativeLibrary.loaded) {
                return NativeLibrary.getCrashLogs(filter, startTime);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // 刷新日志设置
    public static void flushSettings() {
        try {
            if (NativeLibrary.loaded) {
                NativeLibrary.flushSettings();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 获取最近若干天内的日志列表
    public static ArrayList<String> getLogList(int limitDays, String filter) {
        // Returns null when no log has been opened (logPath unset) or on any error, and an empty
        // list when logPath is not a directory.
        try {
            if (logPath == null) {
                return null;
            }
            File fats = new File(logPath);
            ArrayList<String> result = new ArrayList<>();
            if (fats.isDirectory()) {
                getLogList(limitDays, filter, System.currentTimeMillis(), fats, result);
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Recurses through subdirectories and keeps a file only if it is at most 5,242,880 bytes, was
     * modified less than limitDays days before currentTime and, when filter is non-empty, its
     * absolute path contains filter at an index above 0. With limitDays 7 the window is
     * 604,800,000 ms; the 24L keeps the product in long arithmetic.
     */
    public static void getLogList(int limitDays, String filter, long currentTime, File subDir, ArrayList<String> logs) {
        File[] files = subDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    getLogList(limitDays, filter, currentTime, file, logs);
                } else if (file.length() <= 5 * 1024 * 1024
                        && currentTime - file.lastModified() < limitDays * 24L * 60 * 60 * 1000
                        && (filter == null || filter.isEmpty() || file.getAbsolutePath().indexOf(filter) > 0)) {
                    logs.add(file.getAbsolutePath());
                }
            }
        }
    }

    // 获取目标文件所在存储空间的剩余存储空间数量
    public static long getAvailableStorageSize(String path) {
        // -1 signals that nothing could be measured; init treats it as too little space.
        long ret = -1;
        try {
            File file = new File(path);
            // Walks up from path to the nearest existing directory, so "/a/b/c.log" with only "/a"
            // present is measured at "/a". The free bytes are block size times available blocks,
            // e.g. 4096 × 10,000 = 40,960,000.
            while (file != null && (!file.exists() || !file.isDirectory())) {
                file = file.getParentFile();
            }
            if (file != null && file.exists()) {
                String pathName = file.getAbsolutePath();
                StatFs statFs = new StatFs(pathName);
                long nBlocSize = statFs.getBlockSize();
                long nAvailaBlock = statFs.getAvailableBlocks();
                ret = nBlocSize * nAvailaBlock;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 解析日志文件返回解析后的内容
    public static String decodeLogFile(String path) {
        try {
            if (NativeLibrary.loaded) {
                return NativeLibrary.decodeLogFile(path);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Non-positive sizes are ignored. Unlike the two setters below, the field is always updated,
     * so getMaxFileSize reflects it whether or not the library is loaded.
     */
    public static void setMaxFileSize(long lSize) {
        try {
            if (lSize > 0) {
                maxFileSize = lSize;
                if (NativeLibrary.loaded) {
                    NativeLibrary.setMaxFileSize(lSize);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is written only while the library is not loaded, for openLog to pick up; once
     * loaded, the value goes to native code only. setMaxModuleStorageSize below follows the same
     * rule.
     */
    public static void setMaxAliveTime(long lSecond) {
        try {
            if (lSecond > 0) {
                if (NativeLibrary.loaded) {
                    NativeLibrary.setMaxAliveTime(lSecond);
                } else {
                    maxAliveTime = lSecond;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setMaxModuleStorageSize(long lStorageSize) {
        try {
            if (lStorageSize > 0) {
                if (NativeLibrary.loaded) {
                    NativeLibrary.setMaxModuleStorageSize(lStorageSize);
                } else {
                    maxModuleStorageSize = lStorageSize;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取日志文件夹路径
     */
    public static String getLogPath() {
        return logPath;
    }

    public static String getCachePath() {
        return cachePath;
    }

    /**
     * 获取日志块前缀
     */
    public static String getNamePrefix() {
        return namePrefix;
    }

    /**
     * Falls back to LEVEL_ERROR (4), the level logOpen uses, when the library is not loaded or the
     * call throws.
     */
    public static int getLogLevel(String lTag) {
        int result = LEVEL_ERROR;
        try {
            if (NativeLibrary.loaded) {
                result = NativeLibrary.getLogLevel(lTag);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取最大的单文件容量
     */
    public static long getMaxFileSize() {
        // A zero field, meaning neither openLog nor setMaxFileSize has stored a size, reports the
        // 204,800-byte default.
        return maxFileSize != 0 ? maxFileSize : DEFAULT_MAX_FILE_SIZE;
    }

    /**
     * 获取加密后最后生成的Xlog数据
     */
    public static String getLastLogData(String path) {
        try {
            String namePrefix = getNamePrefix();
            if (path != null) {
                // getLogList searches logPath, not path; path only builds the filter, so a file
                // qualifies when its absolute path contains path + "/" + namePrefix and it was
                // modified within the last 7 days.
                ArrayList<String> logs = getLogList(7, path + "/" + (namePrefix == null ? "" : namePrefix));
                File file = null;
                long lastTime = 0;
                if (logs != null) {
                    for (String log : logs) {
                        File tmp = new File(log);
                        // Keeps the most recently modified existing file; on equal times the first
                        // one seen stays.
                        if (tmp.exists() && tmp.lastModified() > lastTime) {
                            lastTime = tmp.lastModified();
                            file = tmp;
                        }
                    }
                }
                //当存在最后更新的Xlog且Xlog大小小于512M时
                if (file != null && file.exists() && file.length() < 512 * 1024 * 1024) {
                    // The whole file is read into memory, Base64-encoded without line breaks and
                    // prefixed with "xlog@"; null is returned if no file qualifies or any step
                    // throws.
                    byte[] xlogData = FilesKt.readBytes(file);
                    if (xlogData != null) {
                        String base64 = Base64.encodeToString(xlogData, Base64.NO_WRAP);
                        if (base64 != null && base64.length() > 0) {
                            return "xlog@" + base64;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
