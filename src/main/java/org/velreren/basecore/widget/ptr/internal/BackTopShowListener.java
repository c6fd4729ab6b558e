/*
 * Meant for the arrow's show animator. Becoming VISIBLE at onAnimationStart, rather than at the
 * end, lets the animation be seen from its first frame. BackTopHideListener does the opposite when
 * a hide ends.
 */
package org.velreren.basecore.widget.ptr.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Makes the back-to-top arrow visible as its show animation starts. */
public final class BackTopShowListener extends AnimatorListenerAdapter {
    public final BackTopButton button;

    public BackTopShowListener(BackTopButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        button.setVisibility(View.VISIBLE);
    }
}
