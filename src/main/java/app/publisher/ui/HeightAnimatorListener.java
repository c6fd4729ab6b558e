/*
 * End listener that snaps the view's layout height to the stored target height and requests a new
 * layout.
 */
package app.publisher.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HeightAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final int height;

    public HeightAnimatorListener(int height, View view) {
        this.view = view;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This also runs after a cancel, so a cancelled animation still leaves the view at its
        // target height.
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
