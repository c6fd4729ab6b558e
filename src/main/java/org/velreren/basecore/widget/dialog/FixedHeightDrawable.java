/*
 * Wraps a ColorDrawable so it reports a fixed intrinsic height of 50 dp, converted to pixels
 * through the context it holds.
 */
package org.velreren.basecore.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;

import app.display.DensityUtils;

public final class FixedHeightDrawable extends InsetDrawable {

    public final Context context;

    public FixedHeightDrawable(ColorDrawable drawable, Context context) {
        super(drawable, 0, 0, 0, 0);
        this.context = context;
    }

    @Override
    public final int getIntrinsicHeight() {
        return DensityUtils.dpToPxWithContext(context, 50.0F);
    }
}
