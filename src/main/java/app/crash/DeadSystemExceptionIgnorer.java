/*
 * Walks the throwable and then each cause in turn, and reports the crash as ignorable if any link
 * in that chain is a DeadSystemException.
 */
package app.crash;

import android.os.Build;
import android.os.DeadObjectException;
import android.os.DeadSystemException;

public final class DeadSystemExceptionIgnorer implements CrashHandlerInstaller.IgnorableHandler {
	public static final DeadSystemExceptionIgnorer INSTANCE = new DeadSystemExceptionIgnorer();

	@Override
	public boolean isIgnorable(Thread thread, Throwable throwable) {
		while (true) {
			if (throwable == null) {
				break;
			}
			// DeadSystemException exists as a class only from API 24, so older devices match a
			// DeadObjectException by its exact class name instead.
			if (Build.VERSION.SDK_INT >= 24) {
				if (throwable instanceof DeadSystemException) {
					return true;
				}
			} else {
				if (throwable instanceof DeadObjectException) {
					if ("android.os.DeadSystemException".equals(throwable.getClass().getName())) {
						return true;
					}
				}
			}
			throwable = throwable.getCause();
		}
		return false;
	}

}
