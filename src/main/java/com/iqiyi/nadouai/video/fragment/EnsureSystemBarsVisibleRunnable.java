/*
 * Runnable that, while the fragment still has an activity and its userSpaceVisible flag is set,
 * replaces the target view's system UI flags with only LAYOUT_STABLE and LAYOUT_FULLSCREEN. This
 * clears any hide flags, so the bars show while content still lays out beneath them.
 */
package com.iqiyi.nadouai.video.fragment;

import android.view.View;

import debug.DebugLog;

public final class EnsureSystemBarsVisibleRunnable implements Runnable {
    public final MainVideoFragment fragment;
    public final View targetView;

    public EnsureSystemBarsVisibleRunnable(MainVideoFragment fragment, View targetView) {
        this.fragment = fragment;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null && fragment.userSpaceVisible) {
            targetView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            DebugLog.debug("BaseFragment", "ensureSystemBarsVisibleForUserSpace: Confirmed");
        }
    }
}
