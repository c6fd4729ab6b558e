package com.iqiyi.video.qyplayersdk.cupid;

/**
 * The view side of one ad slot (roll, pause, overlay, corner, view point, ...). AdsController
 * hands the player's, the activity's and the ad config's changes to every manager through this
 * type; the ad controllers (AdLifecycle) are such managers.
 */
public interface AdViewManager {

    void onActivityPause();

    void onActivityResume();

    void onHideAd();

    void release();

    void enterVrMode();

    void exitVrMode();

    void onAdConfigChanged();

    void onPlayerEvent();

    void onVideoSizeChanged();

    void updateAdViewVisibility();

    void hideAdView();

    void onSwitchToPip();
}
