/*
 * An abstract pull-to-refresh layout that combines a refresh header, a load-more footer and a
 * scrollable content view that subclasses create and control. init builds the three views,
 * registers a handler that scrolls the list along with a pull-up load, and adds a scroll observer.
 * The observer starts auto-load when the last item is fully seen and converts a fast fling at the
 * bottom into a pull-up. canPullUp and canPullDown combine the indicator's offset with the
 * subclass's visibility checks to decide whether a drag may move the footer or header. It also
 * draws children other than RecyclerViews through a grayscale paint when enabled, and adds or
 * finds large full-screen ad containers.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import app.imagefx.GrayscaleFilter;

import com.velreren.qyui.utils.Logger2;

import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.basecore.widget.ptr.header.CircleHeaderView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractHandler;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrAdapter;
import org.velreren.basecore.widget.ptr.internal.PtrHandler;
import org.velreren.basecore.widget.ptr.internal.PtrHolder;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;
import org.velreren.basecore.widget.ptr.internal.PtrScrollObserver;
import org.velreren.basecore.widget.qyptrlayout.R;

import ui.footer.LoadMoreFooterView;
import ui.scroll2.RecyclerPositions;

public abstract class PtrSimpleLayout<V extends View> extends PtrAbstractLayout<V> {
    /**
     * By default, pull-up stays possible after loading is disabled, while pull-down is not
     * possible after refresh is disabled.
     */
    protected boolean mEnableScrollAfterDisabled = true;
    protected boolean mEnableScrollAfterRefreshDisabled = false;

    /**
     * Defaults to 8; setBackTopOffset accepts only positive values.
     */
    int mBackTopOffset = 8;

    /**
     * Its grayscale flag and paint are read by drawChild on every child draw.
     */
    private GrayscaleFilter mGraySkinHelper = new GrayscaleFilter();

    /**
     * mContentView 是否为空
     */
    public abstract boolean emptyContentView();

    /**
     * mContentView 可否上划
     */
    public abstract boolean seeLastItemCompletely();

    /**
     * mContentView 可否下划
     */
    public abstract boolean seeFirstItemCompletely();

    /**
     * 添加RecyclerView的滚动监听
     */
    public abstract void addOnScrollListener(PtrScrollObserver<V> onScrollListener);

    /**
     * 获取第一条item
     */
    public abstract int getFirstVisiblePosition();

    /**
     * 获取最后一条item
     */
    public abstract int getLastVisiblePosition();

    /**
     * 获取ContentView上下左右的padding【需要减去】
     */
    public abstract int getListPaddingLeft();

    public abstract int getListPaddingRight();

    public abstract int getListPaddingTop();

    public abstract int getListPaddingBottom();

    /**
     * 滚动到指定offset
     */
    public abstract void smoothScrollBy(int offset);

    /**
     * 滚动到顶部
     */
    @Override
    public void scrollBackToTop(boolean smooth) {
        scrollToFirstItem(smooth);
    }

    /**
     * 滚动到顶部
     */
    public abstract void scrollToFirstItem(boolean smooth);

    /**
     * 滚动到顶部，指定毫秒数
     */
    public abstract void smoothScrollToFirstItem(int duration);


    /**
     * 滚动x像素
     */
    public abstract void scrollListBy(int deltaY);

    /**
     * 设置Adapter
     */
    public abstract void setIAdapter(PtrAdapter adapter);

    /**
     * 获取Adapter
     */
    public abstract PtrAdapter getIAdapter();

    public abstract void setSelectionFromTop(int selectionFromTop, int top);
    /**
     * 当前加载item
     */
    private int mLastAutoLoadPosition = -1;

    public PtrSimpleLayout(Context context) {
        super(context);
        init(context);
    }

    public PtrSimpleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PtrSimpleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrSimpleLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void resetLastAutoLoadPosition() {
        this.mLastAutoLoadPosition = -1;
    }

    /**
     * init runs inside this class's constructor, so the subclass overrides it calls, such as
     * initContentView and addOnScrollListener, execute before any subclass field initializers.
     */
    private void init(Context context) {
        setRefreshView(initRefreshView(context));
        setLoadView(initLoadView(context));
        setContentView(initContentView(context));
        initPtrCallback();

        addOnScrollListener(new PtrScrollObserver<V>() {
            @Override
            public void onPositionChange(int position) {
            }

            @Override
            public void onScroll(V view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(V view, int scrollState) {
                //到达底部
                if (!emptyContentView() && enableLoad && mLoadView != null &&
                        scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                        enableFlyingLoad && canPullUp()) {
                    // Only a velocity of -3000 or lower triggers the move. It goes to one pixel
                    // past -lastPos in 200 ms. For example, lastPos 120 gives a target of -121,
                    // which meets the currentPos <= -lastPos test in onBeginRefresh.
                    int velocity = mCurrentVelocity;
                    if (velocity <= -3000) {
                        tryToScrollTo(-mPtrIndicator.lastPos - 1, 200);
                    }
                }
            }


            private void checkAutoLoad(int firstVisibleItem, int visibleItemCount) {
                // For example, first 10 and count 6 give position 15. A load starts only if the
                // last visible position differs from the one recorded for the previous auto-load,
                // the last item is fully visible, and the status ordinal is below
                // PTR_STATUS_LOADING.
                int lastItemPosition = firstVisibleItem + visibleItemCount - 1;
                //到达底部，加载更多
                if (!emptyContentView() && enableLoad && enableAutoLoad &&
                        mLoadView != null &&
                        getLastVisiblePosition() != mLastAutoLoadPosition &&
                        seeLastItemCompletely() &&
                        mStatus.ordinal() < PtrStatus.PTR_STATUS_LOADING.ordinal()) {
                    doAutoLoad();
                    // The position stored here comes from the arguments, but the comparison above
                    // uses getLastVisiblePosition, so each distinct bottom position loads only
                    // once.
                    mLastAutoLoadPosition = lastItemPosition;
                }
            }

            @Override
            public void onRecyclerViewScroll(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItem = RecyclerPositions.firstVisiblePosition(recyclerView);
                int i = RecyclerPositions.lastVisiblePosition(recyclerView) - RecyclerPositions.firstVisiblePosition(recyclerView) + 1;
                checkAutoLoad(firstVisibleItem, i);
            }

            @Override
            public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The ListView callback already provides the visible count, so no subtraction is
                // needed.
                checkAutoLoad(firstVisibleItem, visibleItemCount);
            }
        });
    }

    //禁止刷新但可继续滑动时，隐藏刷新视图
    private void updateRefreshViewVisibility() {
        if (mRefreshView != null) {
            // Only hides the header, and only when refresh is off and scrolling after disable is
            // on. No branch here makes it visible again.
            if (!enableRefresh && mEnableScrollAfterRefreshDisabled) {
                mRefreshView.setVisibility(GONE);
            }
        }
    }

    /**
     * 初始化下拉/上拉回调
     */
    public void initPtrCallback() {
        // Registers a handler that, after a pull-up past the load threshold, scrolls the list by
        // the content's last move on each position change until the stop condition is met.
        PtrHolder holder = mPtrUICallbackHolder;
        PtrHandler callback = new PtrAbstractHandler() {
            // Both fields persist across callbacks: autoLoading is set in onBeginRefresh, while
            // scrolledDistance grows and is cleared in onPositionChange.
            int scrolledDistance;
            boolean autoLoading = false;

            @Override
            public void onBeginRefresh() {
                //上拉触发加载更多
                if (enableLoad) {
                    PtrIndicator indicator = mPtrIndicator;
                    if (indicator.isPullingUp()) {
                        int lastMoveDelta = indicator.deltaY;
                        int lastPosition = indicator.lastPos;
                        // Auto-load scrolling starts only when the last move differs from lastPos
                        // and the position is at or beyond -lastPos. For example, with lastPos
                        // 120, currentPos -130 qualifies and -100 does not.
                        if (lastMoveDelta != lastPosition) {
                            int currentPosition = indicator.currentPos;
                            if (currentPosition <= -lastPosition) {
                                autoLoading = true;
                                scrolledDistance = 0;
                            }
                        }
                    }
                }
            }

            @Override
            public void onPositionChange(boolean isTouch, PtrStatus status) {
                if (mContentView == null || mLoadView == null) return;
                //加载更多持续
                if (autoLoading) {
                    // This reads the handler's own indicator, which onInit sets, while
                    // onBeginRefresh reads the layout's mPtrIndicator.
                    PtrIndicator indicator = this.indicator;
                    int currentPosition = indicator.currentPos;
                    // Scrolls only while the position is between -lastPosition and 0 inclusive and
                    // the content's last move (deltaY) is back down, positive: the list follows it.
                    // scrolledDistance adds up how far the list moved.
                    if (
                            currentPosition <= 0 &&
                                    currentPosition >= -indicator.lastPos) {
                        int maxPosition = indicator.deltaY;
                        // For example, a last move of 15 scrolls the list 15 pixels and adds 15 to
                        // scrolledDistance.
                        if (maxPosition > 0) {
                            scrollListBy(maxPosition);
                            scrolledDistance += maxPosition;
                        }
                    }
                }

                //停止加载更多
                if (
                        (this.indicator.isInStartPosition() && this.indicator.deltaY < 0) ||
                                scrolledDistance >= mLoadView.getMeasuredHeight()
                ) {
                    autoLoading = false;
                    scrolledDistance = 0;
                }
            }

            @Override
            public boolean callBackBeforeHeader() {
                return false;
            }
        };


        // The callback list is created on first use. As a CopyOnWriteArrayList, it can be iterated
        // while callbacks are being added.
        if (holder.callbacks == null) {
            holder.callbacks = new CopyOnWriteArrayList<>();
        }
        holder.callbacks.add(callback);
        // onInit runs after the add and supplies the holder's layout and indicator, which
        // onPositionChange reads as this.indicator.
        callback.onInit(holder.ptrLayout, holder.ptrIndicator);
    }

    @Override
    public boolean canPullUp() {
        // Needs the content and footer, non-empty content, and either loading enabled or scrolling
        // after disable allowed. While the indicator is off its start position the answer is
        // always true, so a pull in progress can keep moving.
        if (mContentView != null && mLoadView != null && !emptyContentView()
                && (enableLoad || mEnableScrollAfterDisabled)) {
            if (!mPtrIndicator.isInStartPosition())
                return true;
            return seeLastItemCompletely();
        }
        return false;
    }

    @Override
    public boolean canPullDown() {
        //content 无法滑动
        if (!mEnableContentScroll) {
            return canPullDownWithNoScroll();
        }
        //content 可以滑动 (headView 移动方式)
        if (mContentView != null && mRefreshView != null && !emptyContentView()) {
            if (!mPtrIndicator.isInStartPosition())
                return true;
            // The header top minus mHeaderTopSpace must not be below the content top. For example,
            // header top 40 with space 40 gives 0, which is at the top when the content top is 0.
            int refreshTopAndMargin = mRefreshView.getTop() - mHeaderTopSpace;
            int refreshViewTop = mContentView.getTop();
            boolean atTop = refreshTopAndMargin <= refreshViewTop;
            boolean canPull = (enableRefresh || mEnableScrollAfterRefreshDisabled) && seeFirstItemCompletely() && atTop;
            return canPull;
        }
        return false;
    }

    private boolean canPullDownWithNoScroll() {
        if (mFrontView != null && mContentView != null && !emptyContentView()) {
            if (!mPtrIndicator.isInStartPosition())//非0返回true
                return true;
            // Unlike the scrolling branch, this path ignores mEnableScrollAfterRefreshDisabled and
            // needs enableRefresh itself.
            boolean atTop = mContentView.getTop() <= mFrontView.getTop();
            return enableRefresh && seeFirstItemCompletely() && atTop;
        }
        return false;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Every non-RecyclerView child is drawn into a layer with the filter paint, while
        // RecyclerView children are drawn normally.
        if (mGraySkinHelper.grayscale && !(child instanceof RecyclerView)) {
            canvas.saveLayer(null, mGraySkinHelper.paint, Canvas.ALL_SAVE_FLAG);
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return result;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Both branches set the flag and then call applyGrayscale; invalidate redraws the children
     * with the new paint.
     */
    public void apply(boolean enable) {
        if (enable) {
            mGraySkinHelper.grayscale = true;
            mGraySkinHelper.applyGrayscale();
        } else {
            mGraySkinHelper.grayscale = false;
            mGraySkinHelper.applyGrayscale();
        }
        invalidate();
    }

    public int getBackTopOffset() {
        return mBackTopOffset;
    }

    public void setBackTopOffset(int offset) {
        if (offset > 0)
            mBackTopOffset = offset;
    }

    //设置刷新视图和加载视图的循环动画颜色
    public void setAnimColor(int color) {
        if (mRefreshView instanceof CircleHeaderView)
            ((CircleHeaderView) mRefreshView).setAnimColor(color);

        if (mLoadView instanceof LoadMoreFooterView)
            ((LoadMoreFooterView) mLoadView).setAnimColor(color);
    }

    public void setHeaderAnimColor(int color) {
        if (mRefreshView instanceof CircleHeaderView)
            ((CircleHeaderView) mRefreshView).setAnimColor(color);
    }

    public void setPageInfo(String pageInfo) {
        // Forwarded only when the content is a PinnedSectionRecyclerView, which uses it in its
        // layout crash report.
        if (mContentView instanceof PinnedSectionRecyclerView) {
            ((PinnedSectionRecyclerView) mContentView).setPageInfo(pageInfo);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setContentBackgroundResource(@ColorRes int colorRes) {
        // mContentView is used without a null check here and in setContentBackgroundColor.
        mContentView.setBackgroundResource(colorRes);
    }

    public void setContentBackgroundColor(int color) {
        // 已设置皮肤背景时，不使用非透明色覆盖
        if ("1".equals(getTag(R.id.tag_ip_skin_bg)) && color != 0) {
            return;
        }
        mContentView.setBackgroundColor(color);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        super.setPullLoadEnable(enable);
        // The footer's enabled state is synced only when both the footer and the content exist.
        if (mLoadView != null && mContentView != null) {
            mLoadView.setEnabled(enable);
        }
    }

    /**
     * 设置是否在禁止刷新后，可以继续滑动
     */
    public void setEnableScrollAfterRefreshDisabled(boolean enableScrollAfterRefreshDisabled) {
        this.mEnableScrollAfterRefreshDisabled = enableScrollAfterRefreshDisabled;
        // Turning the flag on while refresh is disabled hides the header immediately; turning it
        // off does not show it again.
        updateRefreshViewVisibility();
    }

    /**
     * 设置是否在禁止加载后，可以继续滑动
     */
    public void setEnableScrollAfterDisabled(boolean enableScrollAfterDisabled) {
        // Changes no view; canPullUp reads the flag on the next drag.
        this.mEnableScrollAfterDisabled = enableScrollAfterDisabled;
    }

    public abstract V initContentView(Context context);

    public PtrIndicator getPtrIndicator() {
        return mPtrIndicator;
    }

    /**
     * 返回自定义Header
     */
    public CircleHeaderView initRefreshView(Context context) {
        // The default header; like initLoadView, this runs during construction and may be
        // overridden.
        return new CircleHeaderView(context);
    }

    /**
     * 返回自定义的加载更多控件
     */
    public LoadMoreFooterView initLoadView(Context context) {
        return new LoadMoreFooterView(context);
    }

    /**
     * 添加全景广告等大屏View
     *
     * @param pullEnable 添加的View 是否支持下拉
     */
    public void addHugeScreenAdView(View view, int width, int height, boolean pullEnable) {
        // An existing child is left in place when it is already the last child at an index above
        // 0. It is also left when it sits at index 0 and pullEnable is false. Any other case is
        // removed and added again.
        if (view.getParent() == this) {
            int indexOfChild = indexOfChild(view);
            //不需要重复addView，pullEnable==true需要放在最后
            if ((indexOfChild > 0 && getChildCount() - 1 == indexOfChild)
                    || (indexOfChild == 0 && !pullEnable))
                return;
        }

        //移除，并获取偏移坐标
        int top = 0;
        // The current top is saved before removal so that a pull-enabled view can be shifted back
        // by it after re-adding.
        if (view.getParent() != null) {
            top = view.getTop();
            ((ViewGroup) view.getParent()).removeView(view);
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    width, height);
            view.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // Pull-enabled views go last, above the other children; others go first, below them.
        if (pullEnable) {
            addView(view);
        } else {
            addView(view, 0);//pullEnable==false 插入到index=0
        }

        int size = layoutParams.height;
        int mode = MeasureSpec.getMode(size);
        // if height is UNSPECIFIED, set it as EXACTLY
        if (mode == MeasureSpec.UNSPECIFIED) {
            mode = MeasureSpec.EXACTLY;
        }
        int widthMeasure = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.AT_MOST);
        int heightMeasure = MeasureSpec.makeMeasureSpec(layoutParams.height, mode);
        view.measure(widthMeasure, heightMeasure);
        // The view is measured and laid out at 0,0 right away with the requested size, without
        // waiting for a layout pass.
        view.layout(0, 0, layoutParams.width, layoutParams.height);

        if (pullEnable && top != 0) {
            view.offsetTopAndBottom(top);//向下偏移
        }
    }

    @Nullable
    public ViewGroup tryToGetFocusAndHugeContainer() {
        if (mContentView == null) {
            Logger2.logError("FocusHugeParentAd", " mContentView is null");
            return null;
        }
        // Searches the content view's tree by id and logs each outcome under the same tag.
        View focusAndHugeContainer = mContentView.findViewById(R.id.parallax_container);
        if (focusAndHugeContainer instanceof ViewGroup) {
            Logger2.logError("FocusHugeParentAd", " find huge container in RecyclerView");
            return (ViewGroup) focusAndHugeContainer;
        }
        Logger2.logError("FocusHugeParentAd", " find huge container null");
        return null;
    }

    @Nullable
    public ViewGroup tryToGetHugeContainer() {
        if (mContentView == null) {
            Logger2.logError("FocusHugeAd", " mContentView is null");
            return null;
        }

        // The first direct child of the content containing a huge_container view wins. If none
        // does, the view stored in the content's tag is used, and null if that is not a ViewGroup.
        if (mContentView instanceof ViewGroup) {
            // Try to get huge container from RecyclerView
            int childCount = ((ViewGroup) mContentView).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View hugeContainer = ((ViewGroup) mContentView).getChildAt(i).findViewById(R.id.huge_container);
                if (hugeContainer instanceof ViewGroup) {
                    Logger2.logError("FocusHugeAd", " find huge container in RecyclerView");
                    return (ViewGroup) hugeContainer;
                }
            }
        }

        // Try to get huge container from tag
        Object hugeContainer = mContentView.getTag(R.id.tag_huge_container);
        if (hugeContainer instanceof ViewGroup) {
            Logger2.logError("FocusHugeAd", " find huge container in RecyclerView.tag");
            return (ViewGroup) hugeContainer;
        }

        Logger2.logError("FocusHugeAd", " find huge container null");
        return null;
    }
}
