package com.iqiyi.evvolio.publish.material.search;

import android.view.KeyEvent;

import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.QYScrollView;

import com.velreren.share.model.poster.ShareLinePosterActivity;

/**
 * Opens the network error tips when the empty view's tip is tapped. As the scroll listener of
 * ShareLinePosterActivity it updates that page's edge shadows on every scroll.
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

    @Override
    public void onScrollChanged(QYScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Here the stored object is the poster page, whose shadows follow the scroll edges.
        ((ShareLinePosterActivity) this.emptyView).updateMaskVisibility();
    }
}
