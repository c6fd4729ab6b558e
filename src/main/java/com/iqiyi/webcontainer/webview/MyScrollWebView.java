/*
 * WebView with a pull-down header. When the page is at the top and the user drags further down,
 * the view itself is translated down by a damped amount and an optional TextView header is shown.
 * On release it animates back and fires pushCallback. onTouchEvent tracks finger movement and
 * gesture state, and overScrollBy feeds scroll deltas into updateHeadOffset; both share
 * scrollOffset, headVisible, gestureEnded and flipPending. With fitSideScroll on, it asks a
 * scrolling ancestor not to intercept touches until a horizontal edge is reached.
 */
package com.iqiyi.webcontainer.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.zaldaza.ExceptionUtils2;

import debug.DebugLog;

public class MyScrollWebView extends WebView {

	/**
	 * Y of the previous touch event, used for per-move drag deltas while the header is shown.
	 */
	public int lastTouchY ;
	/**
	 * Drag accumulated during this gesture: negative while pulling past the top, reset to 0 on
	 * ACTION_DOWN.
	 */
	public int scrollOffset = 0;
	/**
	 * Cached header text height; 0 means not measured yet.
	 */
	public int headTextHeight = 0;

	public boolean scrollEnable = true;
	public boolean headVisible = false;
	public TextView headView;
	public final boolean headTextEnabled;
	/**
	 * Set on UP or CANCEL so that later overscrolls, such as a fling, leave the header alone until
	 * the next DOWN.
	 */
	public boolean gestureEnded = false;
	/**
	 * Set when a move hides the header mid-drag, so the next overScrollBy cancels the current
	 * scrollY once.
	 */
	public boolean flipPending = false;
	public ValueAnimator scrollAnimator;
	public PushCallback pushCallback;
	public boolean mayBeRedirect = false;
	public boolean fitSideScroll = false;

	public MyScrollWebView(Context context) {
		super(context);
		this.headTextEnabled = true;
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}


	public MyScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.headTextEnabled = true;
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	public MyScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.headTextEnabled = true;
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	public interface PushCallback {
		void callback();
	}

	/**
	 * Returns null for a detached view and otherwise the view's direct parent. Callers ask that
	 * parent to stop or resume intercepting touches.
	 */
	public static ViewParent findScrollParent(final View target) {
		ViewParent parent = target.getParent();
		if (parent == null) {
			return null;
		} else if (parent instanceof ViewPager
			|| parent instanceof AbsListView
			|| parent instanceof ScrollView
			|| parent instanceof HorizontalScrollView) {
			return parent;
		} else if (parent instanceof View) {
			findScrollParent((View) parent);
		}
		return parent;
	}

	/**
	 * @return improper headTxt's height for drawing purpose
	 */
	@SuppressWarnings("deprecation") private int getHeadTextHeight() {
		// Measured once and then cached: top padding counted twice plus the font's
		// ascent-to-descent height. For example, padding 10 and font height 40 give 60. Callers
		// check that headView is non-null first.
		if (headTextHeight <= 0) {
			Paint paint = new Paint();
			paint.setTextSize(headView.getTextSize());
			paint.setTypeface(headView.getTypeface());
			Paint.FontMetricsInt fm = paint.getFontMetricsInt();
			headTextHeight = headView.getPaddingTop() * 2 + fm.descent - fm.ascent;
		}

		return headTextHeight;
	}

	/**
	 * The constructors call this, so a throwable here is reported instead of failing view
	 * creation.
	 */
	@Override public void setOverScrollMode(int overScrollMode) {
		try {
			super.setOverScrollMode(overScrollMode);
		} catch (Throwable t) {
			ExceptionUtils2.reportThrowable(t);
		}
	}

	/**
	 * A positive offset scrolls content down and a negative one pulls past the top. The header
	 * shows once scrollY plus offset falls above getTop(), and hides when scrollOffset climbs back
	 * above zero. While shown, the view drops by |scrollOffset/3.5 + 0.5| truncated; for example,
	 * -70 gives 19 px. The header text then moves by half of any excess over its height.
	 */
	public final void updateHeadOffset(int offset) {
		if (getScrollY() + offset < getTop()) {
			if (!headVisible) {
				if (headView != null) {
					headView.setVisibility(VISIBLE);
				}
				DebugLog.verboseArgs("ScrollWebView", "show head view");
			}
			headVisible = true;
		} else if (scrollOffset > 0) {
			//scroll合理性检查, 当下滑过程中和用户手指滑动方向不一致时记下此状态, 隐藏header布局
			if (headVisible) {
				if (headView != null) {
					headView.setVisibility(GONE);
				}
				DebugLog.verboseArgs("ScrollWebView", "hide head view");
			}
			headVisible = false;
		}

		if (headVisible) {
			scrollOffset += offset;
			// Returns early once the drag has moved back past its start, leaving the translation
			// as it was.
			if (scrollOffset > 0) {
				return;
			}
			int dragTop = Math.abs((int) (scrollOffset / 3.5 + 0.5));
			setTranslationY(dragTop);
			if (headTextEnabled && headView != null && dragTop >= getHeadTextHeight()) {
				headView.setTranslationY((dragTop - getHeadTextHeight()) / 2f);
			}
		} else {
			setTranslationY(0);
			if (headTextEnabled && headView != null) {
				headView.setTranslationY(0);
			}
		}
	}

	public boolean isMayBeRedirect() {
		return mayBeRedirect;
	}

	public boolean isScrollToTop() {
		return getScrollY() == 0;
	}
	/**
	 * At a horizontal edge, lets the scrolling ancestor intercept again so it can take over the
	 * swipe.
	 */
	@Override public final void onOverScrolled(final int scrollX, final int scrollY, final boolean clampedX, final boolean clampedY) {
		if (clampedX) {
			ViewParent parent = findScrollParent(this);
			if (null != parent) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}

		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	/**
	 * With scrolling enabled, DOWN resets the pull state. A MOVE while the header shows drives
	 * updateHeadOffset from finger deltas and consumes the event. UP or CANCEL springs the view
	 * back over 200 ms and fires pushCallback.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		setMayBeRedirect(false);
		if (!scrollEnable) {
			return super.onTouchEvent(event);
		}

		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			headVisible = false;
			scrollOffset = 0;
			gestureEnded = false;
			lastTouchY = (int) event.getY();
		}

		if (!gestureEnded && event.getAction() == MotionEvent.ACTION_MOVE) {
			//下拉刷新header布局显示状态下滑动处理
			if (headVisible) {
				int newTouchY = (int) event.getY();
				int tempOffset = lastTouchY - newTouchY;
				lastTouchY = newTouchY;
				updateHeadOffset(tempOffset);
				if(headVisible){
					return true;
				}else{
					// This move hid the header, so the next overScrollBy snaps the content back by
					// cancelling scrollY.
					flipPending = true;
				}
			} else {
				// At rest with side scrolling on, the ancestor is told not to intercept, so the
				// web content gets horizontal swipes first until onOverScrolled releases them.
				if (fitSideScroll && scrollOffset == 0) {
					ViewParent parent = findScrollParent(this);
					if (null != parent) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
					return super.onTouchEvent(event);
				}
			}
		}

		if(event.getAction() ==  MotionEvent.ACTION_UP || event.getAction() ==  MotionEvent.ACTION_CANCEL){
			//滑动松手事件处理
			if(headVisible){
				//如果是下拉刷新状态，弹回刷新动画
				int dragTop = Math.abs((int) (scrollOffset / 3.5 + 0.5));
				if (scrollAnimator == null) {
					scrollAnimator = new ValueAnimator();
				}
				scrollAnimator.addUpdateListener(new ScrollTranslationListener(this));
				// Animates from the current drag offset to 0; for example, scrollOffset -70
				// animates from 19 to 0.
				scrollAnimator.setIntValues(dragTop, 0);
				scrollAnimator.setDuration(200);
				scrollAnimator.setInterpolator(new DecelerateInterpolator());
				scrollAnimator.start();
				if(headTextEnabled && headView!=null){
                    headView.setTranslationY(0);
                }
				if (pushCallback != null) {
					pushCallback.callback();
				}
			}
			gestureEnded = true;
		}

		// Recorded for every event so the next MOVE delta starts from here.
		lastTouchY = (int) event.getY();
		return super.onTouchEvent(event);
	}

	/**
	 * While the gesture is active, deltaY goes into updateHeadOffset. While the header shows, the
	 * vertical delta becomes -scrollY so the content stays pinned at the top; for example, scrollY
	 * 5 gives delta -5. When scrolling is disabled, or side scrolling is on with scrollX above 0,
	 * all values pass through unchanged.
	 */
	@Override public final boolean overScrollBy(final int deltaX, final int deltaY, final int scrollX, final int scrollY, final int scrollRangeX, final int scrollRangeY,
												   final int maxOverScrollX, final int maxOverScrollY, final boolean isTouchEvent) {
		//scroll合理性检查
		if (!scrollEnable || (fitSideScroll && scrollX > 0)) {
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		}

		int offset = deltaY;
		if (!gestureEnded) {
			updateHeadOffset(offset);
			if (headVisible) {
				offset = -scrollY;
			}
		}

		// One-shot flag set by onTouchEvent, cleared as soon as it is used.
		if (flipPending) {
			flipPending = false;
			offset = -scrollY;
		}
		return super.overScrollBy(deltaX, offset, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	public void setFitSideScrollEnable(boolean enable) {
		this.fitSideScroll = enable;
	}

	public void setHeadView(TextView headView) {
		this.headView = headView;
	}

	public void setMayBeRedirect(boolean mayBeRedirect) {
		this.mayBeRedirect = mayBeRedirect;
	}

	public void setPushCallback(PushCallback pushCallback) {
		this.pushCallback = pushCallback;
	}

	/**
	 * When false, touch and overscroll go straight to WebView with no pull-header handling.
	 */
	public void setScrollEnable(boolean scrollEnable) {
		this.scrollEnable = scrollEnable;
	}
}
