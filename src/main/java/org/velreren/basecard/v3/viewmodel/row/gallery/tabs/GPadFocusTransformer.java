/*
 * Fades a whole pager page as it moves away from position 0, and shifts it against its position by
 * one page width per unit.
 */
package org.velreren.basecard.v3.viewmodel.row.gallery.tabs;

import android.view.View;

import debug.DebugLog;

import org.velreren.basecard.v3.viewmodel.row.gallery.ScaleTransformer;

public class GPadFocusTransformer extends ScaleTransformer {

	private static final String TAG = "GPadFocusTransformer";

	@Override
	public void transformPage(View page, float position) {
		DebugLog.debug(TAG, page + "   " + position);
		int width = page.getWidth();

		float alpha = 1 - Math.abs(position);
		if (alpha < 0) {
			alpha = 0;
		}
		page.setAlpha(alpha);
		float x = 1 * (-position * width);
		page.setTranslationX(x);

		// Fully faded pages, with |position| of 1 or more, get their shift reset to zero.
		if (alpha == 0) {
			page.setTranslationX(0);
		}
	}

}
