/*
 * When the panel's slide-in animation ends, starts the constant-speed disc rotation on the owner's
 * jukebox image, if that image exists; the start and repeat callbacks do nothing.
 */
package com.iqiyi.videoview.module.audiomode;

import android.view.animation.Animation;

public final class RightInAnimationListener implements Animation.AnimationListener {

    public final AudioModePanel owner;

    public RightInAnimationListener(AudioModePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AudioModePanel owner = this.owner;
        if (owner.jukeboxImage != null) {
            owner.jukeboxImage.startAnimation(owner.jukeBoxRotateAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

}
