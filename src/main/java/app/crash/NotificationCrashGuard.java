/*
 * NotificationMessageCallback inspects messages whose what is 134 and whose obj is a non-empty
 * string. It swallows those that mention a bad notification or an undeliverable broadcast and
 * hands every other message to its delegate. Each swallowed kind has its own counter, so the file
 * log is written only for the first occurrence of that kind.
 */
package app.crash;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import debug.DebugLog;

import com.velreren.baselib.utils.FileLogUtils;

public final class NotificationCrashGuard {
	public static Object handler;
	public static int crashCount;

	/**
	 * Swallows bad-notification and undeliverable-broadcast messages, forwarding everything else to the delegate.
	 */
	public static final class NotificationMessageCallback implements Handler.Callback {
		public Handler.Callback delegate;

		@Override
		public final boolean handleMessage(Message msg) {
			if (msg.what == 134) {
				Object obj = msg.obj;
				if (obj instanceof String) {
					String body = (String) obj;
					if (!TextUtils.isEmpty(body)) {
						if (body.contains("Bad notification posted from package")) {
							DebugLog.error("NotificationCrash", body);
							// crashCount starts at 0, so only the first bad notification goes to
							// the file log; later ones are logged through DebugLog only.
							if (crashCount < 1) {
								FileLogUtils.writeLog(80, "NotificationCrash:" + body);
							}
							++crashCount;
							return true;
						} else if (!TextUtils.isEmpty(body) && body.contains("can't deliver broadcast")) {
							DebugLog.error("CantDeliverBroadcast", body);
							// Undeliverable broadcasts are counted in CrashCounter.count, which is
							// kept apart from crashCount.
							if (CrashCounter.count < 1) {
								FileLogUtils.writeLog(80, "CantDeliverBroadcast");
							}
							++CrashCounter.count;
							return true;
						}
					}
				}
			}
			// With no delegate, returning false lets the Handler process the message itself.
			return delegate != null && delegate.handleMessage(msg);
		}
	}
}
