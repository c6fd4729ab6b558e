/*
 * Animator update listener that moves the given web view vertically to each animated value; the
 * animator must produce Integer values, or the cast fails.
 */
package com.iqiyi.webcontainer.webview;

import android.animation.ValueAnimator;

public final class ScrollTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    public final MyScrollWebView webView;

    public ScrollTranslationListener(MyScrollWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        MyScrollWebView target = this.webView;
        Object animatedValue = animator.getAnimatedValue();

        int valueOf = (Integer) animatedValue;
        target.setTranslationY(valueOf);
    }
}
