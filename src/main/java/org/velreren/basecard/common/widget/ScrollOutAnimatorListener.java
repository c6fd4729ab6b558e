/*
 * Listens to an item's scroll-out animation and logs its start and end. When the animation ends,
 * it sets the child at the stored index to GONE and resets the animated view's vertical
 * translation to zero. Cancel and repeat callbacks do nothing.
 */
package org.velreren.basecard.common.widget;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

import debug.DebugLog;

public final class ScrollOutAnimatorListener implements Animator.AnimatorListener {

    public final AutoLoopScrollView scrollView;
    public final int position;
    public final View itemView;

    public ScrollOutAnimatorListener(@NonNull AutoLoopScrollView scrollView, int oldIndex, @NonNull View itemView) {
        this.scrollView = scrollView;
        this.position = oldIndex;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The log tag and messages reuse the AutoLoopRollView text, so logs from both listeners
        // appear under one tag.
        DebugLog.debug("AutoLoopRollView", "AutoLoopRollView out start:" + position);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // getChildAt returns null when position is outside the current child range, and then only
        // the translation is reset.
        View child = scrollView.getChildAt(position);
        if (child != null) {
            child.setVisibility(View.GONE);
        }
        itemView.setTranslationY(0);
        DebugLog.debug("AutoLoopRollView", "AutoLoopRollView out end:" + position);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
