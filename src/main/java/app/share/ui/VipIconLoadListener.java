package app.share.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.velreren.basecore.imageloader.AbstractImageLoader;

/**
 * Shows the loaded VIP badge of the gift-video item in its icon view, sized beforehand by the
 * panel; the icon is hidden when the badge cannot be loaded.
 */
public final class VipIconLoadListener implements AbstractImageLoader.ImageListener {
    public final ImageView imageView;

    public VipIconLoadListener(ImageView view) {
        imageView = view;
    }

    @Override
    public final void onErrorResponse(int errCode) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccessResponse(Bitmap bitmap, String url) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
