package com.velreren.mixui.transform.data.impl;

/** ScreenType SMALL (<400: laid out as a normal phone). */
public class SmallDataTransform extends BaseDataTransform {

    public SmallDataTransform() {
        super(1f);
    }
}
