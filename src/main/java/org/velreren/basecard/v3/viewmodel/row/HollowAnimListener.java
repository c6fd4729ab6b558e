/*
 * Hollow-animation callback that passes the animating view to IpAnimRowHolder.resetHollowTag on
 * every progress tick; the holder given to the constructor is not stored.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.view.View;

import androidx.annotation.NonNull;

import org.velreren.basecard.v3.widget.HollowAnimView;

public final class HollowAnimListener extends HollowAnimView.HollowAnimCallbackAdapter {

    public HollowAnimListener(IpAnimRowModel.IpAnimRowHolder holder) {
    }

    @Override
    public void onAnimationProgress(float progress, @NonNull View view) {
        IpAnimRowModel.IpAnimRowHolder.resetHollowTag(view);
    }
}
