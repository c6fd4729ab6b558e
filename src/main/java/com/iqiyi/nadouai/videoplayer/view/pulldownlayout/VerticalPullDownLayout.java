/*
 * A FrameLayout that hides or shows its first child by moving itself: translationY in portrait,
 * translationX in landscape. onInterceptTouchEvent claims mostly vertical moves. onTouchEvent
 * turns each move into a new offset, passed to updateOffset directly or, in drag-to-full-screen
 * mode, through a posted PullDownProgressEvent that onDragChangeHeight handles. On release it
 * animates to a chosen end offset. updateOffset clamps the offset, reports video movement to the
 * PullDownListener and rescales the child's top and bottom padding. Most methods read contentView
 * without a null check, so the layout must be inflated with a child before it is attached or
 * touched.
 */
package com.iqiyi.nadouai.videoplayer.view.pulldownlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.iqiyi.videoview.util.ViewUtils2;
import debug.DebugLog;
import app.message.PullDownAnimatorListener;
import app.message.PullDownProgressEvent;
import app.display.ScreenUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.video.utils.ScreenUtils;

public class VerticalPullDownLayout extends FrameLayout {
    private static final String TAG = "VerticalPullDownLayout";

    public interface DispatchTouchListener {
    }

    /**
     * onStateChanged receives whatever mode number its caller picks (autoSlide, SlideEndListener,
     * onDragChangeHeight). getVideoHeight replaces targetViewHeight in the full-screen drag math
     * when targetViewHeight equals the full screen height.
     */
    public interface PullDownListener {
        void onStateChanged(int state);

        void onOffsetChanged(float offsetX, float offsetY, int mode);

        int getVideoHeight();
    }

    /**
     * Returning true sends that event to FrameLayout's default handling in both touch methods;
     * onTouchEvent asks only while no drag is in progress.
     */
    public interface TouchHandler {
        boolean interceptTouch(MotionEvent event);
    }

    public static final int
            STATE_NONE = 0;


    public PullDownListener listener;
    public TouchHandler touchHandler;
    /**
     * Raw screen coordinates of the ACTION_DOWN; moveX/moveY hold the latest move.
     */
    public float downX;
    public float downY;
    public float moveX;
    public float moveY;
    /**
     * True from the first event onTouchEvent handles until ACTION_UP, so the touch handler is not
     * consulted again mid-drag.
     */
    public boolean consumedTouch = false;
    /**
     * Shared by autoSlide and the ACTION_UP release; autoSlide cancels a running one before
     * replacing it.
     */
    public ValueAnimator offsetAnimator;
    /**
     * Without drag-to-full-screen, a release at or past this offset goes on to the maximum offset;
     * a smaller one springs back to 0.
     */
    public final int dragThreshold = ScreenUtils.dipToPx(100);
    // 下滑隐藏时，最大的顶部间隙
    public final int maxTopPadding = ScreenUtils.dipToPx(44);
    /**
     * Intercepting needs vertical movement of at least 20% of this paging slop.
     */
    public final float touchSlop;
    /**
     * Raw Y of the previous handled event; each move delta is taken from it, so offsets build up
     * event by event.
     */
    public float lastY;
    /**
     * Last applied translations; updates that would set the same value are skipped, so the
     * listener is not told twice.
     */
    public float lastTranslationY;
    public float lastTranslationX;
    // 下拉时候，视频是否移动了
    public boolean supportVideoMove = false;
    // 是否支持滑动跟手
    public boolean supportGesturesMove = true;
    //拖出去后，是否要动画隐藏
    public boolean detachedInvokeAni = true;
    // 支持滑动影响视频尺寸
    public boolean supportDragFullScreen = false;
    // 视频区域高度，用于滑动后区域往上移动
    public int targetViewHeight = 0;
    /**
     * Landscape maximum offset; 0 falls back to the content view's width.
     */
    public int targetViewWidth = 0;
    // 同一方向上的最大单次位移
    public float totalDeltaY = 0;
    // 上次滑动方向 1：上滑，2：下滑
    public int direction = 1;
    /**
     * First child, set in onFinishInflate.
     */
    public View contentView;

    public PullDownListener getListener() {
        return listener;
    }

    public VerticalPullDownLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Animates from the maximum offset back to rest, so the view slides into place on attach.
        autoSlide(true);

        // Registers only if drag-to-full-screen is already on at attach time; onDragChangeHeight
        // must be subscribed to receive the events this layout posts while dragging.
        if (supportDragFullScreen && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animates from the current offset out to the maximum offset.
        if (detachedInvokeAni) {
            autoSlide(false);
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * [滑动隐藏]-自动滑动显示或隐藏
     */
    public final void autoSlide(final boolean show) {
        if (offsetAnimator != null && offsetAnimator.isRunning()) {
            offsetAnimator.cancel();
        }
        boolean isLandscape = ScreenUtils2.isLandscape(contentView.getContext());
        // Portrait example with drag-to-full-screen, full height 2000 and targetViewHeight 600:
        // show animates 2000 → 1400; without that mode it animates targetViewHeight (or the
        // content height) → 0.
        float startValue = show ? getViewMaxOffset() : getCurrentOffset();
        float endValue = !show ? getViewMaxOffset() : (supportDragFullScreen && !isLandscape) ? (getFullScreenHeight() - targetViewHeight) : 0;
        DebugLog.debugFormat(TAG, "autoSlide show = " + show, "，  startValue=" + startValue, ",  endValue=" + endValue);
        offsetAnimator = ValueAnimator.ofFloat(startValue, endValue).setDuration(200);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                DebugLog.debug(TAG, "onAnimationUpdate animatedValue = " + animatedValue);
                // Orientation is read once, so the whole animation stays on one axis. Landscape
                // moves only translationX, leaves padding alone and reports mode 4 (show) or 3
                // (hide).
                if (isLandscape) {
                    int mode = show ? 4 : 3;
                    animatedValue = clampOffset(animatedValue);
                    if (lastTranslationX != animatedValue) {
                        if (listener != null && supportVideoMove) {
                            listener.onOffsetChanged(animatedValue, 0, mode);
                        }

                        DebugLog.debug(TAG, "setOffsetX " + animatedValue);
                        setTranslationX(animatedValue);
                        lastTranslationX = animatedValue;
                    }

                } else {
                    // Portrait goes through updateOffset with mode 1 for show and 2 for hide.
                    int mode = show ? 1 : 2;
                    updateOffset(animatedValue, mode);
                }
            }
        });

        offsetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getListener() != null) {
                    boolean isLandscape = ScreenUtils2.isLandscape(contentView.getContext());
                    // Re-reads the orientation at the end, unlike the update listener.
                    int mode = isLandscape ? show ? 4 : 3 : show ? 1 : 2;
                    getListener().onStateChanged(mode);
                }
            }
        });
        offsetAnimator.start();
    }

    /**
     * Keeps the offset in [0, getViewMaxOffset()]; with a maximum of 600, -30 gives 0 and 750
     * gives 600.
     */
    public final float clampOffset(float value) {
        if (value > getViewMaxOffset()) {
            return getViewMaxOffset();
        }
        if (value < 0) {
            return 0;
        }
        return value;
    }

    /**
     * [滑动隐藏]-连续滑动状态改变
     */
    public final void updateOffset(float offset, int mode) {
        // Clamping first keeps the translation and both padding calculations in range.
        offset = clampOffset(offset);
        if (lastTranslationY != offset) {
            DebugLog.debug(TAG, " viewTranslationY " + offset);
            // 通知视频联动滑动
            if (listener != null && supportVideoMove) {
                float videoMoveScrollY;
                float tempY;
                if (supportDragFullScreen) {
                    // 减掉全屏高度与目标视图高度之差
                    int fullScreenHeight = getFullScreenHeight();
                    // The video starts moving only once the layout passes fullScreenHeight -
                    // targetViewHeight. With 2000 and 600, offset 1700 gives 300 and offset 1200
                    // gives 0.
                    tempY = offset - (fullScreenHeight - targetViewHeight);
                } else {
                    tempY = offset;
                }
                if (tempY < 0) {
                    videoMoveScrollY = 0;
                } else {
                    // 处理视频移动距离，不可以大于视频高度
                    videoMoveScrollY = Math.min(tempY, getVideoMaxOffset());
                }
                DebugLog.debug(TAG, " videoMoveScrollY " + videoMoveScrollY);
                listener.onOffsetChanged(0, videoMoveScrollY, mode);
            }

            // The translation is set before the padding blocks, because they read it back through
            // getCurrentOffset.
            setTranslationY(offset);
            lastTranslationY = offset;
        }


        // Top padding falls linearly from maxTopPadding at offset 0 to 0 at fullScreenHeight -
        // targetHeight. With maxOffset 1400 and maxTopPadding 132 px, offset 700 gives percent 0.5
        // and padding 66.
        if (contentView != null) {
            int paddingTop = contentView.getPaddingTop();
            if (ScreenUtils2.isLandscape(contentView.getContext())) {
                if (paddingTop != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            } else {
                // 通知内容顶部滑动内容联动距离
                if (supportDragFullScreen) {
                    // 只要是滑动距离(offset)=0，就还原原样
                    int fullScreenHeight = getFullScreenHeight();
                    float currentOffset = getCurrentOffset();
                    int targetHeight = targetViewHeight;
                    // When the target fills the screen, the listener's video height is used
                    // instead, so the range is not 0.
                    if (targetHeight == getFullScreenHeight()) {
                        targetHeight = listener != null ? listener.getVideoHeight() : targetHeight;
                    }
                    if (currentOffset == 0) {
                        if (paddingTop != maxTopPadding) {
                            contentView.setPadding(0, maxTopPadding, 0, 0);
                        }
                    } else if (currentOffset >= (fullScreenHeight - targetHeight)) {
                        if (paddingTop != 0) {
                            contentView.setPadding(0, 0, 0, 0);
                        }
                    } else {
                        int maxOffset = (int) (fullScreenHeight - targetHeight);
                        // 防止除以0
                        if (maxOffset > 0) {
                            float percent = 1 - (currentOffset / maxOffset);
                            DebugLog.debug(TAG, "updateTopPadding percent " + percent);
                            int tempPaddingTop = (int) (maxTopPadding * percent);
                            if (paddingTop != tempPaddingTop) {
                                contentView.setPadding(0, tempPaddingTop, 0, 0);
                            }
                        } else {
                            if (paddingTop != 0) {
                                contentView.setPadding(0, 0, 0, 0);
                            }
                        }
                    }
                } else if (targetViewHeight == getFullScreenHeight()) {
                    // 目标高度为全屏高度时，按 16:9 视频高度计算顶部间隙
                    float currenTranslationY = getCurrentOffset();
                    float videoHeight = ScreenUtils2.getScreenWidth(contentView.getContext()) / 16f * 9F;
                    float percent = (1 - (currenTranslationY / videoHeight)) * maxTopPadding;
                    int tempPaddingTop = (int) percent;
                    if (paddingTop != tempPaddingTop) {
                        contentView.setPadding(0, tempPaddingTop, 0, 0);
                    }
                }
            }
        }


        if (contentView != null) {
            // Reads paddingTop again so the value just set by the top block is kept.
            int paddingTop = contentView.getPaddingTop();
            int paddingBottom = contentView.getPaddingBottom();

            if (ScreenUtils2.isLandscape(contentView.getContext())) {
                if (paddingBottom != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            } else {
                // 通知内容底部滑动内容联动距离
                if (supportDragFullScreen) {
                    // 只要是滑动距离(offset)=0，就还原原样
                    int fullScreenHeight = getFullScreenHeight();
                    float currentOffset = getCurrentOffset();
                    int targetHeight = targetViewHeight;
                    if (targetHeight == getFullScreenHeight()) {
                        targetHeight = listener != null ? listener.getVideoHeight() : targetHeight;
                    }
                    int maxOffset = (int) (getFullScreenHeight() - targetHeight);

                    // Bottom padding follows the offset until it stops at maxOffset; with
                    // maxOffset 1400, offset 700 gives 700 and offset 1500 gives 1400.
                    if (currentOffset == 0) {
                        if (paddingBottom != 0) {
                            contentView.setPadding(0, paddingTop, 0, 0);
                        }
                    } else if (currentOffset >= maxOffset) {
                        if (paddingBottom != maxOffset) {
                            contentView.setPadding(0, paddingTop, 0, maxOffset);
                        }
                    } else if ((fullScreenHeight - targetHeight) > 0) {
                        float percent = (currentOffset / (fullScreenHeight - targetHeight));
                        DebugLog.debug(TAG, "updateBottomPadding percent " + percent);
                        int tempPaddingBottom = (int) (maxOffset * percent);
                        if (paddingBottom != tempPaddingBottom) {
                            contentView.setPadding(0, paddingTop, 0, tempPaddingBottom);
                        }
                    } else {
                        if (paddingBottom != 0) {
                            contentView.setPadding(0, paddingTop, 0, 0);
                        }
                    }
                } else {
                    if (paddingBottom != 0) {
                        contentView.setPadding(0, paddingTop, 0, 0);
                    }
                }
            }
        }
    }


    /**
     * Landscape uses the width, drag-to-full-screen uses the full screen height, and otherwise
     * targetViewHeight, or the content height when it is 0.
     */
    private float getViewMaxOffset() {
        int maxOffset = 0;
        if (ScreenUtils2.isLandscape(contentView.getContext())) {
            maxOffset = targetViewWidth > 0 ? targetViewWidth : contentView.getWidth();
        } else if (supportDragFullScreen) {
            maxOffset = getFullScreenHeight();
        } else {
            maxOffset = targetViewHeight > 0 ? targetViewHeight : contentView.getHeight();
        }
        return maxOffset;
    }

    /**
     * 视频的最大偏移
     */
    private float getVideoMaxOffset() {
        // Like getViewMaxOffset without the full-screen branch, so in drag mode the video moves at
        // most targetViewHeight.
        int maxOffset = 0;
        if (ScreenUtils2.isLandscape(contentView.getContext())) {
            maxOffset = targetViewWidth > 0 ? targetViewWidth : contentView.getWidth();
        } else {
            maxOffset = targetViewHeight > 0 ? targetViewHeight : contentView.getHeight();
        }
        return maxOffset;
    }

    public float getCurrentOffset() {
        // Landscape offsets are horizontal.
        if (ScreenUtils2.isLandscape(contentView.getContext())) {
            return getTranslationX();
        }
        return getTranslationY();
    }

    public int getFullScreenHeight() {
        Context context = contentView.getContext();
        int statusBarY = 0;
        // What is left of a debug log of the status bar height (the log call itself is gone): it
        // runs only with debug logging on, like the other debug-only reads of this class.
        if (DebugLog.enabled) {
            ViewUtils2.getStatusBarHeight(context);
        }
        // The status bar height is subtracted only when the context is an Activity that
        // ScreenUtils2 reports as full screen.
        if (context instanceof Activity && ScreenUtils2.isFullScreenActivity((Activity) context)) {
            statusBarY = ScreenUtils2.getStatusBarHeight((Activity) context);
        }
        return ScreenUtils2.getScreenHeight(context) - statusBarY;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Null if the layout has no children.
        contentView = getChildAt(0);
    }


    public void setHandler(TouchHandler handler) {
        this.touchHandler = handler;
    }


    public void setIDispatchTouchListener(DispatchTouchListener idispatchTouchListener) {

    }

    /**
     * 拦截触摸事件，下滑隐藏
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Events the handler claims go to FrameLayout's default interception.
        if (touchHandler != null && touchHandler.interceptTouch(ev)) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getRawX();
                lastY = downY = ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                moveX = ev.getRawX();
                moveY = ev.getRawY();
                float deltaX = moveX - downX;
                float deltaY = moveY - downY;
                // Declines small or diagonal moves. With a 48 px slop, |dy| must reach 9.6; dx 30
                // with dy 50 is declined because 25 < 30.
                if (Math.abs(deltaY) < touchSlop * 0.2 || (Math.abs(deltaY * 0.5) < Math.abs(deltaX))) {
                    return super.onInterceptTouchEvent(ev);
                }
                // The first delta in onTouchEvent then starts from this point, so the view does
                // not jump by the distance already moved.
                lastY = moveY;
                // 目前只处理上下拖动事件

                return true;
            }
            default: {
                return super.onInterceptTouchEvent(ev);
            }
        }

        return super.onInterceptTouchEvent(ev);
    }


    /**
     * [滑动隐藏]
     * 拖动滑动隐藏、恢复
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // The super result is returned only when the touch handler takes the event.
        boolean retValue = super.onTouchEvent(ev);
        if (!consumedTouch) {
            if (touchHandler != null && touchHandler.interceptTouch(ev)) {
                return retValue;
            }
        }

        consumedTouch = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Returning true on a down that reaches this view keeps the following moves coming
                // here.
                totalDeltaY = 0;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                moveY = ev.getRawY();
                final float deltaY = moveY - lastY;
                if (deltaY < 0) {
                    // totalDeltaY keeps the biggest single step in the current direction and
                    // restarts when the sign flips: deltas -5, -12, -3 give -12, then +4 gives 4.
                    if (totalDeltaY < 0) {
                        totalDeltaY = Math.min(totalDeltaY, deltaY);
                    } else {
                        totalDeltaY = deltaY;
                    }
                } else {
                    if (totalDeltaY > 0) {
                        totalDeltaY = Math.max(totalDeltaY, deltaY);
                    } else {
                        totalDeltaY = deltaY;
                    }
                }

                // A zero delta counts as upward (1).
                if (deltaY > 0) {
                    // 下滑
                    direction = 2;
                } else {
                    // 上滑
                    direction = 1;
                }
                if (supportGesturesMove) {
                    int mode = direction;
                    if (supportDragFullScreen) {
                        // The offset is posted rather than applied; onDragChangeHeight applies it,
                        // and only if it was registered on attach.
                        EventBus.getDefault().post(new PullDownProgressEvent(getCurrentOffset() + deltaY, mode));
                    } else {
                        updateOffset(getCurrentOffset() + deltaY, mode);
                    }
                }

                if (DebugLog.enabled) {
                    DebugLog.debug(TAG, "onTouchEvent ACTION_MOVE 速度 deltaY ==" + deltaY);
                }
                lastY = moveY;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // 是否显示全屏效果
                boolean isFull = false;
                if (supportGesturesMove) {
                    boolean show;

                    if (supportDragFullScreen) {
                        // Example: full height 2000 and target 600 give maxOffset 1400 and a
                        // quarter line at 1050. At 1400 or more the view goes out to 2000. Between
                        // 1050 and 1400, an upward step over 20 px sends it to 0, else to 1400. At
                        // 1050 or less, a downward step over 20 px sends it to 2000, else to 0.
                        int fullScreenHeight = getFullScreenHeight();
                        float currentOffset = getCurrentOffset();
                        int targetHeight = targetViewHeight;
                        if (targetHeight == getFullScreenHeight()) {
                            targetHeight = listener != null ? listener.getVideoHeight() : targetHeight;
                        }
                        int maxOffset = (int) (fullScreenHeight - targetHeight);
                        if (currentOffset >= (maxOffset)) {
                            show = true;
                            isFull = false;
                        } else if (currentOffset < (maxOffset)) {
                            if (currentOffset > (maxOffset - maxOffset / 4)) {
                                if (direction == 1 && Math.abs(totalDeltaY) > 20) {
                                    show = false;
                                    isFull = false;
                                } else {
                                    show = false;
                                    isFull = true;
                                }

                            } else {
                                if (direction == 2 && Math.abs(totalDeltaY) > 20) {
                                    show = true;
                                    isFull = false;
                                } else {
                                    show = false;
                                    isFull = false;
                                }
                            }
                        } else {
                            show = false;
                            isFull = false;
                        }

                    } else {
                        // Without drag-to-full-screen only the distance counts, checked against
                        // the 100dp threshold.
                        show = Math.abs(getCurrentOffset()) >= dragThreshold;
                    }

                    float currentOffset = getCurrentOffset();
                    float targetOffset;

                    if (show) {
                        targetOffset = getViewMaxOffset();
                    } else if (supportDragFullScreen && isFull) {
                        // 回弹到视频要全屏的点
                        targetOffset = getFullScreenHeight() - targetViewHeight;
                    } else {
                        targetOffset = 0;
                    }

                    // Animates from the current offset to the chosen target over 200 ms;
                    // SlideEndListener reports the outcome when it ends.
                    offsetAnimator = ValueAnimator.ofFloat(currentOffset, targetOffset).setDuration(200);
                    offsetAnimator.addUpdateListener(new PullDownAnimatorListener(this, show));
                    offsetAnimator.addListener(new SlideEndListener(this, show));
                    offsetAnimator.start();
                }

                // Lets the touch handler be asked again on the next gesture.
                consumedTouch = false;
                return true;
            }
        }
        return true;
    }

    public void setDetachedInvokeAni(boolean detachedInvokeAni) {
        this.detachedInvokeAni = detachedInvokeAni;
    }

    public void setSupportVideoMove(boolean supportVideoMove) {
        this.supportVideoMove = supportVideoMove;
    }

    public void setSupportGesturesMove(boolean supportGesturesMove) {
        this.supportGesturesMove = supportGesturesMove;
    }

    /**
     * Must be set before attach for the EventBus registration in onAttachedToWindow to happen.
     */
    public void setSupportDragFullScreen(boolean supportDragFullScreen) {
        this.supportDragFullScreen = supportDragFullScreen;
    }

    /**
     * In portrait, 0 makes the content height the maximum offset unless drag-to-full-screen is on.
     */
    public void setTargetViewHeight(int targetViewHeight) {
        this.targetViewHeight = targetViewHeight;
    }

    public void setTargetViewWidth(int targetViewWidth) {
        this.targetViewWidth = targetViewWidth;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDragChangeHeight(PullDownProgressEvent event) {
        float currentOffset = event.offset;
        int mode = event.mode;
        updateOffset(currentOffset, mode);

        if (getListener() != null && mode == 2 && (event.offset + 0.5) >= getFullScreenHeight()) {
            // 半屏 改成全屏
            getListener().onStateChanged(2);
        }

    }

    public void setListener(PullDownListener listener) {
        this.listener = listener;
    }
}
