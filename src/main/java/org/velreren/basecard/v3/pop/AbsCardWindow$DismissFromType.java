/*
 * Lists the ways a card window's dismissal can be triggered.
 */
package org.velreren.basecard.v3.pop;

public enum AbsCardWindow$DismissFromType {
    CLICK,
    TOUCH_OUTSIDE,
    BACK_PRESSED,
    AUTO
}
