/*
 * Contract for the roll ad controller. It covers staged setup, slot data arrival, display,
 * countdown and teardown, plus notices about layout, views, muting and branch ads. QYAdFacade
 * forwards interactive branch events, preloading, resource-mode and multi-proportion changes and
 * container resizes to it, and reads the current ad tvid and gravity interception from it.
 */
package com.iqiyi.video.qyplayersdk.cupid;

public interface RollAdController extends AdLifecycle<AdEventListener> {
    void initView();

    void initLayout();

    void initChildViews();

    void initListeners();

    void initTimers();

    void initState();

    void attachCoverView();

    void onAdDataReady();

    void prepareAd();

    void bindCoverView();

    void updateSlotData();

    void destroyAd();

    void onPreAdEnd();

    void showPreAdGuide();

    void onRollAdEnd();

    void onRollAdStart();

    void onPreAdStart();

    void showAd();

    void showCoverView();

    void onSlotDataReady();

    void refreshCountDown();

    void updateLayout();

    void onSurfaceChanged();

    void onPause();

    void onEmbeddedViewAdded();

    void onCustomViewAdded();

    void onUserAuthCookieChanged();

    void showOrHidePortOriginalSeekView();

    boolean isOriginalSeekView();

    void onVideoResourceModeChanged();

    void onMultiProportionVideo();

    void onMaxViewStateChanged();

    void onBranchAdShow();

    void onBranchAdHide();

    void onAdMuteChanged();

    /**
     * QYAdFacade returns this value directly, or null when no roll ad manager exists.
     */
    String getCurrentAdTvId();

    /**
     * QYAdFacade combines this answer with the overlay controller's. True from either one
     * intercepts gravity.
     */
    boolean needInterceptGravity();

    void onAdContainerSizeChanged();

    void onClickIVGBranch();

    void onIVGShow();

    void preloadIVGVideo();
}
