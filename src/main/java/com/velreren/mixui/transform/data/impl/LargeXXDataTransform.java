/*
 * Scales by 2.5: two columns become five, 40% items 16%.
 */
package com.velreren.mixui.transform.data.impl;

/** ScreenType LARGE_XX (1200-1350). */
public class LargeXXDataTransform extends BaseDataTransform {

    public LargeXXDataTransform() {
        super(2.5f);
    }
}
