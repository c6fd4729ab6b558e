/*
 * A Toast subclass that, on API level 25 only, uses reflection to swap the handler inside the
 * toast's private "mTN" object for a SafeHandler. SafeHandler passes each message to the original
 * handler and prints any WindowManager.BadTokenException instead of letting it escape. The two
 * Field handles are looked up once and cached in static fields for later instances. Lookup or
 * access failures are printed, and the toast is left unwrapped.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class CompatToast extends Toast {
	public static Field tnField;
	public static Field handlerField;

	public static final class SafeHandler extends Handler {
		public final Handler delegate;

		public SafeHandler(Handler delegate) {
			this.delegate = delegate;
		}

		@Override
		public final void handleMessage(Message msg) {
			try {
				delegate.handleMessage(msg);
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
	}

	public CompatToast(Context context) {
		super(context);
		try {
			// On API 25, wrap the toast's internal handler so that a BadTokenException is caught instead of crashing
			if (Build.VERSION.SDK_INT == 25) {
				if (tnField == null) {
					tnField = Toast.class.getDeclaredField("mTN");
					tnField.setAccessible(true);
				}
				Object tn = tnField.get(this);
				// handlerField is resolved only when tn exists, so a null tn leaves it null and
				// the wrapping step below is skipped.
				if (tn != null && handlerField == null) {
					handlerField = tn.getClass().getDeclaredField("mHandler");
					handlerField.setAccessible(true);
				}
				if (handlerField != null) {
					Handler handler = (Handler) handlerField.get(tn);
					handlerField.set(tn, new SafeHandler(handler));
				}
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
