package com.iqiyi.video.qyplayersdk.cupid;

/**
 * The pause ad slot. AdsController builds it by reflection on the first pause that asks for pause
 * ads (init, then initView/initData/initListener) and hands it the player's play, pause and movie
 * start events and the ad view's visibility.
 */
public interface PauseAdController extends AdLifecycle<AdEventListener> {
    void init();

    void initView();

    void initData();

    void initListener();

    boolean isShowing();

    void onPlaying();

    void onPaused();

    void onMovieStart();

    void onAdViewVisible();

    void onAdViewInvisible();
}
