/*
 * Finishes leaving audio mode once the panel's slide-out animation ends: it hides the owner's root
 * layout, switches the player model out of audio mode and shows the video watermark again. If
 * rootLayout is null nothing happens, and the start and repeat callbacks do nothing.
 */
package com.iqiyi.videoview.module.audiomode;

import android.view.View;
import android.view.animation.Animation;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import app.player3.VideoPlayerModel;

public final class RightOutAnimationListener implements Animation.AnimationListener {

    public final AudioModePanel owner;

    public RightOutAnimationListener(AudioModePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AudioModePanel owner = this.owner;
        View rootLayout = owner.rootLayout;
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
            VideoPlayerModel playModel = owner.presenter.playerInfo;
            if (playModel != null) {
                // Done only after the animation, so audio mode stays active while the panel slides
                // out.
                playModel.switchToAudioMode(false);
                QYVideoView videoView = playModel.qyVideoView;
                if (videoView != null) {
                    videoView.showOrHideWatermark(true);
                }
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

}
