package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.facebook.common.logging.FLog;

import app.display.ScreenUtils2;
import app.math.DataChecks;

/**
 * Turns one- and two-pointer touch input into a single Matrix that maps image coordinates to view
 * coordinates. Each gesture update rebuilds the matrix from the snapshot taken at gesture start
 * instead of adding up per-event deltas.
 */
public class DefaultZoomableController implements ZoomableController, ZoomGestureTracker.GestureListener {
    /**
     * The flags are bits: LIMIT_TRANSLATION_X is bit 0, LIMIT_TRANSLATION_Y is bit 1 and
     * LIMIT_SCALE is bit 2. LIMIT_ALL (0x7) is all three combined.
     */
    public static final int LIMIT_NONE = 0;
    /**
     * Limit scale to [mMinScaleFactor, mMaxScaleFactor] range
     */
    public static final int LIMIT_SCALE = 1 << 2;
    /**
     * Limit translation in the X direction
     */
    public static final int LIMIT_TRANSLATION_X = 1 << 0;
    /**
     * Limit translation in the Y direction
     */
    public static final int LIMIT_TRANSLATION_Y = 1 << 1;
    /**
     * Limit scale to [mMinScaleFactor, mMaxScaleFactor] range and translation so that there are no
     * empty spaces on the sides.
     */
    public static final int LIMIT_ALL = 0x7;
    /**
     * Used with setRectToRect to express the current mapping from relative [0..1] image space to
     * the transformed bounds.
     */
    public static final RectF UNIT_RECT = new RectF(0, 0, 1, 1);
    // The listener to invoke when the transform changes
    public Listener mListener = null;
    /**
     * Flag determining if zooming (by means of pinch and/or double-tap) is enabled
     */
    public boolean enabled = false;
    /**
     * Flag determining if rotation is enabled as a part of the pinch gesture
     */
    public boolean mRotationEnabled = false;
    /**
     * Flag determining if scaling is enabled as a part of the pinch gesture
     */
    public boolean mScaleEnabled = true;
    /**
     * Flag determining if translation is enabled as a part of the pinch gesture
     */
    public boolean mTranslationEnabled = true;
    /**
     * Minimum scale allowed when limiting the scale as a part of the pinch gesture
     */
    public float minScaleFactor = 1.0f;
    /**
     * Maximum scale allowed when limiting the scale as a part of the pinch gesture
     */
    public float maxScaleFactor = 2.0f;
    /**
     * The gesture detector for extracting pinch gesture information
     */
    public final ZoomGestureTracker gestureDetector;
    /**
     * Bounds for the view (the view-port)
     */
    public final RectF mViewBounds = new RectF();
    /**
     * Bounds for the image (the content)
     */
    public final RectF mImageBounds = new RectF();
    public final RectF transformedImageBounds = new RectF();
    /**
     * Snapshot of transform when a gesture begins. Every update starts again from it, so rotation,
     * scale and pan are measured from the gesture start.
     */
    public final Matrix gestureStartTransform = new Matrix();
    // The current transformation
    public final Matrix transform = new Matrix();
    public final Matrix inverseTransform = new Matrix();
    /**
     * Shared scratch buffer. getScaleFactor, applyScaleLimit, mapImageToView, mapViewToImage and
     * zoomToPoint all overwrite it, so it carries no state between calls.
     */
    public final float[] matrixValues = new float[9];
    public final RectF tempBounds = new RectF();
    public boolean identity;
    public Context context;
    /**
     * 0 means not yet known. updateTransformState fills it with the screen width on first use.
     */
    public float referenceSize = 0f;
    /**
     * Zoomable controller setup
     */
    public DefaultZoomableController(Context context, ZoomGestureTracker gestureDetector) {
        setContext(context);
        this.gestureDetector = gestureDetector;
        // Registers this controller as the detector's listener, so gesture callbacks come back
        // here.
        this.gestureDetector.controller = this;
    }

    public static DefaultZoomableController newInstance(Context context) {
        return new DefaultZoomableController(context, new ZoomGestureTracker(new GestureState()));
    }

    /**
     * Applies scale restriction and returns true iff the matrix has been modified as a result.
     *
     * @param transform transform to apply the limit to. It's the output parameter.
     * @param scaleCenterX x-coordinate of the center of scale operation
     * @param scaleCenterY y-coordinate of the center of scale operation
     * @param limiterTypes a combination of the limiter type flags LIMIT_*
     * @return true if limit has been applied, false otherwise
     */
    public final boolean applyScaleLimit(
        Matrix transform,
        float scaleCenterX,
        float scaleCenterY,
        int limiterTypes) {
        if ((limiterTypes & LIMIT_SCALE) == 0) {
            return false;
        }
        // validate scale
        float[] mv = matrixValues;
        transform.getValues(mv);
        // Takes MSCALE_X as the scale, which holds for a uniform scale without rotation.
        float scale = mv[Matrix.MSCALE_X];
        float limitedScale = Math.max(minScaleFactor, scale);
        limitedScale = Math.min(maxScaleFactor, limitedScale);
        if (!DataChecks.nearlyEqual(limitedScale, scale)) {
            // Example: with max 2 and scale 2.5, limitedScale is 2 and scaleChange is 0.8. Scaling
            // about the given center keeps that point fixed on screen.
            float scaleChange = limitedScale / scale;
            transform.postScale(scaleChange, scaleChange, scaleCenterX, scaleCenterY);
            return true;
        }
        return false;
    }

    /**
     * Applies translation restriction and returns true iff the matrix has been modified as a result.
     *
     * @param transform transform to limit. It's the output parameter.
     * @param limiterTypes a combination of the limiter type flags LIMIT_*
     * @return true if limit has been applied, false otherwise
     */
    public final boolean applyTranslationLimit(Matrix transform, int limiterTypes) {
        RectF iGap = mImageBounds;
        if ((limiterTypes & (LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y)) == 0) {
            return false;
        }
        boolean modified = false;
        // The local shadows the field. The mapped bounds go into tempBounds, so the field kept by
        // updateTransformState is not touched here.
        RectF transformedImageBounds = tempBounds;
        transformedImageBounds.set(iGap);
        transform.mapRect(transformedImageBounds);
        float offsetLeft = (limiterTypes & LIMIT_TRANSLATION_X) != 0
            ? computeAlignmentOffset(
            transformedImageBounds.left,
            transformedImageBounds.right,
            mViewBounds.left,
            mViewBounds.right, iGap.centerX()) : 0;
        float offsetTop = (limiterTypes & LIMIT_TRANSLATION_Y) != 0
            ? computeAlignmentOffset(
            transformedImageBounds.top,
            transformedImageBounds.bottom,
            mViewBounds.top,
            mViewBounds.bottom, iGap.centerY()) : 0;
        // The tolerance keeps float noise from posting a translation and reporting a change.
        if (!DataChecks.nearlyEqual(offsetLeft, 0.0f) || !DataChecks.nearlyEqual(offsetTop, 0.0f)) {
            transform.postTranslate(offsetLeft, offsetTop);
            modified = true;
        }
        return modified;
    }

    /**
     * Computes the required horizontal or vertical alignment. There are 3 cases:
     * <ul>
     * <li> Content fits when centered around referenceCenter: center it around referenceCenter.
     * <li> Otherwise, content smaller than the view port: align it to the side of the view port
     * nearer to referenceCenter.
     * <li> Content at least as large as the view port: remove any empty space on the left (top)
     * or right (bottom); otherwise do nothing.
     * </ul>
     * In the vertical case, left and right map to top and bottom.
     *
     * @param smallImageSide left (top) side of the image
     * @param largeImageSide right (bottom) side of the image
     * @param smallViewSide left (top) side of the view port
     * @param largeViewSide right (bottom) side of the view port
     * @param referenceCenter coordinate of the reference center
     * @return computed alignment offset
     */
    public static float computeAlignmentOffset(
        float smallImageSide,
        float largeImageSide,
        float smallViewSide,
        float largeViewSide,
        float referenceCenter) {
        float imageSize = largeImageSide - smallImageSide;
        float viewSize = largeViewSide - smallViewSide;
        // Twice the distance from referenceCenter to the nearer view edge. Example: view 0..100
        // with center 50 gives 100; with center 20 it gives 40.
        float emptyEdgeSize = Math.min(referenceCenter - smallViewSide, largeViewSide - referenceCenter) * 2;
        float offset = 0;
        if (imageSize < emptyEdgeSize) {
            // Example: view 0..100, center 50, image 20..60 (size 40 < 100): the offset is 50 - 40
            // = 10, which moves the image to 30..70.
            offset = referenceCenter - (smallImageSide + largeImageSide) / 2.0f;
        } else if (imageSize < viewSize) {
            if (referenceCenter < (smallViewSide + largeViewSide) / 2.0f) {
                // Example: view 0..100, center 20, image 10..70: size 60 is not below 40 but is
                // below 100. The center lies left of 50, so the offset is -10 and the image is
                // flush with the left edge.
                offset = smallViewSide - smallImageSide;
            } else {
                offset = largeViewSide - largeImageSide;
            }
        } else {
            // Example: view 0..100 and image 10..210 gives -10. An image at -50..150 already
            // covers both edges and gives 0.
            if (smallImageSide > smallViewSide) {
                offset = smallViewSide - smallImageSide;
            } else if (largeImageSide < largeViewSide) {
                offset = largeViewSide - largeImageSide;
            }
        }
        return offset;
    }

    /**
     * Updates various state depending on the matrix, and notifies listener if necessary
     */
    public final void updateTransformState() {
        // Looked up only while still 0, so the screen width is read once.
        if (DataChecks.nearlyEqual(referenceSize, 0)) {
            referenceSize = ScreenUtils2.getScreenWidth(context);
        }
        if ((DataChecks.nearlyEqual(transformedImageBounds.left, 0f) || transformedImageBounds.right < referenceSize ||
            transformedImageBounds.right > referenceSize)) {
            identity = true;
        } else {
            identity = false;
        }
        transform.mapRect(transformedImageBounds, mImageBounds);
        // setEnabled(false) clears the flag before calling reset, so that reset does not notify
        // the listener.
        if (mListener != null && isEnabled()) {
            mListener.onTransformChanged(transform);
        }
    }

    public RectF getImageBounds() {
        return mImageBounds;
    }

    public void getImageRelativeToViewAbsoluteTransform(Matrix outTransform) {
        // FILL maps (0,0) to the top-left and (1,1) to the bottom-right of the current transformed
        // bounds.
        outTransform.setRectToRect(UNIT_RECT, transformedImageBounds, Matrix.ScaleToFit.FILL);
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public float getMinScaleFactor() {
        return minScaleFactor;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        this.minScaleFactor = minScaleFactor;
    }

    @Override
    public float getScaleFactor() {
        transform.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public Matrix getTransform() {
        // Returns the controller's own matrix. Changes made through it skip updateTransformState.
        return transform;
    }

    public RectF getViewBounds() {
        return mViewBounds;
    }

    /**
     * Gets whether the zooming gesture is enabled or not
     *
     * @return true if enabled, false otherwise
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enables or disables zooming gesture.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Set before reset so that reset's state update skips the listener.
        this.enabled = enabled;
        if (!enabled) {
            reset();
        }
    }

    @Override
    public boolean isIdentity() {
        return identity;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public boolean isTranslationEnabled() {
        return mTranslationEnabled;
    }

    /**
     * Maps point from image relative coordinate system to absolute view coordinate system
     *
     * @param inPoint 2D point in image relative coordinate system (values in [0..1] x [0..1] range)
     * @return mapped 2D point in absolute view coordinate system (values in [0..view_width] x
     * [0..view_height] range)
     */
    public PointF mapImageToView(PointF inPoint) {
        float[] mv = matrixValues;
        mv[0] = inPoint.x;
        mv[1] = inPoint.y;
        // Example: with image bounds (0.5,0,1,0.5), the point (0.5,0.5) becomes (0.75,0.25) before
        // the transform is applied.
        mv[0] *= mImageBounds.width();
        mv[1] *= mImageBounds.height();
        mv[0] += mImageBounds.left;
        mv[1] += mImageBounds.top;
        transform.mapPoints(mv, 0, mv, 0, 1);
        return new PointF(mv[0], mv[1]);
    }

    /**
     * Maps point from absolute view coordinate system to image relative coordinate system
     *
     * @param inPoint 2D point in absolute view coordinate system (values in [0..view_width] x
     * [0..view_height] range)
     * @return mapped 2D point in image relative coordinate system (values in [0..1] x [0..1] range)
     */
    public PointF mapViewToImage(PointF inPoint) {
        float[] mv = matrixValues;
        mv[0] = inPoint.x;
        mv[1] = inPoint.y;
        transform.invert(inverseTransform);
        inverseTransform.mapPoints(mv, 0, mv, 0, 1);
        mv[0] -= mImageBounds.left;
        mv[1] -= mImageBounds.top;
        // The image bounds need a non-zero width and height, or these divisions give infinite or
        // NaN values.
        mv[0] /= mImageBounds.width();
        mv[1] /= mImageBounds.height();
        return new PointF(mv[0], mv[1]);
    }

    @Override
    public void onGestureBegin(ZoomGestureTracker detector) {
        FLog.v(DefaultZoomableController.class, "onGestureBegin");
        gestureStartTransform.set(transform);
    }

    @Override
    public void onGestureEnd(ZoomGestureTracker detector) {
        FLog.v(DefaultZoomableController.class, "onGestureEnd");
    }

    @Override
    public void onGestureUpdate(ZoomGestureTracker detector) {
        FLog.v(DefaultZoomableController.class, "onGestureUpdate");
        // Starting from the snapshot makes every update absolute. The order is rotate, then scale,
        // then pan, then limits.
        transform.set(gestureStartTransform);
        GestureState state = gestureDetector.state;
        if (mRotationEnabled) {
            float angle;
            if (state.pointerCount < 2) {
                angle = 0.0f;
            } else {
                float startDx = state.startX[1] - state.startX[0];
                float startDy = state.startY[1] - state.startY[0];
                float currentDx = state.currentX[1] - state.currentX[0];
                float currentDy = state.currentY[1] - state.currentY[0];
                float startAngle = (float) Math.atan2(startDy, startDx);
                // A difference near ±2π still yields the same rotation, so no wrapping is needed.
                angle = (float) Math.atan2(currentDy, currentDx) - startAngle;
            }
            // radians to degrees
            float degrees = angle * 57.29578f;
            // The pivot is the start centroid, so rotation and scale happen around where the
            // fingers first touched. The pan below then moves that point to the current centroid.
            float pivotX = ZoomGestureTracker.average(state.pointerCount, state.startX);
            float pivotY = ZoomGestureTracker.average(state.pointerCount, state.startY);
            transform.postRotate(degrees, pivotX, pivotY);
        }
        if (mScaleEnabled) {
            float scale;
            if (state.pointerCount < 2) {
                scale = 1.0f;
            } else {
                float startDx = state.startX[1] - state.startX[0];
                float startDy = state.startY[1] - state.startY[0];
                float currentDx = state.currentX[1] - state.currentX[0];
                float currentDy = state.currentY[1] - state.currentY[0];
                float startDistance = (float) Math.hypot(startDx, startDy);
                // Ratio of finger spans. Example: fingers 100 px apart at the start and 150 px now
                // give 1.5.
                scale = (float) Math.hypot(currentDx, currentDy) / startDistance;
            }
            float pivotX = ZoomGestureTracker.average(state.pointerCount, state.startX);
            float pivotY = ZoomGestureTracker.average(state.pointerCount, state.startY);
            transform.postScale(scale, scale, pivotX, pivotY);
        }
        // Clamped before the pan so that the clamp pivots on the same start centroid as the scale.
        boolean modified = applyScaleLimit(
            transform,
            ZoomGestureTracker.average(state.pointerCount, state.startX),
            ZoomGestureTracker.average(state.pointerCount, state.startY),
            LIMIT_ALL);
        if (mTranslationEnabled) {
            float tx = ZoomGestureTracker.average(state.pointerCount, state.currentX)
                - ZoomGestureTracker.average(state.pointerCount, state.startX);
            float ty = ZoomGestureTracker.average(state.pointerCount, state.currentY)
                - ZoomGestureTracker.average(state.pointerCount, state.startY);
            transform.postTranslate(tx, ty);
        }
        // The translation limit runs last, so the pan cannot leave empty edges.
        modified |= applyTranslationLimit(transform, LIMIT_ALL);
        updateTransformState();
        if (modified) {
            gestureDetector.commitChanges();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FLog.v(DefaultZoomableController.class, "onTouchEvent: action: ", event.getAction());
        // Returns false so that a disabled controller does not consume the event.
        if (!enabled) {
            return false;
        }
        GestureState state = gestureDetector.state;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // update the current positions of the tracked pointers
                for (int i = 0; i < 2; i++) {
                    int pointerIndex = event.findPointerIndex(state.pointerIds[i]);
                    if (pointerIndex != -1) {
                        state.currentX[i] = event.getX(pointerIndex);
                        state.currentY[i] = event.getY(pointerIndex);
                    }
                }
                if (!state.inGesture && state.pointerCount > 0) {
                    state.beginGesture();
                }
                if (state.inGesture) {
                    ZoomGestureTracker owner = state.tracker;
                    if (owner != null) {
                        ZoomGestureTracker.GestureListener listener = owner.controller;
                        if (listener != null) {
                            listener.onGestureUpdate(owner);
                        }
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                state.endGesture();
                state.reset();
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // Every pointer down or up ends the gesture and re-seeds start positions from the
                // pointers still down. A gesture is therefore always measured against a fixed set
                // of pointers.
                state.endGesture();
                state.pointerCount = 0;
                // track the first two pressed pointers, skipping the one being released
                for (int i = 0; i < 2; i++) {
                    int pointerCount = event.getPointerCount();
                    int action = event.getActionMasked();
                    int actionIndex = event.getActionIndex();
                    int pointerIndex;
                    // On an up action, the lifted pointer at actionIndex is skipped. Example: with
                    // 3 pointers and index 0 lifted, slots 0 and 1 take indices 1 and 2. With
                    // index 2 lifted, they take 0 and 1.
                    if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP
                        || i < actionIndex) {
                        pointerIndex = i;
                    } else {
                        pointerIndex = i + 1;
                    }
                    // With fewer than two remaining pointers, a slot gets id -1 and is not
                    // counted. After the last ACTION_UP, pointerCount stays 0 and no gesture
                    // starts.
                    if (pointerIndex >= pointerCount) {
                        pointerIndex = -1;
                    }
                    if (pointerIndex == -1) {
                        state.pointerIds[i] = -1;
                    } else {
                        state.pointerIds[i] = event.getPointerId(pointerIndex);
                        state.currentX[i] = state.startX[i] = event.getX(pointerIndex);
                        state.currentY[i] = state.startY[i] = event.getY(pointerIndex);
                        state.pointerCount++;
                    }
                }
                if (state.pointerCount > 0) {
                    state.beginGesture();
                }
                return true;
            }
            // Other actions are consumed without changing any state.
            default:
                return true;
        }
    }

    /**
     * Resets the state of this DefaultZoomableController: any ongoing gesture and the
     * transformation matrix.
     */
    public void reset() {
        FLog.v(DefaultZoomableController.class, "reset");
        // Clears gesture state and both matrices before updateTransformState recomputes the bounds
        // from identity.
        gestureDetector.state.reset();
        gestureStartTransform.reset();
        transform.reset();
        updateTransformState();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets the image bounds, in its relative coordinate system (0..1, 0..1). Normally this is just
     * (0,0,1,1). For tiled images it could be any number of clipped sub-rectangles, e.g.<br>
     * (0,0,0.5,0.5), (0.5,0,1,0.5), (0,0.5,0.5,1), (0.5,0.5,1,1) for a 2x2 tiled image.
     *
     * @param imageBounds image bounds in relative coordinate system (0..1, 0..1)
     */
    @Override
    public void setImageBounds(RectF imageBounds) {
        // Equal bounds return early, so the listener is not called.
        if (!imageBounds.equals(mImageBounds)) {
            mImageBounds.set(imageBounds);
            updateTransformState();
        }
    }

    /**
     * Set the listener for when the Zoomable transform changes.
     *
     * @param listener the new listener
     */
    @Override
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        mRotationEnabled = rotationEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public void setTransform(Matrix newTransform) {
        FLog.v(DefaultZoomableController.class, "setTransform");
        transform.set(newTransform);
        updateTransformState();
    }

    public void setTranslationEnabled(boolean translationEnabled) {
        mTranslationEnabled = translationEnabled;
    }

    /**
     * Sets the view bounds, in its absolute coordinate system. These are the bounds that the view
     * uses to insert into the parent. These are also the bounds of the view to which the touch
     * events come in.
     *
     * @param viewBounds view bounds in absolute coordinate system
     */
    @Override
    public void setViewBounds(RectF viewBounds) {
        // Does not update the transform. The new bounds only take effect the next time a limit is
        // applied.
        mViewBounds.set(viewBounds);
    }

    public void zoomToPoint(
        float scale,
        PointF imagePoint,
        PointF viewPoint) {
        FLog.v(DefaultZoomableController.class, "zoomToPoint");
        float[] mv = matrixValues;
        mv[0] = imagePoint.x;
        mv[1] = imagePoint.y;
        // setScale replaces the whole matrix, dropping any earlier pan or rotation. The limits
        // then pull the result back into range.
        transform.setScale(scale, scale, mv[0], mv[1]);
        applyScaleLimit(transform, mv[0], mv[1], LIMIT_ALL);
        applyTranslationLimit(transform, LIMIT_ALL);
        updateTransformState();
    }

}
