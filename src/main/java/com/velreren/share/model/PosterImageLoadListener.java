/*
 * Listens to a Drawee image load for one pager item. Once the final image is set, it resizes the
 * item's image view to the image's aspect ratio and grows the container by the bottom bar height.
 * Animated images are then started or stopped according to the autoPlay flag.
 */
package com.velreren.share.model;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public final class PosterImageLoadListener extends BaseControllerListener {

    public final SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder holder;
    public final boolean autoPlay;


    public PosterImageLoadListener(SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder holder, boolean autoPlay) {
        this.holder = holder;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        ImageInfo info = (ImageInfo) imageInfo;

        if (info != null) {
            int w = info.getWidth();
            int h = info.getHeight();
            // Images with unknown or zero size keep the current height, which also avoids dividing
            // by zero.
            if (w > 0 && h > 0) {
                SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder vh = holder;
                // The height uses the view's measured width: a 540-wide view showing a 1080x1920
                // image gets 540*1920/1080 = 960.
                int height = vh.posterImage.getWidth() * h / w;
                vh.posterImage.getLayoutParams().height = height;
                // Item height is the image height plus the bottom info bar.
                vh.setContainerHeight(height + vh.bottomHeight);
            }
        }
        // A static image has a null animatable and is left alone; an animated one plays only when
        // autoPlay is set.
        if (autoPlay && animatable != null) {
            animatable.start();
        } else if (!autoPlay && animatable != null) {
            animatable.stop();
        }
    }

}
