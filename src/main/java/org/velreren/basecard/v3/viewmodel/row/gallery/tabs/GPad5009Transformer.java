/*
 * Cross-fades two tagged panels inside a pager page as it moves, fading the current panel out as
 * much as the next fades in and shifting both sideways together.
 */
package org.velreren.basecard.v3.viewmodel.row.gallery.tabs;

import android.view.View;

import debug.DebugLog;

import org.velreren.basecore.widget.ultraviewpager.transformer.IBaseTransformer;

public class GPad5009Transformer implements IBaseTransformer {
	private static final String TAG = "GPad5009Transformer";

	@Override
	public void transformPage(View page, float position) {
		DebugLog.debugFormat(TAG, position);
		int width = page.getWidth();
		View currentMetaPane = page.findViewWithTag("block5014currentmetapannel");
		View nextMetapPanel = page.findViewWithTag("block5014nextmetapannel");
		// If either tagged panel is missing, the page is left untouched.
		if (currentMetaPane == null || nextMetapPanel == null) {
			return;
		}

		nextMetapPanel.bringToFront();
		// The current panel is brought forward last, so it is drawn above the next one.
		currentMetaPane.bringToFront();
		// Example: position -0.3 gives the current panel alpha 0.7 and the next 0.3.
		float alpha = 1 - Math.abs(position);
		if (alpha < 0) {
			alpha = 0;
		}

		if (alpha > 1) {
			alpha = 1;
		}
		currentMetaPane.setAlpha(alpha);
		nextMetapPanel.setAlpha(1 - alpha);
		// Example: position 0.5 and width 800 shift both panels by -400 px.
		float x = -position*width;
		currentMetaPane.setTranslationX(x);
		nextMetapPanel.setTranslationX(x);
	}
}
