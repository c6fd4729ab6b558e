/*
 * Output sink for messages, with or without an attached throwable.
 */
package app.log;

public interface Logger2 {
    void log(String s);
    void log(String s, Throwable tr);
}
