/*
 * FrameLayout that lets the user pull its content down, then either slides it away or springs it
 * back. When no PullDownHandler is set, it intercepts a single-pointer move that is vertical
 * enough and past the paging touch slop. onTouchEvent then moves the whole layout through
 * translationY, clamped between zero and the first child's height, and reports progress as a
 * fraction. On release it animates to the full height if the pull reached closeHeight, otherwise
 * back to zero, and PullDownAnimatorListener signals progressDone after a closing slide ends.
 */
package com.iqiyi.sns.photo.selector.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.display.DensityUtils;
import pulldown.OffsetAnimatorListener;

public class VerticalPullDownLayout extends FrameLayout {

    /**
     * First child, taken after inflation; its height is the maximum offset, so it must exist
     * before any drag.
     */
    public View contentView;

    public PullDownListener listener;

    /**
     * When non-null, interception is skipped, and onTouchEvent does not enter drag mode unless a
     * drag is already in progress.
     */
    public PullDownHandler handler;

    public boolean isDragging = false; //是否是下拉退出模式

    /**
     * Default is 150dp converted to pixels with the view's context; setCloseHeight overrides it.
     */
    public int closeHeight = DensityUtils.dpToPxWithContext(getContext(), 150.0f); //下拉超过closeHeight后执行关闭动画

    public final float touchSlop;
    public ValueAnimator offsetAnimator; //偏移动画
    /**
     * lastRawY is the previous screen Y used for step-by-step moves; downRawX and downRawY hold
     * the ACTION_DOWN point for the intercept test.
     */
    public float lastRawY;
    public float rawY, rawX;
    public float downRawY, downRawX;

    public VerticalPullDownLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledPagingTouchSlop();
    }

    /**
     * 当移动距离超过该值之后会进行退出动画
     *
     * @param height 高度
     */
    public void setCloseHeight(int height) {
        this.closeHeight = height;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        contentView = this.getChildAt(0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a handler set or more than one pointer down, FrameLayout decides, so multi-finger
        // gestures on children are not taken as pulls.
        if (handler != null || ev.getPointerCount() > 1) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                lastRawY = downRawY;
                return super.onInterceptTouchEvent(ev);
            }

            case MotionEvent.ACTION_MOVE: {
                rawX = ev.getRawX();
                rawY = ev.getRawY();

                float dX = rawX - downRawX;
                float dY = rawY - downRawY;
                // With slop 16, a move of dY 30 and dX 10 is claimed (15 is not below 10), while
                // dY 30 and dX 20 is not (15 < 20); neither is any |dY| below 16. Absolute values
                // mean upward moves also qualify.
                if (Math.abs(dY) < touchSlop || Math.abs(dY * 0.5) < Math.abs(dX)) {
                    // 没超过触发距离或者x轴移动距离过多
                    return super.onInterceptTouchEvent(ev);
                } else {
                    // Setting lastRawY here makes the first move in onTouchEvent count from the
                    // claim point, so the distance covered inside the slop is not applied.
                    lastRawY = rawY;
                    return true;
                }
            }

            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // FrameLayout's handling always runs, but its result is returned only when no drag takes
        // place.
        boolean consumed = super.onTouchEvent(event);

        if (!isDragging && handler != null) {
            return consumed;
        } else {
            // With no handler, any event that reaches here turns on drag mode, ACTION_DOWN
            // included.
            isDragging = true;

            switch (event.getAction()) {

                case MotionEvent.ACTION_MOVE: {

                    rawY = event.getRawY();
                    float dY = rawY - lastRawY;
                    // Adds the step since the last event; setOffset clamps, so pulling up past the
                    // start stays at zero.
                    setOffset(getCurrentOffset() + dY);
                    lastRawY = rawY;
                }
                break;

                case MotionEvent.ACTION_UP: {

                    // Closing depends on the translation at release: with closeHeight 450px,
                    // release at 500 slides to the content height, and release at 300 slides back
                    // to zero.
                    boolean shouldClose = Math.abs(getCurrentOffset()) >= closeHeight;

                    // The 200 ms animation starts from the current translation, so the slide
                    // continues from where the finger let go.
                    offsetAnimator = ValueAnimator.ofFloat(getCurrentOffset(),
                            shouldClose ? getMaxOffset() : 0)
                            .setDuration(200);
                    offsetAnimator.addUpdateListener(new OffsetAnimatorListener(this));
                    offsetAnimator.addListener(new PullDownAnimatorListener(this, shouldClose));
                    offsetAnimator.start();

                    // Drag mode is cleared at once while the animation keeps moving the layout.
                    isDragging = false;
                }
                break;
            }
            return true;
        }
    }

    /**
     * get current translation y
     *
     * @return Y轴偏移距离
     */
    public float getCurrentOffset() {
        return getTranslationY();
    }

    /**
     * get max offset
     *
     * @return 最大偏移距离
     */
    public float getMaxOffset() {
        // Height of the first child in pixels, the full travel of the pull.
        return contentView.getHeight();
    }

    /**
     * 偏移从0到getMaxOffset的距离，超过或达到getMaxOffset为偏移距离达到最大
     *
     * @param offset 0～getMaxOffset之间
     */
    public void setOffset(float offset) {
        // Clamps to the range zero to max: with content height 1000, an offset of 1200 becomes
        // 1000 and -50 becomes 0, so only downward translation is applied.
        if (offset > getMaxOffset()) {
            offset = getMaxOffset();
        } else if (offset < 0) {
            offset = 0;
        }
        setTranslationY(offset);
        if (listener != null) {
            // Progress is the offset divided by the max, from 0 to 1; for example, 250 of 1000
            // reports 0.25.
            listener.onProgress(offset / getMaxOffset());
        }
    }

    /**
     * 下列移动事件回调
     */
    public interface PullDownListener {
        /**
         * Called by PullDownAnimatorListener when a closing animation ends.
         */
        void progressDone();

        void onProgress(float progress);
    }

    public interface PullDownHandler {
        boolean shouldPullDown();
    }

    public void setListener(PullDownListener listener) {
        this.listener = listener;
    }

    public void setHandler(PullDownHandler innerHandler) {
        this.handler = innerHandler;
    }
}
