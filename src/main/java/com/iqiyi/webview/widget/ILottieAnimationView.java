package com.iqiyi.webview.widget;

/** The animated pull-to-refresh header that a ScrollWebView moves and plays. */
public interface ILottieAnimationView {

    int getHeight();

    int getVisibility();

    void setVisibility(int visibility);

    void setTranslationY(float translationY);

    void setRepeatCount(int count);

    void playAnimation();

    void cancelAnimation();
}
