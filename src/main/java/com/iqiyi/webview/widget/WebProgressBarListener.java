package com.iqiyi.webview.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import app.webview.core.WebViewListener;

/**
 * Drives a web progress bar from the page load: shown from the start of a load, moved to each
 * progress, and filled and hidden when the page is loaded.
 */
public class WebProgressBarListener extends WebViewListener {

    private final WebProgressBar progressBar;

    public WebProgressBarListener(WebProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (progressBar != null) {
            progressBar.setProgress(0f);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE && progress < 100) {
            progressBar.animationProgressTo(progress / 100f, 300, null);
        }
    }

    @Override
    public void onPageLoaded(WebView webView, String url) {
        if (progressBar == null) {
            return;
        }
        progressBar.animationProgressTo(1f, 300, new WebProgressBar.ProgressCallback() {
            @Override
            public void onAnimationStart() {
                // the bar stays shown while it fills
            }

            @Override
            public void onAnimationFinish() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel() {
                // a new load took the bar over
            }
        });
    }
}
