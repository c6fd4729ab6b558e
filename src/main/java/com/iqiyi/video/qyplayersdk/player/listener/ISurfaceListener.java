package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when the render surface is created, changed or destroyed and when a frame rendered. */
public interface ISurfaceListener {

    void onSurfaceCreate(int width, int height);

    void onSurfaceCreateQueueFront(int width, int height);

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroy();

    void onRenderSuccess();
}
