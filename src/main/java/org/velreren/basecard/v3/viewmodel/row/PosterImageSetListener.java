/*
 * A Fresco listener for poster images. After the base listener handles the final image, it clears
 * the placeholder image from a SimpleDraweeView's hierarchy and sets both the
 * poster_place_holder_tag and the default image tag on the view to null. A plain ImageView, or a
 * drawee view without a hierarchy, only gets the forwarded call.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import org.velreren.basecard.v3.utils.ImageViewUtils;
import org.velreren.card.v3.R;

public final class PosterImageSetListener extends ForwardingControllerListener {
    public final ImageView imageView;

    public PosterImageSetListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        ImageInfo ii = (ImageInfo)imageInfo;
        synchronized(this) {
            super.onFinalImageSet(id, ii, animatable);
            ImageView view = this.imageView;
            // The cleanup needs the drawee hierarchy, so other ImageView types are skipped.
            if (view instanceof SimpleDraweeView) {
                SimpleDraweeView draweeView = (SimpleDraweeView) view;
                if (draweeView.getHierarchy() != null) {
                    // With the placeholder removed, resetting or reloading the image does not show
                    // the old placeholder again.
                    draweeView.getHierarchy().setPlaceholderImage(null);
                    draweeView.setTag(R.id.poster_place_holder_tag, null);
                    View tagView = this.imageView;
                    // This is the same view as imageView, so after the instanceof check above it
                    // is always non-null here.
                    if (tagView != null) {
                        tagView.setTag(ImageViewUtils.defaultImageTagKey, null);
                    } else {
                        int tagKey = ImageViewUtils.defaultImageTagKey;
                    }
                }
            }
        }
    }
}
