/*
 * Hosts a ViewPager2 as the content of a pull-to-refresh layout. initContentView builds the pager
 * and registers a page-change callback that keeps two flags telling whether the pager rests on its
 * first or last page. The pull checks combine those flags with the current item and the adapter's
 * item count to decide when a refresh (pull down) or load (pull up) gesture may start. Most
 * list-scrolling hooks are empty, and adapter and padding queries go to mContentView cast to
 * ViewPager2.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.math.DataChecks;

import org.velreren.basecore.widget.ptr.internal.PtrAdapter;
import org.velreren.basecore.widget.ptr.internal.PtrScrollObserver;

public class PtrSimpleViewPager2 extends PtrSimpleLayout {

    /**
     * Default false; written only by onPageScrolled, so it stays false until the pager reports its
     * first scroll.
     */
    public boolean atFirstPage;

    /**
     * Like atFirstPage, this is false until the first onPageScrolled call and is recomputed on
     * each call.
     */
    public boolean atLastPage;

    public PtrSimpleViewPager2(Context context) {
        this(context, null);
    }

    public PtrSimpleViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrSimpleViewPager2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = 21)
    public PtrSimpleViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle,
            @StyleRes int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public final View initContentView(Context context) {
        ViewPager2 pager = new ViewPager2(context);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pager.setLayoutParams(generateDefaultLayoutParams());
        // Copies the layout's own background onto the pager only when one is set.
        Drawable bg = getBackground();
        if (bg != null) {
            pager.setBackgroundDrawable(bg);
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Tracks whether the pager rests exactly on its first or last page.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // True only at position 0 with an offset of about zero. For example, position 0
                // with offset 0.0 gives true, while a swipe toward page 1 at offset 0.3 gives
                // false.
                atFirstPage = position == 0 && DataChecks.nearlyEqual(positionOffset, 0f);
                // With 5 items this is true whenever position is 4, whatever the offset. With no
                // content view or no adapter, position is compared to -1. All three static
                // accessors return the same mContentView.
                atLastPage = position == ((getPagerContent(PtrSimpleViewPager2.this) == null || ((ViewPager2)getPagerContentForScroll(PtrSimpleViewPager2.this)).getAdapter() == null)? -1 : (((ViewPager2)getPagerContentForPage(PtrSimpleViewPager2.this)).getAdapter().getItemCount() - 1));
            }
        });
        return pager;
    }

    @Override
    public final void initPtr(Context context) {
        // Base setup runs first, then nested scrolling is switched on.
        super.initPtr(context);
        setEnableNestedScroll(true);
    }

    public static View getPagerContent(PtrSimpleViewPager2 ptrSimpleViewPager2) {
        return ptrSimpleViewPager2.mContentView;
    }

    public static View getPagerContentForScroll(PtrSimpleViewPager2 ptrSimpleViewPager2) {
        return ptrSimpleViewPager2.mContentView;
    }

    public static View getPagerContentForPage(PtrSimpleViewPager2 ptrSimpleViewPager2) {
        return ptrSimpleViewPager2.mContentView;
    }

    @Override
    public final boolean emptyContentView() {
        // Counts as empty with no pager, no adapter, or an adapter holding zero items. Both pull
        // checks then refuse to start.
        return mContentView == null || ((ViewPager2) mContentView).getAdapter() == null || ((ViewPager2) mContentView).getAdapter().getItemCount() == 0;
    }

    @Override
    public final boolean seeFirstItemCompletely() {
        // The current item and the scroll flag must both agree, so page 0 reads as fully seen only
        // after a callback has set atFirstPage.
        return mContentView != null && ((ViewPager2) mContentView).getCurrentItem() == 0 && atFirstPage;
    }

    @Override
    public final boolean seeLastItemCompletely() {
        return mContentView != null && ((ViewPager2) mContentView).getAdapter() != null && ((ViewPager2) mContentView).getCurrentItem() == ((ViewPager2) mContentView).getAdapter().getItemCount() - 1 && atLastPage;
    }

    @Override
    public final boolean canPullDown() {
        if (mContentView == null || mRefreshView == null || emptyContentView()) {
            return false;
        }
        // Once the indicator has left its start position, a pull already under way keeps going.
        if (!mPtrIndicator.isInStartPosition()) {
            return true;
        }
        // Refresh also needs the header's top at or above the pager's top.
        boolean isPinnedHeader = mRefreshView.getTop() <= ((ViewPager2) mContentView).getTop();
        if (enableRefresh && seeFirstItemCompletely() && isPinnedHeader) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean canPullUp() {
        if (mContentView == null || mLoadView == null || emptyContentView()) {
            return false;
        }
        // Pull-up is blocked only when loading is disabled and scrolling after disable is also
        // off.
        if (!enableLoad && !mEnableScrollAfterDisabled) {
            return false;
        }
        if (!mPtrIndicator.isInStartPosition()) {
            return true;
        }
        // Unlike canPullDown, there is no refresh-style enable flag or header-position check here.
        if (seeLastItemCompletely()) {
            return true;
        }
        return false;
    }


    /**
     * A pager does not scroll like a list, so these scroll hooks do nothing.
     */
    @Override
    public final void scrollListBy(int distance) {
    }

    @Override
    public void addOnScrollListener(PtrScrollObserver onScrollListener) {
    }

    @Override
    public void setSelectionFromTop(int position, int top) {
    }

    @Override
    public void smoothScrollBy(int distance) {
    }

    /**
     * A pager exposes one current page, so the first and last visible positions both report it.
     */
    @Override
    public int getFirstVisiblePosition() {
        return ((ViewPager2) mContentView).getCurrentItem();
    }

    @Override
    public int getLastVisiblePosition() {
        return ((ViewPager2) mContentView).getCurrentItem();
    }

    @Override
    public void scrollToFirstItem(boolean smoothScroll) {
    }

    @Override
    public void smoothScrollToFirstItem(int scrollSpeed) {
    }

    @Override
    @Nullable
    public PtrAdapter getIAdapter() {
        // Adapters that do not implement PtrAdapter give null.
        RecyclerView.Adapter adapter = ((ViewPager2) mContentView).getAdapter();
        if (adapter instanceof PtrAdapter) {
            return (PtrAdapter) adapter;
        }
        return null;
    }

    @Override
    public void setIAdapter(PtrAdapter adapter) {
        // A PtrAdapter that is not a RecyclerView.Adapter is ignored, and null clears the pager's
        // adapter.
        if (adapter instanceof RecyclerView.Adapter) {
            setAdapter((RecyclerView.Adapter) adapter);
        } else if (adapter == null) {
            setAdapter(null);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Does nothing while the content view has not been created.
        if (mContentView != null) {
            ((ViewPager2) mContentView).setAdapter(adapter);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    }

    @Override
    public int getListPaddingBottom() {
        // The list padding queries return the pager's own padding.
        return ((ViewPager2) mContentView).getPaddingBottom();
    }

    @Override
    public int getListPaddingLeft() {
        return ((ViewPager2) mContentView).getPaddingLeft();
    }

    @Override
    public int getListPaddingRight() {
        return ((ViewPager2) mContentView).getPaddingRight();
    }

    @Override
    public int getListPaddingTop() {
        return ((ViewPager2) mContentView).getPaddingTop();
    }


}
