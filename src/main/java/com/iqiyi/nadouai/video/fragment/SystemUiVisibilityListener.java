/*
 * Keeps the navigation bar in step with the screen orientation when system UI visibility changes:
 * hidden in landscape, shown again in portrait. Once the host activity is finished or destroyed,
 * nothing is done.
 */
package com.iqiyi.nadouai.video.fragment;

import android.view.View;

import com.iqiyi.videoview.util.PlayTools;

import debug.DebugLog;
import app.util.ActivityStateUtils;

/**
 * 系统UI可见性变化监听器
 * 根据横竖屏处理导航栏的显示/隐藏
 *
 * */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final MainVideoFragment fragment;

    public SystemUiVisibilityListener(MainVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        MainVideoFragment fragment = this.fragment;
        if (!ActivityStateUtils.isFinishedOrDestroyed(fragment.hostActivity)) {
            boolean landscape = PlayTools.isLandscape(fragment.hostActivity);
            // Bit 2 is the hide-navigation flag; in landscape with the bar showing, the system UI
            // is hidden again.
            if (landscape && (visibility & 2) == 0) {
                fragment.orientationController.hideSystemUi(fragment.getActivity());
                return;
            }
            // In portrait with the flag still set, the fragment restores the system UI.
            if (!landscape && (visibility & 2) != 0) {
                DebugLog.debug("BaseFragment", "Portrait mode: navigation bar hidden, restoring...");
                fragment.restoreSystemUiForPortrait();
            }
        }
    }
}
