/*
 * Shifts the poster container vertically so that the background image's top sits one title height
 * below the top of the screen.
 */
package app.share.ui;

import com.velreren.share.view.LinePosterView;

public final class PosterScrollAdjuster implements Runnable {
    public final LinePosterView poster;

    public PosterScrollAdjuster(LinePosterView linePosterView) {
        this.poster = linePosterView;
    }

    @Override
    public final void run() {
        int locations[] = new int[2];
        LinePosterView postView = poster;
        postView.bgImage.getLocationOnScreen(locations);

        int titleHeight = LinePosterView.measureTitleHeight(postView);
        // For example, with the background image at screen y 500 and a title of 120, the target is
        // 380, and the container's translation drops by 380 px.
        int targetY = locations[1] - titleHeight;
        float translationY = postView.container.getTranslationY() - (float) targetY;
        postView.container.setTranslationY(translationY);
    }
}
