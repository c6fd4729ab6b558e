/*
 * Triples columns and divides percents by three: two columns become six, 50% items 17%.
 */
package com.velreren.mixui.transform.data.impl;

/** ScreenType LARGE_XXX (>1350). */
public class LargeXXXDataTransform extends BaseDataTransform {

    public LargeXXXDataTransform() {
        super(3f);
    }
}
