package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Converts each measured size into the column count the page state computes for it, and writes the
 * count into the shared state.
 */
public final class ColumnCountUpdater implements Function1 {
    public final Density density;
    public final PageState pageState;
    public final MutableIntState columnCount;

    public ColumnCountUpdater(Density density, PageState pageState, MutableIntState columnCount) {
        this.density = density;
        this.pageState = pageState;
        this.columnCount = columnCount;
    }

    // Converts the measured size to dp and stores the column count computed for it.
    @Override
    public final Object invoke(Object obj) {
        IntSize size = (IntSize) obj;
        // IntSize packs width in the high 32 bits and height in the low 32 bits, so 1080x2400 px
        // is (1080L << 32) | 2400.
        int widthPx = (int) (size.getPackedValue() >> 32);
        Density density = this.density;
        // A px count becomes dp by dividing by the density.
        float widthDp = widthPx / density.getDensity();
        float heightDp = ((int) (size.getPackedValue() & 0xffffffffL)) / density.getDensity();
        // The dp values are truncated toward zero, so 360.9dp is passed as 360.
        int count = ((Number) pageState.getSpanSizeLookup().invoke((int) widthDp, (int) heightDp)).intValue();
        columnCount.setIntValue(count);
        return Unit.INSTANCE;
    }
}
