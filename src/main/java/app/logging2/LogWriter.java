/*
 * Contract for a log sink: six level methods, each taking a tag, a category and a message, plus
 * flush.
 */
package app.logging2;

public interface LogWriter {
    void debug(String tag, String category, String message);

    void error(String tag, String category, String message);

    void verbose(String tag, String category, String message);

    void fatal(String tag, String category, String message);

    void warn(String tag, String category, String message);

    void info(String tag, String category, String message);

    void flush();
}
