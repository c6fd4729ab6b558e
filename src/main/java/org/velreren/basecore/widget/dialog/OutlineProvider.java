package org.velreren.basecore.widget.dialog;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.display.DensityUtils;

/**
 * Rounds the corners of the notification dialogs' root layout, which is clipped to this outline.
 */
public final class OutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                DensityUtils.dpToPxWithContext(view.getContext(), 12f));
    }
}
