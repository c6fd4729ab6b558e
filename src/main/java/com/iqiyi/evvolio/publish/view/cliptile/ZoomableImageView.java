package com.iqiyi.evvolio.publish.view.cliptile;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows one still image that can be zoomed (pinch, double tap) and panned. The image comes from
 * an {@link ImageSourceFactory}: a decoded bitmap, or a local file decoded off the main thread
 * (sampled down when a side is larger than a bitmap can be drawn). Scales map source pixels to
 * view pixels; the image never shrinks below {@link #minScale} nor grows past
 * {@link #maxScaleLimit}, and it is kept against the view's edges (centred where it is smaller
 * than the view).
 */
public class ZoomableImageView extends View {

    /** The largest bitmap side decoded; larger files are sampled down by powers of two. */
    private static final int MAX_BITMAP_SIDE = 4096;
    private static final float DEFAULT_MAX_SCALE = 2.0f;
    private static final long DOUBLE_TAP_ZOOM_DURATION = 250L;
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();

    /** The drawing matrix; null makes the next draw build it again from the scale and offset. */
    protected Matrix cachedMatrix;
    protected float minScale;
    protected float maxScaleLimit = DEFAULT_MAX_SCALE;
    /** When the image is fitted, centre it (true) or show it from its top-left corner (false). */
    protected boolean centerImage = true;
    /** The source point to show in the middle of the view on the next draw (then null). */
    protected PointF center;

    private float doubleTapZoomScale = DEFAULT_MAX_SCALE;
    private float scale;
    /** A center and scale asked for by setCenterAndScale, applied on the next draw after the fit. */
    private PointF requestedCenter;
    private float requestedScale;
    private final PointF translate = new PointF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ImageSourceFactory source;
    private Bitmap bitmap;
    private int sampleSize = 1;
    private int imageWidth;
    private int imageHeight;
    private boolean fitted;
    private ValueAnimator zoomAnimator;
    private OnImageEventListener onImageEventListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /** True once the image is decoded and fitted, until another image is set. */
    public boolean ready;
    private boolean zoomEnabled = true;
    private boolean touchIntercepted;
    private float verticalThreshold;
    private float horizontalThreshold;
    /** How far the current drag has pushed against a side (x) or the top or bottom (y). */
    private float edgeDragX;
    private float edgeDragY;
    private int tileBackgroundColor = Color.TRANSPARENT;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.onImageEventListener = listener;
    }

    public void setMaxScale(float maxScale) {
        this.maxScaleLimit = maxScale;
    }

    public void setDoubleTapZoomScale(float doubleTapZoomScale) {
        this.doubleTapZoomScale = doubleTapZoomScale;
    }

    /** False turns pinch and double-tap zoom off; dragging still works. */
    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /** How far a drag runs against the top or bottom edge before the parent may take it. */
    public void setVerticalThreshold(float verticalThreshold) {
        this.verticalThreshold = verticalThreshold;
    }

    /** How far a drag runs against a side edge before the parent may take it. */
    public void setHorizontalThreshold(float horizontalThreshold) {
        this.horizontalThreshold = horizontalThreshold;
    }

    /** True makes the view stop handling touches. */
    public void setTouchIntercepted(boolean touchIntercepted) {
        this.touchIntercepted = touchIntercepted;
    }

    /** Drawn behind the image. */
    public void setTileBackgroundColor(int color) {
        this.tileBackgroundColor = color;
        invalidate();
    }

    /** The current translate of the image, null until the image is fitted. */
    public PointF getvTranslate() {
        return fitted ? new PointF(translate.x, translate.y) : null;
    }

    /** Width of the source image in its own pixels (0 until it is loaded). */
    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * The scale the image is fitted at: the source's width fills the view's width inside its
     * padding, so a long image is read by scrolling down.
     */
    public float getDefaultMinScale() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (imageWidth <= 0 || width <= 0) {
            return minScale;
        }
        return (float) width / (float) imageWidth;
    }

    /** The smallest scale the image may take in the view as it is now. */
    protected float computeMinScale() {
        return getDefaultMinScale();
    }

    /** Replaces the image; a file source is decoded in the background. */
    public void setImage(final ImageSourceFactory imageSource) {
        cancelZoomAnimation();
        this.source = imageSource;
        this.bitmap = null;
        this.imageWidth = 0;
        this.imageHeight = 0;
        this.fitted = false;
        this.ready = false;
        this.cachedMatrix = null;
        invalidate();
        if (imageSource == null) {
            return;
        }
        if (imageSource.bitmap != null) {
            onImageDecoded(imageSource, imageSource.bitmap, 1,
                    imageSource.bitmap.getWidth(), imageSource.bitmap.getHeight());
            return;
        }
        DECODER.execute(() -> {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageSource.path, options);
                final int width = options.outWidth;
                final int height = options.outHeight;
                if (width <= 0 || height <= 0) {
                    throw new IOException("not an image: " + imageSource.path);
                }
                int sample = 1;
                while (width / sample > MAX_BITMAP_SIDE || height / sample > MAX_BITMAP_SIDE) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                final Bitmap decoded = BitmapFactory.decodeFile(imageSource.path, options);
                if (decoded == null) {
                    throw new IOException("decode failed: " + imageSource.path);
                }
                final int usedSample = sample;
                post(() -> onImageDecoded(imageSource, decoded, usedSample, width, height));
            } catch (Exception | OutOfMemoryError e) {
                final Exception error = e instanceof Exception ? (Exception) e : new IOException(e);
                post(() -> {
                    if (source == imageSource && onImageEventListener != null) {
                        onImageEventListener.onImageLoadError(error);
                    }
                });
            }
        });
    }

    private void onImageDecoded(ImageSourceFactory imageSource, Bitmap decoded, int sample, int width, int height) {
        if (source != imageSource) {
            // Another image was set while this one was decoded.
            return;
        }
        this.bitmap = decoded;
        this.sampleSize = sample;
        this.imageWidth = width;
        this.imageHeight = height;
        this.fitted = false;
        this.cachedMatrix = null;
        invalidate();
        if (onImageEventListener != null) {
            onImageEventListener.onImageLoaded();
        }
    }

    /** Fits the image at its minimum scale, centred or from its top-left corner. */
    private void fitImage() {
        minScale = Math.min(maxScaleLimit, Math.max(computeMinScale(), 0));
        scale = minScale;
        center = centerImage ? new PointF(imageWidth / 2.0f, imageHeight / 2.0f) : new PointF(0, 0);
        cachedMatrix = null;
        fitted = true;
        ready = true;
    }

    /**
     * Shows the source point center mid-view at the given scale on the next draw (kept within the
     * scale limits and against the edges: (0,0) shows the top-left corner).
     */
    public void setCenterAndScale(PointF center, float scale) {
        requestedCenter = center;
        requestedScale = scale;
        invalidate();
    }

    /** Keeps the scale within its limits and the image against the view's edges. */
    private void fitToBounds() {
        scale = Math.max(minScale, Math.min(Math.max(maxScaleLimit, minScale), scale));
        translate.x = fitOffset(translate.x, imageWidth * scale, getWidth());
        translate.y = fitOffset(translate.y, imageHeight * scale, getHeight());
        cachedMatrix = null;
    }

    private static float fitOffset(float offset, float scaledSize, int viewSize) {
        if (scaledSize <= viewSize) {
            return (viewSize - scaledSize) / 2.0f;
        }
        return Math.max(viewSize - scaledSize, Math.min(0, offset));
    }

    /** Scales to newScale while the source point under (focusX, focusY) stays where it is. */
    private void zoomAbout(float newScale, float focusX, float focusY) {
        float sourceX = (focusX - translate.x) / scale;
        float sourceY = (focusY - translate.y) / scale;
        scale = newScale;
        fitToBounds();
        translate.x = focusX - sourceX * scale;
        translate.y = focusY - sourceY * scale;
        fitToBounds();
        invalidate();
    }

    private void cancelZoomAnimation() {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view's size: fit again on the next draw.
        fitted = false;
        cachedMatrix = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap image = bitmap;
        canvas.drawColor(tileBackgroundColor);
        if (image == null || image.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (!fitted) {
            fitImage();
        }
        if (requestedCenter != null) {
            scale = requestedScale;
            center = requestedCenter;
            requestedCenter = null;
        }
        if (center != null) {
            scale = Math.max(minScale, Math.min(Math.max(maxScaleLimit, minScale), scale));
            translate.x = getWidth() / 2.0f - center.x * scale;
            translate.y = getHeight() / 2.0f - center.y * scale;
            center = null;
            fitToBounds();
        }
        if (cachedMatrix == null) {
            Matrix matrix = new Matrix();
            matrix.setScale(scale * sampleSize, scale * sampleSize);
            matrix.postTranslate(translate.x, translate.y);
            cachedMatrix = matrix;
        }
        canvas.drawBitmap(image, cachedMatrix, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchIntercepted) {
            return false;
        }
        if (bitmap == null || !fitted) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            edgeDragX = 0;
            edgeDragY = 0;
        }
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            disallowParentIntercept(false);
        }
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            cancelZoomAnimation();
            disallowParentIntercept(true);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomAbout(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaleDetector.isInProgress()) {
                return true;
            }
            float oldX = translate.x;
            float oldY = translate.y;
            translate.x -= distanceX;
            translate.y -= distanceY;
            fitToBounds();
            invalidate();
            // A drag held at an edge past its threshold lets the parent (a pager) take it over.
            edgeDragX = translate.x == oldX ? edgeDragX + Math.abs(distanceX) : 0;
            edgeDragY = translate.y == oldY ? edgeDragY + Math.abs(distanceY) : 0;
            disallowParentIntercept(edgeDragX <= horizontalThreshold && edgeDragY <= verticalThreshold);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!zoomEnabled) {
                return false;
            }
            cancelZoomAnimation();
            final float from = scale;
            // Zoomed in: back to the fit; else in to the double-tap scale.
            final float to = from > minScale * 1.01f
                    ? minScale
                    : Math.max(minScale, Math.min(Math.max(maxScaleLimit, minScale), doubleTapZoomScale));
            final float focusX = e.getX();
            final float focusY = e.getY();
            zoomAnimator = ValueAnimator.ofFloat(from, to);
            zoomAnimator.setDuration(DOUBLE_TAP_ZOOM_DURATION);
            zoomAnimator.addUpdateListener(animation ->
                    zoomAbout((Float) animation.getAnimatedValue(), focusX, focusY));
            zoomAnimator.start();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return performClick();
        }

        @Override
        public void onLongPress(MotionEvent e) {
            performLongClick();
        }
    }

    /** Animates the image to a scale with a source point mid-view, like the double-tap zoom. */
    public final class AnimationBuilder {
        private final float targetScale;
        private final PointF targetCenter;
        public long duration = DOUBLE_TAP_ZOOM_DURATION;

        public AnimationBuilder(float scale, PointF center) {
            this.targetScale = scale;
            this.targetCenter = center;
        }

        public void start() {
            cancelZoomAnimation();
            final float fromScale = scale;
            final PointF fromCenter = new PointF((getWidth() / 2.0f - translate.x) / scale,
                    (getHeight() / 2.0f - translate.y) / scale);
            zoomAnimator = ValueAnimator.ofFloat(0f, 1f);
            zoomAnimator.setDuration(duration);
            zoomAnimator.addUpdateListener(animation -> {
                float fraction = (Float) animation.getAnimatedValue();
                setCenterAndScale(new PointF(fromCenter.x + (targetCenter.x - fromCenter.x) * fraction,
                                fromCenter.y + (targetCenter.y - fromCenter.y) * fraction),
                        fromScale + (targetScale - fromScale) * fraction);
            });
            zoomAnimator.start();
        }
    }

    /** Told when the image set by setImage is shown, or could not be decoded. */
    public interface OnImageEventListener {
        /** Listeners override the events they need; the others do nothing. */
        default void onImageLoaded() {
        }

        default void onImageLoadError(Exception e) {
        }
    }
}
