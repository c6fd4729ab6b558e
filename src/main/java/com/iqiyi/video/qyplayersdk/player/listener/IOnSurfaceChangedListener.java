package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when the render surface changes size. */
public interface IOnSurfaceChangedListener {

    void onSurfaceChanged(int width, int height);
}
