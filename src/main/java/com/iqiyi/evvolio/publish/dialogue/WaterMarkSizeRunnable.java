/*
 * Forces the player's watermark view to 36 by 20 dp. It finds that view inside the video view's
 * watermark layout. When the view is new or no listener is tracked, it moves the activity's
 * LayoutSizeChangeListener from the old tracked view to this one and records both in
 * layoutChangeTarget and layoutChangeListener. It also sets the size at once, without waiting for
 * the next layout.
 */
package com.iqiyi.evvolio.publish.dialogue;

import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import app.display.DensityUtils;

public final class WaterMarkSizeRunnable implements Runnable {
    public final ChangeDialoguePublishActivity activity;

    public WaterMarkSizeRunnable(ChangeDialoguePublishActivity changeDialoguePublishActivity) {
        this.activity = changeDialoguePublishActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RelativeLayout.LayoutParams params;
        ViewGroup viewGroup;
        ChangeDialoguePublishActivity changeDialoguePublishActivity = this.activity;
        QYVideoView qYVideoView = changeDialoguePublishActivity.videoView;
        // A missing video view, a watermark layout that is not a ViewGroup, or no watermark view
        // found each end the run with nothing changed.
        if (qYVideoView != null) {
            View waterMarkLy = qYVideoView.getWaterMarkLy();
            if (waterMarkLy instanceof ViewGroup) {
                viewGroup = (ViewGroup) waterMarkLy;
            } else {
                viewGroup = null;
            }
            if (viewGroup != null) {
                View findWaterMarkView = ChangeDialoguePublishActivity.findWaterMarkView(viewGroup);
                if (findWaterMarkView == null) {
                    return;
                }
                LayoutSizeChangeListener layoutSizeChangeListener = changeDialoguePublishActivity.layoutChangeListener;
                // A second run for the same view with a listener in place does nothing, so
                // repeated posts don't stack listeners.
                if (layoutSizeChangeListener == null || changeDialoguePublishActivity.layoutChangeTarget != findWaterMarkView) {
                    View view2 = changeDialoguePublishActivity.layoutChangeTarget;
                    // The old listener is taken off the old view first, so a view that is no
                    // longer the watermark is not pinned any more.
                    if (view2 != null) {
                        if (layoutSizeChangeListener != null) {
                            view2.removeOnLayoutChangeListener(layoutSizeChangeListener);
                        }
                        changeDialoguePublishActivity.layoutChangeTarget = null;
                        changeDialoguePublishActivity.layoutChangeListener = null;
                    }
                    // The same two pixel values feed both the listener and the immediate resize,
                    // so both agree on the size.
                    int dpToPxWithContext = DensityUtils.dpToPxWithContext(changeDialoguePublishActivity, 36.0f);
                    int dpToPxWithContext2 = DensityUtils.dpToPxWithContext(changeDialoguePublishActivity, 20.0f);
                    LayoutSizeChangeListener layoutSizeChangeListener2 = new LayoutSizeChangeListener(dpToPxWithContext, dpToPxWithContext2);
                    changeDialoguePublishActivity.layoutChangeTarget = findWaterMarkView;
                    changeDialoguePublishActivity.layoutChangeListener = layoutSizeChangeListener2;
                    findWaterMarkView.addOnLayoutChangeListener(layoutSizeChangeListener2);
                    ViewGroup.LayoutParams layoutParams = findWaterMarkView.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        params = (RelativeLayout.LayoutParams) layoutParams;
                    } else {
                        params = null;
                    }
                    // Params of another type skip the immediate resize, and the listener, which
                    // accepts only RelativeLayout params, leaves that view alone too.
                    if (params != null) {
                        params.width = dpToPxWithContext;
                        params.height = dpToPxWithContext2;
                        findWaterMarkView.setLayoutParams(params);
                    }
                }
            }
        }
    }
}
