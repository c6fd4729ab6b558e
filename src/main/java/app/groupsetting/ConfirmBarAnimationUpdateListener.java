package app.groupsetting;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Slides the bar of selected members open (from 1 px) or shut (to 1 px) by giving the recycler the
 * animated height; AnimatorHideListener hides it once a closing run ends.
 */
public final class ConfirmBarAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GroupMemberActivity activity;
    public final int from;

    public ConfirmBarAnimationUpdateListener(int from, GroupMemberActivity groupMemberActivity) {
        this.from = from;
        this.activity = groupMemberActivity;
    }

    @Override
    public final void onAnimationUpdate(@NotNull ValueAnimator animator) {
        View view = this.activity.memberSelectRecycler;
        if (view == null) {
            return;
        }
        // An opening run (from 1) shows the recycler as it starts to grow.
        if (this.from == 1) {
            view.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (Integer) animator.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
