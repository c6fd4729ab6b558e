package com.iqiyi.video.qyplayersdk.cupid;

/**
 * The whole-corner ad that shares the player's ad container. AdRowsCallback shows it and
 * QYAdFacade asks it to refresh its container; AdRowsCallback passes on a start that came before it.
 */
public interface SharedAdController extends AdLifecycle<AdEventListener> {
    void showAd();

    void refreshContainer();

    void onAdStarted();
}
