/*
 * Load callbacks for a page's thumbnail in the image browser. On success, the thumbnail replaces
 * the placeholder view, its size and view state are recorded in the adapter's
 * ImageAnimationHelper, and the enter animation starts. If no animation runs and the page is
 * current, the progress overlay is dismissed. Then the full image is fetched, or, when the page
 * index equals the adapter's verticalThreshold, a ThumbPageRetry is parked in pendingCommit
 * instead. On failure, an animated thumbnail is bound as a full image, and any other failure is
 * reported to the tracker with zero size.
 */
package app.photo.card;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.sns.photo.browser.graphic.ClipTileImageView;

import java.io.File;

import app.common2.FrescoImageUtils;
import debug.DebugLog;
import imagefeed.ImageTrackerApi;
import org.velreren.basecore.widget.QiyiDraweeView;

public final class ThumbPageCallback implements ClipTileImageView.ImageLoadListener {
    public final ImageBrowserPageAdapter adapter;
    public final File thumbFile;
    public final String thumbUrl;
    public final int position;
    public final ClipTileImageView imageView;
    public final QiyiDraweeView draweeView;
    public final View container;
    public final ImageTrackerApi listener;
    public final String primaryUrl;
    public final String defaultUrl;

    public ThumbPageCallback(ImageBrowserPageAdapter adapter,
                             File thumbFile,
                             String thumbUrl,
                             int position,
                             ClipTileImageView imageView,
                             QiyiDraweeView draweeView,
                             View container,
                             ImageTrackerApi listener,
                             String primaryUrl,
                             String defaultUrl) {
        this.adapter = adapter;
        this.thumbFile = thumbFile;
        this.thumbUrl = thumbUrl;
        this.position = position;
        this.imageView = imageView;
        this.draweeView = draweeView;
        this.container = container;
        this.listener = listener;
        this.primaryUrl = primaryUrl;
        this.defaultUrl = defaultUrl;
    }

    @Override
    public void onLoadSucceeded() {
        DebugLog.debug("ImageBrowserPageAdapter", "00小图就位--thumbFile--成功--" + thumbFile + "--thumbUrl--" + thumbUrl + "--position--" + position);
        ClipTileImageView iv = imageView;
        float defaultMinScale = iv.getDefaultMinScale();
        // Resets the tile view to its default minimum scale with the origin as center, so a reused
        // view does not keep an earlier zoom.
        iv.setCenterAndScale(new PointF(0, 0), defaultMinScale);
        draweeView.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);

        ImageAnimationHelper state = adapter.state;
        int imageWidth = iv.getImageWidth();
        int imageHeight = iv.getImageWidth();
        int idx = position;
        state.setImageSize(idx, container, imageWidth, imageHeight);
        adapter.state.initViewState(container,
                                iv,
                                iv.getImageWidth(),
                                iv.getImageHeight(),
                                adapter.fitToScreen);

        // The progress overlay is only cleared here when no enter animation starts and this page
        // is the current one.
        boolean animating = adapter.state.startEnterAnimation(container, iv, idx, true);
        if (!animating && adapter.state.isCurrent(idx)) {
            BrowserBridge p = adapter.progress;
            if (p != null) {
                p.dismiss();
                adapter.progress.setOverlayAlpha(1f);
            }
        }

        ImageTrackerApi cb = listener;
        if (cb != null) {
            cb.onImageLoaded(iv.getImageWidth(), iv.getImageWidth(), true, true, false);
        }

        // Static hook on the adapter, called after the tracker callback on every successful
        // thumbnail load.
        ImageBrowserPageAdapter.onImageLoaded(adapter);
        int nextIndex = adapter.verticalThreshold;
        // At the threshold index the big-image fetch is skipped; the pending ThumbPageRetry keeps
        // a reference to this callback in the adapter state.
        if (nextIndex == idx) {
            adapter.state.pendingCommit = new ThumbPageRetry(this);
            return;
        }

        ImageTrackerApi fetchCb = listener;
        // Loads the full image from primaryUrl into the same tile view and container.
        adapter.fetchBigImage(primaryUrl, idx, iv, container, true, fetchCb);
    }

    @Override
    public void onLoadFailed() {
        DebugLog.debug("ImageBrowserPageAdapter", "00小图就位--thumbFile--失败----position--" + position);
        imageView.setVisibility(View.GONE);
        File thumb = thumbFile;

        // Animated thumbnails are bound as full images from primaryUrl, or from defaultUrl when
        // primaryUrl is empty; the tracker gets no failure call on this path.
        if (FrescoImageUtils.isAnimatedImage(thumb)) {
            String primary = primaryUrl;

            if (TextUtils.isEmpty(primary)) {
                primary = defaultUrl;
            }

            ImageTrackerApi cb = listener;

            adapter.bindFullImage(container, primary, position, false, cb);
            return;
        }

        ImageTrackerApi cb = listener;
        if (cb != null) {
            // Zero width and height report a load failure for a static thumbnail.
            cb.onImageLoaded(0, 0, false, true, false);
        }
    }
}
