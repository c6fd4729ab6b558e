/*
 * Animates a view's layout height from one value to another and keeps at most one running height
 * animator per view, stored in the view's tag_animator tag. On API 28 and above, a ValueAnimator
 * drives HeightUpdateListener on every frame. At the end it calls HeightAnimatorListener and the
 * caller's listener.
 */
package app.publisher.ui;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.iqiyi.sns.publisher.impl.R;

public final class AnimationUtils2 {

    public static void animateHeight(AnimatorListenerAdapter listener,
                              View view, int start, int height, int duration) {
        if (SUPPORTS_TAG_ANIMATOR) {
            int tagAnim = R.id.tag_animator;
            // Any earlier animator stored on the view is cancelled and its tag cleared first, so
            // two animators never write the height at the same time.
            if (view.getTag(tagAnim) instanceof ValueAnimator) {
                ValueAnimator animator = (ValueAnimator) view.getTag(tagAnim);
                animator.cancel();
                view.setTag(tagAnim, null);
            }
            ValueAnimator animator = ValueAnimator.ofInt(start, height);
            animator.addListener(listener);
            animator.addListener(new HeightAnimatorListener(height, view));
            animator.addUpdateListener(new HeightUpdateListener(view));
            animator.setDuration(duration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
            view.setTag(tagAnim, animator);
        } else {
            // Below API 28 the target height is applied at once, and the caller's listener is
            // never notified.
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    public static final boolean SUPPORTS_TAG_ANIMATOR = Build.VERSION.SDK_INT >= 28;
}
