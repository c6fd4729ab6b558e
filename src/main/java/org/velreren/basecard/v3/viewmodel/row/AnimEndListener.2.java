package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.basecard.common.utils.ViewLayoutUtils;
import org.velreren.basecore.aeanimation.QYAnimatorListener;

/**
 * Hides the holder's hollow animation view once the animation ends.
 */
public final class AnimEndListener extends QYAnimatorListener {

    public final CombinedAnimRowModel.AnimViewHolder holder;

    public AnimEndListener(CombinedAnimRowModel.AnimViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd() {
        // The superclass callback runs before the view is hidden.
        super.onAnimationEnd();
        ViewLayoutUtils.hideView(holder.hollowAnimView);
    }
}
