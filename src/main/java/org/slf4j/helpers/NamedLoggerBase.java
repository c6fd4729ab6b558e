/*
 * Holds a logger's name and leaves every level check and logging call abstract for subclasses to
 * implement. Each level from trace to error declares the same twelve members: an enabled check,
 * then message, one-argument, two-argument, varargs and Throwable forms, then all six again with a
 * leading Marker. After deserialization, readResolve returns the factory's logger for the stored
 * name, so the name is the only state that survives a round trip.
 */
package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import logging.AppLogger;
import logging.AppLoggerFactory;
import org.slf4j.Marker;

abstract class NamedLoggerBase implements AppLogger, Serializable {

    /**
     * Fixed stream identifier; changing it makes streams written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7535258609338176893L;

    /**
     * Subclasses set this, since no setter exists here; it is the only instance field, and
     * readResolve uses it as the lookup key.
     */
    protected String name;

    /**
     * Leaves name null, so getName returns null until a subclass assigns it.
     */
    public NamedLoggerBase() {}

    @Override
    public String getName() {
        return name;
    }

    @Override
    public abstract boolean isTraceEnabled();

    @Override
    public abstract void trace(String msg);

    @Override
    public abstract void trace(String format, Object arg);

    @Override
    public abstract void trace(String format, Object arg1, Object arg2);

    /**
     * Java overload resolution prefers the one- and two-argument forms to this varargs form, so
     * calls reach it only with three or more arguments or an explicit Object array.
     */
    public abstract void trace(String format, Object... arguments);

    /**
     * When the second argument's static type is Throwable, Java picks this overload over
     * trace(String, Object) as the more specific one, so the exception arrives as a Throwable
     * rather than as a format argument.
     */
    @Override
    public abstract void trace(String msg, Throwable t);

    /**
     * The Marker variants mirror the six unmarked trace forms with a Marker placed first; the
     * debug, info, warn and error groups below follow the same pattern.
     */
    public abstract boolean isTraceEnabled(Marker marker);

    public abstract void trace(Marker marker, String msg);

    public abstract void trace(Marker marker, String format, Object arg);

    public abstract void trace(Marker marker, String format, Object arg1, Object arg2);

    public abstract void trace(Marker marker, String format, Object... argArray);

    public abstract void trace(Marker marker, String msg, Throwable t);


    public abstract boolean isDebugEnabled();

    public abstract void debug(String msg);

    public abstract void debug(String format, Object arg);

    public abstract void debug(String format, Object arg1, Object arg2);

    public abstract void debug(String format, Object... arguments);

    public abstract void debug(String msg, Throwable t);

    public abstract boolean isDebugEnabled(Marker marker);

    public abstract void debug(Marker marker, String msg);

    public abstract void debug(Marker marker, String format, Object arg);

    public abstract void debug(Marker marker, String format, Object arg1, Object arg2);

    public abstract void debug(Marker marker, String format, Object... arguments);

    public abstract void debug(Marker marker, String msg, Throwable t);

    public abstract boolean isInfoEnabled();

    public abstract void info(String msg);

    public abstract void info(String format, Object arg);

    public abstract void info(String format, Object arg1, Object arg2);

    public abstract void info(String format, Object... arguments);

    public abstract void info(String msg, Throwable t);

    public abstract boolean isInfoEnabled(Marker marker);

    public abstract void info(Marker marker, String msg);

    public abstract void info(Marker marker, String format, Object arg);

    public abstract void info(Marker marker, String format, Object arg1, Object arg2);

    public abstract void info(Marker marker, String format, Object... arguments);

    public abstract void info(Marker marker, String msg, Throwable t);

    public abstract boolean isWarnEnabled();

    public abstract void warn(String msg);

    public abstract void warn(String format, Object arg);

    public abstract void warn(String format, Object arg1, Object arg2);

    public abstract void warn(String format, Object... arguments);

    public abstract void warn(String msg, Throwable t);

    public abstract boolean isWarnEnabled(Marker marker);

    public abstract void warn(Marker marker, String msg);

    public abstract void warn(Marker marker, String format, Object arg);

    public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

    public abstract void warn(Marker marker, String format, Object... arguments);

    public abstract void warn(Marker marker, String msg, Throwable t);


    public abstract boolean isErrorEnabled();

    @Override
    public abstract void error(String msg);

    public abstract void error(String format, Object arg);

    public abstract void error(String format, Object arg1, Object arg2);

    public abstract void error(String format, Object... arguments);

    @Override
    public abstract void error(String msg, Throwable t);

    public abstract boolean isErrorEnabled(Marker marker);

    public abstract void error(Marker marker, String msg);

    public abstract void error(Marker marker, String format, Object arg);

    public abstract void error(Marker marker, String format, Object arg1, Object arg2);

    public abstract void error(Marker marker, String format, Object... arguments);

    public abstract void error(Marker marker, String msg, Throwable t);

    // Deserialized instances are replaced by the registered logger of the same name
    public Object readResolve() throws ObjectStreamException {
        // The stored name is looked up again, so the deserialized copy is discarded and the caller
        // gets whatever the factory returns for that name.
        return AppLoggerFactory.getLogger(getName());
    }
}
