package org.velreren.basecard.common.widget;

/**
 * 填充类型，包括空填充；1/4填充；2/4填充；3/4填充；满填充；
 */
public enum PentagramView$FillType {
    /**
     * 空
     */
    NONE,
    /**
     * 1/4
     */
    ONE_QUARTER,
    /**
     * 1/2
     */
    HALF,
    /**
     * 3/4
     */
    THREE_QUARTER,
    /**
     * 实心
     */
    FULL;
}
