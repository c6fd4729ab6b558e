package com.iqiyi.video.qyplayersdk.cupid;

/**
 * Adds roll ad start and end hooks to the shared AdLifecycle.
 */
public interface RollAdController extends AdLifecycle<AdEventListener> {
    void onRollAdEnd();

    void onRollAdStart();
}
