/*
 * AppLogger that turns each trace or error call into a LogEvent appended to the events queue. Each
 * event carries the logger field and the call's format arguments; the message text and throwable
 * are not stored. isTraceEnabled always returns true.
 */
package app.logging;

import java.util.Queue;

import org.slf4j.event.Level;

import app.log.AppLogger;

public final class EventQueueLogger implements AppLogger {

    public String name;
    public org.slf4j.helpers.a_2 logger;
    public Queue<LogEvent> events;

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    /**
     * name, logger and events must be set before any logging call, since events is used without a
     * null check. arguments is null for calls that have no format arguments.
     */
    public final void addEvent(Object[] arguments) {
        LogEvent event = new LogEvent();
        System.currentTimeMillis();
        event.logger = logger;
        event.arguments = arguments;
        Thread.currentThread().getName();
        events.add(event);
    }

    @Override
    public final void trace(String message) {
        Level level = Level.ERROR;
        addEvent(null);
    }

    @Override
    public final void trace(String format, Object arg) {
        Level level = Level.ERROR;
        addEvent(new Object[]{arg});
    }

    @Override
    public final void trace(String format, Object arg1, Object arg2) {
        Level level = Level.ERROR;
        addEvent(new Object[]{arg1, arg2});
    }

    @Override
    public final void trace(String msg, Throwable t) {
        Level level = Level.ERROR;
        addEvent(null);
    }

    @Override
    public final void error(String msg) {
        Level level = Level.ERROR;
        addEvent(null);
    }

    @Override
    public final void error(String msg, Throwable t) {
        Level level = Level.ERROR;
        addEvent(null);
    }
}
