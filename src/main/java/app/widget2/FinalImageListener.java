/*
 * Load listener that runs the inherited handling and then hands the final image info to its owning
 * AutoResizeImageView for resizing.
 */
package app.widget2;

import android.graphics.drawable.Animatable;

import com.facebook.imagepipeline.image.ImageInfo;

public final class FinalImageListener extends LifecycleDraweeView.ImageInfoListener {

    public final AutoResizeImageView owner;

    public FinalImageListener(AutoResizeImageView owner) {
        // owner.super() makes owner the enclosing instance of the inner ImageInfoListener.
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        this.owner.adjustSizeToImage(imageInfo, this.owner.imageRef);
    }
}
