/*
 * A logging contract with a debug switch and tagged methods per level; warn and error also take a
 * Throwable in place of varargs.
 */
package org.velreren.android.pingback.logger;

/** The log sink of the pingback SDK. */
public interface IPingbackLogger {

    boolean isDebug();

    void setDebug(boolean debug);

    void v(String tag, Object... args);

    void i(String tag, Object... args);

    void d(String tag, Object... args);

    void w(String tag, Object... args);

    void w(String tag, Throwable throwable);

    void e(String tag, Object... args);

    void e(String tag, Throwable throwable);
}
