/*
 * Rounded image view that, on each size update, resets its matrix and rescales it so the image
 * stretches to the view's width and height.
 */
package app.badge;

import android.view.View;

public final class ImageScaleTarget extends RoundedImageView {
    @Override
    public final void updateSize(int imageWidth, int imageHeight) {
        getMatrix().reset();
        getMatrix().setScale(((float) width) / imageWidth, ((float) height) / imageHeight);
    }

    public ImageScaleTarget(View container) {
        super(container);
    }
}
