/*
 * Lifecycle contract extended by each ad controller interface in this package. It runs from
 * preparing an ad through release, and includes host activity pause and resume.
 */
package com.iqiyi.video.qyplayersdk.cupid;

public interface AdLifecycle<T> extends AdViewManager {

    void onPrepare();

    void onStart();

    void onStop2();

    void onDetach();

    void onResumeAd();

    void onPauseAd();

    void onClearAd();

    void onActivityPause();

    void onActivityResume();

    void onHideAd();

    void release();
}
