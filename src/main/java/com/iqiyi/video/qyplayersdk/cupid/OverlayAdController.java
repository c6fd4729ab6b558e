/*
 * Contract for the overlay ad controller. It adds overlay display, playback, close, refresh and
 * resize events to the shared lifecycle. QYAdFacade uses it to close directed outside ads, refresh
 * after a container resize, and decide gravity interception.
 */
package com.iqiyi.video.qyplayersdk.cupid;

public interface OverlayAdController extends AdLifecycle<AdEventListener> {
    void closeOverlay();

    boolean needInterceptGravity();

    void onOverlayClosed();

    void onOverlayDetach();

    void onOverlayHidden();

    void onOverlayPause();

    void onOverlayPlay();

    void onOverlayRefresh();

    void onOverlayResize();

    void onOverlayShown();

    void onSurfaceChanged();

    void onPlayPanelShow();

    void onHideOrShowIfNeed();
}
