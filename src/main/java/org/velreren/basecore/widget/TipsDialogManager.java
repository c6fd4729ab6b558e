/*
 * Keeps at most one tips dialog in the static currentDialog. showTipsDialog first dismisses any
 * existing dialog, then builds one of three dialog kinds from a style code and shows it. It then
 * attaches TipsDismissListener, which clears the field after dismissal, and TipsKeyListener, which
 * routes the back key to dismissDialog. dismissDialog always dismisses on the main thread and
 * posts the call when invoked from another thread. Exceptions in both entry points are logged, not
 * thrown.
 */
package org.velreren.basecore.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;
import app.display.DensityUtils;
import app.loadingdialog.LoadingDialog;
import org.velreren.widget.toast.R;
import app.platform.utils.ResourceLookup;

public final class TipsDialogManager {
	public static Dialog currentDialog;

	/**
	 * Returns true when a showing dialog was found and its dismissal was started, even if only
	 * posted. Returns false when there is nothing showing or an exception occurs. TipsKeyListener
	 * uses this result to decide whether the back key is consumed.
	 */
	public static boolean dismissDialog() {
		try {
			if (currentDialog != null && currentDialog.isShowing()) {
				if (Looper.getMainLooper() == Looper.myLooper()) {
					currentDialog.dismiss();
				} else {
					// The check is repeated inside the posted runnable because, by the time it
					// runs, the dialog may already be closed or replaced.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public final void run() {
							if (currentDialog != null && currentDialog.isShowing()) {
								currentDialog.dismiss();
							}
						}
					});
				}
				return true;
			} else {
				// A dialog that exists but is not showing is dropped, so the field holds no stale
				// reference.
				currentDialog = null;
			}
		} catch (Exception e) {
			DebugLog.errorWithException("QYTips", "dismissDialog error:", e);
		}
		return false;
	}

	public static void showTipsDialog(final Activity activity, final String message, int progressStyle) {
		try {
			dismissDialog();
			// Style code 0 builds a TipsDialog, 1 a LoadingDialog and 2 a TipsProgressDialog. Any
			// other code returns without showing anything, leaving currentDialog as dismissDialog
			// left it.
			switch (progressStyle) {
				case 1:
					LoadingDialog tipsDialog = new LoadingDialog(activity, R.style.TipsLoadingDialog);
					tipsDialog.message = "";
					tipsDialog.handler = new LoadingDialog.DismissHandler(tipsDialog);
					tipsDialog.message = message;
					Window window = tipsDialog.getWindow();
					if (window != null) {
						// The loading dialog gets no dimmed background and a wrap-content window
						// centred on screen.
						window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
						window.setGravity(Gravity.CENTER);
					}
					currentDialog = tipsDialog;
					break;
				case 2:
					// The theme is resolved by name at runtime rather than through a generated R
					// constant.
					currentDialog = new TipsProgressDialog(activity, ResourceLookup.getResourceId("TipsDialogStyle", "style"));
					((TipsProgressDialog) currentDialog).activity = activity;
					((TipsProgressDialog) currentDialog).message = message;
					break;
				case 0:
					currentDialog = new TipsDialog(activity, ResourceLookup.getResourceId("TipsDialogStyle", "style"));
					((TipsDialog) currentDialog).message = message;
					break;
				default:
					return;
			}
			// currentDialog is assigned before show(), and show() triggers onCreate, so
			// TipsProgressDialog.onCreate can rely on it. The listeners are attached only after
			// the dialog is shown.
			currentDialog.show();
			currentDialog.setOnDismissListener(new TipsDismissListener());
			currentDialog.setOnKeyListener(new TipsKeyListener());
		} catch (Exception e) {
			DebugLog.errorWithException("QYTips", "showTipsDialog error:", e);
		}
	}

	public static final class TipsProgressDialog extends ProgressDialog {
		public Activity activity;
		public String message;

		public TipsProgressDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Window window = getWindow();
			if (window != null) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
			// Inflates with the stored activity, so that field must be set before show().
			View contentView = LayoutInflater.from(activity).inflate(org.velreren.widget.R.layout.tips_progress_dialog, null);
			TextView tv = (TextView) contentView.findViewById(org.velreren.widget.R.id.message);
			// An empty message keeps the layout's default text.
			if (!(StringUtils.isEmpty(message))) {
				tv.setText(message);
			}
			// currentDialog is this dialog here, since it was assigned before show(). Cancellation
			// is disabled, but the back key still closes it through the TipsKeyListener attached
			// by showTipsDialog.
			currentDialog.setContentView(contentView);
			currentDialog.setCancelable(false);
			setContentView(contentView);
		}
	}

	public static final class TipsDialog extends Dialog {
		public String message;

		public TipsDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			try {
				Context context = getContext();
				View contentView = DensityUtils.inflateView(org.velreren.widget.R.layout.dialog_tips_layout, context);
				TextView hintView = (TextView) contentView.findViewById(org.velreren.widget.R.id.tips_hint);
				ImageView imgView = (ImageView) contentView.findViewById(org.velreren.widget.R.id.tips_img);
				ProgressBar progressBar = (ProgressBar) contentView.findViewById(org.velreren.widget.R.id.tips_loading);
				// Each view is null-checked, so the layout may omit any of them. The spinner is
				// hidden, the image is shown, and the hint text is replaced only when the message
				// is non-empty.
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				if (hintView != null && !TextUtils.isEmpty(message)) {
					hintView.setText(message);
				}
				if (imgView != null) {
					imgView.setVisibility(View.VISIBLE);
				}
				setContentView(contentView);
			} catch (Exception e) {
				DebugLog.errorWithException("QYTips", "TipsDialog onCreate error:", e);
			}
		}
	}
}
