/*
 * Scales phone layouts by 1.5: four columns become six, 50% items 33%.
 */
package com.velreren.mixui.transform.data.impl;

/** ScreenType LARGE (600-839). */
public class LargeDataTransform extends BaseDataTransform {

    public LargeDataTransform() {
        super(1.5f);
    }
}
