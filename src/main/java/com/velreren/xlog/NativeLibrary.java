/*
 * Declares the JNI entry points of the native logger that QyXlogManager loads and drives: open and
 * close, writes and flush, per-tag level and console settings, file size and age limits, log
 * decoding and crash-log reads.
 */
package com.velreren.xlog;

public class NativeLibrary {
    /**
     * Volatile so that the double-checked load in QyXlogManager.openLog sees a write made on
     * another thread.
     */
    public static volatile boolean loaded;

    public static native void logOpen(int aLevel, String aCacheDir, String aLogDir, String aNamePrefix);

    public static native void logWrite(int aLevel, String aTag, String aFileName, String aLog);

    public static native void logFlush();

    public static native void logClose();

    public static native void setMaxFileSize(long aFileSize);

    public static native void setMaxAliveTime(long aTime);

    public static native void setLogLevel(String aTag, int aLevel);

    public static native int getLogLevel(String aTag);

    public static native void setConsoleLogOpen(String aTag, boolean aOpen);

    public static native void setEnabled(boolean aEnabled);

    public static native void flushSettings();

    public static native String decodeLogFile(String aLogPath);

    public static native void setMaxModuleStorageSize(long aSize);

    public static native String getCrashLogs(String startTime, long aMaxSize);
}
