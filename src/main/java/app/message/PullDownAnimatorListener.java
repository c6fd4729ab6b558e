/*
 * Applies each frame of a pull-down animation. With supportDragFullScreen the value goes out on
 * the event bus as a PullDownProgressEvent; otherwise it goes straight to the layout's
 * updateOffset. Either way, mode is 2 when reverse and 1 otherwise.
 */
package app.message;

import android.animation.ValueAnimator;

import com.iqiyi.nadouai.videoplayer.view.pulldownlayout.VerticalPullDownLayout;

import org.greenrobot.eventbus.EventBus;

public final class PullDownAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VerticalPullDownLayout layout;
    public final boolean reverse;

    public PullDownAnimatorListener(VerticalPullDownLayout layout, boolean reverse) {
        this.layout = layout;
        this.reverse = reverse;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        float value = (Float) it.getAnimatedValue();
        if (layout.supportDragFullScreen) {
            int mode = reverse ? 2 : 1;
            // The int cast drops the fraction before the value reaches the float field, so 12.7
            // arrives as 12.0.
            EventBus.getDefault().post(new PullDownProgressEvent((int) value, mode));
        } else {
            int mode = reverse ? 2 : 1;
            layout.updateOffset(value, mode);
        }
    }
}
