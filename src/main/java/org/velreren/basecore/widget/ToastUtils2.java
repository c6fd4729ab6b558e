/*
 * Builds short toasts from a custom layout and shows them at the bottom centre, raised by 75dp. On
 * API 25 the toast is a CompatToast. showText and showMessage do nothing when the context is null.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.display.DensityUtils;

import org.velreren.widget.toast.R;

public final class ToastUtils2 {
	/**
	 * Converted to pixels once, when the class loads, and shared by every toast.
	 */
	public static final int toastYOffset = DensityUtils.dpToPx(75f);

	public static void showText(Context context, int resId) {
		if (context != null) {
			createToast(context, context.getText(resId)).show();
		}
	}

	public static void showMessage(Context context, String msg) {
		if (context != null) {
			createToast(context, msg).show();
		}
	}

	public static Toast createToast(Context context, CharSequence msg) {
		int sdkInt = Build.VERSION.SDK_INT;
		Toast toast;
		if (sdkInt == 25) {
			toast = new CompatToast(context);
		} else {
			toast = new Toast(context);
		}
		View v = LayoutInflater.from(context).inflate(R.layout.toast_player_default, null);
		TextView view = (TextView) v.findViewById(R.id.message);
		view.setText(msg);
		toast.setView(v);
		// 0 is Toast.LENGTH_SHORT.
		toast.setDuration(0);
		toast.setGravity(Gravity.CENTER | Gravity.BOTTOM, 0, toastYOffset);
		// Posted so the gravity choice runs after layout, when the TextView's line count is known.
		view.post(new TextGravityRunnable(view));
		return toast;
	}
}
