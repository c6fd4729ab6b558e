package com.iqiyi.video.qyplayersdk.cupid;

/**
 * The slot tip shown before an ad slot. AdPresenter and AdDataProxyHandler show it, lay it out
 * again, stop it with the episode and tell it when the pre-ad ends.
 */
public interface SlotTipAdController extends AdLifecycle<AdEventListener> {
    void initViews();

    void showSlotTip();

    void updateLayout();

    void onStop();

    void onSurfaceChanged();

    void onPreAdEnd();
}
