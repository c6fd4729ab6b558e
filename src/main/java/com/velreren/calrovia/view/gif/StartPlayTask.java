/*
 * Runnable posted by the GIF view manager that starts the view's drawable when it is an
 * AnimationDrawable and otherwise does nothing.
 */
package com.velreren.calrovia.view.gif;

import android.graphics.drawable.AnimationDrawable;

import app.gif.FrameAnimationView;

public final class StartPlayTask implements Runnable {

    public final FrameAnimationView frameView;

    public StartPlayTask(FrameAnimationView view) {
        frameView = view;
    }

    @Override
    public final void run() {
        if (frameView.getDrawable() != null && frameView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable)frameView.getDrawable()).start();
        }
    }
}
