/*
 * Applies each animated integer as the drag layout's vertical scroll, skipping frames once the
 * activity is gone or finishing; the animator must produce Integer values.
 */
package app.danmaku.sendpanel;

import android.animation.ValueAnimator;

public final class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final DanmakuListFragment panel;

    public ScrollAnimatorListener(DanmakuListFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (panel.getActivity() != null && !panel.getActivity().isFinishing()) {
            int value = (Integer) animator.getAnimatedValue();
            panel.dragLayout.scrollTo(0, value);
        }
    }
}
