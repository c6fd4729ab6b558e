/*
 * Runnable posted by the GIF view manager that, when the view holds an AnimationDrawable, stops
 * it, removes it from the view and calls loadFrames again.
 */
package com.velreren.calrovia.view.gif;

import android.graphics.drawable.AnimationDrawable;

import app.gif.FrameAnimationView;

public final class StopPlayTask implements Runnable {

    public final FrameAnimationView frameView;

    public StopPlayTask(FrameAnimationView view) {
        frameView = view;
    }

    @Override
    public final void run() {
        if (frameView.getDrawable() != null && frameView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable)frameView.getDrawable()).stop();
            frameView.setImageDrawable(null);
            frameView.loadFrames();
        }

    }
}
