/*
 * Adds a pull-down header to the WebView. While the page is at its top and the user drags down,
 * the view shifts down by the pull divided by 3.5. A header TextView and an optional Lottie
 * loading view appear as it does. On release it springs back over 200 ms and calls pushCallback if
 * the pull reached pushThreshold (64 dp). onTouchEvent resets and tracks the gesture, and
 * overScrollBy feeds scroll deltas into updateHeadOffset. updateHeadOffset keeps the shared
 * pullDistance and headVisible state, while fitSideScroll stops the nearest scrolling parent from
 * taking over the gesture.
 */
package com.iqiyi.webview.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.zaldaza.ExceptionUtils2;
import logging.ErrorReporter;

import com.iqiyi.webview.webcore.SystemWebView;
import com.iqiyi.webview.widget.ILottieAnimationView;

import app.display.DensityUtils;

public class ScrollWebView extends SystemWebView {
    public interface PushCallback {
        void callback();
    }

    /**
     * Sum of vertical deltas while the header is visible; negative means pulled down. It is reset
     * to 0 on ACTION_DOWN.
     */
    public int pullDistance = 0;
    /**
     * Cached header text height in px; 0 means it is not yet measured.
     */
    public int headTextHeight = 0;
    public PushCallback pushCallback;
    /**
     * Pull in px needed on release to fire pushCallback; set to 64 dp in every constructor.
     */
    public int pushThreshold = 0;
    public int refreshHeadHeight = 0;

    public boolean scrollEnable = true;
    public boolean headVisible = false;
    /**
     * Set on ACTION_UP or ACTION_CANCEL and cleared on ACTION_DOWN; while set, moves and
     * overScrollBy no longer change the header.
     */
    public boolean touchReleased = false;

    /**
     * Set when a move hides the header; the next overScrollBy then scrolls the content back to 0
     * once.
     */
    public boolean pendingOverScroll = false;
    public final boolean headTextFollow = true;
    public boolean mayBeRedirect = false;

    public boolean fitSideScroll = false;

    public TextView headView;
    public ILottieAnimationView refreshLoadingView;

    /**
     * Set by any touch and cleared only through setTouched.
     */
    public boolean touched = false;
    public int lastTouchY;

    public ValueAnimator reboundAnimator;

    public boolean mShowOrigin = true;
    public boolean mSupportRefresh = false;

    /**
     * Each non-null branch returns ele's direct parent, so callers get the immediate parent, or
     * null when the view is detached.
     */
    public static ViewParent getScrollContainerParent(final View ele) {
        ViewParent parent = ele.getParent();
        if (parent == null) {
            return null;
        } else if (parent instanceof ViewPager || parent instanceof AbsListView || parent instanceof ScrollView || parent instanceof HorizontalScrollView) {
            return parent;
        } else if (parent instanceof View) {
            getScrollContainerParent((View) parent);
            return parent;
        } else {
            return parent;
        }
    }

    public ScrollWebView(Context context) {
        super(context);
        setOverScrollMode(ScrollWebView.OVER_SCROLL_ALWAYS);
        pushThreshold = DensityUtils.dpToPx(context, 64.0F);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(ScrollWebView.OVER_SCROLL_ALWAYS);
        pushThreshold = DensityUtils.dpToPx(context, 64.0F);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(ScrollWebView.OVER_SCROLL_ALWAYS);
        pushThreshold = DensityUtils.dpToPx(context, 64.0F);
    }

    /**
     * Line height (descent minus ascent) plus twice the top padding, cached once positive. For
     * example, ascent -30, descent 8 and padding 10 give 38 + 20 = 58. It reads headView, so
     * callers check it is not null first.
     */
    private int getHeadTextHeight() {
        if (headTextHeight <= 0) {
            Paint mPaint = new Paint();
            mPaint.setTextSize(headView.getTextSize());
            mPaint.setTypeface(headView.getTypeface());
            Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
            headTextHeight = (fm.descent - fm.ascent + 2 * headView.getPaddingTop());
        }
        return headTextHeight;
    }

    /**
     * Reads the loading view's height until it is positive, so a 0 read before layout is retried
     * on later calls.
     */
    private int getRefreshHeadLoadingHeight() {
        if (refreshHeadHeight <= 0 && refreshLoadingView != null) {
            refreshHeadHeight = refreshLoadingView.getHeight();
        }
        return refreshHeadHeight;
    }

    public final void hideRefreshLoading() {
        if (null != refreshLoadingView && View.VISIBLE == refreshLoadingView.getVisibility()) {
            refreshLoadingView.cancelAnimation();
            refreshLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * A move counts as pulling past the top when diffY + scrollY < top. For example, with top 0,
     * scrollY 0 and diffY -12, -12 < 0 shows the header. A positive pullDistance means the drag
     * went back up, which hides it. While visible, the offset is |(int)(pullDistance / 3.5 +
     * 0.5)|, so pullDistance -70 gives (int)(-19.5) = -19, that is 19 px. The header text moves
     * half of whatever exceeds its own height: at 100 px with a 58 px text, that is 21 px.
     */
    public final void updateHeadOffset(int diffY) {
        if (diffY + getScrollY() < getTop()) {// pulled down past the top
            if (!headVisible) {
                if (null != headView && mShowOrigin) {
                    headView.setVisibility(View.VISIBLE);
                }
                if (null != refreshLoadingView && View.VISIBLE != refreshLoadingView.getVisibility() && mSupportRefresh) {
                    refreshLoadingView.setVisibility(View.VISIBLE);
                    refreshLoadingView.setRepeatCount(ValueAnimator.INFINITE);
                    refreshLoadingView.playAnimation();
                }

                ErrorReporter.verbose("", "ScrollWebView", "show head view");
            }
            headVisible = true;
        } else if (pullDistance > 0) {// pushed back up
            if (headVisible) {
                if (null != headView) {
                    headView.setVisibility(View.GONE);
                }
                hideRefreshLoading();
                ErrorReporter.verbose("", "ScrollWebView", "hide head view");
            }
            headVisible = false;
        }
        if (headVisible) {
            pullDistance += diffY;
            if (pullDistance <= 0) {
                int distance = Math.abs((int) (pullDistance / 3.5 + 0.5));
                setTranslationY(distance);
                if (headTextFollow && null != headView) {
                    if (distance >= getHeadTextHeight()) {
                        headView.setTranslationY((distance - getHeadTextHeight()) / 2F);
                    }
                }
                if (null != refreshLoadingView && View.VISIBLE == refreshLoadingView.getVisibility()) {
                    // Starts one view-height above the top and slides down with the page.
                    refreshLoadingView.setTranslationY(distance - getRefreshHeadLoadingHeight());
                }
            }
        } else {
            setTranslationY(0);
            if (headTextFollow && null != headView) {
                headView.setTranslationY(0);
            }
            hideRefreshLoading();
        }
    }

    /* (non-Javadoc)
     * @see android.webkit.WebView#onOverScrolled(int, int, boolean, boolean)
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // When the horizontal scroll hits an edge, the scrolling parent (for example a ViewPager)
        // may intercept again and take over the swipe.
        if (clampedX) {
            ViewParent scrollContainer = getScrollContainerParent(this);
            if (null != scrollContainer) {
                scrollContainer.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * setOverScrollMode reaches the platform only when this returns true, so an override can block
     * over-scroll changes.
     */
    public boolean enableOverScrollMode() {
        return true;
    }

    /* (non-Javadoc)
     * @see android.webkit.WebView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch clears the redirect flag, so a later navigation is not counted as a possible
        // redirect.
        touched = true;
        setMayBeRedirect(false);
        // With scrolling disabled, no header state is touched and the event goes straight to the
        // WebView.
        if (!scrollEnable) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            headVisible = false;
            pullDistance = 0;
            touchReleased = false;
            lastTouchY = (int) event.getY();
        }
        if (!touchReleased && event.getAction() == MotionEvent.ACTION_MOVE) {
            if (headVisible) {
                // Dragging down gives a negative diff: a last Y of 300 and a current Y of 320 give
                // -20.
                int diffY = lastTouchY - (int) event.getY();
                lastTouchY = (int) event.getY();
                updateHeadOffset(diffY);
                if (headVisible) {
                    // Consuming the move keeps the WebView content from scrolling while the header
                    // is shown.
                    return true;
                } else {
                    pendingOverScroll = true;
                }
            } else if (fitSideScroll && pullDistance == 0) {
                // Side-scroll mode with no pull yet keeps the parent from intercepting, so
                // horizontal content inside the page gets the gesture.
                ViewParent scrollContainer = getScrollContainerParent(this);
                if (null != scrollContainer) {
                    scrollContainer.requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(event);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (headVisible) {
                // The same 3.5 ratio as updateHeadOffset, so the rebound starts from the current
                // visible offset.
                int distance = Math.abs((int) (pullDistance / 3.5 + 0.5));
                if (null == reboundAnimator) {
                    reboundAnimator = new ValueAnimator();
                }
                reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        setTranslationY(value);
                    }
                });

                // Animates the translation from the current offset back to 0 over 200 ms, slowing
                // down toward the end.
                reboundAnimator.setIntValues(distance, 0);
                reboundAnimator.setDuration(200);
                reboundAnimator.setInterpolator(new DecelerateInterpolator());

                reboundAnimator.start();
                if (headTextFollow && null != headView) {
                    headView.setTranslationY(0);
                }
                hideRefreshLoading();
                // Fires only for a full pull. If pushThreshold is 192 px, pullDistance must reach
                // -192, about 55 px of visible shift.
                if (null != pushCallback && Math.abs(pullDistance) >= pushThreshold) {
                    pushCallback.callback();
                }
            }
            touchReleased = true;
        }
        lastTouchY = (int) event.getY();
        return super.onTouchEvent(event);
    }

    /* (non-Javadoc)
     * @see android.view.View#overScrollBy(int, int, int, int, int, int, int, int, boolean)
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {

        // Header handling applies only when scrolling is enabled and, in side-scroll mode, only
        // while scrollX is not past the left edge.
        if (scrollEnable && (!fitSideScroll || scrollX <= 0)) {
            if (!touchReleased) {
                updateHeadOffset(deltaY);
                if (headVisible) {
                    // Scrolling by -scrollY pins the content at scroll 0 while the header is
                    // dragged.
                    deltaY = -scrollY;
                }
            }

            if (pendingOverScroll) {
                deltaY = -scrollY;
                pendingOverScroll = false;
            }
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        } else {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

    public boolean isMayBeRedirect() {
        return mayBeRedirect;
    }

    public boolean isScrollToTop() {
        // True only when the content is scrolled exactly to its top.
        return getScrollY() == 0;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setFitSideScrollEnable(boolean fitSideScrollEnable) {
        this.fitSideScroll = fitSideScrollEnable;
    }

    public void setHeadView(TextView headView) {
        this.headView = headView;
    }

    public void setMayBeRedirect(boolean mayBeRedirect) {
        this.mayBeRedirect = mayBeRedirect;
    }

    @Override
    public void setOverScrollMode(int mode) {
        // A failure while setting the mode is reported rather than thrown, so construction
        // continues.
        try {
            if (enableOverScrollMode()) {
                super.setOverScrollMode(mode);
            }
        } catch (Throwable e) {
            ExceptionUtils2.reportThrowable(e);
        }
    }

    public void setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    public void setRefreshHeadLoading(ILottieAnimationView refreshLoadingView) {
        this.refreshLoadingView = refreshLoadingView;
    }

    public void setScrollEnable(boolean enable) {
        this.scrollEnable = enable;
    }

    public void setShowOrigin(boolean isShow) {
        mShowOrigin = isShow;
        // Header handling stays on if either the origin header or refresh is supported; turning
        // both off disables it.
        scrollEnable = mShowOrigin || mSupportRefresh;
    }

    public void setSupportRefresh(boolean isSupport) {
        mSupportRefresh = isSupport;
        scrollEnable = mShowOrigin || mSupportRefresh;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }
}
