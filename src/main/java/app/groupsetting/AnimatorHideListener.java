/*
 * Hides the activity's member selection list when an animation ends, unless the listener was built
 * with visibility mode 1; the start, repeat and cancel events do nothing.
 */
package app.groupsetting;

import android.animation.Animator;
import android.view.View;

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;

import org.jetbrains.annotations.NotNull;

public final class AnimatorHideListener implements Animator.AnimatorListener {

    public final GroupMemberActivity activity;
    /**
     * Only the value 1 is tested, so any other value makes onAnimationEnd hide the list.
     */
    public final int visibilityMode;

    public AnimatorHideListener(int i, GroupMemberActivity groupMemberActivity) {
        this.visibilityMode = i;
        this.activity = groupMemberActivity;
    }

    /**
     * Android still calls onAnimationEnd after a cancel, so a cancelled animation hides the list
     * there too.
     */
    @Override
    public final void onAnimationCancel(@NotNull Animator animator) {
    }

    @Override
    public final void onAnimationEnd(@NotNull Animator animator) {
        // For example, mode 0 sets the recycler to 8 (View.GONE) when the animation ends, so it
        // stops taking layout space; mode 1 leaves it as it was.
        if (this.visibilityMode != 1) {
            View view = this.activity.memberSelectRecycler;
            // The recycler field may still be null, in which case the end event does nothing.
            if (view == null) {
                return;
            }
            view.setVisibility(8);
        }
    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator animator) {
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animator) {
    }
}
