/*
 * Fills a line poster view once its bitmaps are ready. It sizes the poster image to the bitmap's
 * aspect ratio unless posterType is 2, puts the poster and second bitmap into their image views,
 * and tints the tone mask from a hex colour string.
 */
package app.share.ui;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.graphics.ColorUtils2;
import app.share.ShareUtils;

import com.velreren.share.view.LinePosterView;
import com.velreren.share.view.PosterLoadCallback;

public final class PosterImageUpdater implements Runnable {

    public final PosterLoadCallback holder;
    public final Bitmap posterBitmap;

    public final Bitmap qrBitmap;
    public final String colorHex;

    public PosterImageUpdater(PosterLoadCallback holder, Bitmap posterBitmap, Bitmap qrBitmap, String colorHex) {
        this.holder = holder;
        this.posterBitmap = posterBitmap;
        this.qrBitmap = qrBitmap;
        this.colorHex = colorHex;
    }

    @Override
    public final void run() {
        LinePosterView posterView = holder.linePosterView;
        Bitmap originalBitmap = posterBitmap;
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // Skips resizing for empty bitmaps, which also avoids dividing by a zero width.
        if (width > 0 && height > 0) {
            if (posterView.posterType != 2) {
                ViewGroup.LayoutParams posterImageLp = posterView.posterImage.getLayoutParams();
                // Keeps the bitmap's aspect ratio at the view's current width. For example, a
                // 600x900 bitmap in a 400 px view gives 400 * 900 / 600 = 600. Multiplying before
                // dividing keeps the integer result exact.
                posterImageLp.height = posterView.posterImage.getWidth() * height / width;
            }
        }
        posterView.posterImage.setImageBitmap(originalBitmap);
        posterView.bgImage.setImageBitmap(qrBitmap);

        // The colour string is given the "#D9" prefix by prefixHexColor; if the result does not
        // parse, the packed constant 0xCC5C5F66 is used instead.
        int defaultColor = ColorUtils2.parseColorOrDefault(-866361498 /* 0xCC5C5F66 */, ShareUtils.prefixHexColor(colorHex, "#D9"));
        posterView.toneMask.setBackgroundColor(defaultColor);
    }

}
