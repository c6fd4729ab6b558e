/*
 * Recognises exceptions whose class name starts with android.app.RemoteServiceException and which
 * carry a message. Because it uses startsWith, nested classes whose names extend that prefix also
 * match.
 */
package app.crash;

import com.velreren.baselib.utils.FileLogUtils;

import debug.DebugLog;

public final class RemoteServiceCrashIgnorer implements CrashHandlerInstaller.IgnorableHandler {
	public static final RemoteServiceCrashIgnorer INSTANCE = new RemoteServiceCrashIgnorer();

	/**
	 * Outside debug builds, logs a RemoteServiceException to file and ignores it.
	 */
	@Override
	public boolean isIgnorable(Thread thread, Throwable throwable) {
		if (throwable == null) {
			return false;
		}
		String message = throwable.getMessage();
		// A null message rules the exception out even when its class matches.
		if (message != null && throwable.getClass().getName().startsWith("android.app.RemoteServiceException")) {
			boolean debug = DebugLog.enabled;
			// With debug logging on, the exception is not ignored, so it goes on to the next check
			// or to the previous handler.
			boolean ignored = !debug;
			if (!debug) {
				FileLogUtils.writeLog(80, "NotificationCrash:" + message);
			}
			return ignored;
		}
		return false;
	}
}
