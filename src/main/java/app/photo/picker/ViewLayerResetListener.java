/*
 * Used by PanelAnimator.slideIn to drop the hardware layer it set, once the slide finishes; it
 * accepts any View.
 */
package app.photo.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewLayerResetListener extends AnimatorListenerAdapter {

    public final View view;

    public ViewLayerResetListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
