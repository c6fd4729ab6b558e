/*
 * Zoomable image view that can restrict its drawing to a rectangle and, in landscape, fits the
 * whole padded image by default. Each draw saves the canvas, clips to clipRect when one is set,
 * lets the superclass draw, then restores, so the clip lasts for that draw only. When the
 * configuration changes inside an ImageBrowserActivity whose isNotWrapped() is true, the clip is
 * widened to the screen and scale and center are reset before a redraw.
 */
package com.iqiyi.sns.photo.browser.graphic;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.iqiyi.evvolio.publish.view.cliptile.ZoomableImageView;
import com.iqiyi.sns.photo.browser.ui.ImageBrowserActivity;

import app.display.ScreenUtils2;
import org.velreren.context.QyContext;

public class ClipTileImageView extends ZoomableImageView {
    public ImageLoadListener imageLoadListener;
    /**
     * Null means onDraw draws unclipped; it is set through setRect and replaced with the screen
     * bounds on a qualifying configuration change.
     */
    public Rect clipRect;

    public ClipTileImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnImageEventListener(new ClipTileEventListener(this));
    }

    public void setRect(Rect rect) {
        this.clipRect = rect;
    }

    public void setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    /**
     * Uses one value for both limits, so a double tap zooms straight to the maximum.
     */
    public void setMaxZoomScale(float maxZoomScale) {
        setMaxScale(maxZoomScale);
        setDoubleTapZoomScale(maxZoomScale);
    }

    @Override
    public float getDefaultMinScale() {
        int orientation = QyContext.getAppContext().getResources().getConfiguration().orientation;
        // In landscape the smaller axis ratio fits the whole image inside the padded area: a
        // 1920x1080 view without padding and a 1000x1000 image give 1.92 and 1.08, so 1.08 is
        // returned.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            float xScale = (float)(getWidth() - horizontalPadding) / (float)getImageWidth();
            float yScale = (float)(getHeight() - verticalPadding) / (float)getImageHeight();
            float minScale = Math.min(xScale, yScale);

            return minScale;
        } else {
            return super.getDefaultMinScale();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reset the clip area to the whole screen and fit the image again
        if (getContext() instanceof ImageBrowserActivity
                && ((ImageBrowserActivity)getContext()).isNotWrapped()) {
            setRect(new Rect(0, 0, ScreenUtils2.getScreenWidth(getContext()), ScreenUtils2.getScreenHeight(getContext())));
            cachedMatrix = null;
            // Keeps minScale between 0 and maxScaleLimit: a computed -0.2 becomes 0, and 3.0 with
            // a limit of 2.0 becomes 2.0.
            float defaultMinScale = Math.max(computeMinScale(), 0.0F);
            minScale = Math.min(maxScaleLimit, defaultMinScale);
            // The center is in image coordinates, so half the image width and height is the
            // image's middle.
            if (centerImage){
                center = new PointF(getImageWidth() / 2.0F, getImageHeight() / 2.0F);
            } else {
                center = new PointF(0, 0);
            }
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        if (clipRect != null) {
            canvas.clipRect(clipRect);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public interface ImageLoadListener {
        void onLoadSucceeded();

        void onLoadFailed();
    }
}
