/*
 * Animator listener that sets the given RelativeLayout back to no layer when an animation ends,
 * undoing a layer used during it.
 */
package app.photo.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

public final class RelativeLayoutLayerResetListener extends AnimatorListenerAdapter {

    /**
     * Typed as View, so only View methods are called on it.
     */
    public final View view;

    public RelativeLayoutLayerResetListener(RelativeLayout layout) {
        this.view = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
