/*
 * Decides whether an uncaught exception is harmless by asking an ordered list of checks, and
 * otherwise passes it to whichever default handler was installed before. The static block fills
 * the list once, adding some checks only on certain SDK levels or with debug logging on. It then
 * installs itself as the default handler and posts a LooperLoop whose exception listener asks the
 * same shouldIgnore. The first check that accepts an exception wins, and later checks are not
 * consulted.
 */
package app.crash;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.extension.LooperLoop;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default uncaught exception handler that swallows known harmless crashes before delegating to the previous handler.
 */
public final class CrashHandlerInstaller implements Thread.UncaughtExceptionHandler {
	public final Thread.UncaughtExceptionHandler previousHandler;
	/**
	 * Order matters, because shouldIgnore stops at the first handler that returns true.
	 */
	public final static List<IgnorableHandler> ignoreHandlers = Collections.synchronizedList(new ArrayList<>());

	static {
		ignoreHandlers.add(new FinalizerTimeoutIgnorer());
		if (Build.VERSION.SDK_INT == 29) {
			ignoreHandlers.add(new ClickAction());
		}
		if (Build.VERSION.SDK_INT == 28 || DebugLog.enabled) {
			ignoreHandlers.add(ConfigurationRelaunchIgnorer.INSTANCE);
		}
		ignoreHandlers.add(DeadSystemExceptionIgnorer.INSTANCE);
		ignoreHandlers.add(RemoteServiceCrashIgnorer.INSTANCE);

		// Wraps the previous default handler, so that exceptions which are not ignored still reach
		// it.
		CrashHandlerInstaller uncaughtExceptionHandler = new CrashHandlerInstaller(Thread.getDefaultUncaughtExceptionHandler());
		Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
		// postAtFrontOfQueue places the LooperLoop ahead of every message already queued on the
		// main looper.
		new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new LooperLoop(new LooperLoop.OnExceptionListener() {
			@Override
			public boolean onException(Thread t, Throwable e) {
				return shouldIgnore(t, e);
			}
		}));
	}

	public CrashHandlerInstaller(Thread.UncaughtExceptionHandler previousHandler) {
		this.previousHandler = previousHandler;
	}

	/**
	 * @return true 忽略该错误
	 */
	public static boolean shouldIgnore(Thread thread, Throwable e) {
		for (IgnorableHandler ignoreHandler : ignoreHandlers) {
			if (ignoreHandler.isIgnorable(thread, e)) {
				// Only checks that also implement OnIgnoredListener, such as
				// ConfigurationRelaunchIgnorer, are told that their match was ignored.
				if (ignoreHandler instanceof IgnorableHandler.OnIgnoredListener) {
					((IgnorableHandler.OnIgnoredListener) ignoreHandler).onIgnored();
				}
				DebugLog.debug("CaughtAndIgnoreHandler", "Ignore uncaughtException " + e.getMessage());
				return true;
			}
		}
		return false;
	}

	@Override
	public final void uncaughtException(@NonNull Thread thread, @NonNull Throwable e) {
		if (shouldIgnore(thread, e)) {
			return;
		}
		// With no previous handler, an exception that no check accepts is simply dropped.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, e);
		}
	}

	public interface IgnorableHandler {
		boolean isIgnorable(Thread thread, Throwable throwable);

		interface OnIgnoredListener {
			void onIgnored();
		}
	}
}
