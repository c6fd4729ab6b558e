package com.velreren.mixui.transform.data;

/**
 * Turns the column counts and item sizes that card data was laid out for (a phone screen) into
 * the ones of the current screen type (see MixDataUtils.obtainDataTransform).
 */
public interface IDataTransform {

    /** Columns of an average row that had {@code columnCount} blocks. */
    int transformColumnCount(int columnCount);

    /** Width percent of one item that had {@code percent} percent of the row. */
    int transformItemPercent(int percent);

    /** Exact width in px of one item that had {@code width} px. */
    int transformItemWidth(int width);

    /** Columns of a waterfall list that had {@code column} columns. */
    int transformWaterFallColumn(int column);
}
