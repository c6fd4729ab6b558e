package com.iqiyi.video.qyplayersdk.cupid;

/**
 * The view point ad slot (com.iqiyi.video.adview.viewpoint.ViewPointAdViewManager, loaded by
 * reflection). CallbackAdapter builds and starts it when ad data arrives; AdsController shows,
 * hides and relocates it and tells it when a seek has finished.
 */
public interface ViewPointAd extends AdViewManager {
    void initAd();

    void startAd();

    void showAdView();

    void updateLocation();

    void onSeekFinished();
}
