package app.crash;

import android.os.Looper;

import debug.DebugLog;

/**
 * Never reports a crash as ignorable; only logs when notified of an ignored one.
 */
public final class ConfigurationRelaunchIgnorer implements CrashHandlerInstaller.IgnorableHandler, CrashHandlerInstaller.IgnorableHandler.OnIgnoredListener {
	/**
	 * Shared instance, registered by CrashHandlerInstaller on API 28 or when DebugLog is enabled.
	 */
	public static final ConfigurationRelaunchIgnorer INSTANCE = new ConfigurationRelaunchIgnorer();

	@Override
	public void onIgnored() {
		DebugLog.infoObject("finish and restart", "RelaunchOnReportSizeConfigurations");
	}

	@Override
	public boolean isIgnorable(Thread t, Throwable e) {
		Looper.getMainLooper().getThread();
		return false;
	}
}
