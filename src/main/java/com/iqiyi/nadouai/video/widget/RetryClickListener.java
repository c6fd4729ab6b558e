/*
 * Handles taps on the PageStateView error panel. When a retry listener is set and its fragment has
 * a presenter, the fragment shows its loading state and the presenter fetches watch data again
 * with its stored activity and page parameters.
 */
package com.iqiyi.nadouai.video.widget;

import android.view.View;

import com.iqiyi.nadouai.video.fragment.MainVideoFragment;

import app.player.controls.VideoPlayerFragmentPresenter;

public final class RetryClickListener implements View.OnClickListener {
    public final PageStateView pageStateView;

    public RetryClickListener(PageStateView pageStateView) {
        this.pageStateView = pageStateView;
    }

    @Override
    public void onClick(View view) {
        PageStateView pageStateView = this.pageStateView;
        PageStateView.OnRetryListener onRetryListener = pageStateView.retryListener;

        if (onRetryListener != null) {
            // The listener belongs to the fragment; reload through the fragment's presenter
            MainVideoFragment.RetryListener fragmentListener = (MainVideoFragment.RetryListener) onRetryListener;
            MainVideoFragment mainVideoFragment = fragmentListener.outer;
            // Without a presenter the tap does nothing, and the error panel stays on screen.
            if (mainVideoFragment.presenter != null) {
                mainVideoFragment.showLoading2();
                VideoPlayerFragmentPresenter presenter = mainVideoFragment.presenter;
                presenter.fetchWatchData(presenter.activity, presenter.pageParams, false,
                        false, false, 0, 0);
            }
        }

    }
}
