/*
 * Routes log calls at six levels to one replaceable LogWriter, LOGGER, which starts as a
 * QosReporter. Each method does nothing while LOGGER is null, and all but fatal swap a null
 * message for an empty string before passing it on.
 */
package app.logging2;

import qos.pingback.QosReporter;

public final class LogFacade {
    /**
     * Public and reassignable: a new writer receives every later call, and setting null silences
     * all six methods.
     */
    public static LogWriter LOGGER = new QosReporter();

    public static void debug(final String tag, final String category, final String message) {
        if (LOGGER != null) {
            LOGGER.debug(tag, category, message != null ? message : "");
        }
    }

    public static void error(final String tag, final String category, final String message) {
        if (LOGGER != null) {
            LOGGER.error(tag, category, message != null ? message : "");
        }
    }

    // The message is passed on unchanged, even when null.
    public static void fatal(final String tag, final String category, final String message) {
        if (LOGGER != null) {
            LOGGER.fatal(tag, category, message);
        }
    }

    public static void info(final String tag, final String category, final String message) {
        if (LOGGER != null) {
            LOGGER.info(tag, category, message != null ? message : "");
        }
    }

    public static void verbose(final String tag, final String category, final String message) {
        if (LOGGER != null) {
            LOGGER.verbose(tag, category, message != null ? message : "");
        }
    }

    public static void warn(final String tag, final String category, final String message) {
        if (LOGGER != null) {
            LOGGER.warn(tag, category, message != null ? message : "");
        }
    }
}
