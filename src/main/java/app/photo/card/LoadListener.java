/*
 * Finishes showing a downloaded image once the ClipTileImageView that BitmapSubscriber set up
 * reports it loaded. It centres the view at the default minimum scale, shows it, and passes the
 * image size to the adapter's ImageAnimationHelper to set up and start the enter animation. When
 * no animation starts and the page is current, the overlay bridge is dismissed and made opaque
 * instead. The listener then detaches itself, and failures are only logged.
 */
package app.photo.card;

import android.graphics.PointF;
import android.view.View;

import com.iqiyi.sns.photo.browser.graphic.ClipTileImageView;

import debug.DebugLog;

public final class LoadListener implements ClipTileImageView.ImageLoadListener {
    public final BitmapSubscriber subscriber;

    public LoadListener(BitmapSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onLoadSucceeded() {
        BitmapSubscriber subscriber = this.subscriber;
        ImageBrowserPageAdapter t = subscriber.adapter;
        ClipTileImageView imageView = subscriber.imageView;
        imageView.setCenterAndScale(new PointF(0, 0), imageView.getDefaultMinScale());

        imageView.setVisibility(View.VISIBLE);
        ImageAnimationHelper state = t.state;
        View view = subscriber.container;
        int position = subscriber.position;

        state.setImageSize(position, view, imageView.getImageWidth(), imageView.getImageHeight());
        state.initViewState(view, imageView, imageView.getImageWidth(), imageView.getImageHeight(), t.fitToScreen);
        // Passes false, as the adapter's thumbnail path does, while the adapter's cached full-file
        // and local-file paths pass true.
        boolean animateStarted = state.startEnterAnimation(view, imageView, position, false);

        if (!animateStarted && state.isCurrent(position)) {
            BrowserBridge browserBridge = t.progress;
            if (browserBridge != null) {
                browserBridge.dismiss();
                browserBridge.setOverlayAlpha(1f);
            }
        }
        imageView.setImageLoadListener(null);
    }

    @Override
    public void onLoadFailed() {
        DebugLog.debug("ImageBrowserPageAdapter", "onLoadFailed");
    }
}
