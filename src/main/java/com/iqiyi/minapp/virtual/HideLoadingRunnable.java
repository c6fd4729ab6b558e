/*
 * Runs on the UI thread to hide a container activity's loading layout and its indicator view,
 * cancelling the indicator animators first, and then reports success to the page with an empty
 * result map.
 */
package com.iqiyi.minapp.virtual;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

import com.iqiyi.minapp.virtual.game.LoadingView;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;

import java.util.HashMap;

public final class HideLoadingRunnable implements Runnable {

    public final Activity activity;
    public final QYWebviewCoreCallback callback;

    public HideLoadingRunnable(Activity activity, QYWebviewCoreCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Only VirtualAppWebviewBaseContainer carries the loading layout, so any other activity is
        // ignored and the callback is not invoked either.
        if (!(activity instanceof VirtualAppWebviewBaseContainer)) {
            return;
        }

        //hide loading
        VirtualAppWebviewBaseContainer container = (VirtualAppWebviewBaseContainer) activity;
        if (container.loadingLayout != null) {
            container.loadingLayout.setVisibility(View.GONE);

            LoadingView loadingView = container.loadingLayout.loadingView;
            if (loadingView != null) {
                // stop the indicator animations before hiding
                for (int i = 0; i < loadingView.animators.size(); i++) {
                    Animator animator = (Animator) loadingView.animators.get(i);
                    // Listeners are removed before cancel so that cancelling does not fire their
                    // cancel or end callbacks.
                    animator.removeAllListeners();
                    animator.cancel();
                }
                loadingView.setVisibility(View.GONE);
            }
        }

        if (this.callback != null) {
            // This runs whether or not a loading layout was found.
            this.callback.invoke(new HashMap(), true);
        }
    }

}
