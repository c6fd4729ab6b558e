/*
 * Invalidates the helper's parent view on every frame of the fade animator PinnedHeaderHelper
 * creates, so the header repaints while it runs.
 */
package ui.pinned;

import android.animation.ValueAnimator;

public final class PinnedAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PinnedHeaderHelper owner;

    public PinnedAnimatorListener(PinnedHeaderHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.parentView.invalidate();
    }
}
