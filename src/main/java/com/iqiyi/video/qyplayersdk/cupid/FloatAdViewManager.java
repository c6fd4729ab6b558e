package com.iqiyi.video.qyplayersdk.cupid;

/**
 * The floating ad slot. Besides the shared AdViewManager events AdsController hands it player
 * state events and the switch to a multi-window picture-in-picture.
 */
public interface FloatAdViewManager extends AdViewManager {
    void onStateEvent();

    void onSwitchToMultiWindowPip();
}
