/*
 * Slides the content frame up from one frame height below its place to its normal position over
 * 350 ms.
 */
package lanvirio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

/**
 * Slides the content frame up from below; on start shows the frame and hides the login card.
 */
public final class SlideUpRunnable implements Runnable {
    public final LanviRioActivity activity;

    public SlideUpRunnable(LanviRioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Uses the frame's current height as the start offset. If the frame has not been laid out
        // and its height is 0, nothing visibly slides.
        int translateY = this.activity.contentFrame.getHeight();
        this.activity.contentFrame.setTranslationY((float) translateY);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.contentFrame, "translationY", 0.0f);
        animator.setDuration(350);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LanviRioActivity.setViewAlpha(1.0f, activity.contentFrame);
                LanviRioActivity.setViewAlpha(0.0f, activity.contentFrame.findViewById(R.id.lite_ug_login_ll));
            }
        });
        animator.start();
    }
}
