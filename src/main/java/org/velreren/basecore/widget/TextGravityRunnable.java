/*
 * Runnable that centres a TextView's text when it has at most one laid-out line, and left-aligns
 * it otherwise.
 */
package org.velreren.basecore.widget;

import android.widget.TextView;

public final class TextGravityRunnable implements Runnable {
	public final TextView textView;

	public TextGravityRunnable(TextView textView) {
		this.textView = textView;
	}

	@Override
	public final void run() {
		TextView tv = this.textView;
		if (tv.getLineCount() <= 1) {
			tv.setGravity(17);
		} else {
			tv.setGravity(3);
		}
	}
}
