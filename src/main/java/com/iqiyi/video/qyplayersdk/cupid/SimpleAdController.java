/*
 * Minimal ad controller contract: view setup, display and one generic event hook.
 */
package com.iqiyi.video.qyplayersdk.cupid;

public interface SimpleAdController extends AdLifecycle<Object> {
    void initView();

    void showAd();

    void onSimpleAdEvent();
}
