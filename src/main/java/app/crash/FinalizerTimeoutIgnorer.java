/*
 * Treats a TimeoutException thrown on the thread named FinalizerWatchdogDaemon as ignorable; any
 * other thread or exception type is not.
 */
package app.crash;

import debug.DebugLog;

import java.util.concurrent.TimeoutException;

public final class FinalizerTimeoutIgnorer implements CrashHandlerInstaller.IgnorableHandler {

	static {
		boolean debug = DebugLog.enabled;
	}

	@Override
	public boolean isIgnorable(Thread thread, Throwable e) {
		return "FinalizerWatchdogDaemon".equals(thread.getName()) && e instanceof TimeoutException;
	}
}
