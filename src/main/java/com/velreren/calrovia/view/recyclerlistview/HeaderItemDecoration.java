/*
 * Draws a sticky header over a RecyclerView. On each draw pass, onDrawOver takes the first visible
 * row and finds the nearest header at or above its position in the adapter's headerInfo. It then
 * reuses or obtains a cell view for that header and sizes it to the list width. If the next header
 * touches the sticky header's bottom edge, the sticky header is drawn pushed up by that header;
 * otherwise it is drawn pinned to the top. The cached view and its position persist between
 * frames. The listener must be a ReactRecyclerView.CellAdapter and the parent a ReactRecyclerView,
 * because both are cast to those types.
 */
package com.velreren.calrovia.view.recyclerlistview;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;


import java.util.HashMap;

/**
 *  支持固定头部的装饰器
 */

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Measured height of the last header laid out in fixLayoutSize.
     */
    private int mStickyHeaderHeight;
    private HeaderListener mListener;
    private View mCurrentHeaderView;
    /**
     * Starts at 0. It is compared only while a cached header view exists.
     */
    private int mCurrentHeaderPos; // 当前头部指向的真实数据源位置

    /** The adapter side of the sticky headers: which list positions hold headers. */
    public interface HeaderListener {
        /** The header index of the item at pos, or -1 when it is no header. */
        int getIndexOfHeader(int pos);

        int getHeaderCount();

        /** The list position of the header with the given index. */
        int getHeaderPosition(int index);
    }

    public HeaderItemDecoration(RecyclerView recyclerView, HeaderListener listener) {
        this.mListener = listener;
    }

    /**
     * 在child view 后绘制装饰
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // 获取最上面可见的列表的位置
        View topView = parent.getChildAt(0);
        // An empty list has no first child, so nothing is drawn.
        if (topView != null) {
            int pos = parent.getChildAdapterPosition(topView);
            View headerView;
            // When the top row has no adapter position, the cached header is drawn again rather
            // than looked up.
            if (pos == RecyclerView.NO_POSITION) {
                headerView = mCurrentHeaderView;
            } else {
                headerView = getHeaderViewForItem(pos, parent);
            }
            if (headerView != null) {
                fixLayoutSize(parent, headerView);

                // 最上面的item是否和后面的item重叠（被顶出来）
                int contactPoint = headerView.getBottom();
                View childInContact = getChildInContact(parent, contactPoint);

                // 头部内容跟随其后的view滚动移动
                if (childInContact != null) {
                    int childPos = parent.getChildAdapterPosition(childInContact);
                    boolean isHeader = false;
                    HashMap headerIndexMap = ((ReactRecyclerView.CellAdapter) mListener).headerIndexMap;
                    if (headerIndexMap != null) {
                        isHeader = headerIndexMap.containsKey(childPos);
                    }
                    // The next header is touching, so the current header slides up with it instead
                    // of staying pinned.
                    if (isHeader) {
                        moveHeader(c, headerView, childInContact);
                        return;
                    }

                    headerIndexMap = ((ReactRecyclerView.CellAdapter) mListener).headerIndexMap;
                    boolean isTopHeader = false;
                    if (headerIndexMap != null) {
                        isTopHeader = headerIndexMap.containsKey(pos);
                    }
                    // The header is skipped when the top row is itself a header sitting exactly at
                    // top 0, because the real row already shows it there.
                    if (!isTopHeader || topView.getTop() != 0) {
                        drawHeader(c, headerView);
                    }
                }
            }
        }
    }


    /**
     * 绘制头部view
     */
    private void drawHeader(Canvas canvas, View headerView) {
        canvas.save();
        // A translation of zero leaves the header drawn at the list's top-left corner.
        canvas.translate(0, 0);
        headerView.draw(canvas);
        canvas.restore();
    }

    /**
     * 修正header view的大小（通过列表的大小来修正）
     */
    private void fixLayoutSize(ViewGroup parent, View header) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        // Only ReactCellView headers are measured here. Any other view is laid out with the size
        // it already has.
        if (header instanceof ReactCellView) {
            ReactCellView cellView = (ReactCellView)header;
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    Integer.MIN_VALUE);

            // 当前的高度信息还没更新过来（子view还没创建进来），需要通过getChildAt(0)重新获取下
            int cellHeight = cellView.getCellViewHeight();
            if (cellHeight <= 0) {
                cellHeight = measureHeightFromChildren(cellView);
            }
            // A cellHeight of zero or more becomes an exact height. For example, 120 gives EXACTLY
            // 120 whatever the list's height.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    cellHeight);
            cellView.measure(childWidthSpec,childHeightSpec);
        }
        // The assignment inside the call records the measured height in mStickyHeaderHeight.
        header.layout(0, 0, header.getMeasuredWidth(), mStickyHeaderHeight = header.getMeasuredHeight());
    }

    private int measureHeightFromChildren(ViewGroup viewGroup) {
        // The cell must have at least one child, or the layout-params call fails on null.
        View childView = viewGroup.getChildAt(0);
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }

        int childHeightSpec = 0;
        int childWidthSpec = 0;
        childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                layoutParams.width,
                View.MeasureSpec.AT_MOST
        );
        childHeightSpec = View.MeasureSpec.makeMeasureSpec(
                layoutParams.height,
                View.MeasureSpec.AT_MOST
        );
        childView.measure(childWidthSpec, childHeightSpec);

        // getHeight is the child's size from its last layout pass, not from the measure just made,
        // so a child that has never been laid out yields 0.
        return childView.getHeight();
    }

    /**
     * 根据其部view移动header
     */
    private void moveHeader(Canvas canvas, View currentHeader, View contactItem) {
        canvas.save();
        canvas.translate(0, contactItem.getTop() - currentHeader.getHeight());
        currentHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * 获取头部view
     */
    @Nullable
    private View getHeaderViewForItem(int pos, RecyclerView parent) {
        pos = findHeaderPosUpwards(pos);
        if (pos == RecyclerView.NO_POSITION) {
            return null;
        }

        // 头部view已经存在，并且数据源的位置没变化
        if (mCurrentHeaderView != null && pos == mCurrentHeaderPos) {
            ReactCellView currentHeader = (ReactCellView) mCurrentHeaderView;
            currentHeader.eventDispatcher.dispatchEvent(new CellViewEvent(currentHeader.getId(), pos, 1));
            currentHeader.setPosition(pos);
            return mCurrentHeaderView;
        }

        // 数据源位置已经变了，获取新的头部view
        View headerView = ((ReactRecyclerView.CellAdapter)mListener).obtainCellView(pos);
        ReactCellView newHeader = (ReactCellView) headerView;
        newHeader.eventDispatcher.dispatchEvent(new CellViewEvent(newHeader.getId(), pos, 1));
        newHeader.setPosition(pos);

        // The previous header goes back to the list. On the first header the cached view is still
        // null.
        recycleHeaderView(parent, mCurrentHeaderView); // 回收旧的头部view
        mCurrentHeaderView = headerView; // 更新头部view，更新数据源位置
        mCurrentHeaderPos = pos;

        // 绑定下一个头部view后交还给列表回收
        ReactRecyclerView.CellAdapter listener = ((ReactRecyclerView.CellAdapter) mListener);
        // The next header's cell is bound with its event and position and then handed back through
        // recycleView at once, so it never becomes the cached sticky view.
        int nextHeaderPos = findNextHeaderPos(pos);
        if (nextHeaderPos >= 0) {
            ReactCellView nextHeaderView = (ReactCellView) listener.obtainCellView(nextHeaderPos);
            nextHeaderView.eventDispatcher.dispatchEvent(new CellViewEvent(nextHeaderView.getId(), nextHeaderPos, 1));
            nextHeaderView.setPosition(nextHeaderPos);
            listener.recyclerView.recycleView(nextHeaderView);
        }

        return headerView;
    }

    /**
     * Returns the first headerInfo entry greater than pos, or -1. With headerInfo [0, 5, 12] and
     * pos 7 it returns 12, and with pos 12 it returns -1.
     */
    private int findNextHeaderPos(int pos) {
        ReactRecyclerView.CellAdapter adapter = (ReactRecyclerView.CellAdapter) mListener;
        int nextPos = -1;
        int size = adapter.headerInfo.size();
        for(int i = 0; i < size; i++) {
            int p = adapter.headerInfo.getInt(i);
            if (p > pos) {
                nextPos = p;
                break;
            }
        }
        return nextPos;
    }

    /**
     * Scans from the end and returns the first entry at or below pos. With [0, 5, 12] and pos 7 it
     * returns 5. Both scans find the nearest header only when headerInfo is in ascending order.
     */
    private int findHeaderPosUpwards(int pos) {
        ReactRecyclerView.CellAdapter adapter = (ReactRecyclerView.CellAdapter) mListener;
        for (int i = adapter.headerInfo.size() - 1; i >= 0; --i) {
            int p = adapter.headerInfo.getInt(i);
            if (p <= pos) {
                return p;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private void recycleHeaderView(RecyclerView parent, View headerView) {
        ((ReactRecyclerView)parent).recycleView(headerView);
    }

    /**
     * 获取下一个item算法：
     * 向下扫描第一排item
     */
    private View getChildInContact(RecyclerView parent, int contactPoint) {
        View childInContact = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                childInContact = child;
                break;
            }
        }
        return childInContact;
    }

    public int getCurrentHeaderPos () {
        return this.mCurrentHeaderPos;
    }

    /**
     * Clears the cache, so the next draw pass obtains a fresh view even for the same position.
     */
    public void resetCurrentHeader(ReactRecyclerView recyclerView) {
        recyclerView.recycleView(mCurrentHeaderView);
        mCurrentHeaderPos = 0;
        mCurrentHeaderView = null;
    }
}
