package com.iqiyi.video.qyplayersdk.cupid;

/**
 * The type of AdPresenter's extra ad slot; its callers use only the shared AdLifecycle methods.
 */
public interface ExtraAdController extends AdLifecycle<AdEventListener> {
}
