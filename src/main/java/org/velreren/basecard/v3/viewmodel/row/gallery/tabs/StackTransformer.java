/*
 * Slides a page at half speed while it moves left, and stacks pages by setting their Z to their
 * position.
 */
package org.velreren.basecard.v3.viewmodel.row.gallery.tabs;

import app.math.DataChecks;

import android.view.View;

import org.velreren.basecard.v3.viewmodel.row.gallery.ScaleTransformer;

public class StackTransformer extends ScaleTransformer {

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		if (position <= -1) {
			view.setTranslationX(0);
		} else if (position <= 0) {
			// Example: width 1000 and position -0.4 give a 200 px shift. Positive positions keep
			// whatever translation they had.
			view.setTranslationX(pageWidth * -position * 0.5f);
		}

		if (!DataChecks.nearlyEqual(Float.NaN, position)) {
			view.setTranslationZ(position);
		}
	}
}
