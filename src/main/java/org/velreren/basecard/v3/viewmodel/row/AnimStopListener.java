/*
 * End callback from the animation library for an IpAnimRowHolder: when the holder's animation view
 * finishes, that view is hidden and then told to stop.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.basecard.common.utils.ViewLayoutUtils;
import org.velreren.basecore.aeanimation.QYAnimatorListener;

public final class AnimStopListener extends QYAnimatorListener {
    public final IpAnimRowModel.IpAnimRowHolder holder;

    public AnimStopListener(IpAnimRowModel.IpAnimRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        ViewLayoutUtils.hideView(holder.animView);
        holder.animView.stop();
    }
}
