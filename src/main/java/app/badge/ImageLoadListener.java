/*
 * Image-load listener for an IconImageView: a non-null bitmap is set on the view and the view is
 * then resized square, while null bitmaps and load errors leave the view untouched.
 */
package app.badge;

import android.graphics.Bitmap;

import com.velreren.qyui.style.unit.Sizing;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public final class ImageLoadListener implements AbstractImageLoader.ImageListener {
    public final IconImageView target;

    public ImageLoadListener(IconImageView target) {
        this.target = target;
    }

    @Override
    public final void onErrorResponse(int i) {
    }

    @Override
    public final void onSuccessResponse(Bitmap bitmap, String string) {
        if (bitmap == null) {
            return;
        }
        target.setBitmap(bitmap);

        Sizing.Companion sizingFactory = Sizing.Companion;
        // Width and height both convert the same 36px size through dpToPx, which gives a square.
        int width = IconImageView.Companion.dpToPx((int) sizingFactory.obtain("36px").getSize());
        int height = IconImageView.Companion.dpToPx((int) sizingFactory.obtain("36px").getSize());
        target.setSize(width, height, true);
    }
}
