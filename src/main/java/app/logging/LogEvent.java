/*
 * Holds one logged call's logger and its arguments, which may be null.
 */
package app.logging;

public final class LogEvent implements EventRecord {
    public org.slf4j.helpers.a_2 logger;
    public Object[] arguments;
}
