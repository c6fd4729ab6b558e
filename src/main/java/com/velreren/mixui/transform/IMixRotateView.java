package com.velreren.mixui.transform;

/** A view, fragment or activity that lays itself out again when the window's aspect ratio changes. */
public interface IMixRotateView {

    void onAspectRatioChange(float aspectRatio);
}
