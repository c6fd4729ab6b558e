/*
 * Load callbacks for a thumbnail shown during a page transition. They follow the same success
 * steps as ThumbPageCallback: swap the placeholder for the tile view, record size and view state,
 * start the enter animation and clear the progress overlay when needed. They differ in three ways:
 * the listener is detached after success, no big-image fetch follows, and a failed static
 * thumbnail is retried through loadLocalImage rather than only being reported.
 */
package app.photo.card;

import android.graphics.PointF;
import android.view.View;

import com.iqiyi.sns.photo.browser.graphic.ClipTileImageView;

import java.io.File;

import app.common2.FrescoImageUtils;
import imagefeed.ImageTrackerApi;
import org.velreren.basecore.widget.QiyiDraweeView;

public final class ThumbTransitionCallback implements ClipTileImageView.ImageLoadListener {
    public final ImageBrowserPageAdapter adapter;
    public final ClipTileImageView imageView;
    public final QiyiDraweeView draweeView;
    public final View thumbView;
    public final int position;
    public final ImageTrackerApi callback;
    public final File file;
    public final String thumbUrl;

    public ThumbTransitionCallback(ImageBrowserPageAdapter adapter,
                                   ClipTileImageView imageView,
                                   QiyiDraweeView draweeView,
                                   View thumbView,
                                   int position,
                                   ImageTrackerApi callback,
                                   File file,
                                   String thumbUrl) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.draweeView = draweeView;
        this.thumbView = thumbView;
        this.position = position;
        this.callback = callback;
        this.file = file;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void onLoadSucceeded() {
        ClipTileImageView iv = imageView;
        float defaultMinScale = iv.getDefaultMinScale();
        // Resets the tile view to its default minimum scale with the origin as center before it
        // becomes visible.
        iv.setCenterAndScale(new PointF(0, 0), defaultMinScale);
        draweeView.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);

        ImageAnimationHelper state = adapter.state;
        int imageWidth = iv.getImageWidth();
        int imageHeight = iv.getImageWidth();
        int idx = position;
        state.setImageSize(idx, thumbView, imageWidth, imageHeight);
        adapter.state.initViewState(thumbView,
                                iv,
                                iv.getImageWidth(),
                                iv.getImageHeight(),
                                adapter.fitToScreen);

        // Detaches this listener so that later loads into the same tile view do not run this
        // transition path again.
        iv.setImageLoadListener(null);

        ImageTrackerApi cb = callback;

        boolean animating = adapter.state.startEnterAnimation(thumbView, iv, idx, true);
        // The progress overlay is cleared only when no enter animation starts and this position is
        // the adapter's current page.
        if (!animating && adapter.state.isCurrent(idx)) {
            BrowserBridge p = adapter.progress;
            if (p != null) {
                p.dismiss();
                adapter.progress.setOverlayAlpha(1f);
            }
        }

        if (cb != null) {
            // The second boolean is false here, unlike the thumbnail-page callback, which passes
            // true.
            cb.onImageLoaded(iv.getImageWidth(), iv.getImageWidth(), true, false, false);
        }

        ImageBrowserPageAdapter.onImageLoaded(adapter);
    }

    @Override
    public void onLoadFailed() {
        imageView.setVisibility(View.GONE);
        File thumb = file;

        // An animated file is bound directly as a full image from thumbUrl.
        if (FrescoImageUtils.isAnimatedImage(thumb)) {
            ImageTrackerApi cb = callback;

            adapter.bindFullImage(thumbView, thumbUrl, position, false, cb);
            return;
        }

        ImageTrackerApi cb = callback;

        // A failed static load is retried through loadLocalImage, with thumbUrl passed in both URL
        // positions and the last flag set to true.
        adapter.loadLocalImage(thumbUrl,
                               position,
                               imageView,
                               thumbUrl,
                               draweeView,
                               thumbView,
                               cb,
                               true);
    }
}
