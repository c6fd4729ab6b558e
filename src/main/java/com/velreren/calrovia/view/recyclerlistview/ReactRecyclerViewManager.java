/*
 * Bridges ReactRecyclerView to JavaScript. Props forward heights, counts, view types and header
 * positions to the view. addView places incoming cells into the view's idle pool up to
 * recyclerSize instead of attaching them. Commands post a scroll task or refresh header
 * decorations. A scroll listener added per instance turns RecyclerView scroll callbacks into
 * onScrolled, onScrollStateChanged and onEndReached events. Child lookups report the pool rather
 * than laid-out children, and single-view removals do nothing.
 */
package com.velreren.calrovia.view.recyclerlistview;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.uimanager.annotations.ReactProp;
import app.talrevel.ExceptionReporter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.velreren.calrovia.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * View manager that exposes ReactRecyclerView to JS as "CalroViaRecyclerView". React children are
 * not attached as normal children. They go into a pool of cells that the adapter hands out.
 */
public class ReactRecyclerViewManager
        extends ViewGroupManager<ReactRecyclerView> {
    private static final String CLASS_NAME = "CalroViaRecyclerView";
    private static final String CELL_VIEW_HEIGHT = "cellViewHeight";
    private static final String DATA_SIZE = "dataSize";
    private static final String RECYCLER_SIZE = "recyclerSize";
    private static final String KEY_SCROLL_TO_POSITION = "scrollToPosition";
    private static final int VALUE_SCROLL_TO_POSITION = 1;
    private static final String KEY_SCROLLBY = "scrollBy";
    private static final int VALUE_SCROLLBY = 2;
    private static final String KEY_CELL_RENDER_END = "cellRenderEnd";
    private static final int VALUE_CELL_RENDER_END = 3;

    @Override
    public String getName() {
        return this.CLASS_NAME;
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @ReactProp(name = "cellHeightByPos")
    public void setCellHeightByPos(ReactRecyclerView view, ReadableMap readableMap) {
        // The map carries "pos" and "height". The height is only compared with the visible cell's
        // current height, not stored. For example, with rows 4 to 9 visible, pos 6 checks child 2.
        int position = readableMap.getInt("pos");
        int cellHeight = (int) ExceptionReporter.dpToPx((float) readableMap.getDouble("height"));
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        //第一个可见的position
        int startPos = layoutManager.findFirstVisibleItemPosition();
        //最后一个可见的position
        int endPos = layoutManager.findLastVisibleItemPosition();
        if(position >= startPos && position <= endPos){
            int childIndex = position - startPos;
            ReactCellView cellView = (ReactCellView) view.getChildAt(childIndex);
            if(cellView.getHeight() != cellHeight){
                // A mismatch rebinds the whole adapter rather than just the one item.
                view.adapter.notifyDataSetChanged();
            }
        }
    }

    @ReactProp(name = CELL_VIEW_HEIGHT)
    public void setCellViewHeight(ReactRecyclerView view, double cellViewHeight) {
        // The JS double is converted by ExceptionReporter.dpToPx and then truncated to int.
        view.setCellViewHeight((int) (ExceptionReporter.dpToPx((float) cellViewHeight)));
    }

    @ReactProp(name = DATA_SIZE)
    public void setDataSize(ReactRecyclerView view, int dataSize) {
        view.setDataSize(dataSize);
    }

    @ReactProp(name = RECYCLER_SIZE)
    public void setRecyclerSize(ReactRecyclerView view, int recyclerSize) {
        view.setRecyclerSize(recyclerSize);
    }

    @ReactProp(name = "headerInfo")
    public void setHeaderInfo(ReactRecyclerView view, ReadableArray headerInfo) {
        view.setHeaderInfo(headerInfo);
    }

    @ReactProp(name = "viewTypeInfo")
    public void setViewTypeInfo(ReactRecyclerView view, ReadableMap viewTypeInfo) {
        view.setViewTypeInfo(viewTypeInfo);
    }

    @ReactProp(name = "scrollBarEnabled")
    public void setScrollBarEnabled(ReactRecyclerView view, boolean enabled) {
        view.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> map = MapBuilder.newHashMap();
        map.put("onScrollStateChanged", MapBuilder.of("registrationName", "onScrollStateChanged"));
        map.put("onScrolled", MapBuilder.of("registrationName", "onScrolled"));
        map.put("onEndReached", MapBuilder.of("registrationName", "onEndReached"));
        return map;
    }

    @Override
    public Map getCommandsMap() {
        // The ids 1, 2 and 3 here are the commandId values that receiveCommand switches on.
        return MapBuilder.builder()
                .put(KEY_SCROLL_TO_POSITION, VALUE_SCROLL_TO_POSITION)
                .put(KEY_SCROLLBY, VALUE_SCROLLBY)
                .put(KEY_CELL_RENDER_END, VALUE_CELL_RENDER_END)
                .build();
    }

    @Override
    public void receiveCommand(
            ReactRecyclerView reactRecyclerView,
            int commandId,
            ReadableArray args) {
        switch (commandId) {
            case VALUE_SCROLL_TO_POSITION: {
                // Both scroll commands are posted, so they run after the current layout pass and
                // read visible positions from it.
                ScrollToPositionTask scrollToPositionTask = new ScrollToPositionTask(reactRecyclerView, args);
                reactRecyclerView.post(scrollToPositionTask);
                break;
            }
            case VALUE_SCROLLBY: {
                ScrollByTask scrollByTask = new ScrollByTask(reactRecyclerView, args);
                reactRecyclerView.post(scrollByTask);
                break;
            }
            case VALUE_CELL_RENDER_END:
                if(args != null && args.size() > 0) {
                    // The first argument is the header position whose cell finished rendering.
                    // Decorations are invalidated only while scrolling is idle and that header is
                    // the one the decoration is currently showing.
                    int currentHeaderPos = args.getInt(0);
                    if (reactRecyclerView.headerDecoration != null && reactRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        if (reactRecyclerView.headerDecoration.getCurrentHeaderPos() == currentHeaderPos) {
                            reactRecyclerView.invalidateItemDecorations();
                        }
                    }
                }
                break;
        }
    }

    public static final class EventScrollListener
            extends RecyclerView.OnScrollListener {
        public final EventDispatcher eventDispatcher;

        public EventScrollListener(ThemedReactContext reactContext) {
            eventDispatcher = ((UIManagerModule) reactContext.getNativeModule(UIManagerModule.class)).getEventDispatcher();
        }

        @Override
        public final void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            ScrollStateChangedEvent event = new ScrollStateChangedEvent(view.getId());
            // Each state change is reported, even one that repeats the previous state.
            event.state = newState;
            eventDispatcher.dispatchEvent(event);

            //到底
            if (!view.canScrollVertically(1)) {
                EndReachedEvent endReachedEvent = new EndReachedEvent(view.getId());
                eventDispatcher.dispatchEvent(endReachedEvent);
            }
        }

        @Override
        public final void onScrolled(RecyclerView view, int dx, int dy) {
            ReactRecyclerView recycler = (ReactRecyclerView) view;
            super.onScrolled(view, dx, dy);
            WritableMap param = Arguments.createMap();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
            int startPos = layoutManager.findFirstVisibleItemPosition();
            param.putInt("firstVisibleItemPosition", startPos);
            param.putInt("lastVisibleItemPosition", layoutManager.findLastVisibleItemPosition());
            int completeStartPos = layoutManager.findFirstCompletelyVisibleItemPosition();
            param.putInt("firstCompletelyVisibleItemPosition", completeStartPos);
            param.putInt("lastCompletelyVisibleItemPosition", layoutManager.findLastCompletelyVisibleItemPosition());
            param.putInt("scrollOffset", view.computeVerticalScrollOffset());
            // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible. That
            // makes the index negative and leaves out firstCompletelyVisibleItemTop. For example,
            // start 10 and complete start 11 gives child 1.
            int childIndex = completeStartPos - startPos;
            if (childIndex >= 0 && childIndex < recycler.getChildCount()) {
                int top = recycler.getChildAt(childIndex).getTop();
                param.putInt("firstCompletelyVisibleItemTop", top);
            }
            if (recycler.getChildCount() > 0) {
                View childAt = recycler.getChildAt(0);
                // Child 0 is the first laid-out row, and its top is zero or negative when it is
                // partly scrolled off.
                param.putInt("firstVisibleItemTop", childAt.getTop());
            }
            ScrollEvent scrollEvent = new ScrollEvent(view.getId());
            scrollEvent.param = param;
            eventDispatcher.dispatchEvent(scrollEvent);
        }
    }

    @Override
    public void addEventEmitters(
            ThemedReactContext reactContext,
            ReactRecyclerView view) {
        super.addEventEmitters(reactContext, view);
        // A new listener is created per view, each with the event dispatcher taken from this
        // context's UIManagerModule.
        view.addOnScrollListener(new EventScrollListener(reactContext));
    }

    @Override
    public void addView(
            ReactRecyclerView parent,
            View child,
            int index) {
        if (!(child instanceof ReactCellView)) {
            throw new IllegalViewOperationException("ReactRecyclerView must be used with ReactCellView");
        }
        // recyclerSize is the pool cap. While it is still 0, no cell can enter the pool.
        if (parent.recyclerSize < 0) {
            throw new IllegalArgumentException("props 'recyclerSize' is illegal!");
        }
        ReactCellView cell = (ReactCellView) child;
        int height = cell.getCellViewHeight();
        if (height > 0) {
            // Records the height for this cell's type, so acquireView can give the same height to
            // a cell it retypes to this type.
            parent.cellHeights.put(cell.getViewType(), height);
        }
        if (parent.availableViews == null) {
            parent.availableViews = new ArrayList<>();
        }
        // Children beyond recyclerSize are neither pooled nor attached. With recyclerSize 10, the
        // 11th child is dropped.
        if (parent.availableViews.size() < parent.recyclerSize) {
            parent.availableViews.add(cell);
            // Only type-0 cells without their own height get the list's default height.
            if (cell.getCellViewHeight() <= 0 && cell.getViewType() == 0) {
                cell.setCellViewHeight(parent.cellViewHeight);
            }
        }
        parent.refreshAdapter();
        //按recyclerSize设置缓存池大小
        parent.getRecycledViewPool().setMaxRecycledViews(cell.getViewType(), parent.recyclerSize);
    }

    @Override
    public ReactRecyclerView createViewInstance(ThemedReactContext reactContext) {
        // Applies the ScrollbarRecyclerView style to the view. onCreateViewHolder later unwraps
        // this wrapper for fallback cells.
        Context context = new ContextThemeWrapper(reactContext, R.style.ScrollbarRecyclerView);
        ReactRecyclerView view = new ReactRecyclerView(context);
        //强制设置滚动条不可见
        view.setVerticalScrollBarEnabled(false);
        return view;
    }

    @Override
    public View getChildAt(ReactRecyclerView parent, int index) {
        // Indices refer to getRecycleViews, meaning idle cells first and then in-use cells, not
        // the RecyclerView's laid-out children.
        return parent.getRecycleViews().get(index);
    }

    @Override
    public int getChildCount(ReactRecyclerView parent) {
        return parent.getRecycleViews().size();
    }

    /**
     * Single removals leave both pools unchanged. Only removeAllViews empties them.
     */
    @Override
    public void removeView(ReactRecyclerView parent, View view) {
    }

    @Override
    public void removeViewAt(ReactRecyclerView parent, int index) {
    }

    @Override
    public void removeAllViews(ReactRecyclerView parent) {
        parent.removeAllViews();
        // Sets the count to 0 and notifies before clearing the pools, so the adapter stops binding
        // positions before the cells are dropped.
        parent.adapter.itemCount = 0;
        parent.adapter.notifyDataSetChanged();
        // Assumes availableViews is non-null, as addView and the field initializer ensure.
        parent.availableViews.clear();
        parent.inUseViews.clear();
    }
}
