/*
 * Posted task that lays out the share grid after measurement when fromLand is off. It sizes the
 * grid from the measured width, the fragment's extra item padding and the item count, then applies
 * the decoration and horizontal padding through VipShareFragment.
 */
package app.share.ui;

import android.view.View;

import app.display.DensityUtils;

public final class PaddingApplier implements Runnable {
    public final VipShareFragment fragment;
    public final int columns;
    public final int rowCount;

    public PaddingApplier(VipShareFragment vipShareFragment2, int i, int i2) {
        this.fragment = vipShareFragment2;
        this.columns = i;
        this.rowCount = i2;
    }

    @Override
    public final void run() {
        VipShareFragment fragment = this.fragment;
        int width = fragment.shareList.getWidth();
        // Each slot is 50 dp of icon plus the extra item padding. For example, at 3 px per dp with
        // itemPadding 20, a slot is 150 + 20 = 170 px.
        int spanSize = fragment.itemPadding + DensityUtils.dpToPxWithContext(fragment.context, 50.0F);
        // Uses at most as many columns as there are items; 5 columns with 3 items gives 3.
        int itemCount = Math.min(this.columns, this.rowCount);
        // With padding set, this is the leftover width in pixels. For example, 1080 - 170 * 5 =
        // 230. With itemPadding 0 it falls back to 10.
        int spacing = fragment.itemPadding != 0 ? (width - (spanSize * itemCount)) : 10;
        int itemSpacing = VipShareFragment.calcItemSpacing(fragment, width, itemCount, spacing);
        int radius = DensityUtils.dpToPxWithContext(fragment.context, 24.0F);
        fragment.applyItemDecoration(itemSpacing, radius, itemCount);
        View recyclerView = fragment.shareList;
        // Half the leftover goes to each side: 230 gives 115 px left and right, and the fallback
        // 10 gives 5.
        int halfSpacing = spacing / 2;
        recyclerView.setPadding(halfSpacing, 0, halfSpacing, 0);
    }
}
