/*
 * Declares seven constants naming indicator types, with no fields or behaviour.
 */
package org.velreren.basecard.v3.widget;

public enum ViewIndicatorCircle$IndicatorType {
    IN_FOCUS_Image, VIP_FOCUS_Image, VIP_FOCUS_Image2, WIDGET_SLIDE_LIGHT, WIDGET_SLIDE_DARK, NORMAL,
    FREE_BANNER
}
