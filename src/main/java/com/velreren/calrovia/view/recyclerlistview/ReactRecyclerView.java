/*
 * Extends a vertical RecyclerView whose cells come from a fixed pool of ReactCellView instances
 * supplied by React children rather than being inflated. The manager fills availableViews; the
 * adapter moves cells from availableViews into inUseViews as holders are created, preferring a
 * cell of the same view type. Item count is taken from dataSize only once the pool is non-empty.
 * Per-position view types come from viewTypeInfo and header positions from headerInfo, both set as
 * props. Scroll tasks set movePos and moveState, and the scroll listener later aligns the target
 * row to the top.
 */
package com.velreren.calrovia.view.recyclerlistview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BigCoreCodecStatus;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.rn.bundle.ReactLogger;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReactRecyclerView
        extends RecyclerView {
    /**
     * Default cell height in pixels, given to type-0 cells whose own height is not positive.
     */
    public int cellViewHeight;
    public int dataSize;
    public int recyclerSize;
    /**
     * Pool of idle cells. It only ever holds ReactCellView instances, because the manager rejects
     * other children and the adapter casts without checking.
     */
    public ArrayList<View> availableViews = new ArrayList<>();
    public final ArrayList<View> inUseViews = new ArrayList<>();
    public final CellAdapter adapter;
    /**
     * Height per view type, recorded from cells that arrive with a positive height. get() returns
     * 0 for a type never recorded, so acquireView then sets height 0.
     */
    public final SparseIntArray cellHeights = new SparseIntArray();
    /**
     * Set by ScrollToPositionTask when the target row was below the visible range; the next
     * onScrolled clears it and snaps movePos to the top.
     */
    public boolean moveState = false;
    public int movePos = 0;
    public HeaderItemDecoration headerDecoration = null;

    public ReactRecyclerView(Context context) {
        super(context);
        //当每个子view的大小都是一样的时候，为了提高效率，可用设置为true
        setHasFixedSize(true);
        // The scroll listener and both scroll tasks cast the layout manager to
        // LinearLayoutManager, so it must stay one.
        setLayoutManager(new LinearLayoutManager(getContext()));
        setItemAnimator(new DefaultItemAnimator());

        adapter = new CellAdapter();
        // Starts at 0 so nothing is bound until refreshAdapter copies dataSize over, which needs a
        // non-empty pool.
        adapter.itemCount = 0;
        adapter.recyclerView = this;
        setAdapter(adapter);
        MoveStateScrollListener moveStateScrollListener = new MoveStateScrollListener();
        // The listener holds the recycler weakly, so get() may return null, and onScrolled checks
        // for that.
        moveStateScrollListener.recyclerRef = new WeakReference<>(this);
        addOnScrollListener(moveStateScrollListener);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = super.onInterceptTouchEvent(e);
        // The event is passed to BigCoreCodecStatus.dispatchTouchEvent only when RecyclerView
        // itself intercepts it.
        if (result) {
            BigCoreCodecStatus.dispatchTouchEvent(this, e);
        }
        return result;
    }

    private int getCellViewHeight() {
        return cellViewHeight;
    }

    public final void recycleView(View cell) {
        if (cell == null) {
            return;
        }
        if (availableViews == null) {
            availableViews = new ArrayList<>();
        }
        //从头部添加
        availableViews.add(0, cell);
    }

    //子view布局更新后重新触发一次父view的布局
    public final void requestRemeasure(View view) {
        super.requestLayout();
        // The posted task measures and lays out again at the current size only if the cell is
        // still attached when it runs.
        post(new RemeasureTask(view));
    }

    public static final class CellViewHolder
            extends ViewHolder {
        public CellViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class CellAdapter
            extends Adapter
            implements HeaderItemDecoration.HeaderListener {
        public int itemCount;
        public ReadableArray headerInfo;
        public ReadableMap viewTypeInfo;
        public ReactRecyclerView recyclerView;
        public HashMap headerIndexMap;

        public CellAdapter() {
            super();
        }

        public final int getItemCount() {
            return itemCount;
        }

        @Override
        public final int getItemViewType(int position) {
            if (viewTypeInfo == null) {
                return 0;
            } else {
                // Keys are positions as strings. For example, with {"3": 2} position 3 has type 2
                // and every other position has type 0.
                return viewTypeInfo.hasKey(String.valueOf(position)) ? viewTypeInfo.getInt(String.valueOf(position)) : 0;
            }
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ReactRecyclerView recycler = this.recyclerView;
            View cellView = null;
            // First choice is an idle cell already of the requested type, scanned from the head of
            // the pool.
            if (recycler.availableViews.size() != 0) {
                int size = recycler.availableViews.size();

                for (int i = 0; i < size; ++i) {
                    ReactCellView cell = (ReactCellView) recycler.availableViews.get(i);
                    if (cell.getViewType() == viewType) {
                        cellView = recycler.availableViews.remove(i);
                        recycler.inUseViews.add(cellView);
                        break;
                    }
                }
            }

            if (cellView == null) {
                // acquireView takes the head cell whatever its type and retypes it, setting its
                // height from cellHeights for the new type.
                cellView = acquireView(this.recyclerView, viewType);
                if (cellView == null) {
                    ReactLogger.logWarning("ReactRecyclerView", "recycler cell view is not enough, view type:", viewType);
                    Context context = this.recyclerView.getContext();
                    if (context instanceof ContextThemeWrapper) {
                        // createViewInstance wraps the React context in a ContextThemeWrapper;
                        // unwrapping gives the fallback cell the underlying context instead.
                        context = ((ContextThemeWrapper) context).getBaseContext();
                    }
                    cellView = new ReactCellView(context);
                    if (viewType == 0) {
                        ((ReactCellView) cellView).setCellViewHeight(cellViewHeightOf(this.recyclerView));
                    }
                }
            }

            return new CellViewHolder(cellView);
        }

        /**
         * Binding fills no content natively. It dispatches CellViewEvent with the position
         * and gives type-0 cells the default height if they have none.
         */
        public final void onBindViewHolder(ViewHolder holder, int position) {
            View v = ((CellViewHolder) holder).itemView;
            if (v instanceof ReactCellView) {
                ReactCellView cellView = (ReactCellView) v;
                cellView.eventDispatcher.dispatchEvent(
                        new CellViewEvent(cellView.getId(), position, 0)
                );
                if (cellView.getCellViewHeight() <= 0 && this.getItemViewType(position) == 0) {
                    cellView.setCellViewHeight(cellViewHeightOf(this.recyclerView));
                }
            }
        }

        /**
         * Picks a cell for position pos in three tiers. First an idle cell of the same type last
         * used at pos, then the last idle cell of that type in the list, then acquireView. A cell
         * from the first two tiers is added to inUseViews. A newly constructed fallback cell is
         * returned without being added to any list.
         */
        public final View obtainCellView(int pos) {
            int viewType = getItemViewType(pos);
            View view = null;
            if (recyclerView.availableViews.size() != 0) {
                int size = recyclerView.availableViews.size();

                //优先复用position相同的cellView
                for (int i = 0; i < size; ++i) {
                    ReactCellView cell = (ReactCellView) recyclerView.availableViews.get(i);
                    if (cell.getViewType() == viewType && cell.getPosition() != -1 && cell.getPosition() == pos) {
                        view = recyclerView.availableViews.remove(i);
                        break;
                    }
                }
                if (view == null) {
                    // Scanning from the tail takes the least recently recycled matching cell,
                    // since recycleView inserts at the head.
                    for (int i = size - 1; i >= 0; --i) {
                        ReactCellView cell = (ReactCellView) recyclerView.availableViews.get(i);
                        if (cell.getViewType() == viewType) {
                            view = recyclerView.availableViews.remove(i);
                            break;
                        }
                    }
                }

                if (view != null) {
                    recyclerView.inUseViews.add(view);
                }
            }

            //现有可用的View池里已经没有任何一个符合了
            if (view == null) {
                ReactCellView cell = acquireView(this.recyclerView, viewType);
                if (cell == null) {
                    FLog.e("ReactRecyclerView", "recycler cell view is not enough, view type:", viewType);
                    cell = new ReactCellView(recyclerView.getContext());
                }
                return cell;
            }

            return view;
        }

        @Override
        public final int getIndexOfHeader(int pos) {
            // headerIndexMap maps a header's adapter position to its index in headerInfo. With
            // headerInfo [0, 5, 12], pos 5 gives 1 and pos 6 gives -1.
            if (this.headerIndexMap != null && this.headerIndexMap.get(pos) != null) {
                return (int) this.headerIndexMap.get(pos);
            }
            return -1;
        }

        @Override
        public final int getHeaderCount() {
            // Expects setHeaderInfo to have received a non-null array before the decoration asks
            // for the count.
            return this.headerInfo.size();
        }

        @Override
        public final int getHeaderPosition(int index) {
            return this.headerInfo.getInt(index);
        }
    }

    public final void refreshAdapter() {
        // With an empty pool, dataSize is held back and itemCount keeps its old value. addView
        // calls this again as cells arrive, so a dataSize set before the children still takes
        // effect.
        if (availableViews != null && availableViews.size() > 0) {
            adapter.itemCount = dataSize;
            adapter.notifyDataSetChanged();
        }
    }

    public int getMovePos() {
        return this.movePos;
    }

    public boolean getMoveState() {
        return this.moveState;
    }

    public List<View> getRecycleViews() {
        List<View> list = new ArrayList<>();
        // Idle cells come first, then in-use cells. The manager indexes this list for getChildAt
        // and getChildCount, so their order defines child indices seen by React.
        list.addAll(availableViews);
        list.addAll(inUseViews);
        return list;
    }

    //强制刷新一下
    @Override
    public final void requestLayout() {
        super.requestLayout();
        // After the normal request, a pass is posted that measures with the current width and
        // height as EXACTLY and lays out at the current bounds. This relayouts the list in place
        // without resizing it.
        this.post(new Runnable() {
            public final void run() {
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            }
        });
    }

    public static final class MoveStateScrollListener
            extends OnScrollListener {
        public WeakReference<ReactRecyclerView> recyclerRef;

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            ReactRecyclerView recycler = recyclerRef.get();
            if (recycler != null) {
                if (recycler.getMoveState()) {
                    recycler.setMoveState(false);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                    int startPos = layoutManager.findFirstVisibleItemPosition();
                    // Converts the adapter position to a child index. For example, with movePos 40
                    // and first visible 33 it gives index 7, and scrolling by that child's top
                    // puts it at the top edge.
                    int childIndex = recycler.getMovePos() - startPos;
                    if (childIndex >= 0 && childIndex < recycler.getChildCount()) {
                        recycler.scrollBy(0, recycler.getChildAt(childIndex).getTop());
                    }
                }
            }
        }
    }

    public final class RemeasureTask
            implements Runnable {
        public final View cell;

        public RemeasureTask(View cell) {
            this.cell = cell;
        }

        public final void run() {
            if (this.cell.getParent() != null) {
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            }
        }
    }

    /**
     * Static accessors used by the nested static adapter to reach the private height getter.
     */
    public static int cellViewHeightOf(ReactRecyclerView v) {
        return v.getCellViewHeight();
    }

    public static ReactCellView acquireView(ReactRecyclerView v, int viewType) {
        if (v.availableViews.size() == 0) {
            return null;
        } else {
            ReactCellView cellView = (ReactCellView) v.availableViews.remove(0);
            cellView.setViewType(viewType);
            cellView.setCellViewHeight(v.cellHeights.get(viewType));
            v.inUseViews.add(cellView);
            return cellView;
        }
    }

    public void setCellViewHeight(int height) {
        cellViewHeight = height;
        // Changing the default height rebinds everything through refreshAdapter, but only if the
        // pool is non-empty.
        refreshAdapter();
    }

    public void setDataSize(int size) {
        dataSize = size;
        refreshAdapter();
    }

    public void setMoveState(boolean state) {
        moveState = state;
    }

    public void setRecyclerSize(int size) {
        recyclerSize = size;
    }

    public void setHeaderInfo(ReadableArray array) {
        adapter.headerInfo = array;
        if (array != null) {
            if (adapter.headerIndexMap == null) {
                adapter.headerIndexMap = new HashMap();
            } else {
                adapter.headerIndexMap.clear();
            }
            int size = adapter.headerInfo.size();
            // Each header position becomes a key mapping to its array index, which
            // getIndexOfHeader reads.
            for (int i = 0; i < size; i++) {
                adapter.headerIndexMap.put(adapter.headerInfo.getInt(i), i);
            }
        }
        // The decoration is created and added only on the first call, so repeated header updates
        // reuse it with the same adapter.
        if (headerDecoration == null) {
            headerDecoration = new HeaderItemDecoration(this, adapter);
            addItemDecoration(headerDecoration);
        }
    }

    public void setViewTypeInfo(ReadableMap map) {
        adapter.viewTypeInfo = map;
    }
}
