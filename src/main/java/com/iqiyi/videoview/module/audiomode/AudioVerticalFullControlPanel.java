/*
 * Vertical full-screen variant of the landscape panel that inflates its own layout and pads the
 * content by the status bar height at the top, on every device rather than only on full-screen
 * phones.
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.Activity;

import com.iqiyi.videoview.R;

import org.teldetix.video.tools.PlayerTools;

public final class AudioVerticalFullControlPanel extends AudioLandControlPanel {
    public AudioVerticalFullControlPanel(Activity activity, PanelPiecePlayAudioPresent presenter) {
        super(activity, presenter);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.player_audio_vertical_full_control_view;
    }

    @Override
    public final void adjustPaddingForStatusBar() {
        if (contentLayout != null) {
            int statusBarHeight = PlayerTools.getStatusBarHeight(activity);
            contentLayout.setPadding(0, statusBarHeight, 0, 0);
        }
    }
}
