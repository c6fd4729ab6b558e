/*
 * Landscape audio-mode control panel that inflates the layout returned by getLayoutId, pads its
 * content clear of the status bar, and handles clicks on the play-video and timing-close buttons.
 * A play-video click passes a key to notifyTitleChanged and leaves audio mode through the base
 * class. A timing-close click opens right panel 18 when the track's audio auth grants the VIP
 * benefit, and otherwise sends component event 4. Entering audio mode adds event 2. The timing
 * methods keep the shared timing-close button and text in step with the timer.
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.player3.VideoPlayerModel;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.PlayerMemberBenefitTool;

import org.teldetix.video.tools.PlayerTools;

public class AudioLandControlPanel extends AudioModePanel {
    public AudioLandControlPanel(Activity activity, PanelPiecePlayAudioPresent presenter) {
        super(activity, presenter);
    }

    @Override
    public final void initViews() {
        // Inflated without a parent, so the layout's own root becomes rootLayout; subclasses swap
        // the layout by overriding getLayoutId.
        this.rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(getLayoutId(), null, false);
        super.initViews();
        // Runs last; when contentLayout is still null it does nothing.
        adjustPaddingForStatusBar();
    }

    @Override
    public final void onClick(View v) {
        PanelPiecePlayAudioPresent presenter = this.presenter;
        VideoPlayerModel playerModel = presenter.playerInfo;
        int viewId = v.getId();
        if (viewId == R.id.play_video_button) {
            presenter.notifyTitleChanged("audio_mode_cls", true);
            super.updateAudioModeState(false, false, false);
        } else if (viewId == R.id.timing_close_button) {
            presenter.notifyTitleChanged("fullvoi_timeoff_click", true);

            // Null when the player model or its video view is missing, which turns the whole
            // timing branch into a no-op.
            AudioTrackInfo audioTrackInfo = (playerModel == null || playerModel.qyVideoView == null) ? null : playerModel.qyVideoView.getAudioTruckInfo();
            if (audioTrackInfo != null) {
                // With the VIP audio benefit the timer UI opens as right panel 18; without it,
                // event 4 goes to the audio component instead.
                if (PlayerMemberBenefitTool.hasVipAudioBenefit(audioTrackInfo.getAudioAuth())) {
                    VideoPlayerPresenter videoPlayerPresenter = presenter.videoPlayer;
                    if (videoPlayerPresenter != null) {
                        videoPlayerPresenter.showRightPanel(18);
                    }
                } else {
                    // Created lazily on the first such click and reused on later ones.
                    if (timerHandler == null) {
                        timerHandler = new PassportRouterTable();
                    }
                    playerModel.notifyAudioComponentEvent(4, null);
                }
            }
        }
    }

    @Override
    public final void updateAudioModeState(boolean audioMode, boolean show, boolean isShowAudioFallToLand) {
        // The base update always runs; event 2 with the fall-to-land flag is sent only when
        // entering audio mode, not when leaving it.
        super.updateAudioModeState(audioMode, show, isShowAudioFallToLand);
        if (audioMode) {
            presenter.playerInfo.notifyAudioComponentEvent(2, isShowAudioFallToLand);
        }
    }

    /**
     * Applies left padding equal to the status bar height, and only on full-screen phones;
     * subclasses may pad a different side.
     */
    public void adjustPaddingForStatusBar() {
        if (contentLayout != null && PlayTools.isFullScreenPhone(activity)) {
            int statusBarHeight = PlayerTools.getStatusBarHeight(activity);
            contentLayout.setPadding(statusBarHeight, 0, 0, 0);
        }
    }

    public int getLayoutId() {
        return R.layout.player_audio_land_control_view;
    }

    @Override
    public final RelativeLayout getAudioModePanel() {
        return this.rootLayout;
    }

    /**
     * The selected state mirrors isShowing; turning the timer off resets the label to the default
     * text, while an active timer keeps whatever showTimingText last set.
     */
    @Override
    public final void setTimingCloseVisible(boolean isShowing) {
        if (timingCloseText == null || timingCloseButton == null) {
            return;
        }
        timingCloseButton.setSelected(isShowing);
        if (!isShowing) {
            timingCloseText.setText(R.string.player_audio_mode_timing_close);
        }
    }

    @Override
    public final void showTimingText(String tip) {
        if (timingCloseText != null) {
            timingCloseText.setText(tip);
        }
    }
}
