package com.velreren.mixui.transform.data.impl;

import com.velreren.mixui.transform.data.IDataTransform;

/**
 * Scales the phone layout by how many times wider the screen type is than a normal phone
 * (ScreenType: NORMAL 400-599, LARGE 600-839, LARGE_X 840-1199 ...): more columns, narrower
 * percent items. Exact px items keep their width, so more of them show in a row.
 */
public abstract class BaseDataTransform implements IDataTransform {

    private final float widthFactor;

    protected BaseDataTransform(float widthFactor) {
        this.widthFactor = widthFactor;
    }

    @Override
    public int transformColumnCount(int columnCount) {
        return Math.max(columnCount, Math.round(columnCount * widthFactor));
    }

    @Override
    public int transformItemPercent(int percent) {
        return Math.max(1, Math.round(percent / widthFactor));
    }

    @Override
    public int transformItemWidth(int width) {
        return width;
    }

    @Override
    public int transformWaterFallColumn(int column) {
        int columns = transformColumnCount(column);
        // Wide screens may show one more waterfall line when the switch is on.
        if (columns > column) {
            columns += SwitchUtils.getCategoryHomeWaterfallLinesPlusCount();
        }
        return columns;
    }
}
