/*
 * Listens to an item's roll-out animation and logs its start and end. When the animation ends, it
 * hides the item at the stored index through rollView.setChildVisible and resets the animated
 * view's vertical translation to zero. Cancel and repeat callbacks do nothing.
 */
package org.velreren.basecard.common.widget;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

import debug.DebugLog;

public final class RollOutAnimatorListener implements Animator.AnimatorListener {

    public final AutoLoopRollView rollView;
    public final int position;
    public final View itemView;

    public RollOutAnimatorListener(@NonNull AutoLoopRollView rollView, int oldIndex, @NonNull View itemView) {
        this.rollView = rollView;
        this.position = oldIndex;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        DebugLog.debug("AutoLoopRollView", "AutoLoopRollView out start:" + position);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // position is the index given as oldIndex at construction, so the item is hidden by index
        // rather than through itemView.
        rollView.setChildVisible(position, false);
        // Clears any vertical offset left by the animation, so the view sits at its layout
        // position when shown again.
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
