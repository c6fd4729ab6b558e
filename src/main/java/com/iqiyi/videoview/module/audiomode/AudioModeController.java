/*
 * Turns the player's audio-only listening mode on and off, and keeps its panel, cover art,
 * notification and jukebox animations in step with playback. The caller fills the public activity,
 * viewportHost and playerController fields. showAudioMode then builds the
 * PanelPiecePlayAudioPresent lazily through ensurePresenter, while animateJukeBox and onMovieStart
 * do nothing until that presenter exists. All panel state is reached through presenter.audioPanel,
 * which the presenter picks for the current screen mode. Each movie start refreshes the cover,
 * title, notification and disc animation, then re-enters audio mode through showAudioMode(true).
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.velreren.baselib.utils.StringUtils;

import app.player3.VideoPlayerModel;
import debug.DebugLog;

import java.lang.ref.WeakReference;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;

/**
 * 声音模式（听一听）<br/>
 */
public final class AudioModeController implements IOnMovieStartListener {

    public Activity activity;
    public VideoPlayerPresenter viewportHost;
    public VideoPlayerModel playerController;
    public PanelPiecePlayAudioPresent presenter;

    /**
     * Enters (true) or leaves (false) audio mode. It builds the presenter if needed, re-selects
     * the panel for the current screen mode, attaches the panel view when showing, and drives the
     * panel state and notification binding. On entry it also loads the cover and the timer state.
     * On both paths it shows the player controls and, while trial listening, shows or hides the
     * trial tip to match isShow.
     */
    public final void showAudioMode(boolean isShow) {
        final VideoPlayerPresenter videoPlayer = viewportHost;
        ensurePresenter();

        // Without a playerController this stays false, so the trial-listening tip is never
        // touched.
        boolean inTrialListening = playerController != null
                && playerController.isInTrialListening();

        if (presenter != null) {
            VideoPlayerModel mPlayerInfo = presenter.playerInfo;
            VideoPlayerPresenter mVideoPlayer = presenter.videoPlayer;
            // Re-selected on every call, so a screen-mode change since the last call gets the
            // matching panel.
            presenter.switchPanelByScreen(mVideoPlayer.getPlayViewportMode());

            //Add play panel view
            if (isShow && mPlayerInfo != null && presenter.audioPanel != null) {
                View playPanelView = presenter.audioPanel.getAudioModePanel();

                // An Android view can have only one parent; this check stops a repeat show from
                // adding the already attached panel again.
                if (playPanelView != null && playPanelView.getParent() == null) {
                    mVideoPlayer.addViewBelowAdUI(playPanelView);
                }
            }

            if (presenter.audioPanel != null) {
                // isStart is false here. On show the disc rotation starts at once, and on a hide
                // after being shown the panel slides out instead of vanishing. The notification
                // service is bound on show and unbound on hide.
                presenter.audioPanel.updateAudioModeState(isShow, false, inTrialListening);
                presenter.audioPanel.bindNotificationService(isShow);
            }
            // 加载封面图
            if (isShow) {
                // The cover URL comes from the image of the QYVideoView's player info; with no
                // player info or no image it stays empty and no load is made.
                String url = "";
                if (mPlayerInfo != null) {
                    QYVideoView videoView = mPlayerInfo.qyVideoView;
                    PlayerInfo nullablePlayerInfo = videoView.getNullablePlayerInfo();
                    if (nullablePlayerInfo != null) {
                        PlayerVideoInfo info = nullablePlayerInfo.getVideoInfo();
                        if (info != null) {
                            url = info.getImg();
                        }
                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    presenter.loadCoverImage(url);
                }
            }

            if (isShow) {
                presenter.updateTimerState();
            }


            if (!isShow) {
                // 退出音频模式时，若定时关闭正在计时，只提示一次
                PlayerSleepTimer sleepTimer = presenter.sleepTimer;
                // isAudioMode starts false in ensurePresenter, is set true after the first toast,
                // and is never set back in this class. So an exit while the sleep timer runs shows
                // the toast only once per presenter.
                if (sleepTimer != null && sleepTimer.isActive && !presenter.isAudioMode) {
                    Context context = presenter.activity;
                    if (context != null) {
                        ToastUtils.makeText(context, context.getText(R.string.audio_to_video_is_timing), Toast.LENGTH_SHORT).show();
                    }
                    presenter.isAudioMode = true;
                }
            }

            videoPlayer.showOrHideControl(true);

            QYVideoInfo info = playerController.getVideoInfo();
            if (info != null) {
                DebugLog.debugFormat("PanelAudioController", "AudioMode audio size = ", info.getAudioSize() + "");
            }
            if (inTrialListening) {
                videoPlayer.showTrialListeningTip(isShow);
            }
        }
    }

    /**
     * With true, plays boxPlayAnimation on the bar image over 500 ms, and its end listener then
     * starts the disc rotation. With false, stops the disc rotation and plays boxReturnAnimation
     * on the bar image. Without a presenter or panel nothing happens.
     */
    public final void animateJukeBox(boolean animate) {
        if (presenter != null) {
            AudioModePanel audioPanel = this.presenter.audioPanel;
            if (audioPanel != null) {
                if (animate) {
                    if (audioPanel.jukeboxBarImage != null) {
                        // Duration and listener are set again each time because
                        // setAnimationsForViewport reloads this animation from resources and
                        // replaces animationEndListener on every screen-mode change.
                        audioPanel.boxPlayAnimation.setDuration(500);
                        audioPanel.boxPlayAnimation.setAnimationListener(audioPanel.animationEndListener);
                        audioPanel.jukeboxBarImage.startAnimation(audioPanel.boxPlayAnimation);
                    }
                } else {
                    if (audioPanel.jukeboxImage != null) {
                        audioPanel.jukeboxImage.clearAnimation();
                    }
                    if (audioPanel.jukeboxBarImage != null) {
                        audioPanel.jukeboxBarImage.startAnimation(audioPanel.boxReturnAnimation);
                    }
                }
            }
        }

    }

    /**
     * Runs at each movie start; if showAudioMode has never built the presenter, it returns without
     * effect.
     */
    @Override
    public final void onMovieStart() {
        if (presenter == null) {
            return;
        }

        VideoPlayerModel playerInfo = presenter.playerInfo;
        PlayerInfo mPlayerInfo = playerInfo == null ? null : playerInfo.getPlayerInfo();
        if (mPlayerInfo != null && mPlayerInfo.getVideoInfo() != null
                && mPlayerInfo.getVideoInfo().getImg() != null) {
            presenter.loadCoverImage(mPlayerInfo.getVideoInfo().getImg());
        }
        presenter.setNotificationTitle(playerController.getDisplayTitle());

        VideoPlayerModel playModel = presenter.playerInfo;
        boolean isPlaying = playModel != null && playModel.isPlaying();
        if (presenter.audioPanel != null) {
            presenter.audioPanel.updateNotificationPlayState(isPlaying);
        }

        AudioModePanel audioPanel = presenter.audioPanel;
        if (audioPanel != null && audioPanel.jukeboxBarImage != null) {
            VideoPlayerModel panelPlayModel = audioPanel.presenter.playerInfo;
            PlayerInfo albumPlayerInfo = panelPlayModel != null ? panelPlayModel.getPlayerInfo() : null;
            //设置CD封面
            String imageUrl = albumPlayerInfo != null && albumPlayerInfo.getAlbumInfo() != null
                    ? albumPlayerInfo.getAlbumInfo().getV2Img() : "";
            // Uses the album V2 image when present, otherwise the bundled default disc cover.
            if (!StringUtils.isEmpty(imageUrl)) {
                audioPanel.jukeboxImage.setImageURI(imageUrl);
            } else {
                audioPanel.jukeboxImage.setImageResource(R.drawable.player_audio_mode_cd_cover_default);
            }

            AudioModeNotificationService notificationService = audioPanel.notificationService;
            if (notificationService != null) {
                // The theme follows the system night setting and is refreshed only once the
                // service has its manager and remote views; showNotification runs whenever a
                // service is connected.
                if (notificationService.notificationManager != null && notificationService.remoteViews != null) {
                    notificationService.updateNotificationTheme(ThemeUtils.isSystemNight(QyContext.getAppContext()));
                }
                audioPanel.notificationService.showNotification();
            }
            audioPanel.updateNotificationPlayState(true);
            if (audioPanel.jukeboxBarImage != null) {
                audioPanel.boxPlayAnimation.setDuration(500);
                audioPanel.boxPlayAnimation.setAnimationListener(audioPanel.animationEndListener);
                audioPanel.jukeboxBarImage.startAnimation(audioPanel.boxPlayAnimation);
            }
        }
        // Re-entering audio mode here re-runs the panel attach, the notification binding and the
        // cover load for the new movie.
        showAudioMode(true);
    }

    /**
     * Creates the presenter once, copying the three public fields into it; later calls do nothing
     * while presenter is set.
     */
    public final void ensurePresenter() {
        if (presenter == null) {
            Activity mActivity = this.activity;
            VideoPlayerPresenter mViewportHost = this.viewportHost;
            VideoPlayerModel mVideoPlayerModel = this.playerController;

            PanelPiecePlayAudioPresent newPresenter = new PanelPiecePlayAudioPresent();
            newPresenter.isAudioMode = false;
            PanelPiecePlayAudioPresent.PresentHandler uiHandler = new PanelPiecePlayAudioPresent.PresentHandler();
            uiHandler.presentRef = new WeakReference<>(newPresenter);
            newPresenter.handler = uiHandler;
            newPresenter.activity = mActivity;
            newPresenter.playerInfo = mVideoPlayerModel;
            // These presenter fields must be filled before the panels are built, because each
            // AudioModePanel constructor reads presenter.videoPlayer and its initViews reads
            // presenter.playerInfo.
            newPresenter.videoPlayer = mViewportHost;

            // 各屏幕模式下的面板
            PassiveLogoutCallback panelHolder = new PassiveLogoutCallback();
            panelHolder.hostUid = new AudioPortraitControlPanel(mActivity, newPresenter);
            AudioLandControlPanel landscapePanel = new AudioLandControlPanel(mActivity, newPresenter);
            panelHolder.userId = landscapePanel;
            panelHolder.cacheKey = new AudioVerticalFullControlPanel(mActivity, newPresenter);
            newPresenter.panelProvider = panelHolder;

            newPresenter.switchPanelByScreen(mViewportHost.getPlayViewportMode());
            // Assigned last, so if a panel constructor throws, presenter stays null and the next
            // call retries the build.
            presenter = newPresenter;
        }
    }

}
