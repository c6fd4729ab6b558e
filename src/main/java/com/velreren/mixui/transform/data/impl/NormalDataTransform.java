package com.velreren.mixui.transform.data.impl;

/** ScreenType NORMAL (400-599: the width the data is laid out for). */
public class NormalDataTransform extends BaseDataTransform {

    public NormalDataTransform() {
        super(1f);
    }
}
