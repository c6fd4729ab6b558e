/*
 * Static animation helpers that slide a RelativeLayout in from, or out past, one layout height
 * below its resting place along translationY, and that scale a view with a bounce. Each helper
 * puts the view on a hardware layer before starting and attaches a listener that returns it to no
 * layer when the animation ends.
 */
package app.photo.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;

public final class PanelAnimator {

    /**
     * 将 RelativeLayout 从屏幕底部划入
     */
    public static void slideIn(RelativeLayout layout) {
        // Starts one full layout height down and ends at rest; a 600 px tall layout slides from
        // 600 to 0, and an unmeasured layout has height 0 and does not move.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                layout, "translationY", new float[]{layout.getHeight(), 0.0F});
        animator.setDuration(500L);
        animator.setStartDelay(0L);
        // Layer type 2 is View.LAYER_TYPE_HARDWARE; ViewLayerResetListener sets it back to none at
        // the end.
        layout.setLayerType(2, null);
        ViewLayerResetListener listener = new ViewLayerResetListener(layout);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * 将 RelativeLayout 移出屏幕底部
     */
    public static void slideOut(RelativeLayout layout) {
        // The reverse of slideIn, from rest to one layout height down over the same 500 ms, with
        // ViewLayerResetListenerAlt restoring no layer.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                layout, "translationY", new float[]{0.0F, layout.getHeight()});
        animator.setDuration(500L);
        animator.setStartDelay(0L);
        layout.setLayerType(2, null);
        ViewLayerResetListenerAlt listener = new ViewLayerResetListenerAlt(layout);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * 弹跳放大缩小动画
     */
    public static void bounceScale(float scale, long duration, final View view) {
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, scale});
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, scale});
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", new float[]{scale, 1.0F});
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", new float[]{scale, 1.0F});
        // A hardware layer is used while scaling, and the end listener below sets layer type 0,
        // View.LAYER_TYPE_NONE.
        view.setLayerType(2, null);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                view.setLayerType(0, null);
            }
        });
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.playTogether(new Animator[]{scaleXUp, scaleYUp, scaleXDown, scaleYDown});
        // AnimatorSet.setDuration applies this duration to each child animator in the set.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
