/*
 * Wraps a PlayerViewPager2 in the pull-to-refresh layout and lets the pull-down gesture through
 * only at the first page and the pull-up only at the last. The page-change callback registered in
 * initContentView records the current page and its scroll offset. canPullDown and canPullUp read
 * those values through seeFirstItemCompletely and seeLastItemCompletely, together with the
 * enableRefresh and enableLoad switches and the item count of the attached adapter. The base
 * layout's list-style scroll and selection methods have empty bodies here, and an adapter reaches
 * the pager only when it is a RecyclerView adapter.
 */
package androidx.viewpager2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import ui.footer.LoadMoreFooterView;
import org.velreren.basecore.widget.ptr.internal.PtrAdapter;
import org.velreren.basecore.widget.ptr.internal.PtrScrollObserver;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleLayout;
import refresh.PagLoadingHeader;

public class PtrSimpleViewPager2 extends PtrSimpleLayout<PlayerViewPager2> {
    // Position/offset tracking
    private int mPosition;
    /**
     * Fraction, from 0 up to but not including 1, that the pager has moved past mPosition toward
     * the next page. The page callback in initContentView writes it, and the pull-down check reads
     * it to tell whether page 0 is fully at rest.
     */
    private float mPositionOffset;

    /**
     * Cached pull-up result, recomputed both by isViewPagerCanPullUp and on every page scroll, so
     * it holds the value from whichever of those ran last.
     */
    protected boolean mViewPagerCanPullUp;

    /**
     * Cached pull-down result, kept up to date the same way as mViewPagerCanPullUp, by
     * isViewPagerCanPullDown and by the page callback.
     */
    protected boolean mViewPagerCanPullDown;

    /**
     * Pixel distance the refresh header sits below the top; canPullDown subtracts it from the
     * header's top, and setHeadViewTopOffset applies it as the header's top margin.
     */
    protected int mHeadViewTopOffset = 0;

    public PtrSimpleViewPager2(Context context) {
        this(context,null);
    }

    public PtrSimpleViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrSimpleViewPager2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrSimpleViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    /**
     * These report the pager's own padding as the list padding and read mContentView with no null
     * check, so the pager must already be built.
     */
    @Override
    public int getListPaddingLeft() {
        return mContentView.getPaddingLeft();
    }

    @Override
    public int getListPaddingRight() {
        return mContentView.getPaddingRight();
    }

    @Override
    public int getListPaddingTop() {
        return mContentView.getPaddingTop();
    }

    @Override
    public int getListPaddingBottom() {
        return mContentView.getPaddingBottom();
    }

    /**
     * A missing pager, a missing adapter and an adapter with zero items all count as empty, which
     * makes both canPullDown and canPullUp return false.
     */
    @Override
    public boolean emptyContentView() {
        return (mContentView == null || ((PlayerViewPager2)mContentView).getAdapter() == null || mContentView.getAdapter().getItemCount() == 0);
    }

    /**
     * Calls isViewPagerCanPullDown instead of reading the cached flag, so the flag is recomputed
     * as a side effect; true only on page 0 with no partial scroll and with refresh enabled.
     */
    @Override
    public boolean seeFirstItemCompletely() {
        if (mContentView == null || ((PlayerViewPager2)mContentView).getCurrentItem() != 0 || !isViewPagerCanPullDown()) {
            return false;
        }
        return true;
    }

    /**
     * Needs the current item to be the last adapter position, for example item 4 when there are 5
     * items, and isViewPagerCanPullUp must also agree.
     */
    @Override
    public boolean seeLastItemCompletely() {
        if (mContentView == null || ((PlayerViewPager2)mContentView).getAdapter() == null || mContentView.getCurrentItem() != mContentView.getAdapter().getItemCount() - 1 || !isViewPagerCanPullUp()) {
            return false;
        }
        return true;
    }

    /**
     * Two NaNs count as equal, and a NaN against a number does not; otherwise 0.000004f against 0f
     * is equal because the gap is under EPSILON, while 0.00002f is not.
     */
    public static boolean floatsEqual(float a, float b) {
        if (Float.isNaN(a) || Float.isNaN(b)) {
            return Float.isNaN(a) && Float.isNaN(b);
        }
        return Math.abs(b - a) < EPSILON;
    }

    /**
     * Tolerance for floatsEqual: any offset closer to zero than 0.00001 is treated as zero.
     */
    private static final float EPSILON = 0.00001f;

    /**
     * Nested scrolling is switched on only after super.initPtr has done its own setup.
     */
    @Override
    public void initPtr(Context context) {
        super.initPtr(context);
        setEnableNestedScroll(true);
    }

    public boolean isViewPagerCanPullDown(){
        // Uses the last recorded page, not the pager's live state; an offset of 0.3 on page 0
        // means the pager is partway to page 1, so the pull is refused.
        mViewPagerCanPullDown = mPosition == 0 && floatsEqual(mPositionOffset, 0f) && enableRefresh;
        return mViewPagerCanPullDown;
    }

    public boolean isViewPagerCanPullUp(){
        // The expected last index is itemCount - 1, or -1 when the pager or adapter is missing, so
        // with no adapter only an mPosition of -1 could match; with 3 items mPosition must be 2.
        mViewPagerCanPullUp =mPosition == ((mContentView != null && ((PlayerViewPager2)mContentView).getAdapter() != null) ? ((PlayerViewPager2)mContentView).getAdapter().getItemCount() - 1 : -1) && enableLoad;
        return mViewPagerCanPullUp;
    }

    @Override
    public boolean canPullDown() {
        // A missing pager, a missing refresh header or an empty adapter stops any pull-down.
        if (mContentView == null || mRefreshView == null || emptyContentView()) return false;
        // While the content is pulled away from its rest position, the pull goes on without any page check.
        if (!mPtrIndicator.isInStartPosition()) return true;

        // 如果下拉刷新功能是禁用的，则返回false
        if (enableRefresh) {
            // The header's top minus mHeadViewTopOffset must not lie below the pager's top; with
            // an offset of 20, a header top of 20 and a pager top of 0 give 0 <= 0, so the pull is
            // allowed.
            return (seeFirstItemCompletely() && mRefreshView.getTop() - mHeadViewTopOffset <= mContentView.getTop());
        } else {
            return false;
        }
    }

    @Override
    public boolean canPullUp() {
        if (mContentView == null || mLoadView == null || emptyContentView()) return false; // 没有内容

        // 禁用加载更多功能并且禁用后不允许滚动时，不可上拉
        if (!enableLoad && !mEnableScrollAfterDisabled) {
            return false;
        }
        // Once a pull-up has moved the content, the gesture continues without checking the page
        // again.
        if (!mPtrIndicator.isInStartPosition()) return true;
        // At rest only the last page can start a pull-up, and this still needs enableLoad, because
        // isViewPagerCanPullUp checks it even when mEnableScrollAfterDisabled is on.
        return seeLastItemCompletely();
    }

    @Override
    public void scrollToFirstItem(boolean animated) {

    }

    /**
     * A pager shows one page at a time, so the first and last visible positions are both the
     * current item.
     */
    @Override
    public int getFirstVisiblePosition() {
        return mContentView.getCurrentItem();
    }

    @Override
    public int getLastVisiblePosition() {
       return mContentView.getCurrentItem();
    }

    @Override
    public void setSelectionFromTop(int position, int top) {

    }

    @Override
    public void scrollListBy(int dy) {

    }

    @Override
    public void smoothScrollBy(int dy) {

    }

    @Override
    public void smoothScrollToFirstItem(int position) {

    }



    /**
     * Takes a View visibility constant such as View.GONE and does nothing before a footer has been
     * set.
     */
    public void setLoadViewVisibility(int visable){
        if(mLoadView != null){
            mLoadView.setVisibility(visable);
        }
    }

    /**
     * Stores the offset for canPullDown and sets it as the header's top margin, calling
     * setLayoutParams only when the margin actually changes; the header's layout params must be
     * MarginLayoutParams or the cast throws.
     */
    public void setHeadViewTopOffset(int headViewTopMarginOffset){
        mHeadViewTopOffset = headViewTopMarginOffset;
        if(mRefreshView != null){
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mRefreshView.getLayoutParams();
            if(mlp.topMargin != mHeadViewTopOffset){
                mlp.topMargin = mHeadViewTopOffset;
                mRefreshView.setLayoutParams(mlp);
            }
        }
    }

    /**
     * Only an adapter that is also a RecyclerView adapter reaches the pager, and null detaches the
     * current one; any other PtrAdapter leaves the pager unchanged.
     */
    @Override
    public void setIAdapter(PtrAdapter adapter) {
        if(adapter instanceof RecyclerView.Adapter){
            setAdapter((RecyclerView.Adapter) adapter);
        }else if(adapter == null){
            setAdapter(null);
        }
    }

    @Override
    public void addOnScrollListener(PtrScrollObserver<PlayerViewPager2> observer) {
    }

    /**
     * Has no effect until initContentView has created the pager.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if(mContentView != null){
            mContentView.setAdapter(adapter);
        }
    }

    /**
     * Returns the pager's adapter only when it also implements PtrAdapter, otherwise null;
     * mContentView must be non-null.
     */
    @Override
    public PtrAdapter getIAdapter() {
        RecyclerView.Adapter adapter =  mContentView.getAdapter();
        if(adapter instanceof PtrAdapter){
            return (PtrAdapter) adapter;
        }
        return null;
    }


    /**
     * Builds the pager, copies this layout's background onto it, registers the callback that feeds
     * mPosition and mPositionOffset, and installs the refresh header and the load footer.
     */
    @Override
    public PlayerViewPager2 initContentView(Context context) {
        PlayerViewPager2 viewPager = new PlayerViewPager2(context);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setLayoutParams(generateDefaultLayoutParams());
        Drawable background = getBackground();
        if (null != background) {
            viewPager.setBackgroundDrawable(background);
        }
        // Every scroll frame stores the page and offset and recomputes both cached pull flags, so
        // the pull checks use the latest reported page.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPosition = position;
                mPositionOffset = positionOffset;
                // 更新 ViewPager 的状态
                mViewPagerCanPullDown = mPosition == 0 && floatsEqual(mPositionOffset, 0f) && enableRefresh;
                mViewPagerCanPullUp = mPosition == ((mContentView != null && ((PlayerViewPager2)mContentView).getAdapter() != null) ? ((PlayerViewPager2)mContentView).getAdapter().getItemCount() - 1 : -1) && enableLoad;
            }
        });
        // The header and footer are created here together with the pager.
        setRefreshView(new PagLoadingHeader(getContext()));
        setLoadView(new LoadMoreFooterView(getContext()));

        return viewPager;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {

    }
}
