/*
 * Receives the result of loading an image for the re-login UI. On error the host shows its default
 * avatar. On success the bitmap is cropped to a circle and set on the given view.
 */
package app.login.lite;

import android.graphics.Bitmap;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.BitmapUtil2;
import org.velreren.basecore.widget.QiyiDraweeView;

public final class ImageLoadListener implements AbstractImageLoader.ImageListener {
    public final LiteReSnsLoginUi host;
    public final QiyiDraweeView v;

    public ImageLoadListener(LiteReSnsLoginUi host, QiyiDraweeView imageView) {
        this.host = host;
        this.v = imageView;
    }

    @Override
    public final void onErrorResponse(int i) {
        this.host.showDefaultAvatar();
    }

    @Override
    public final void onSuccessResponse(Bitmap bitmap, String str) {
        // A null bitmap is ignored, which leaves the view unchanged.
        if (bitmap != null) {
            this.v.setImageBitmap(BitmapUtil2.toCircleBitmap(bitmap));
        }
    }
}
