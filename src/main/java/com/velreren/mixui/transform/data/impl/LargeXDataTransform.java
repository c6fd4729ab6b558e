/*
 * Doubles columns and halves item percents: three columns become six.
 */
package com.velreren.mixui.transform.data.impl;

/** ScreenType LARGE_X (840-1199). */
public class LargeXDataTransform extends BaseDataTransform {

    public LargeXDataTransform() {
        super(2f);
    }
}
