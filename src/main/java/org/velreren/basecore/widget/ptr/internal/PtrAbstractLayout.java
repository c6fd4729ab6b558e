/*
 * Implements an abstract pull-to-refresh and pull-to-load container on FrameLayout. A header sits
 * behind the content and a footer below it, and a signed position in the shared PtrIndicator
 * decides how far the content is shifted; positive values move the content down to reveal the
 * header. Finger input reaches doMovePos through onInterceptTouchEvent and onTouchEvent or, in
 * nested mode, through onNestedPreScroll, while animated moves come from ScrollChecker feeding
 * per-frame deltas into the same doMovePos. doMovePos clamps the target and calls updatePos, which
 * advances the PtrStatus state machine, offsets children and notifies the PtrHolder callbacks.
 * Lifting the finger calls onRelease to snap to a threshold or back to zero, and callers end work
 * with stop, stopDelay or notifyRefreshComplete, which return to INIT once the layout is back at
 * zero.
 */
package org.velreren.basecore.widget.ptr.internal;

import app.display.DensityUtils;
import app.math.DataChecks;
import debug.DebugLog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.basecore.widget.qyptrlayout.R;

public abstract class PtrAbstractLayout<V extends View> extends FrameLayout implements NestedScrollingParent {

    public static final String TAG = "PtrAbstract";
    private static final int BACK_REFRESH_DURATION = 500;
    public static final int CLOSE_DURATION = 500;
    /**
     * Optional child that receives every touch event before normal dispatch; set by
     * addSpecialToLayoutList and also kept in mLayoutViewList, where it is the one entry laid out
     * without mHeaderTopSpace.
     */
    private View specialView;
    protected PtrStatus mStatus = PtrStatus.PTR_STATUS_INIT;//当前的状态
    protected boolean isAutoRefreshing = false;//是否为自动刷新
    protected boolean isAutoLoading = false;//是否为自动加载
    protected boolean enableRefresh = true;//是否允许刷新
    protected boolean enableAutoLoad = false;//是否自动加载
    protected boolean enableLoad = true;//是否允许上拉加载
    protected boolean isBeingDragged = false;//是否正在拖动
    protected boolean mEnableContentScroll = true;//主内容是否可以滚动
    protected V mContentView;//主内容视图
    protected View mRefreshView;//刷新视图
    protected LottieAnimationView mLoadingView;//出圈图
    protected View mSkinBgView;//背景视图
    protected View mLoadView;//加载视图
    protected PtrIndicator mPtrIndicator;//游标
    protected PtrHolder mPtrUICallbackHolder; //回调
    protected OnRefreshListener mOnRefreshListener;//刷新监听器
    protected View mFloatLayer;//浮标视图
    protected View mFrontView;//最外层的背景view，用于不滑动content实现超出内容边界滑动阻尼效果
    protected BackTopButton mBackTopButton;//向上箭头
    /**
     * One tracker obtained in initPtr and reused for every gesture; dispatchTouchEvent feeds it
     * DOWN, MOVE and UP events and clears it on CANCEL.
     */
    protected VelocityTracker mVelocityTracker;
    protected int mMinimumVelocity;
    protected int mMaximumVelocity;
    /**
     * Pixels trimmed from the content view's bottom edge in layoutChildren; set through
     * moveBottomUp.
     */
    protected int mBottomMoveUpValue = 0;
    protected boolean enableFlyingLoad = false;//是否允许飞速下拉loadMore的capRang
    protected boolean enableFlyingRefresh = false;//是否允许飞速下拉refresh的capRang
    protected int mCurrentVelocity;//当前速率
    protected boolean isFling = false;//是否回弹中，在fling速度时，midRang设置为headerView的高度
    protected boolean enableFooterFollow = false;//footer 跟随滚动， 即不滚动内容
    protected boolean enableNestedScroll = false;//支持嵌套滑动
    /**
     * Scratch array reused for each nested dispatch to this layout's own parent; its entries are
     * zeroed before each use.
     */
    protected int[] mParentOffsetInWindow = new int[2];
    /**
     * mNestedChild relays nested scroll and fling on to this layout's parent, while mNestedParent
     * records the axes accepted from a scrolling descendant.
     */
    protected NestedScrollingChildHelper mNestedChild = new NestedScrollingChildHelper(this);
    protected NestedScrollingParentHelper mNestedParent = new NestedScrollingParentHelper(this);
    /**
     * Pointer whose Y drives a drag; -1 until the first DOWN, then replaced by each DOWN or
     * POINTER_DOWN so the latest finger takes over.
     */
    private int mScrollPointerId = -1;
    /**
     * Single runnable reused by stopDelayImmediately; its msg and immediately fields are read only
     * when it runs, and onDetachedFromWindow removes any pending post.
     */
    private StopRunnable mStopRunnable = new StopRunnable();
    private ScrollChecker mScrollChecker;
    private int mTouchSlop = 0;
    /**
     * Ensures one synthetic ACTION_CANCEL reaches the content per gesture; reset on UP or CANCEL
     * in dispatchTouchEvent.
     */
    private boolean mCancelEventSent = false;
    /**
     * Extra children placed at the layout's top-left in layoutChildren, independent of the pull
     * position.
     */
    private List<View> mLayoutViewList = new ArrayList<>();
    /**
     * When true, onInterceptTouchEvent claims any MOVE while the position is away from zero, so a
     * partly pulled header is dragged by this layout rather than by the content.
     */
    private boolean shouldCheckRefreshingWhenTouch = true;
    /**
     * When true, lifting the finger does not call onRelease, so the position stays where the drag
     * left it and callbacks only get a position update.
     */
    private boolean mNoRebound = false;
    /**
     * Scroll-state source consulted before the Context in canNestedPullDownRefresh and
     * canNestedPullUpRefresh.
     */
    private PtrScrollable mPullRefreshHandle = null;
    protected int mHeaderTopSpace = 0;  //顶部向下偏移的高度，用于视图整体向下偏移
    /**
     * Y of the last DOWN, or of the MOVE that started a drag, used for the touch-slop test in
     * onInterceptTouchEvent.
     */
    private float mLastMotionY;
    /**
     * Remembers that the back-to-top arrow is shifted up by BackTopButton.moveUpOffset, so syncing
     * and later creation apply the same shift.
     */
    private boolean isMoveUp = false;
    /**
     * Extra pixels added to the arrow's 20 dp bottom margin.
     */
    private int bottomOutOfBoundarySize = 0;
    private String mRefreshType;

    public PtrAbstractLayout(Context context) {
        this(context, null);
    }

    public PtrAbstractLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with defStyleAttr 0; every constructor
     * sets up the indicator, holder and scroller first and then reads the XML flags.
     */
    public PtrAbstractLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPtr(context);
        initTypedArray(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrAbstractLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPtr(context);
        initTypedArray(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The indicator starts with every offset at zero, so maxPullOffset stays 0 until the first
     * onLayout computes it and both thresholds stay 0 until something sets them. The holder gets
     * the layout and indicator before any view or callback registers, because setRefreshView,
     * setLoadView and addPtrCallback read them back from the holder.
     */
    public void initPtr(Context context) {
        PtrIndicator indicator = new PtrIndicator();
        indicator.maxPullOffset = 0.0f;
        indicator.offsetToRefresh = 0;
        indicator.offsetToLoad = 0;
        indicator.currentPos = 0;
        indicator.lastPos = 0;
        indicator.lastTouchY = 0;
        indicator.isUnderTouch = false;
        indicator.isAutoRefresh = false;
        mPtrIndicator = indicator;
        PtrHolder holder = new PtrHolder();
        holder.isComplete = false;
        mPtrUICallbackHolder = holder;
        mPtrUICallbackHolder.onInit(this, mPtrIndicator);
        mScrollChecker = new ScrollChecker(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mVelocityTracker = VelocityTracker.obtain();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only three XML attributes are read; their defaults match the field initialisers, so an
     * absent attribute changes nothing.
     */
    private void initTypedArray(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PtrAbstractLayout, defStyleAttr, defStyleRes);
        if (array != null) {
            enableLoad = array.getBoolean(R.styleable.PtrAbstractLayout_load_enable, true);
            enableAutoLoad = array.getBoolean(R.styleable.PtrAbstractLayout_load_auto, false);
            enableRefresh = array.getBoolean(R.styleable.PtrAbstractLayout_refresh_enable, true);
            array.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Cancels any running ScrollChecker animation and pending delayed stop, then puts every flag
     * and the indicator back to the INIT state, so a reattached layout starts without a
     * half-finished pull; the holder hears onReset before the status becomes INIT.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mScrollChecker != null) {
            mScrollChecker.isScrolling = false;
            mScrollChecker.lastScrollY = 0;
            removeCallbacks(mScrollChecker);
            DebugLog.debug("PtrAbstract", "call reset");
            if (!mScrollChecker.scroller.isFinished()) {
                mScrollChecker.scroller.forceFinished(true);
            }
        }
        if (mStopRunnable != null) {
            removeCallbacks(mStopRunnable);
        }
        isAutoRefreshing = false;
        this.mPtrIndicator.isAutoRefresh = false;
        isAutoLoading = false;
        isBeingDragged = false;
        mLastMotionY = 0;
        mCancelEventSent = false;
        mPtrUICallbackHolder.onReset();
        mStatus = PtrStatus.PTR_STATUS_INIT;
        mPtrIndicator.deltaY = 0;
        mPtrIndicator.currentPos = 0;
        mPtrIndicator.lastPos = 0;
        this.mPtrIndicator.lastTouchY = 0;
        this.mPtrIndicator.isUnderTouch = false;
    }

    /**
     * FrameLayout first measures every child; the header, content, footer, loading view and front
     * view are then measured again by these rules. The footer goes through measureChild, which
     * leaves its margins out of the available space, while the others account for margins.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mRefreshView != null) {
            measureChildWithMargins(mRefreshView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }

        if (mContentView != null) {
            // 内容view测量不能想当然，不能简单measure
            measureContentView(mContentView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mLoadView != null) {
            measureChild(mLoadView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mLoadingView != null) {
            measureChildWithMargins(mLoadingView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        if (mFrontView != null) {
            measureChildWithMargins(mFrontView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }

    }

    /**
     * Unlike measureChildWithMargins, the height spec subtracts only the top margin, so a bottom
     * margin does not shrink the content; a 1000 px exact parent with a 20 px top margin, a 30 px
     * bottom margin and MATCH_PARENT height gives the content 980 px.
     */
    private void measureContentView(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
        int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin, lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Children are placed from the current pull position, then maxPullOffset is refreshed.
     * getMaxPullOffset falls back to the height only while the stored value is not positive, so
     * the first layout fixes it and later layouts only raise it above the thresholds.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren(left, top, right, bottom);
        mPtrIndicator.maxPullOffset = getMaxPullOffset();
    }

    /**
     * layout children when onlayout() called
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void layoutChildren(int left, int top, int right, int bottom) {
        // Signed pull position from the indicator; a positive value moves the content down to
        // reveal the header.
        int offset = mPtrIndicator.currentPos;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        //刷新视图放在主内容的下层
        if (mRefreshView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mRefreshView.getLayoutParams();
            final int childLeft = paddingLeft + lp.leftMargin;
            // The header stays fixed at the top, shifted only by mHeaderTopSpace; the pull
            // uncovers it by moving the content, not the header.
            final int childTop = paddingTop + lp.topMargin + mHeaderTopSpace;
            final int childRight = childLeft + mRefreshView.getMeasuredWidth();
            final int childBottom = childTop + mRefreshView.getMeasuredHeight();
            mRefreshView.layout(childLeft, childTop, childRight, childBottom);
        }
        //背景视图放在刷新视图之上
        if (mSkinBgView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mSkinBgView.getLayoutParams();
            final int childLeft = paddingLeft + lp.leftMargin;
            final int childTop = paddingTop + lp.topMargin + mHeaderTopSpace;
            final int childRight = childLeft + mSkinBgView.getMeasuredWidth();
            final int childBottom = childTop + mSkinBgView.getMeasuredHeight();
            mSkinBgView.layout(childLeft, childTop, childRight, childBottom);
        }
        if (mContentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            final int childLeft = paddingLeft + lp.leftMargin;
            int childTop = paddingTop + lp.topMargin;
            //头部可移动且内容可滚动，或 offset 不大于0时，内容按 offset 偏移
            childTop += canHeaderMove() && mEnableContentScroll || offset <= 0 ? offset : 0;

            final int childRight = childLeft + mContentView.getMeasuredWidth();
            // Subtracting mBottomMoveUpValue shortens the content from the bottom rather than
            // moving it.
            final int childBottom = childTop + mContentView.getMeasuredHeight() - mBottomMoveUpValue;
            mContentView.layout(childLeft, childTop, childRight, childBottom);
        }

        if (mLoadView != null && mContentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            final int childLeft = paddingLeft + lp.leftMargin;
            // The footer starts at the content's laid-out bottom edge, so it follows the content
            // whenever the content is offset.
            int childTop = mContentView.getBottom() + lp.topMargin;
            final int childRight = childLeft + mLoadView.getMeasuredWidth();
            final int childBottom = childTop + mLoadView.getMeasuredHeight();
            mLoadView.layout(childLeft, childTop, childRight, childBottom);
        }

        if (mLoadingView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mLoadingView.getLayoutParams();
            final int childLeft = paddingLeft + lp.leftMargin;
            final int childTop = paddingTop + lp.topMargin;
            final int childRight = childLeft + mLoadingView.getMeasuredWidth();
            final int childBottom = childTop + mLoadingView.getMeasuredHeight();
            mLoadingView.layout(childLeft, childTop, childRight, childBottom);
        }
        if (mFrontView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mFrontView.getLayoutParams();
            final int childLeft = paddingLeft + lp.leftMargin;
            int childTop = paddingTop + lp.topMargin;
            // With content scrolling disabled the front view carries the pull offset instead of
            // the content.
            childTop += mEnableContentScroll ? 0 : offset;

            final int childRight = childLeft + mFrontView.getMeasuredWidth();
            final int childBottom = childTop + mFrontView.getMeasuredHeight();
            mFrontView.layout(childLeft, childTop, childRight, childBottom);
        }
        if (mContentView != null) {
            boolean needHeaderSpace = false;
            for (View view : mLayoutViewList) {
                // Each entry except specialView gets mHeaderTopSpace added to its top.
                needHeaderSpace = view != specialView;
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                final int childLeft = paddingLeft + lp.leftMargin;
                int childTop = paddingTop + lp.topMargin;
                childTop = needHeaderSpace ? childTop + mHeaderTopSpace : childTop;
                final int childRight = childLeft + view.getMeasuredWidth();
                final int childBottom = childTop + view.getMeasuredHeight();
                view.layout(childLeft, childTop, childRight, childBottom);
            }
            //向上按钮放的位置
            if (mBackTopButton != null) {
                final int paddingBottom = getPaddingBottom();
                final int paddingRight = getPaddingRight();
                MarginLayoutParams lp = (MarginLayoutParams) mBackTopButton.getLayoutParams();
                final int topWidth = mBackTopButton.getMeasuredWidth();
                // The arrow is pinned to the bottom-right corner from its own size and its bottom
                // and right margins; this arithmetic alone decides its place.
                final int childTop = bottom - top - paddingBottom - mBackTopButton.getMeasuredHeight() - lp.bottomMargin;
                final int childBottom = childTop + mBackTopButton.getMeasuredHeight();
                final int childLeft = right - left - paddingRight - topWidth - lp.rightMargin;
                mBackTopButton.layout(childLeft, childTop, childLeft + topWidth, childBottom);
            }
            //浮层放的位置
            if (mFloatLayer != null) {
                MarginLayoutParams lp = (MarginLayoutParams) mFloatLayer.getLayoutParams();
                final int childLeft = paddingLeft + lp.leftMargin;
                int childTop = paddingTop + lp.topMargin + mHeaderTopSpace;
                final int childRight = childLeft + mFloatLayer.getMeasuredWidth();
                final int childBottom = childTop + mFloatLayer.getMeasuredHeight();
                mFloatLayer.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    /**
     * Try to scroll back to the refresh or load offset
     *
     * @return true if a scroll to the offset has been started
     */
    private boolean tryScrollBackToOffset() {
        // Acts only while a pull is active, not in INIT or COMPLETE. A header pulled past
        // offsetToRefresh animates back to that offset over CLOSE_DURATION; at currentPos 260 with
        // offsetToRefresh 200 it scrolls by -60 and leaves the header showing. The footer case
        // mirrors this at -offsetToLoad.
        if (mStatus != PtrStatus.PTR_STATUS_COMPLETE && mStatus != PtrStatus.PTR_STATUS_INIT) {
            if (mPtrIndicator.currentPos >= mPtrIndicator.offsetToRefresh && mPtrIndicator.isPullingDown() && enableRefresh) {
                mScrollChecker.startScroll(mPtrIndicator.offsetToRefresh, CLOSE_DURATION);
                return true;
            } else if (mPtrIndicator.currentPos <= -mPtrIndicator.offsetToLoad && mPtrIndicator.isPullingUp() && enableLoad) {
                mScrollChecker.startScroll(-mPtrIndicator.offsetToLoad, CLOSE_DURATION);
                return true;
            }
        }
        return false;
    }

    public void tryToScrollTo(int to, int duration) {
        mScrollChecker.startScroll(to, duration);
    }

    private void sendCancelEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        if (!mCancelEventSent) {
            // The synthetic CANCEL carries the current uptime and the event's coordinates; sending
            // it makes the content drop its own press or scroll handling before this layout starts
            // moving it.
            final MotionEvent last = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, x, y, 0);
            mContentView.dispatchTouchEvent(last);
            mCancelEventSent = true;
        }
    }


    /**
     * Called from doMovePos after the indicator already holds the new position; change is the
     * pixel delta to apply to the views. It first advances the status from the new position, then
     * shifts the affected children by that delta and notifies callbacks, keeping views, status and
     * indicator in step. A zero delta returns before any of this.
     */
    private void updatePos(int change) {
        if (change == 0) {
            return;
        }
        int curPos = mPtrIndicator.currentPos;

        final boolean isUnderTouch = mPtrIndicator.isUnderTouch;
        switch (mStatus) {
            case PTR_STATUS_INIT:
                // A move away from zero that started at zero begins a pull, so PREPARE is entered
                // once per pull.
                if (mPtrIndicator.lastPos == 0 && curPos != 0) {
                    mStatus = PtrStatus.PTR_STATUS_PREPARE;
                    mPtrUICallbackHolder.onPrepare();
                }
                break;
            case PTR_STATUS_PREPARE:
                if (!mPtrIndicator.isUnderTouch) // 如果是非touch修改需要返回正确的刷新和加载效果
                {
                    // Only moves not under touch trigger here: an auto-refresh or auto-load
                    // animation, or the snap animation onRelease starts after a finger drag,
                    // crossing the threshold. The lastPos check skips a move that starts exactly
                    // at the refresh offset.
                    if (enableRefresh && mPtrIndicator.isPullingDown() &&
                            mPtrIndicator.lastPos != mPtrIndicator.offsetToRefresh &&
                            mPtrIndicator.currentPos >= mPtrIndicator.offsetToRefresh) {
                        performRefresh();
                    } else if (enableLoad && mPtrIndicator.isPullingUp() &&
                            mPtrIndicator.lastPos != mPtrIndicator.offsetToLoad &&
                            mPtrIndicator.currentPos <= -mPtrIndicator.offsetToLoad) {
                        performLoadMore();
                    }
                }
                // Returning to zero without starting a refresh or load sends the status back to
                // INIT.
                if (mPtrIndicator.isInStartPosition()) {
                    tryToNotifyReset();
                }
                break;
            case PTR_STATUS_COMPLETE:
                if (mPtrIndicator.isInStartPosition()) {
                    tryToNotifyReset();
                }
                break;
            case PTR_STATUS_REFRESHING:
            case PTR_STATUS_LOADING:
                // 回到初始位置且仍在触摸时直接重置
                if (mPtrIndicator.isInStartPosition() && mPtrIndicator.isUnderTouch) {
                    // Otherwise the status is kept while the views move, and notifyRefreshComplete
                    // ends it later.
                    mPtrUICallbackHolder.onReset();
                    mStatus = PtrStatus.PTR_STATUS_INIT;
                }
                break;
            case PTR_STATUS_NO_MORE_DATA:
                // With footer-follow on, NO_MORE_DATA survives a return to zero; otherwise it
                // resets like COMPLETE.
                if (!enableFooterFollow && mPtrIndicator.isInStartPosition()) {
                    tryToNotifyReset();
                }
                break;
        }

        // With content scrolling off and a front view present, an upward pull moves the content
        // while any other move shifts the front view, so the content stays put during a header
        // pull.
        if (!mEnableContentScroll && (mFrontView != null) && mContentView != null) {
            if (mPtrIndicator.isPullingUp()) {
                mContentView.offsetTopAndBottom(change);
            } else {
                mFrontView.offsetTopAndBottom(change);
            }
        }

        // In the normal mode the content moves for header pulls while canHeaderMove allows it, and
        // for every upward pull.
        if (mEnableContentScroll && mContentView != null && (canHeaderMove() || mPtrIndicator.isPullingUp())) {
            mContentView.offsetTopAndBottom(change);
        }

        // The footer moves with upward pulls and also on the final step back to zero from a
        // negative position, so it lands back in its place.
        if (mLoadView != null) {
            if (mPtrIndicator.isPullingUp()) {
                mLoadView.offsetTopAndBottom(change);
            } else if (mPtrIndicator.isInStartPosition() && mPtrIndicator.lastPos < 0) {
                mLoadView.offsetTopAndBottom(change);
            }
        }

        invalidate();
        // isUnderTouch was read before the status switch; callbacks get it together with the
        // updated status.
        mPtrUICallbackHolder.onPositionChange(isUnderTouch, mStatus);
    }

    /**
     * Called when the finger lifts away from zero and after an auto-refresh animation ends. From
     * PREPARE it snaps to the refresh or load offset, or else scrolls home; during REFRESHING or
     * LOADING it only trims an overshoot back to the offset; statuses without a case scroll home.
     */
    public void onRelease() {
        switch (mStatus) {
            case PTR_STATUS_PREPARE:
                if (!tryScrollBackToOffset()) {
                    scrollBack(false);
                }
                break;
            case PTR_STATUS_LOADING:
            case PTR_STATUS_REFRESHING:
                tryScrollBackToOffset();
                break;
            case PTR_STATUS_NO_MORE_DATA:
                // Without footer-follow the no-more-data footer simply scrolls away.
                if (!enableFooterFollow) {
                    scrollBack(true);
                    break;
                }
                // With footer-follow, a header pulled past offsetToRefresh switches NO_MORE_DATA
                // to PREPARE, so the snap animation can start a refresh as usual.
                if (!mPtrIndicator.isUnderTouch &&
                        enableRefresh &&
                        mPtrIndicator.isPullingDown() &&
                        mPtrIndicator.lastPos != mPtrIndicator.offsetToRefresh &&
                        mPtrIndicator.currentPos >= mPtrIndicator.offsetToRefresh) {
                    mPtrUICallbackHolder.onNoMoreDataRefresh();
                    mStatus = PtrStatus.PTR_STATUS_PREPARE;
                    tryScrollBackToOffset();
                }
                break;
            default:
                scrollBack(true);
                break;
        }
    }

    /**
     * Reports completion with an empty message and no delay, keeps NO_MORE_DATA, and jumps home
     * with a 1 ms scroll. That scroll runs on a later frame, so the immediate tryToNotifyReset
     * only resets when already home; otherwise updatePos resets once the animation reaches zero.
     */
    public void scrollBack() {
        mPtrUICallbackHolder.onComplete("", 0);
        if (mStatus != PtrStatus.PTR_STATUS_NO_MORE_DATA) {
            mStatus = PtrStatus.PTR_STATUS_COMPLETE;
        }
        if (!mPtrIndicator.isInStartPosition()) {
            mScrollChecker.startScroll(0, 1);
        }
        tryToNotifyReset();
    }

    /**
     * The target is 0, or offsetToRefresh when flying refresh is on and the pull is not upward,
     * returning at once if already there; a negative target is clamped to 0. An upward pull with
     * loading enabled and withChga true jumps in 1 ms; the other cases animate over
     * CLOSE_DURATION.
     */
    public void scrollBack(boolean withChga) {
        int toPos = 0;
        if (enableFlyingRefresh && !mPtrIndicator.isPullingUp()) {
            if (mPtrIndicator.currentPos == mPtrIndicator.offsetToRefresh) {
                return;
            }
            toPos = mPtrIndicator.offsetToRefresh;
        }
        if (mPtrIndicator.isPullingUp() && enableLoad && withChga) {
            toPos = toPos > 0 ? toPos : 0;
            mScrollChecker.startScroll(toPos, 1);
        } else {
            toPos = toPos > 0 ? toPos : 0;
            mScrollChecker.startScroll(toPos, CLOSE_DURATION);
        }
    }

    /*
     * dispatchTouchEvent 事件分发
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every event before intercepting and child handling, so velocity tracking,
        // release handling and aborting animations happen even when a child consumes the gesture.
        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (action == MotionEvent.ACTION_UP) {
                    mVelocityTracker.addMovement(ev);
                    // Velocity is in pixels per second, capped at the system maximum fling
                    // velocity; a positive Y velocity means the finger moved down.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    mCurrentVelocity = (int) mVelocityTracker.getYVelocity();
                } else {
                    mVelocityTracker.clear();
                }
                mCancelEventSent = false;
                isBeingDragged = false;
                mPtrIndicator.isUnderTouch = false;
                // A release matters only when the layout is away from zero; with mNoRebound set,
                // callbacks instead get a position update with touch now false.
                if (!mNoRebound && mPtrIndicator.currentPos != 0) {
                    onRelease();
                }
                if (mNoRebound) {
                    mPtrUICallbackHolder.onPositionChange(mPtrIndicator.isUnderTouch, mStatus);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = ev.getPointerId(actionIndex);
                mPtrIndicator.isUnderTouch = true;
                // 按下时终止正在进行的回滚
                if (!enableFlyingLoad || mPtrIndicator.isInStartPosition()) {
                    // Aborting also runs releaseWhenAutoRefresh, so touching during an
                    // auto-refresh animation releases it from where it stopped. With flying load
                    // on and the layout away from zero, the animation keeps running.
                    abortScrollChecker();
                }
                mCurrentVelocity = 0;
                mVelocityTracker.addMovement(ev);
                break;
        }
        // specialView sees each event first; if it handles a move or similar event, dispatch ends
        // here, while DOWN, UP and CANCEL always reach the children so their gesture state stays
        // consistent.
        if (specialView != null && specialView.dispatchTouchEvent(ev)) {
            if (ev.getAction() != MotionEvent.ACTION_DOWN &&
                    ev.getAction() != MotionEvent.ACTION_UP &&
                    ev.getAction() != MotionEvent.ACTION_CANCEL) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * consume finger motion events
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Without content scrolling a front view is required to move anything, and a content view
        // is always required. In nested mode the nested callbacks do the moving, so every event is
        // simply claimed.
        if (!mEnableContentScroll && mFrontView == null) {
            return false;
        }

        if (mContentView == null) {
            return false;
        }
        if (this.enableNestedScroll) {
            return true;
        }
        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN is what makes the later MOVE events arrive here.
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = ev.getPointerId(actionIndex);
                int pi = ev.findPointerIndex(mScrollPointerId);
                if (pi < ev.getPointerCount() && pi >= 0) {
                    //记录按下时的位置
                    mPtrIndicator.lastTouchY = 0;
                    int y = (int) ev.getY(pi);
                    if (mPtrIndicator.lastTouchY == 0) {
                        mPtrIndicator.lastTouchY = y;
                    }
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(mScrollPointerId);
                if (index < ev.getPointerCount() && index >= 0) {
                    int startY = (int) ev.getY(index);
                    // lastTouchY 0 means no anchor yet, so the first MOVE after an UP yields dy 0
                    // and only sets the anchor.
                    if (mPtrIndicator.lastTouchY == 0) {
                        mPtrIndicator.lastTouchY = startY;
                    }
                    int y = (int) ev.getY(index);
                    float dy = y - mPtrIndicator.lastTouchY;
                    mPtrIndicator.lastTouchY = y;
                    // Finger distance is divided by the indicator's resistance; if the resistance
                    // were 2, a 30 px move would shift the position 15 px. The int cast drops
                    // fractions, so a tiny move can give 0, which doMovePos ignores.
                    mPtrIndicator.deltaY = (int) (dy / mPtrIndicator.getResistance());
                    float offsetY = mPtrIndicator.deltaY;
                    boolean moveDown = offsetY > 0;
                    // A downward move is taken when the subclass allows pulling down or an upward
                    // pull is being undone, and an upward move likewise, except in COMPLETE so no
                    // upward drag is taken while a finished pull returns home.
                    boolean canMoveDown = canPullDown() || mPtrIndicator.isPullingUp();
                    boolean canMoveUp = canPullUp() || mPtrIndicator.isPullingDown();
                    if ((moveDown && canMoveDown) || (!moveDown && canMoveUp && mStatus != PtrStatus.PTR_STATUS_COMPLETE)) {
                        sendCancelEvent(ev);
                        doMovePos(offsetY);
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the last finger lifting clears the anchor.
                if (ev.getPointerCount() == 1) {
                    mPtrIndicator.lastTouchY = 0;
                }
                break;
        }
        return false;
    }

    /**
     * invoke {@link PtrAbstractLayout#scrollBackToTopAndRefreshInternal}
     */
    public static void scrollBackToTopAndRefresh(PtrAbstractLayout layout) {
        layout.scrollBackToTopAndRefreshInternal();
    }

    /**
     * 回到顶部后触发自动刷新
     */
    private void scrollBackToTopAndRefreshInternal() {
        // doAutoRefresh(100) starts only when the status is INIT, and the 100 becomes the duration
        // of the pull-down animation in ms.
        scrollBackToTop(false);
        doAutoRefresh(100);
    }

    /**
     * invoke {@link PtrAbstractLayout#onTopArrowClickedInternal}
     */
    public static void onTopArrowClicked(PtrAbstractLayout layout, View view) {
        layout.onTopArrowClickedInternal(view);
    }

    /**
     * 向上箭头点击事件
     */
    private void onTopArrowClickedInternal(View view) {
        scrollBackToTop(true);
        // The refresh is posted 200 ms later, after the scroll to top has been requested.
        postDelayed(() -> scrollBackToTopAndRefresh(this), 200L);
    }

    public final void stop() {
        stop("");
    }

    public final void stop(String msg) {
        stopImmediately(msg, false);
    }

    public final void stopImmediately(String msg, boolean isHeadRefresh) {
        // Enum order matters here: INIT and PREPARE sit below REFRESHING, so with nothing active
        // and the layout at zero there is nothing to stop.
        if (mStatus.ordinal() < PtrStatus.PTR_STATUS_REFRESHING.ordinal() &&
                mPtrIndicator.isInStartPosition()) {
            return;
        }
        DebugLog.debugFormat("PtrAbstract", "stop immediately in ", mStatus.name());

        // Callbacks hear completion before the status changes; notifyRefreshComplete then moves to
        // COMPLETE and scrolls home.
        mPtrUICallbackHolder.onComplete(msg, 0);
        notifyRefreshComplete(isHeadRefresh);
    }

    /**
     * Same as the two-argument form, except that isScrollBack false leaves the layout where it is
     * while still marking completion.
     */
    public final void stopImmediately(String msg, boolean isHeadRefresh, boolean isScrollBack) {
        if (mStatus.ordinal() < PtrStatus.PTR_STATUS_REFRESHING.ordinal() &&
                mPtrIndicator.isInStartPosition()) {
            return;
        }
        DebugLog.debugFormat("PtrAbstract", "stop immediately in ", mStatus.name());

        mPtrUICallbackHolder.onComplete(msg, 0);
        notifyRefreshComplete(isHeadRefresh, isScrollBack);
    }

    public final void stopDelay(String msg, int delay) {
        stopDelayImmediately(msg, delay, false);
    }

    /**
     * Callbacks get onComplete with the delay at once, so a finishing message can show, and
     * stopImmediately runs after delay ms through the shared StopRunnable. That later call repeats
     * the status check, so a layout already reset by then ends as a no-op.
     */
    public final void stopDelayImmediately(String msg, int delay, boolean isHeadRefresh) {
        if (mStatus.ordinal() < PtrStatus.PTR_STATUS_REFRESHING.ordinal() &&
                mPtrIndicator.isInStartPosition()) {
            return;
        }
        DebugLog.debugFormat("PtrAbstract", "stop delay ", delay, "ms in ", mStatus.name());


        if (mStopRunnable == null) {
            mStopRunnable = new StopRunnable();
        }
        mStopRunnable.msg = msg;
        mStopRunnable.immediately = isHeadRefresh;
        mPtrUICallbackHolder.onComplete(msg, delay);
        postDelayed(mStopRunnable, delay);
    }

    /**
     * Acts only from LOADING, REFRESHING or NO_MORE_DATA; NO_MORE_DATA is kept so the footer keeps
     * its state, and the other two become COMPLETE. While a finger still holds the pull, the
     * scroll home is left to onRelease unless flying load is on. tryToNotifyReset then resets to
     * INIT only if already at zero.
     */
    public void notifyRefreshComplete(boolean isHeadRefresh) {

        if (mStatus != PtrStatus.PTR_STATUS_LOADING &&
                mStatus != PtrStatus.PTR_STATUS_REFRESHING &&
                mStatus != PtrStatus.PTR_STATUS_NO_MORE_DATA) {
            return;
        }

        if (mStatus != PtrStatus.PTR_STATUS_NO_MORE_DATA) {
            mStatus = PtrStatus.PTR_STATUS_COMPLETE;
        }


        if (!mPtrIndicator.isInStartPosition() && (enableFlyingLoad || !mPtrIndicator.isUnderTouch)) {
            scrollBack(isHeadRefresh);
        }

        tryToNotifyReset();

    }

    /**
     * isScrollBack false keeps the pull where it is while still moving the status to COMPLETE.
     */
    public void notifyRefreshComplete(boolean isHeadRefresh, boolean isScrollBack) {

        if (mStatus != PtrStatus.PTR_STATUS_LOADING &&
                mStatus != PtrStatus.PTR_STATUS_REFRESHING &&
                mStatus != PtrStatus.PTR_STATUS_NO_MORE_DATA) {
            return;
        }

        if (mStatus != PtrStatus.PTR_STATUS_NO_MORE_DATA) {
            mStatus = PtrStatus.PTR_STATUS_COMPLETE;
        }


        if (!mPtrIndicator.isInStartPosition() && isScrollBack && (enableFlyingLoad || !mPtrIndicator.isUnderTouch)) {
            scrollBack(isHeadRefresh);
        }

        tryToNotifyReset();

    }

    /**
     * checkStatus false skips the status guard, so completion can be forced from INIT or PREPARE
     * too; any status other than NO_MORE_DATA becomes COMPLETE.
     */
    public void notifyRefreshComplete(boolean isHeadRefresh, boolean isScrollBack, boolean checkStatus) {
        if (checkStatus && mStatus != PtrStatus.PTR_STATUS_LOADING &&
                mStatus != PtrStatus.PTR_STATUS_REFRESHING &&
                mStatus != PtrStatus.PTR_STATUS_NO_MORE_DATA) {
            return;
        }

        if (mStatus != PtrStatus.PTR_STATUS_NO_MORE_DATA) {
            mStatus = PtrStatus.PTR_STATUS_COMPLETE;
        }


        if (!mPtrIndicator.isInStartPosition() && isScrollBack && (enableFlyingLoad || !mPtrIndicator.isUnderTouch)) {
            scrollBack(isHeadRefresh);
        }

        tryToNotifyReset();

    }

    /**
     * Besides detach and the touch reset in updatePos, this is the path that returns the status to
     * INIT. isAutoRefreshing is left as is; releaseWhenAutoRefresh and detach clear it.
     */
    public void tryToNotifyReset() {
        if (mPtrIndicator.isInStartPosition()) {
            mPtrUICallbackHolder.onReset();
            this.mStatus = PtrStatus.PTR_STATUS_INIT;
            isAutoLoading = false;
            isBeingDragged = false;
        } else {
            DebugLog.debug("PtrAbstract", "tryToNotifyReset not fit");
        }
    }

    public boolean isEnableFlyingRefresh() {
        return enableFlyingRefresh;
    }

    public void setFlingRefreshEnable(boolean enable) {
        enableFlyingRefresh = enable;
    }

    public int getHeaderTopSpace() {
        return mHeaderTopSpace;
    }

    public void setHeaderTopSpace(int topSpace) {
        mHeaderTopSpace = topSpace;
        DebugLog.debug(TAG, "setHeaderTopSpace topSpace = " + topSpace);
    }

    /**
     * The list is created on first use as a CopyOnWriteArrayList, so adds and removes never
     * disturb an iteration already in progress. A new callback is initialised at once with the
     * holder's layout and indicator.
     */
    public void addPtrCallback(PtrHandler callback) {
        PtrHolder holder = mPtrUICallbackHolder;
        if (holder != null) {
            if (holder.callbacks == null) {
                holder.callbacks = new CopyOnWriteArrayList<>();
            }
            holder.callbacks.add(callback);
            callback.onInit(holder.ptrLayout, holder.ptrIndicator);
            if (callback instanceof PtrActionListener) {
                PtrActionListener actionListener = (PtrActionListener) callback;
                actionListener.onRefresh();
            }
        }
    }

    /**
     * The callback hears onRemove before it leaves the list.
     */
    public void removePtrCallback(PtrHandler callback) {
        PtrHolder holder = mPtrUICallbackHolder;
        if (holder != null) {
            if (holder.callbacks != null && callback != null) {
                callback.onRemove();
                holder.callbacks.remove(callback);
            }
            if (callback instanceof PtrActionListener) {
                PtrActionListener actionListener = (PtrActionListener) callback;
                actionListener.onLoadMore();
            }
        }
    }


    public boolean isEnableContentScroll() {
        return mEnableContentScroll;
    }

    /**
     * Content scrolling and nested scrolling are switched together. Turning content scrolling off
     * installs a new empty View as the front view, replacing any earlier one, which then carries
     * the header offset in layoutChildren and updatePos.
     */
    public void setEnableContentScroll(boolean enableScroll) {
        this.mEnableContentScroll = enableScroll;
        if (this.mEnableContentScroll) {
            this.enableNestedScroll = true;
        } else {
            this.enableNestedScroll = false;
            setFrontView(new View(this.getContext()));
        }

    }

    /**
     * auto refresh
     */
    public void doAutoRefresh() {
        // Starts a refresh without touch: from INIT only, it clears the indicator, enters PREPARE
        // and animates to offsetToRefresh over 200 ms. Because the move is not under touch,
        // updatePos calls performRefresh when the threshold is reached, and when the animation
        // ends releaseWhenAutoRefresh runs onRelease and clears the auto flags.
        DebugLog.infoFormat(TAG, "call doAutoRefresh status: ", mStatus.name());
        if (mStatus != PtrStatus.PTR_STATUS_INIT) {
            return;
        }

        // 该分支下不需要 reset， init 不需要reset
        mStatus = PtrStatus.PTR_STATUS_PREPARE;
        isAutoRefreshing = true;
        mPtrIndicator.isAutoRefresh = true;
        mPtrIndicator.deltaY = 0;
        mPtrIndicator.currentPos = 0;
        mPtrIndicator.lastPos = 0;
        mPtrIndicator.lastTouchY = 0;
        mPtrIndicator.isUnderTouch = false;
        mPtrUICallbackHolder.onPrepare();
        mScrollChecker.startScroll(mPtrIndicator.offsetToRefresh, 200);
    }

    /**
     * Marks an auto refresh as started without moving anything or touching the indicator, so a
     * later releaseWhenAutoRefresh can release it; doAutoRefresh will not start again until the
     * status returns to INIT.
     */
    public void focusRefreshStatus() {
        DebugLog.infoFormat(TAG, "call doAutoRefresh status: ", mStatus.name());
        mStatus = PtrStatus.PTR_STATUS_PREPARE;
        isAutoRefreshing = true;
    }

    /**
     * Same as doAutoRefresh, but delay is used as the animation duration in ms, not as a wait
     * before starting.
     */
    public void doAutoRefresh(int delay) {
        DebugLog.infoFormat(TAG, "call doAutoRefresh status: ", mStatus.name());
        if (mStatus != PtrStatus.PTR_STATUS_INIT) {
            return;
        }

        // 该分支下不需要 reset， init 不需要reset
        mStatus = PtrStatus.PTR_STATUS_PREPARE;
        isAutoRefreshing = true;
        mPtrIndicator.isAutoRefresh = true;
        mPtrIndicator.deltaY = 0;
        mPtrIndicator.currentPos = 0;
        mPtrIndicator.lastPos = 0;
        mPtrIndicator.lastTouchY = 0;
        mPtrIndicator.isUnderTouch = false;
        mPtrUICallbackHolder.onPrepare();
        mScrollChecker.startScroll(mPtrIndicator.offsetToRefresh, delay);
    }

    /**
     * Animates to -offsetToLoad over 200 ms from INIT only; updatePos calls performLoadMore when
     * the footer threshold is crossed. isAutoRefreshing stays false, so the end of this animation
     * does not call onRelease.
     */
    public void doAutoLoad() {
        if (mStatus != PtrStatus.PTR_STATUS_INIT) {
            return;
        }

        mStatus = PtrStatus.PTR_STATUS_PREPARE;
        isAutoLoading = true;
        mPtrIndicator.deltaY = 0;
        mPtrIndicator.currentPos = 0;
        mPtrIndicator.lastPos = 0;
        mPtrIndicator.lastTouchY = 0;
        mPtrIndicator.isUnderTouch = false;

        mPtrUICallbackHolder.onPrepare();
        mScrollChecker.startScroll(-mPtrIndicator.offsetToLoad, 200);
    }

    /**
     * Uses the stored maxPullOffset when positive, else the layout height, then raises it to at
     * least one pixel beyond both thresholds. With stored 0, height 1000, offsetToLoad 150 and
     * offsetToRefresh 200 the result is 1000; with stored 100 it becomes 151, then 201.
     */
    public float getMaxPullOffset() {
        float maxPull = mPtrIndicator.maxPullOffset > 0 ? mPtrIndicator.maxPullOffset : getHeight();
        maxPull = maxPull < mPtrIndicator.offsetToLoad + 1 ? mPtrIndicator.offsetToLoad + 1 : maxPull;
        maxPull = maxPull < mPtrIndicator.offsetToRefresh + 1 ? mPtrIndicator.offsetToRefresh + 1 : maxPull;
        return maxPull;
    }

    /**
     * Every touch, nested and animated move ends here. It adds offset to the current position,
     * stops a pull from crossing zero into the other direction, clamps the distance from zero,
     * then stores lastPos, currentPos and deltaY before updatePos moves the views. At 50, offset
     * 30 and a limit of 1000 give 80 and a change of 30; at -20 while pulling up, offset +40 gives
     * 0 rather than +20.
     */
    public void doMovePos(float offset) {
        if (DataChecks.nearlyEqual(offset, 0.0f)) {
            return;
        }
        float realPos = offset + mPtrIndicator.currentPos;
        if (mPtrIndicator.isPullingUp() && realPos > 0 || mPtrIndicator.isPullingDown() && realPos < 0) {
            realPos = 0;
        }

        // During a fling the limit is offsetToRefresh instead of maxPullOffset, so a fast move
        // cannot go past the refresh position.
        float dropMaxPull = isFling ? mPtrIndicator.offsetToRefresh : mPtrIndicator.maxPullOffset;
        float realMidRefresh = mPtrIndicator.offsetToLoad + 1;

        realPos = realPos > 0 && realPos > dropMaxPull ? dropMaxPull : realPos;
        realPos = realPos < 0 && -realPos > dropMaxPull ? -dropMaxPull : realPos;

        //开启 enableFlyingLoad 时上拉不超过加载位置
        if (realPos < 0 && enableFlyingLoad && -realPos >= realMidRefresh) {
            realPos = -realMidRefresh;
        }


        // The change is taken against the clamped position, so a move pressed against a limit
        // yields 0 and updatePos does nothing.
        int change = (int) (realPos - mPtrIndicator.currentPos);
        mPtrIndicator.lastPos = mPtrIndicator.currentPos;
        mPtrIndicator.currentPos = (int) realPos;
        mPtrIndicator.deltaY = change;
        updatePos(change);
    }

    /**
     * 是否对飞速moveLoad的midRang设定为header的高度
     */
    public void setFlyingLoadEnable(boolean enable) {
        enableFlyingLoad = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.enableLoad = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.enableRefresh = enable;
    }

    /**
     * The Pull to Refresh Listener
     *
     * @param onRefreshListener
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    /**
     * Perform refresh
     */
    public void performRefresh() {
        // Enum order makes REFRESHING, LOADING, COMPLETE and NO_MORE_DATA all reject a new
        // refresh; only INIT and PREPARE can start one.
        if (mStatus.ordinal() >= PtrStatus.PTR_STATUS_REFRESHING.ordinal()) {
            DebugLog.debug(TAG, "refresh failed because loading");
            return;
        }

        mStatus = PtrStatus.PTR_STATUS_REFRESHING;
        mPtrUICallbackHolder.onBeginRefresh();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }

    }

    public void performLoadMore() {

        // The cut-off is LOADING, so INIT, PREPARE and REFRESHING can start a load; the holder
        // hears onBeginRefresh for loads as well.
        if (mStatus.ordinal() >= PtrStatus.PTR_STATUS_LOADING.ordinal()) {
            DebugLog.debug(TAG, "load more failed because loading");
            return;
        }


        mStatus = PtrStatus.PTR_STATUS_LOADING;
        mPtrUICallbackHolder.onBeginRefresh();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onLoadMore();
        }
    }

    /**
     * Runs at the end or abort of each ScrollChecker animation, but acts only after doAutoRefresh
     * or focusRefreshStatus set isAutoRefreshing and while the layout is away from zero; onRelease
     * then snaps or returns it, and the auto flags are cleared so this happens once.
     */
    public void releaseWhenAutoRefresh() {
        if (mPtrIndicator.currentPos != 0 && isAutoRefreshing) {
            onRelease();
            isAutoRefreshing = false;
            this.mPtrIndicator.isAutoRefresh = false;
        } else {
            DebugLog.debug(TAG, "releaseWhenAutoRefresh not fit isAutoRefreshing = " + isAutoRefreshing);
        }
    }

    /**
     * Hook for onNestedPreScroll: returning true makes the layout pass that dy on instead of
     * moving the pull. This base version never intercepts.
     */
    public boolean isInterceptFling(int dy, int type) {
        return false;
    }

    /**
     * Acts only while an animation runs: it stops the Scroller, clears the checker and removes its
     * pending frame, leaving the position where it stopped; releaseWhenAutoRefresh then releases
     * an auto refresh from that point.
     */
    public void abortScrollChecker() {
        ScrollChecker scrollChecker = mScrollChecker;
        Scroller scroller = scrollChecker.scroller;
        if (scrollChecker.isScrolling) {
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            scrollChecker.isScrolling = false;
            scrollChecker.lastScrollY = 0;
            PtrAbstractLayout.this.removeCallbacks(scrollChecker);
            DebugLog.debug(TAG, "call reset");
            releaseWhenAutoRefresh();
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public View getRefreshHeader() {
        return mRefreshView;
    }

    public View getFrontHeader() {
        return mFrontView;
    }

    public V getContentView() {
        return mContentView;
    }

    public View getLoadView() {
        return mLoadView;
    }

    public LottieAnimationView getOutLoadingView() {
        return mLoadingView;
    }


    /**
     * The old content is removed only when a different non-null view is given; the new one is
     * added last, so it draws above children added before it.
     */
    public void setContentView(V contentView) {
        if (mContentView != null && contentView != null && mContentView != contentView) {
            removeView(mContentView);
        }
        this.mContentView = contentView;
        addView(mContentView);
    }

    /**
     * Same replacement and reordering as setRefreshView, keeping the footer behind the content,
     * arrow and float layer; a footer implementing PtrHandler becomes the holder's load handler
     * and is initialised at once.
     */
    public void setLoadView(View loadView) {
        if (mLoadView != null && loadView != null && mLoadView != loadView) {
            removeView(mLoadView);
        }
        this.mLoadView = loadView;
        addView(mLoadView);
        //将contentView 移置最上层
        if (mContentView != null) {
            mContentView.bringToFront();
        }
        //将箭头移置最上层
        if (mBackTopButton != null) {
            mBackTopButton.bringToFront();
        }
        //将浮层移置最上层
        if (mFloatLayer != null) {
            mFloatLayer.bringToFront();
        }
        if (mLoadView instanceof PtrHandler) {
            PtrHandler handler = (PtrHandler) mLoadView;
            mPtrUICallbackHolder.loadUIHandler = handler;
            if (handler != null) {
                handler.onInit(mPtrUICallbackHolder.ptrLayout, mPtrUICallbackHolder.ptrIndicator);
            }
        }
    }

    /**
     * Added with the caller's params, raised to the top and left INVISIBLE; it is laid out at the
     * top-left with its margins and is not moved by the pull.
     */
    public void setOutLoadingView(LottieAnimationView loadingView, FrameLayout.LayoutParams loadingViewLp) {

        if (mLoadingView != null && loadingView != null && mLoadingView != loadingView) {
            removeView(mLoadingView);
        }

        this.mLoadingView = loadingView;
        addView(mLoadingView, loadingViewLp);
        if (mLoadingView != null) {
            mLoadingView.bringToFront();
            mLoadingView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The old header is replaced, the new one added, and the content, arrow and float layer raised
     * so the header stays behind them. A header implementing PtrHandler becomes the holder's
     * header handler and is initialised with the layout and indicator.
     */
    public void setRefreshView(View headerView) {
        if (mRefreshView != null && headerView != null && mRefreshView != headerView) {
            removeView(mRefreshView);
        }
        this.mRefreshView = headerView;
        addView(mRefreshView);
        //将contentView 移置最上层
        if (mContentView != null) {
            mContentView.bringToFront();
        }
        //将箭头移置最上层
        if (mBackTopButton != null) {
            mBackTopButton.bringToFront();
        }
        //将浮层移置最上层
        if (mFloatLayer != null) {
            mFloatLayer.bringToFront();
        }
        if (headerView instanceof PtrHandler) {
            mPtrUICallbackHolder.headerUIHandler = (PtrHandler) headerView;
            mPtrUICallbackHolder.headerUIHandler.onInit(mPtrUICallbackHolder.ptrLayout, mPtrUICallbackHolder.ptrIndicator);
        }
    }

    /**
     * Unlike setRefreshView, the header goes in at index 0 beneath existing children, and nothing
     * else is reordered.
     */
    public void setRefreshViewToFirst(View headerView) {
        if (mRefreshView != null && headerView != null && mRefreshView != headerView) {
            removeView(mRefreshView);
        }
        this.mRefreshView = headerView;
        addView(mRefreshView, 0);
        if (headerView instanceof PtrHandler) {
            mPtrUICallbackHolder.headerUIHandler = (PtrHandler) headerView;
            mPtrUICallbackHolder.headerUIHandler.onInit(mPtrUICallbackHolder.ptrLayout, mPtrUICallbackHolder.ptrIndicator);
        }

    }

    /**
     * Index 0 places the background beneath every child added so far, including a header set
     * earlier; the content, arrow and float layer are then raised back to the top.
     */
    public void setSkinBgView(@Nullable View skinBgView) {
        if (mSkinBgView != null && skinBgView != null && mSkinBgView != skinBgView) {
            removeView(mSkinBgView);
        }
        this.mSkinBgView = skinBgView;
        //放到刷新视图上一层，下层为刷新视图
        if (this.mSkinBgView != null) {
            addView(this.mSkinBgView, 0, this.mSkinBgView.getLayoutParams());
        }
        //将contentView 移置最上层
        if (mContentView != null) {
            mContentView.bringToFront();
        }
        //将箭头移置最上层
        if (mBackTopButton != null) {
            mBackTopButton.bringToFront();
        }
        //将浮层移置最上层
        if (mFloatLayer != null) {
            mFloatLayer.bringToFront();
        }
    }

    /**
     * An earlier front view is removed only when a different non-null view arrives; the new one is
     * added above existing children.
     */
    public void setFrontView(View frontView) {
        if (mFrontView != null && frontView != null && mFrontView != frontView) {
            removeView(mFrontView);
        }
        this.mFrontView = frontView;
        addView(mFrontView);
    }

    public void setShouldCheckRefreshingWhenTouch(boolean bool) {
        shouldCheckRefreshingWhenTouch = bool;
    }

    /**
     * Checks the handle first, then a Context that implements PtrScrollable, and allows the pull
     * when neither exists; onInterceptTouchEvent pairs this with canPullDown.
     */
    public boolean canNestedPullDownRefresh() {
        if (mPullRefreshHandle != null) {
            return mPullRefreshHandle.canScrollUp();
        }

        Context context = getContext();
        if (context instanceof PtrScrollable) {
            return ((PtrScrollable) context).canScrollUp();
        }
        return true;
    }

    /**
     * Same lookup order as canNestedPullDownRefresh, asking canScrollDown for upward pulls.
     */
    public boolean canNestedPullUpRefresh() {
        if (mPullRefreshHandle != null) {
            return mPullRefreshHandle.canScrollDown();
        }

        Context context = getContext();
        if (context instanceof PtrScrollable) {
            return ((PtrScrollable) context).canScrollDown();
        }
        return true;
    }

    public boolean canPullRefreshEnable() {
        return enableRefresh;
    }

    /**
     * A null argument is ignored; clearPullRefreshListener drops the handle.
     */
    public void setPullRefreshInterface(PtrScrollable scrollable) {
        if (scrollable != null) {
            mPullRefreshHandle = scrollable;
        }
    }

    public void clearPullRefreshListener() {
        if (mPullRefreshHandle != null) {
            mPullRefreshHandle = null;
        }
    }

    /**
     * Returns true here; an override returning false keeps the content still during a header pull,
     * as both layoutChildren and updatePos consult it.
     */
    public boolean canHeaderMove() {
        return true;
    }

    /**
     * Takes effect through layout: requestLayout makes layoutChildren shorten the content's bottom
     * by this amount.
     */
    public void moveBottomUp(int bottomMoveUpValue) {
        mBottomMoveUpValue = bottomMoveUpValue;
        requestLayout();
    }

    /**
     * Enabling forces NO_MORE_DATA at once, whatever the current status; disabling leaves the
     * status, and the next move that reaches zero resets it.
     */
    public void setEnableFooterFollow(boolean enableFollow) {
        enableFooterFollow = enableFollow;
        if (enableFollow) {
            mStatus = PtrStatus.PTR_STATUS_NO_MORE_DATA;
        }
    }

    /**
     * The subclass decides whether a downward drag may move the layout, and canPullUp the same for
     * upward drags; intercepting, touch handling and nested pre-scroll all consult them.
     */
    public abstract boolean canPullDown();

    public abstract boolean canPullUp();

    /**
     * Decides whether a drag becomes a pull before the content sees it. In nested mode
     * FrameLayout's default applies and the nested callbacks move the pull. Otherwise it returns
     * isBeingDragged, which stays true for the rest of the gesture until dispatchTouchEvent clears
     * it on UP or CANCEL.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();
        if (enableNestedScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = ev.getPointerId(actionIndex);
                // The anchor is recorded only when at least one direction is pullable; otherwise
                // the old mLastMotionY and drag flag remain.
                if (canPullUp() || canPullDown()) {
                    float y = ev.getY(actionIndex);
                    // 计算判定位置
                    mLastMotionY = y;
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int idx = ev.findPointerIndex(mScrollPointerId);
                if (idx < ev.getPointerCount() && idx >= 0) {
                    // 不在初始位置时直接拦截
                    if (shouldCheckRefreshingWhenTouch && !mPtrIndicator.isInStartPosition()) {
                        return true;
                    }
                    float y = ev.getY(idx);
                    float dy = y - mLastMotionY;
                    boolean canPullDown = canNestedPullDownRefresh();
                    // A drag starts only after the finger travels more than the touch slop and
                    // both the subclass and the nested scroll source allow that direction; with an
                    // 8 px slop, a 10 px downward move starts a pull and a 6 px one does not.
                    boolean isPullDown = dy > mTouchSlop && canPullDown() && canPullDown;
                    boolean isPullUp = dy < -mTouchSlop && canPullUp() && canNestedPullUpRefresh();
                    if (mPtrIndicator.isInStartPosition() && (isPullDown || isPullUp)) {
                        mLastMotionY = y;
                        isBeingDragged = true;
                        // The parent is asked not to intercept, so an outer scrolling container
                        // does not take the gesture back.
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
        }
        return isBeingDragged;
    }

    /**
     * The bottom margin is 20 dp converted for this display plus the given size; params are
     * reassigned only when the margin changes, avoiding a needless relayout. The size is also
     * remembered for an arrow created later.
     */
    public void setPtrBottomOutOfBoundarySize(int ptrBottomOutOfBoundarySize) {
        bottomOutOfBoundarySize = ptrBottomOutOfBoundarySize;
        if (mBackTopButton == null || mBackTopButton.getLayoutParams() == null) {
            return;
        }
        MarginLayoutParams lp = (MarginLayoutParams) mBackTopButton.getLayoutParams();
        int marginBottom = DensityUtils.dpToPxWithContext(getContext(), 20.0f) + bottomOutOfBoundarySize;
        if (lp.bottomMargin != marginBottom) {
            lp.bottomMargin = marginBottom;
            mBackTopButton.setLayoutParams(lp);
        }
    }

    public String getRefreshType() {
        return mRefreshType;
    }

    public void setRefreshType(String mRefreshType) {
        this.mRefreshType = mRefreshType;
    }

    public void resetRefreshType() {
        this.mRefreshType = null;
    }

    @Nullable
    public PtrScrollable getPullRefreshInterface() {
        if (mPullRefreshHandle != null) {
            return mPullRefreshHandle;
        }
        return null;
    }

    /**
     * Declaration order is relied on: the stop methods treat ordinals below REFRESHING as idle,
     * performRefresh rejects REFRESHING and later, and performLoadMore rejects LOADING and later,
     * so reordering the constants changes all of these checks.
     */
    public enum PtrStatus {
        PTR_STATUS_INIT,
        PTR_STATUS_PREPARE,
        PTR_STATUS_REFRESHING,
        PTR_STATUS_LOADING,
        PTR_STATUS_COMPLETE,
        PTR_STATUS_NO_MORE_DATA
    }

    /**
     * 驱动滚动到指定位置
     */
    public class ScrollChecker implements Runnable {

        /**
         * isScrolling is true from startScroll until the animation finishes or is aborted;
         * lastScrollY is the Scroller's Y at the previous frame, so each frame applies only the
         * new distance.
         */
        public boolean isScrolling = false;
        public int lastScrollY;
        public final Scroller scroller;

        public ScrollChecker(Context context) {
            scroller = new Scroller(context);
        }

        /**
         * Animates from the current position to y by running a Scroller from 0 over the distance
         * and posting itself each frame. A request for the current position does nothing; a new
         * request cancels the previous one and restarts from the position reached so far. Going
         * from 300 to 200 gives a distance of -100.
         */
        public final void startScroll(int y, int duration) {
            final int oriY = mPtrIndicator.currentPos;
            if (oriY == y) {
                return;
            }
            final int distance = y - oriY;

            PtrAbstractLayout.this.removeCallbacks(this);
            lastScrollY = 0;
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                scroller.forceFinished(true);
            }
            DebugLog.infoFormat(TAG, "startScroll: to ", y, " distance: ", distance, " ", duration);
            scroller.startScroll(0, 0, 0, distance, duration);
            PtrAbstractLayout.this.post(this);
            isScrolling = true;
        }

        /**
         * Each frame turns the Scroller's progress into a delta for doMovePos; progress -30, -70,
         * -100 yields moves of -30, -40 and -30. The final frame is still applied before the
         * checker stops, and releaseWhenAutoRefresh then handles the end of an auto refresh.
         */
        @Override
        public void run() {
            Scroller tmpScroller = scroller;
            boolean finish = !tmpScroller.computeScrollOffset() || tmpScroller.isFinished();

            int curY = tmpScroller.getCurrY();
            int deltaY = curY - lastScrollY;

            lastScrollY = curY;
            doMovePos(deltaY);
            if (!finish) {
                PtrAbstractLayout.this.post(this);
            } else {
                isScrolling = false;
                lastScrollY = 0;
                PtrAbstractLayout.this.removeCallbacks(this);
                DebugLog.debug(TAG, "call reset");
                releaseWhenAutoRefresh();
            }
        }
    }

    /**
     * Deferred stop posted by stopDelayImmediately; it calls stopImmediately with the values
     * stored on it when it runs.
     */
    public class StopRunnable implements Runnable {

        public String msg;
        public boolean immediately;

        @Override
        public void run() {
            stopImmediately(msg, immediately);
        }
    }

    /**
     * onRefresh is called by performRefresh and onLoadMore by performLoadMore, each after the
     * status changed and the holder heard onBeginRefresh.
     */
    public interface OnRefreshListener {
        void onLoadMore();

        void onRefresh();
    }

    /**
     * A nested scroll is taken only when enableNestedScroll is on, the layout is enabled and the
     * scroll is vertical.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        boolean res = isEnabled() && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        return enableNestedScroll && res;
    }

    /**
     * After accepting, this layout starts its own vertical nested scroll with its parent, so
     * leftover distance can be passed further up.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mNestedParent.onNestedScrollAccepted(child, target, axes);
        mNestedChild.startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Before the child scrolls, decides whether the pull takes the distance. For dy < 0 it is
     * taken whenever canPullDown allows it or an upward pull is being undone, and dy > 0 mirrors
     * this with canPullUp and a downward pull. Taken distance is divided by the resistance and
     * sign-flipped for doMovePos, while the whole dy counts as consumed; dy -20 with a resistance
     * of 2 moves the position +10 and consumes all 20.
     */
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        int devY = consumed[1];
        boolean hasUnConsumedUp = dy < 0 && canPullDown();
        boolean hasUnConsumedDown = dy > 0 && canPullUp();
        boolean hasUnConsumed = mPtrIndicator.isInStartPosition() && (hasUnConsumedUp || hasUnConsumedDown);
        boolean hasRelease = (dy < 0 && (canPullDown() || mPtrIndicator.isPullingUp())) ||
                (dy > 0 && (canPullUp() || mPtrIndicator.isPullingDown()));
        boolean isConsume = hasUnConsumed || hasRelease;
        if (isConsume && !isInterceptFling(dy, type)) {
            this.isBeingDragged = true;
            this.doMovePos(-(int) (dy / mPtrIndicator.getResistance()));
            consumed[1] = devY + dy;
        } else {
            consumed[1] = devY;
        }
        // The consumed values are subtracted, so the parent is offered only what remains.
        int[] offsetInWindow = mParentOffsetInWindow;
        offsetInWindow[0] = 0;
        offsetInWindow[1] = 0;
        mNestedChild.dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], consumed, offsetInWindow);
    }

    /**
     * Scroll left over by the child is forwarded unchanged to this layout's parent; the pull
     * itself moves only in onNestedPreScroll.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        int[] offsetInWindow = mParentOffsetInWindow;
        mParentOffsetInWindow[1] = 0;
        offsetInWindow[0] = 0;
        mNestedChild.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);

    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedParent.getNestedScrollAxes();
    }

    @Override
    public void onStopNestedScroll(View target) {
        mNestedParent.onStopNestedScroll(target);
        mNestedChild.stopNestedScroll();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return mNestedChild.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // 不在初始位置时消费 fling
        if (!mPtrIndicator.isInStartPosition()) {
            // Returning true keeps the child from flinging while a header or footer is still
            // showing.
            return true;
        }

        return mNestedChild.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Children added without params fill the layout.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Params of another class are converted through generateLayoutParams by ViewGroup, and every
     * layout step casts them to MarginLayoutParams.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p != null && p instanceof LayoutParams;
    }

    public PtrStatus getStatus() {
        return this.mStatus;
    }

    /**
     * Views added through these methods are tracked in mLayoutViewList and placed at the top in
     * layoutChildren; removeFromLayoutList takes them out of both the list and the children so the
     * two keep matching.
     */
    public void addToLayoutList(View view, LayoutParams layoutParams) {
        mLayoutViewList.add(view);
        addView(view, layoutParams);
    }

    public void addToLayoutList(View view, int index, LayoutParams layoutParams) {
        mLayoutViewList.add(view);
        addView(view, index, layoutParams);
    }

    public void removeFromLayoutList(View view) {
        mLayoutViewList.remove(view);
        removeView(view);
    }

    /**
     * Only one special view is kept; a later call replaces the reference while the earlier view
     * stays in the list and as a child.
     */
    public void addSpecialToLayoutList(View view, int index, LayoutParams layoutParams) {
        mLayoutViewList.add(view);
        this.specialView = view;
        addView(view, index, layoutParams);
    }

    /**
     * Accepted only when the view has no parent; the previous float layer is removed first, and
     * the new one is added full width with wrapped height, above earlier children.
     */
    public void addFloatLayer(View layers) {
        if (layers != null && layers.getParent() == null) {
            removeFloatLayer();
            this.mFloatLayer = layers;
            LayoutParams layoutParams = new LayoutParams(-1, -2);
            addView(mFloatLayer, layoutParams);
        }
    }

    public void removeFloatLayer(View layers) {
        if (layers != null && layers.getParent() == this) {
            removeView(layers);
        }
    }

    public void removeFloatLayer() {
        if (mFloatLayer != null && mFloatLayer.getParent() == this) {
            removeView(mFloatLayer);
            mFloatLayer = null;
        }
    }

    public void setNoRebound(boolean noRebound) {
        mNoRebound = noRebound;
    }

    public void setEnableAutoLoad(boolean autoLoad) {
        this.enableAutoLoad = autoLoad;
    }

    public void scrollBackToTop(boolean withDelay) {

    }

    public void setEnableNestedScroll(boolean autoLoad) {
        this.enableNestedScroll = autoLoad;
    }

    /**
     * Creates the arrow on first use at the bottom-right with the 20 dp plus boundary margin,
     * hidden, with clicks routed to onTopArrowClicked. Later calls return if it is already
     * visible, otherwise cancel a running hide and play a 200 ms scale and fade-in, reusing the
     * cached AnimatorSet.
     */
    public void showTopArrow(BackTopButton.OnClickTopListener listener) {
        if (mBackTopButton == null) {
            mBackTopButton = new BackTopButton(getContext(), null);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int marginBottom = DensityUtils.dpToPxWithContext(getContext(), 20.0f) + bottomOutOfBoundarySize;
            // A pop-up shift requested before creation is applied here.
            if (isMoveUp) {
                mBackTopButton.setTranslationY(-BackTopButton.moveUpOffset);
            }
            lp.bottomMargin = marginBottom;
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            addView(mBackTopButton, lp);
            mBackTopButton.setVisibility(GONE);
            mBackTopButton.setOnClickTopListener(view -> onTopArrowClicked(this, view));
        }
        BackTopButton mBackTopButton = this.mBackTopButton;
        if (mBackTopButton.getVisibility() == VISIBLE) {
            return;
        }

        if (mBackTopButton.hideAnimatorSet != null && mBackTopButton.hideAnimatorSet.isRunning()) {
            if (mBackTopButton.hideAnimatorSet != null) {
                mBackTopButton.hideAnimatorSet.cancel();
            }
        }
        mBackTopButton.setVisibility(VISIBLE);
        if (mBackTopButton.showAnimatorSet == null) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBackTopButton, "scaleX", 0f, 1.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBackTopButton, "scaleY", 0f, 1.0f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(mBackTopButton, "alpha", 0f, 1.f);
            mBackTopButton.showAnimatorSet = new AnimatorSet();
            mBackTopButton.showAnimatorSet.setDuration(200);
            if (mBackTopButton.showAnimatorSet != null) {
                mBackTopButton.showAnimatorSet.playTogether(animator1, animator2, animator3);
            }
            if (mBackTopButton.showAnimatorSet != null) {
                mBackTopButton.showAnimatorSet.addListener(new BackTopShowListener(mBackTopButton));
            }
        }
        if (mBackTopButton.showAnimatorSet != null) {
            mBackTopButton.showAnimatorSet.start();
        }

    }

    /**
     * Does nothing without an arrow, while a hide is running, or when already GONE; otherwise
     * cancels a running show and plays a cached 200 ms shrink and fade-out, whose listener handles
     * what happens at its end.
     */
    public void hideTopArrow() {

        if (mBackTopButton != null) {

            if (mBackTopButton.hideAnimatorSet != null && mBackTopButton.hideAnimatorSet.isRunning()) {
                return;
            }

            if (mBackTopButton.getVisibility() == GONE) {
                return;
            }
            if (mBackTopButton.showAnimatorSet != null && mBackTopButton.showAnimatorSet.isRunning()) {
                if (mBackTopButton.showAnimatorSet != null) {
                    mBackTopButton.showAnimatorSet.cancel();
                }
            }

            if (mBackTopButton.hideAnimatorSet == null) {
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBackTopButton, "scaleX", 1.0f, 0f);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBackTopButton, "scaleY", 1.0f, 0f);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(mBackTopButton, "alpha", 1.0f, 0f);
                mBackTopButton.hideAnimatorSet = new AnimatorSet();
                mBackTopButton.hideAnimatorSet.setDuration(200);
                if (mBackTopButton.hideAnimatorSet != null) {
                    mBackTopButton.hideAnimatorSet.playTogether(animator1, animator2, animator3);
                }
                if (mBackTopButton.hideAnimatorSet != null) {
                    mBackTopButton.hideAnimatorSet.addListener(new BackTopHideListener(0, mBackTopButton));
                }
            }
            if (mBackTopButton.hideAnimatorSet != null) {
                mBackTopButton.hideAnimatorSet.start();
            }
        }
    }

    /**
     * The tag stores the last offset from syncTopArrowPosition, or 0 if none; the arrow moves to
     * that offset minus moveUpOffset, animated over 300 ms when visible and set directly when not.
     */
    public void moveTopArrowUpForPop() {
        isMoveUp = true;
        if (mBackTopButton != null) {
            Object tag = mBackTopButton.getTag(R.id.tag_nest_parent_scroll);
            float oriFloat = 0;
            if (tag instanceof Float) {
                oriFloat = (Float) tag;
            }

            float translateYNow = oriFloat - BackTopButton.moveUpOffset;
            if (mBackTopButton.getVisibility() == View.VISIBLE) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBackTopButton, "translationY", translateYNow);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            } else {
                mBackTopButton.setTranslationY(translateYNow);
            }
        }
    }

    /**
     * Reverses moveTopArrowUpForPop by returning the translation to the stored offset, with the
     * same animate-or-set rule.
     */
    public void moveDownTopArrowForPop() {
        isMoveUp = false;
        if (mBackTopButton != null) {
            Object tag = mBackTopButton.getTag(R.id.tag_nest_parent_scroll);
            float oriFloat = 0;
            if (tag instanceof Float) {
                oriFloat = (Float) tag;
            }
            if (mBackTopButton.getVisibility() == View.VISIBLE) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBackTopButton, "translationY", oriFloat);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            } else {
                mBackTopButton.setTranslationY(oriFloat);
            }
        }
    }

    /**
     * Applies an outside offset to the arrow, less moveUpOffset while it is shifted up; offset 40
     * with the shift on gives 40 minus moveUpOffset. The tag keeps the raw 40, so the pop methods
     * can work out both positions later.
     */
    public void syncTopArrowPosition(int offset) {
        int translateY = offset;
        if (isMoveUp) {
            translateY = offset - (int) BackTopButton.moveUpOffset;
        }
        if (mBackTopButton != null) {
            mBackTopButton.setTranslationY(translateY);
            mBackTopButton.setTag(R.id.tag_nest_parent_scroll, Float.valueOf((float) offset));
        }
    }

    /**
     * Extends FrameLayout params so gravity and margins keep working; each constructor only passes
     * through to the superclass.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
