/*
 * Image-load listener that scales a loaded bitmap to the ImageView's layout height, rounds some of
 * its corners through BitmapUtils and shows it. It hides the view when loading fails or returns no
 * bitmap.
 */
package app.share.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import app.graphics.BitmapUtils;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public final class ScaledBitmapListener implements AbstractImageLoader.ImageListener {

    public final ImageView imageView;

    public ScaledBitmapListener(ImageView view) {
        imageView = view;
    }

    @Override
    public final void onErrorResponse(int errCode) {
        ImageView view = imageView;
        // A failed load hides the view instead of leaving it empty.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccessResponse(Bitmap bitmap, String url) {
        ImageView view = imageView;
        Bitmap b;
        // A null bitmap falls through to the hide branch below.
        if (bitmap == null) {
            b = null;
        } else if (view == null) {
            b = BitmapUtils.toPartialRoundedCorners(bitmap);
        } else {
            // scale the bitmap so that its height matches the view's layout height
            float scale = view.getLayoutParams().height * 1.0F / bitmap.getHeight();
            // Width and height scale by the same factor, so the aspect ratio is kept: with a
            // layout height of 300 and a 600x400 bitmap, the scale is 0.75 and the result is
            // 450x300.
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            b = BitmapUtils.toPartialRoundedCorners(
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            matrix, true));
        }
        if (b != null) {
            view.setImageBitmap(b);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
