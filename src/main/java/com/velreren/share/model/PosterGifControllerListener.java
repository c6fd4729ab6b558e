package com.velreren.share.model;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Listens to a GIF poster's controller: once the animation is loaded, only the focused page keeps
 * playing it (the controller autoplays); the other pages hold it still until they get the focus.
 */
public final class PosterGifControllerListener extends BaseControllerListener<ImageInfo> {
    public final SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder holder;
    public final boolean focused;

    public PosterGifControllerListener(SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder holder, boolean focused) {
        this.holder = holder;
        this.focused = focused;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (animatable == null) {
            return;
        }
        if (focused) {
            animatable.start();
        } else {
            animatable.stop();
        }
    }
}
