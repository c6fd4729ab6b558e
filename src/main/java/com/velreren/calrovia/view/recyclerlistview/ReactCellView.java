package com.velreren.calrovia.view.recyclerlistview;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * One cell of a ReactRecyclerView: a React view group that knows its view type, the height its
 * type is given, and the list position it is bound to (-1 while unbound). Its events go out
 * through the UI manager's event dispatcher.
 */
public class ReactCellView extends ReactViewGroup {

    public final EventDispatcher eventDispatcher;

    /** Layout requests not yet followed by a layout pass. */
    public int pendingLayouts;

    private int cellViewHeight;
    private int viewType;
    private int position = -1;

    public ReactCellView(Context context) {
        super(context);
        UIManagerModule uiManager = context instanceof ReactContext
                ? ((ReactContext) context).getNativeModule(UIManagerModule.class) : null;
        eventDispatcher = uiManager != null ? uiManager.getEventDispatcher() : null;
    }

    public int getCellViewHeight() {
        return cellViewHeight;
    }

    public void setCellViewHeight(int cellViewHeight) {
        this.cellViewHeight = cellViewHeight;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void requestLayout() {
        pendingLayouts++;
        super.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        pendingLayouts = 0;
    }
}
