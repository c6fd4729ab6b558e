/*
 * Image controller listener that, once an animated image is set, replaces its animation backend
 * with a wrapper that delegates to the old one.
 */
package com.iqiyi.evvolio.publish.style;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

/**
 * Wraps the backend of animated images so that they loop at most 1000 times.
 */
public final class AnimatedImageListener extends BaseControllerListener {
    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        // Static images, and a null anim, fail the instanceof check and are left untouched.
        if (!(anim instanceof AnimatedDrawable2)) return;
        AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
        AnimationBackend old = drawable.getAnimationBackend();
        LoopingAnimationBackend replacement = new LoopingAnimationBackend(old);
        drawable.setAnimationBackend(replacement);
    }
}
