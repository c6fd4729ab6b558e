/*
 * Image-load callback that puts a loaded bitmap into the holder's coverImage and sizes the image
 * so the bitmap's aspect ratio is kept at the contentView's current height; failed loads change
 * nothing.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public final class AnimImageLoadListener2 implements AbstractImageLoader.ImageListener {
    public final CombinedRowModelForAnim.AnimViewHolder holder;
    public AnimImageLoadListener2(CombinedRowModelForAnim.AnimViewHolder animViewHolder) {
        holder = animViewHolder;
    }
    @Override
    public final void onSuccessResponse(Bitmap bitmap, String str) {
        // A null bitmap leaves the cover image and its size untouched.
        if (bitmap != null) {
            float width = (float) bitmap.getWidth();

            float height = (float) bitmap.getHeight();
            // Aspect ratio as width over height; for example a 1600x900 bitmap gives about 1.78.
            float f = width / height;
            CombinedRowModelForAnim.AnimViewHolder viewHolder = holder;
            ViewGroup.LayoutParams layoutParams = viewHolder.coverImage.getLayoutParams();
            // Width is contentView height times the ratio, cut to an int: 300 px high with ratio
            // 1.78 gives 533 px. The height is read when the callback runs, so a contentView not
            // yet laid out reports 0 and the cover gets width 0.
            layoutParams.width = (int) (((float) viewHolder.contentView.getHeight()) * f);
            viewHolder.coverImage.setLayoutParams(layoutParams);
            Drawable drawable = new BitmapDrawable(bitmap);
            viewHolder.coverImage.setImageDrawable(drawable);
        }
    }

    @Override
    public final void onErrorResponse(int i) {

    }
}
