/*
 * Runnable that picks its work by type: 0 sends a heartbeat ping for the given trigger through
 * HCPing, and any other type recolors a BaseThemeActivity's root view, status bar mask, back icon
 * and title from the current theme. target is cast according to type, so a mismatch fails with
 * ClassCastException at run time. It has to run where view updates are allowed when used for
 * recoloring.
 */
package com.iqiyi.hcim.core.im;

import app.skin.ui.BaseThemeActivity;
import app.theme4.ThemedResources;

import com.iqiyi.hermes.domain.HermesHeartbeat;
import com.iqiyi.evvolio.message.R;

import lottie.gradient.LottieColorHelper;

public final class ViewColorRunnable implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                HCPing.sendPingOnChildThread((HermesHeartbeat.Trigger) this.target);
                return;
            default:
                BaseThemeActivity baseThemeActivity = (BaseThemeActivity) this.target;
                // The root view, status bar mask and title are each null-checked, so an activity
                // that lacks any of them is still recolored where it can be.
                if (baseThemeActivity.rootView != null) {
                    baseThemeActivity.rootView.setBackgroundColor(ThemedResources.getThemedColor(R.color.nd_message_common_bg, baseThemeActivity, null));
                }
                if (baseThemeActivity.statusBarMask != null) {
                    baseThemeActivity.statusBarMask.setBackgroundColor(ThemedResources.getThemedColor(R.color.nd_message_common_bg, baseThemeActivity, null));
                }
                // The back icon takes a gray icon color and the title a level-1 text color from
                // the shared context resources, while both backgrounds use the message module's
                // common background color.
                LottieColorHelper.setSolidColor(baseThemeActivity.backIcon, ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray1_CLR, baseThemeActivity, null));
                if (baseThemeActivity.titleView != null) {
                    baseThemeActivity.titleView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, baseThemeActivity, null));
                    return;
                }
                return;
        }
    }

    public ViewColorRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
