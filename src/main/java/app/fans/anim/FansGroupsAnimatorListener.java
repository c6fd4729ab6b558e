/*
 * Animator listener for the fans-groups screen that acts only when an animation ends. If
 * dismissOnEnd is false, it hides groupsView and finishes the activity. If it is true, it leaves
 * the activity open and sets the view's tag to false. A null groupsView is skipped in both cases.
 */
package app.fans.anim;

import android.animation.Animator;
import android.view.View;

import com.iqiyi.interact.wechat.fans.activity.FansGroupsActivity;

import org.jetbrains.annotations.NotNull;

/** AnimatorListener that either hides the fans groups view and finishes the activity, or resets the view's tag. */
public final class FansGroupsAnimatorListener implements Animator.AnimatorListener {

    /**
     * False means the end of the animation closes the screen; true means it only resets the view's
     * tag.
     */
    public final boolean dismissOnEnd;
    public final FansGroupsActivity activity;

    public FansGroupsAnimatorListener(boolean dismissOnEnd, FansGroupsActivity activity) {
        this.dismissOnEnd = dismissOnEnd;
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(@NotNull Animator animator) {
    }

    @Override
    public final void onAnimationEnd(@NotNull Animator animator) {
        // Hide-and-finish path: the view is made GONE before finish is called, even when finish
        // takes effect later.
        if (!dismissOnEnd) {
            View view = activity.groupsView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            activity.finish();
            return;
        }

        View view = activity.groupsView;
        if (view != null) {
            // The boolean is boxed, so the view's tag holds Boolean.FALSE.
            view.setTag(false);
        }

    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator animator) {
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animator) {
    }
}
