/*
 * Zoomable image view that clips its drawing to an optional rectangle. On a configuration change
 * it resets that rectangle to the full screen, recomputes the minimum scale and resets the center.
 * In landscape, the default minimum scale fits the whole image inside the padded view. In
 * portrait, the parent's default is used. Setting the maximum zoom also sets the double-tap zoom
 * to the same value.
 */
package com.iqiyi.evvolio.publish.view.cliptile;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

import org.velreren.context.QyContext;

import app.display.ScreenUtils2;

public class ClipTileImageView extends ZoomableImageView {

    /**
     * When null, onDraw draws without clipping.
     */
    public Rect clipRect;
    public ClipTileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnImageEventListener(new ClipTileImageListener(this));
    }

    public void setImageLoadListener(ImageLoadListener l) {
    }

    public void setMaxZoomScale(float maxScale) {
        setMaxScale(maxScale);
        setDoubleTapZoomScale(maxScale);
    }

    public void setRect(Rect rect) {
        clipRect=rect;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRect(new Rect(0,0
                ,
                ScreenUtils2.getScreenWidth(getContext()),
                ScreenUtils2.getScreenHeight(getContext())));

        cachedMatrix = null;
        float computedMinScale = computeMinScale();
        // The computed minimum is raised to at least 0 and then capped at maxScaleLimit. For
        // example, 1.5 with a limit of 1.0 gives 1.0, and -0.2 gives 0.
        float maxOfComputedOrDefault = Math.max(computedMinScale, 0);
        minScale = Math.min(maxScaleLimit, maxOfComputedOrDefault);

        // Recalculate center if needed
        if (centerImage) {
            // Uses the image's own midpoint when centerImage is set, otherwise the image origin.
            this.center = new PointF(getImageWidth() / 2.0f, getImageHeight() / 2.0f);
        } else {
            this.center = new PointF(0, 0);
        }

        invalidate();
    }

    @Override
    public float getDefaultMinScale() {
        // Orientation is read from the application context, not from this view's context.
        if (QyContext.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: fit the image inside the view minus its padding
            int verticalPadding = this.getPaddingBottom() + this.getPaddingTop();
            int padding = this.getPaddingLeft() + this.getPaddingRight();
            // Example: a 1080x720 view with 20 px padding on each side and a 2000x1000 image give
            // scaleX 1040/2000 = 0.52 and scaleY 680/1000 = 0.68. The smaller value, 0.52, makes
            // the whole image fit.
            float scaleX = (float)(this.getWidth() - padding) / (float)this.getImageWidth();
            float scaleY = (float)(this.getHeight() - verticalPadding) / (float)this.getImageHeight();
            return Math.min(scaleX, scaleY);
        }
        return super.getDefaultMinScale();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Saving before clipping and restoring to this count afterwards keeps the clip from
        // affecting later drawing on the same canvas.
        int saveCount = canvas.save();
        Rect clipRect = this.clipRect;
        if (clipRect != null) {
            canvas.clipRect(clipRect);
        }

        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public interface ImageLoadListener {
    }
}
