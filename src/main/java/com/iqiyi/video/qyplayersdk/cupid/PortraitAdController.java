/*
 * Contract for the portrait ad controller. It adds view setup plus portrait-specific seek,
 * display, play, pause, stop and reset notifications to the shared lifecycle.
 */
package com.iqiyi.video.qyplayersdk.cupid;

public interface PortraitAdController extends AdLifecycle<AdEventListener> {
    void initView();

    void onPortraitSeek();

    void onPortraitClose();

    void onPortraitHidden();

    void onPortraitPause();

    void onPortraitPlay();

    void onPortraitReset();

    void onPortraitResume();

    void onPortraitShown();

    void onPortraitStart();

    void onPortraitStop();
}
