/*
 * Used by PanelAnimator.slideOut to return the layout to no layer when the slide-out ends; it
 * accepts any View.
 */
package app.photo.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewLayerResetListenerAlt extends AnimatorListenerAdapter {

    public final View view;

    public ViewLayerResetListenerAlt(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
