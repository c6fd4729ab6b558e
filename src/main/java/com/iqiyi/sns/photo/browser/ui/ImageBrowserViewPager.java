/*
 * ViewPager that adds a pull-down gesture to dismiss the current image. Interception detects a
 * mostly vertical drag and then takes every following event away from the pages. onTouchEvent
 * moves and shrinks the adapter's primary image, fades the container background and reports
 * progress to the result callback. On release the image animates back, or the exit animation
 * starts when it was pulled far enough. The drag listener must also be an ImageBrowserLayout,
 * which supplies the adapter; downX, downY and dragging are shared between interception and touch
 * handling.
 */
package com.iqiyi.sns.photo.browser.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import app.zaldaza.ExceptionUtils2;
import app.display.DensityUtils;
import app.photo.card.ImageAnimationHelper;
import app.photo.card.ImageBrowserPageAdapter;
import app.photo.card.ImageBrowserResultCallback;
import debug.DebugLog;
import imagefeed.ImageFeedSession;

public class ImageBrowserViewPager extends ViewPager {

    public DragListener dragListener;

    /**
     * Reference point for the gesture; it is reset after every dragged event, so dx and dy in
     * onTouchEvent are per-event deltas.
     */
    public float downX;

    public float downY;

    /**
     * Set once a vertical drag is recognised, and cleared only by the next ACTION_DOWN seen in
     * handleDragIntercept.
     */
    public boolean dragging = false;
    public final int touchSlop;

    public boolean canScroll = true;

    public ImageBrowserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paging slop scaled for screen density; vertical movement must exceed it to start a drag.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    /**
     * Returns true once a pull-down is recognised, and returns false whenever no drag listener is
     * set.
     */
    public final boolean handleDragIntercept(MotionEvent ev) {

        if (dragListener == null) {

            return false;

        }

        switch (ev.getAction()) {

        // Up and cancel are never intercepted, so a tap or fling that ends normally reaches the
        // child.
        case MotionEvent.ACTION_CANCEL:

        case MotionEvent.ACTION_UP:


            return false;

        default:

            break;

        }

        // Once dragging, every non-down event is intercepted so the image follows the finger.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && dragging) {


            return true;

        }

        switch (ev.getAction()) {

        case MotionEvent.ACTION_DOWN:

            downX = ev.getX();

            downY = ev.getY();

            dragging = false;

            break;

        case MotionEvent.ACTION_MOVE:

            final float offsetX = Math.abs(ev.getX() - downX);

            final float offsetY = Math.abs(ev.getY() - downY);

            DebugLog.debugFormat("DiscoveryImagePreviewViewPager", "yDiff: ", offsetY);

            DebugLog.debugFormat("DiscoveryImagePreviewViewPager", "xDiff: ", offsetX);

            // With a slop of 16 px, dy 40 and dx 30 start a drag (40 > 36), but dy 40 and dx 35 do
            // not (40 < 42).
            if (offsetY > touchSlop && offsetY > offsetX * 1.2f) {//往下拉的动画

                // Moving the reference point here makes the first dragged move measure from where
                // the drag was recognised.
                downX = ev.getX();

                downY = ev.getY();

                dragging = true;

            }

            break;

        default:

            break;

        }

        return dragging;

    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {

        // An IllegalArgumentException from ViewPager's own interception is reported and treated as
        // not intercepting.
        try {

            // With canScroll false nothing is intercepted, disabling both paging and pull-down.
            if (canScroll) {

                if (handleDragIntercept(ev)) {

                    return true;

                }

                if (super.onInterceptTouchEvent(ev)) {

                    return true;

                }

            }

            return false;

        } catch (IllegalArgumentException e) {

            ExceptionUtils2.reportException(e);

            return false;

        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // Returning false leaves the event unconsumed while scrolling is disabled.
        if (!canScroll) {

            return false;

        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            float touchY = event.getY();

        }

        // While dragging, every event is consumed here and ViewPager paging logic does not run.
        if (dragging) {

            if (dragListener != null) {

                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    //往下拉的动画
                    float dx = event.getX() - downX;

                    float dy = event.getY() - downY;

                    float adjustY = 0.0f;

                    // Any listener set must be an ImageBrowserLayout, or this cast throws.
                    ImageBrowserPageAdapter adapter = ((ImageBrowserLayout) dragListener).getBrowserAdapter();

                    if (adapter != null) {

                        ImageAnimationHelper state = adapter.state;

                        if (state != null) {

                            ImageBrowserResultCallback callback = state.listener;

                            View container = state.contentView;

                            if (container != null) {

                                // The container's tag must hold an ImageViewState.
                                ImageAnimationHelper.ImageViewState viewState = (ImageAnimationHelper.ImageViewState) container.getTag();

                                // The image is moved only when its ImageViewState is marked dirty
                                // and a callback exists.
                                if (viewState.dirty && callback != null) {

                                    View view = ((ImageBrowserPageAdapter) callback.target).getPrimaryImageView();

                                    // The image's Y offset as a fraction of its height.
                                    float ratio = view.getY() / view.getHeight();

                                    float pivotY = view.getPivotY();

                                    if (pivotY < 0.0f) {

                                        pivotY = 0.0f;

                                    } else if (pivotY > view.getHeight()) {

                                        pivotY = view.getHeight();

                                    }

                                    // Example: Y 300, height 1000 and pivotY 500 give ratio 0.3
                                    // and progress 0.3 × 1.5 = 0.45, then clamped to 0..1;
                                    // dragging upward gives 0.
                                    float progress = ratio * (pivotY / view.getHeight() + 1.0f);

                                    if (progress < 0.0f) {

                                        progress = 0.0f;

                                    }

                                    if (progress > 1.0f) {

                                        progress = 1.0f;

                                    }

                                    callback.onProgress(progress);

                                    // Progress 0.45 gives alpha (0.55 × 255) truncated to 140.
                                    viewState.alpha = (int) ((1.0f - progress) * 255.0f);

                                    // At full scale the image has not shrunk yet, so the current
                                    // touch becomes the anchor point.
                                    if (viewState.scale == 1.0f) {

                                        state.dragOffsetX = event.getX();

                                        state.dragOffsetY = event.getY();

                                    }

                                    float lastScale = viewState.scale;

                                    // A minScale of 0 is treated as unset and defaults to 0.4.
                                    if (viewState.minScale == 0.0f) {

                                        viewState.minScale = 0.4f;

                                    }

                                    // Progress 0.45 with minScale 0.4 gives 1 − 0.6 × 0.45 = 0.73.
                                    viewState.scale = 1.0f - (1.0f - viewState.minScale) * progress;

                                    // Positive while shrinking; used to pull the image toward the
                                    // anchor as it scales.
                                    float scaleDelta = lastScale - viewState.scale;

                                    if (state.contentView.getBackground() != null) {

                                        state.contentView.getBackground().setAlpha(viewState.alpha);

                                    }

                                    // keep the scaled image anchored at the touch point
                                    float offsetX = state.dragOffsetX - (view.getPivotX() * scaleDelta + state.dragOffsetX * (1.0f - scaleDelta));

                                    float offsetY = state.dragOffsetY - (view.getPivotY() * scaleDelta + state.dragOffsetY * (1.0f - scaleDelta));

                                    // The vertical correction is skipped when the finger barely
                                    // moved vertically (|dy| < 0.001).
                                    if (!(Math.abs(dy) - 0.001 < 0.0)) {

                                        // When the anchor correction is at least as large as the
                                        // finger movement, the horizontal correction is halved and
                                        // the vertical one limited: half of it if it points the
                                        // same way as dy, otherwise cancelling half of dy.
                                        if (Math.abs(offsetY) >= Math.abs(dy)) {

                                            offsetX /= 2.0f;

                                            adjustY = offsetY * dy > 0.0f ? offsetY / 2.0f : -dy / 2.0f;

                                        } else {

                                            adjustY = offsetY;

                                        }

                                    }

                                    view.setX(view.getX() + dx + offsetX);

                                    view.setY(view.getY() + dy + adjustY);

                                    // Scale is applied only when finite, so a division by a zero
                                    // height cannot push NaN or infinity into the view.
                                    if (ImageAnimationHelper.isFiniteFloat(viewState.scale)) {

                                        view.setScaleX(viewState.scale);

                                        view.setScaleY(viewState.scale);

                                    }

                                }

                            }

                        }

                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    float releaseY = event.getY();

                    //往下拉的动画
                    ImageBrowserPageAdapter adapter = ((ImageBrowserLayout) dragListener).getBrowserAdapter();

                    if (adapter != null) {

                        ImageAnimationHelper state = adapter.state;

                        if (state != null) {

                            ImageBrowserResultCallback callback = state.listener;

                            View container = state.contentView;

                            if (container != null && ((ImageAnimationHelper.ImageViewState) container.getTag()).dirty && callback != null) {

                                View view = ((ImageBrowserPageAdapter) callback.target).getPrimaryImageView();

                                ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", view.getX(), 0.0f);

                                ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", view.getY(), 0.0f);

                                AnimatorSet animatorSet = new AnimatorSet();

                                // Only an image pulled below its original position can be
                                // dismissed.
                                if (view.getY() > 0.0f) {

                                    // A release less than 30 dp below the anchor restores full
                                    // scale and an opaque background and slides the image back
                                    // over 300 ms.
                                    if (!(releaseY - state.dragOffsetY > DensityUtils.dpToPx(30.0f))) {

                                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);

                                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);

                                        if (state.contentView.getBackground() != null) {

                                            state.contentView.getBackground().setAlpha(255);

                                        } else {

                                            state.contentView.setBackgroundColor(Color.BLACK);

                                        }

                                        animatorSet.playTogether(translationX, translationY, scaleX, scaleY);

                                        animatorSet.setDuration(300L).start();

                                        callback.onProgress(1.0f);

                                    } else {

                                        // Pulled far enough: the exit animation starts while the
                                        // image also slides back.
                                        state.startExitAnimation(view);

                                        callback.onProgress(1.0f);

                                        animatorSet.playTogether(translationX, translationY);

                                        animatorSet.setDuration(300L).start();

                                    }

                                } else {

                                    // At or above its origin, the image just slides back over 300
                                    // ms.
                                    callback.onProgress(1.0f);

                                    animatorSet.playTogether(translationX, translationY);

                                    animatorSet.setDuration(300L).start();

                                }

                            }

                        }

                    }

                }
            }

            // Every dragged event moves the reference point, keeping the next move a delta.
            downX = event.getX();

            downY = event.getY();

            return true;

        }

        // Same guard as interception: the exception is reported and the event is left unconsumed.
        try {

            return super.onTouchEvent(event);

        } catch (IllegalArgumentException e) {

            ExceptionUtils2.reportException(e);

            DebugLog.error("DiscoveryImagePreviewViewPager", " try一下Android系统bug:java.lang.IllegalArgumentException: pointerIndex out of range pointerIndex=-1 pointerCount=1");

            return false;

        }

    }

    public void setImageWatcher(ImageFeedSession watcher) {

    }

    /**
     * False makes both interception and touch handling return false.
     */
    public void setCanScroll(boolean canScroll) {

        this.canScroll = canScroll;

    }

    /**
     * Null disables drag detection; a non-null listener must also be an ImageBrowserLayout, or
     * onTouchEvent's cast throws.
     */
    public void setDragListener(final DragListener dragListener) {

        this.dragListener = dragListener;

    }

    /**
     * Carries no methods; onTouchEvent requires the listener to also be an ImageBrowserLayout.
     */
    public interface DragListener {


    }


}
