/*
 * Posted task that rebuilds the share grid's item decoration once the list has a real width. It
 * uses calcItemSpacing with 10 dp reserved and a fixed 24 dp horizontal margin.
 */
package app.share.ui;

import app.display.DensityUtils;

public final class ItemDecorationApplier implements Runnable {
    public final VipShareFragment fragment;
    public final int columns;

    public ItemDecorationApplier(VipShareFragment vipShareFragment2, int columns) {
        this.fragment = vipShareFragment2;
        this.columns = columns;
    }

    @Override
    public final void run() {
        VipShareFragment fragment = this.fragment;
        // Read when the task runs, after layout; before the list is measured, getWidth() returns
        // 0.
        int width = fragment.shareList.getWidth();
        int columns = this.columns;
        int radius = VipShareFragment.calcItemSpacing(fragment, width, columns, 10);
        int radius2 = DensityUtils.dpToPxWithContext(fragment.context, 24.0F);
        fragment.applyItemDecoration(radius, radius2, columns);
    }
}
