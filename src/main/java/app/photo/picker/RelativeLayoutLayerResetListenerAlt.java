/*
 * Animator listener that returns the given RelativeLayout to View.LAYER_TYPE_NONE when an
 * animation ends.
 */
package app.photo.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

public final class RelativeLayoutLayerResetListenerAlt extends AnimatorListenerAdapter {

    /**
     * Stored as a View; only setLayerType is called on it.
     */
    public final View view;

    public RelativeLayoutLayerResetListenerAlt(RelativeLayout layout) {
        this.view = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
