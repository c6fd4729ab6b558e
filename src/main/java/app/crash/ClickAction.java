/*
 * Narrows a crash to one exact shape: on SDK 29, a NullPointerException on the main looper's
 * thread whose message names ParcelableException.getCause. The checks stop at the first one that
 * fails, so the stack walk runs only when all the cheaper tests pass.
 */
package app.crash;

import android.os.Build;
import android.os.Looper;

/**
 * Ignores the Android 10 main-thread NullPointerException raised from TelephonyManager's onError callback.
 */
public final class ClickAction implements CrashHandlerInstaller.IgnorableHandler {
	@Override
	public boolean isIgnorable(Thread t, Throwable e) {
		if (Build.VERSION.SDK_INT != 29) {
			return false;
		}
		if (!(e instanceof NullPointerException)) {
			return false;
		}
		if (t != Looper.getMainLooper().getThread()) {
			return false;
		}
		String message = e.getMessage();
		if (message == null) {
			return false;
		}
		if (!message.contains("java.lang.Throwable android.os.ParcelableException.getCause()")) {
			return false;
		}
		// Both substrings must appear in the same frame's text; matches spread across different
		// frames do not count.
		for (StackTraceElement stackTraceElement : e.getStackTrace()) {
			String text = stackTraceElement.toString();
			if (text.contains("android.telephony.TelephonyManager") && text.contains("onError")) {
				return true;
			}
		}
		return false;
	}
}
