/*
 * Portrait audio-mode control panel that, unlike the landscape one, shows its sleep-timer choices
 * in a bottom menu it builds itself. A timing-close click with the VIP audio benefit opens the
 * menu and preselects the row matching the presenter's current timer duration.
 * TimingMenuItemClickListener then writes the chosen row into selectedPosition and reports the
 * choice. menuItems is filled once and reused, while bottomMenu is rebuilt on each opening. The
 * menu is dismissed by the cancel view or by a viewport change.
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.player3.VideoPlayerModel;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayerMemberBenefitTool;

import java.util.ArrayList;

import org.velreren.basecore.widget.bottommenu.bottomoptionmenu.BottomMenu;
import org.velreren.basecore.widget.bottommenu.bottomoptionmenu.CustomBottomMenu;

public final class AudioPortraitControlPanel extends AudioModePanel {
    public CustomBottomMenu bottomMenu;
    /**
     * Six rows in fixed order: not open, play complete, two episodes complete, then 30, 60 and 90
     * minutes; indices must match the duration switches here and in the click listener.
     */
    public ArrayList menuItems = new ArrayList();
    /**
     * Row marked in the menu; set here when the menu opens and by the click listener when a row is
     * chosen.
     */
    public int selectedPosition;

    public AudioPortraitControlPanel(Activity activity, PanelPiecePlayAudioPresent presenter) {
        super(activity, presenter);
    }

    @Override
    public final void initViews() {
        this.rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.player_audio_portrait_control_view, null, false);
        super.initViews();
    }

    @Override
    public final void onClick(View v) {
        PanelPiecePlayAudioPresent presenter = this.presenter;
        VideoPlayerModel playerModel = presenter.playerInfo;
        int viewId = v.getId();
        if (viewId == R.id.timing_close_button) {
            presenter.notifyTitleChanged("fullvoi_timeoff_click", false);
            // Null when the player model or its video view is missing, in which case the click
            // does nothing beyond the title notification.
            AudioTrackInfo audioTrackInfo = (playerModel == null || playerModel.qyVideoView == null) ? null : playerModel.qyVideoView.getAudioTruckInfo();
            if (audioTrackInfo != null) {
                if (PlayerMemberBenefitTool.hasVipAudioBenefit(audioTrackInfo.getAudioAuth())) {
                    // Users with the benefit get the bottom menu; others get component event 4.
                    setAudioModeShown(true);
                } else {
                    if (timerHandler == null) {
                        this.timerHandler = new PassportRouterTable();
                    }
                    playerModel.notifyAudioComponentEvent(4, null);
                }
            }
        } else if (viewId == R.id.audio_timing_panel_cancel) {
            // Cancel only closes the menu and leaves the timer setting as it was.
            setAudioModeShown(false);
        } else if (viewId == R.id.play_video_button) {
            presenter.notifyTitleChanged("audio_mode_cls", false);
            super.updateAudioModeState(false, false, false);
        }
    }

    @Override
    public final void updateAudioModeState(boolean audioMode, boolean show, boolean isShowAudioFallToLand) {
        super.updateAudioModeState(audioMode, show, isShowAudioFallToLand);
        if (audioMode) {
            presenter.playerInfo.notifyAudioComponentEvent(2, isShowAudioFallToLand);
        }
    }

    @Override
    public final RelativeLayout getAudioModePanel() {
        return this.rootLayout;
    }

    /**
     * Unlike the landscape version, each view is checked on its own, so the button's selected
     * state still updates when the text view is missing.
     */
    @Override
    public final void setTimingCloseVisible(boolean isShowing) {
        if (timingCloseButton != null) {
            timingCloseButton.setSelected(isShowing);
        }
        if (timingCloseText != null && !isShowing) {
            timingCloseText.setText(R.string.player_audio_mode_timing_close);
        }
    }

    @Override
    public final void showTimingText(String tip) {
        if (timingCloseText != null) {
            timingCloseText.setText(tip);
        }
    }

    @Override
    public final void setAudioModeShown(boolean shown) {
        if (shown) {
            ArrayList menuItems = this.menuItems;
            Activity activity = this.activity;
            if (activity != null) {
                // Maps the stored duration back to a row: 0 gives row 1, 1 gives row 2, 1800000 ms
                // (30 × 60 × 1000) gives row 3, 3600000 gives row 4, 5400000 gives row 5; any
                // other value selects row 0.
                int time = presenter.getSleepTimerDuration();
                switch (time) {
                    case 0:
                        selectedPosition = 1;
                        break;
                    case 1:
                        selectedPosition = 2;
                        break;
                    case 30 * 60 * 1000:
                        selectedPosition = 3;
                        break;
                    case 60 * 60 * 1000:
                        selectedPosition = 4;
                        break;
                    case 90 * 60 * 1000:
                        selectedPosition = 5;
                        break;
                    default:
                        selectedPosition = 0;
                        break;
                }

                // Filled only on the first opening, so the strings are resolved once and every
                // later opening reuses the same six rows.
                if (menuItems.isEmpty()) {
                    menuItems.add(new BottomMenu(activity.getString(R.string.player_audion_timing_not_open), null, 2));
                    menuItems.add(new BottomMenu(activity.getString(R.string.player_audio_timing_play_compelet), null, 2));
                    menuItems.add(new BottomMenu(activity.getString(R.string.player_audio_timing_play_two_eposides_compelet), null, 2));
                    menuItems.add(new BottomMenu(activity.getString(R.string.player_audio_timing_play_30min), null, 2));
                    menuItems.add(new BottomMenu(activity.getString(R.string.player_audio_timing_play_60min), null, 2));
                    menuItems.add(new BottomMenu(activity.getString(R.string.player_audio_timing_play_90min), null, 2));
                }
            }

            // A fresh menu is built on every opening, replacing the previous instance; its cancel
            // button has no listener, and the precomputed row is preselected.
            this.bottomMenu = new CustomBottomMenu.Builder(activity)
                    .setContent(menuItems)
                    .setConfirmBtn(R.string.cancel, null).setSelectedPosition(selectedPosition)
                    .setOnItemClickListener(new TimingMenuItemClickListener(this))
                    .create();
            this.bottomMenu.show();
        } else {
            // Hiding dismisses only a menu that is currently showing; a null or already closed
            // menu is ignored.
            if (bottomMenu != null && bottomMenu.isShowing()) {
                bottomMenu.dismiss();
            }
        }
    }

    @Override
    public final void onViewportModeChanged(int viewportMode) {
        // Animations update first, and then any open timer menu is dismissed, so a viewport change
        // always closes it.
        setAnimationsForViewport(viewportMode);
        if (bottomMenu != null && bottomMenu.isShowing()) {
            bottomMenu.dismiss();
        }
    }
}
