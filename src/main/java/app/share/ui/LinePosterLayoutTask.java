/*
 * Sizes a line poster from its image's measured width. The image gets a 16:9 height, the container
 * a 3:4 portrait height, and the text area what is left minus 28dp.
 */
package app.share.ui;

import android.view.ViewGroup;

import app.display.DensityUtils;

import com.velreren.share.view.LinePosterView;

public final class LinePosterLayoutTask implements Runnable {

    public final LinePosterView poster;

    public LinePosterLayoutTask(LinePosterView view) {
        this.poster = view;
    }

    @Override
    public final void run() {
        LinePosterView linePoster = poster;
        // The width is zero before the first layout pass, so nothing changes until the view has
        // been measured.
        if (linePoster.posterImage.getWidth() > 0) {
            ViewGroup.LayoutParams params = linePoster.posterImage.getLayoutParams();
            // For a width of 1080, ph is 607 and ch is 1440, which leaves 833px less 28dp for the
            // text.
            int ph = (linePoster.posterImage.getWidth() * 9) / 16;
            params.height = ph;
            linePoster.posterImage.setLayoutParams(params);
            int ch = (linePoster.posterImage.getWidth() * 4) / 3;
            linePoster.lineText.getLayoutParams().height = (ch - ph) - DensityUtils.dip2px(linePoster.context, 28.0F);
            params = linePoster.container.getLayoutParams();
            params.height = ch;
            linePoster.container.setLayoutParams(params);
        }
    }
}
