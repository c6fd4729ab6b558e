package com.iqiyi.evvolio.publish.material.search;

import android.view.KeyEvent;

import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.QYScrollView;

/**
 * Opens the network error tips when the empty view's tip is tapped.
 */
public final class SearchEmptyTipsListener implements EmptyView.TipsClickListener, QYScrollView.ScrollListener {
    public final KeyEvent.Callback emptyView;

    public SearchEmptyTipsListener(KeyEvent.Callback emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onTipsClick() {
        // The stored view must be an EmptyView, or this cast throws.
        MaterialSearchView.openNetErrorTips((EmptyView) this.emptyView);
    }
}
