/*
 * Sends each log call to the native xlog library as a numeric level plus tag, category and
 * message, and forwards flush to its flush call. Every method first checks NativeLibrary.loaded,
 * so until the library is loaded all records and flushes are dropped without error.
 */
package app.logging2;

import com.velreren.xlog.NativeLibrary;

/**
 * Writes log records through the native xlog library; levels run from 0 (verbose) to 5 (fatal).
 */
public final class NativeLogWriter
        implements LogWriter {
    @Override
    public void debug(final String tag, final String category, final String message) {
        if (NativeLibrary.loaded) {
            // Level 1 is debug, between verbose at 0 and info at 2.
            NativeLibrary.logWrite(
                    1,
                    tag,
                    category,
                    message);
        }
    }

    @Override
    public void error(final String tag, final String category, final String message) {
        if (NativeLibrary.loaded) {
            // Level 4 is error, just below fatal at 5.
            NativeLibrary.logWrite(
                    4,
                    tag,
                    category,
                    message);
        }
    }

    @Override
    public void verbose(final String tag, final String category, final String message) {
        if (NativeLibrary.loaded) {
            // Verbose is the lowest level, 0.
            NativeLibrary.logWrite(
                    0,
                    tag,
                    category,
                    message);
        }
    }

    @Override
    public void fatal(final String tag, final String category, final String message) {
        if (NativeLibrary.loaded) {
            // Fatal is the top level, 5, and the message is forwarded as given, null included.
            NativeLibrary.logWrite(
                    5,
                    tag,
                    category,
                    message);
        }
    }

    @Override
    public void warn(final String tag, final String category, final String message) {
        if (NativeLibrary.loaded) {
            // Level 3 is warn, between info and error.
            NativeLibrary.logWrite(
                    3,
                    tag,
                    category,
                    message);
        }
    }

    @Override
    public void info(final String tag, final String category, final String message) {
        if (NativeLibrary.loaded) {
            // Level 2 is info.
            NativeLibrary.logWrite(
                    2,
                    tag,
                    category,
                    message);
        }
    }

    @Override
    public void flush() {
        if (NativeLibrary.loaded) {
            NativeLibrary.logFlush();
        }
    }
}
