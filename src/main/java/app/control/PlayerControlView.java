/*
 * Turns touch gestures on the player surface into playback and UI actions, and times the hiding of
 * the control layer. A GestureDetector feeds a ScreenGestureListener that shares the main-thread
 * PlayerGestureHandler with this class. Taps, double taps and seek ends arrive here and show or
 * hide the controls, pause or resume, seek and send click pingbacks. Auto-hide and popup timeouts
 * are delayed handler messages: 99 for the control layer, 2 and 3 for the brightness and volume
 * popups. Each show or hide first removes the pending message it replaces. Subclasses supply the
 * seek view, the right panel and the abstract state queries, and release() clears the handler and
 * drops the activity, player and popups.
 */
package app.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.component.BaseDao;
import app.player.pingback.PingbackSender;
import app.player.widget.AnchorPopup;
import app.player.widget.LazyAnchorPopup;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import gesture.GestureBizInjector;
import com.iqiyi.evvolio.publish.dialogue.MultiCallback;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter;
import com.iqiyi.videoview.module.danmaku.DanmakuPresenterBase;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.PlayerFunctionConfig;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.player.VideoViewListener;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.util.AlphaConstants;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.util.RequestParamUtils;

import debug.DebugLog;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;

import player.pingback.PlayerPingbackController;

import app.display.ScreenUtils2;

/**
 * Base class of the player control layer: handles tap and scroll gestures,
 * auto-hiding of the controls, the brightness / volume popups and the seek view.
 */
public abstract class PlayerControlView implements ControlCallback {

    // ============================================================
    // 基础依赖
    // ============================================================

    public Activity activity;
    /**
     * The constructor casts root to RelativeLayout, so callers must pass one; it is handed to each
     * popup built here.
     */
    public RelativeLayout rootLayout;
    public final VideoViewConfig config;
    public PlayerExtension player;
    public GestureDetector gestureDetector;
    /**
     * Set once from the tablet check; it picks the pingback block name in onDoubleTap and enables
     * the bullet-time branch there.
     */
    public final boolean isPad;

    // ============================================================
    // 手势引擎
    // ============================================================

    public final PlayerGestureHandler mainHandler;
    public final ScreenGestureListener gestureListener;

    public GestureBizInjector extraCallback;

    // ============================================================
    // UI 状态
    // ============================================================

    public boolean movieStarted;

    /**
     * Created on the first showBrightnessView, reused after that, and set to null by release().
     */
    public AnchorPopup brightnessView;
    /**
     * Created on the first showVolumeView, reused after that, and set to null by release().
     */
    public LazyAnchorPopup volumeView;
    /**
     * Replaced by a fresh createSeekView() result on every updateSeekProgress call; it is closed
     * only while it reports open.
     */
    public BaseDao seekView;

    public DanmakuPresenterBase danmakuPresenter;
    /**
     * Told about control layer visibility through onPlayerUIShow; those calls are skipped while it
     * is null.
     */
    public VideoViewListener videoViewListener;
    public DefaultUIEventListener uiEventListener;
    /**
     * Dereferenced without a null check when a popup opens, so it must be set before
     * showBrightnessView or showVolumeView runs.
     */
    public VideoPlayerPresenter panelController;

    // seek gesture state
    public boolean seekEnabled = true;
    /**
     * Seek target consumed by onSeekEnd; reset to -1 after every completed or intercepted seek.
     */
    public int seekPosition = -1;
    /**
     * Picks the forward or backward seat in the onSeekEnd pingback; forward seeks send nothing
     * outside full screen.
     */
    public boolean seekForward = false;

    // ============================================================
    // constants
    // ============================================================

    private static final long CONTROL_AUTO_HIDE_DURATION = 5000;
    /**
     * Timeout for the brightness and volume popups, shorter than the 5000 ms control auto-hide.
     */
    private static final long BRIGHTNESS_VOLUME_AUTO_HIDE_DURATION = 4000;

    // ============================================================
    // init
    // ============================================================

    public PlayerControlView(final Activity activity,
                             final ViewGroup root,
                             final PlayerExtension player,
                             final VideoViewConfig config) {

        this.activity = activity;
        this.rootLayout = (RelativeLayout) root;
        this.player = player;
        this.config = config;

        // The handler is created first so the same instance can be given to gestureListener below;
        // it runs on the main looper, so its delayed messages are handled on the UI thread.
        PlayerGestureHandler handler = new PlayerGestureHandler(Looper.getMainLooper());
        handler.controlView = this;
        mainHandler = handler;

        gestureListener = new ScreenGestureListener(
                this.activity,
                rootLayout,
                new MultiCallback(this)
        );

        gestureListener.handler = mainHandler;

        // The detector passes the gestures it recognises to gestureListener.
        gestureDetector = new GestureDetector(this.activity, gestureListener);

        isPad = ScreenUtils2.isTablet(this.activity);
    }

    /**
     * Returns false here; an override that returns true makes onSingleTap send taps to onLockedTap
     * instead of toggling the controls.
     */
    public boolean isLockPanelShowing() {
        return false;
    }

    /**
     * An override that returns true makes onSingleTap ignore taps; this check runs before the lock
     * check.
     */
    public boolean isGestureDisabled() {
        return false;
    }

    /**
     * True when there is no config or property config, or while movieStarted is false; otherwise
     * only if isVisibleAtInit holds. Example: after onMovieStart with isVisibleAtInit false, the
     * first showControls skips onPlayerUIShow(true), but it clears movieStarted, so the next call
     * shows the UI.
     */
    public final boolean canShowControls() {

        final VideoViewConfig config = this.config;

        if (config != null) {
            final VideoViewPropertyConfig props = config.getVideoViewPropertyConfig();

            return props == null || !movieStarted || props.isVisibleAtInit();
        }

        return true;
    }

    public boolean onFlingGesture(int direction, MotionEvent start, MotionEvent end) {
        return false;
    }

    public void onRateChanged(int p1, int p2) {
    }

    public void onGestureStart() {
    }

    public void onOrientationChanged(int orientation) {
    }

    public void onGestureEnd() {
    }

    public void onSizeChanged(final int w, final int h) {
    }

    /* ==========================================================
       Touch entry
       ========================================================== */

    public void onDoubleTap(MotionEvent event) {
        // An open right panel takes the double tap: the panel is closed and playback is left as it
        // is.
        if (isShowingRightPanel()) {
            hideRightPanel(true);
            return;
        }
        PlayerExtension player = this.player;
        if (player != null) {
            // Playback state is read once, before the toggle, so the labels below describe the
            // state the tap came from; a tap while playing pauses and reports the first seat
            // label.
            boolean playing = ((VideoPlayerModel) player).isPlaying();
            if (playing) {
                RequestParam param = RequestParamUtils.createUserRequest();
                ((VideoPlayerModel) this.player).pause(param);
                // Pausing cancels the pending auto-hide so the controls stay up; resuming
                // schedules it again.
                cancelAutoHide();
            } else {
                RequestParam param = RequestParamUtils.createUserRequest();
                ((VideoPlayerModel) this.player).start(param);
                scheduleAutoHide();
            }
            // On a tablet in bullet-time mode, only the click pingback is sent and the two
            // pingbacks below are skipped.
            if (isPad) {
                VideoPlayerPresenter presenter = panelController;
                if (presenter != null && presenter.isInBulletTimeMode()) {
                    PingbackSender.sendClickPingback("full_bt_ply", "bokong_bt",
                            playing ? "shoushi_zt" : "shoushi_bf",
                            PlayerInfoUtils.getTvId(getPlayerInfo()), null);
                    return;
                }
            }
            String rpage = PingbackHelper2.getPlayTypeName(
                    ((VideoPlayerModel) this.player).videoViewStatus.getPlayViewportMode());
            String tvId = PlayerInfoUtils.getTvId(getPlayerInfo());
            HashMap<String, String> params = new HashMap<>();
            String rseat = playing ? "shuangjizt" : "shuangjibf";
            params.put("t", "20");
            params.put("rpage", rpage);
            // Tablets and phones report different block names; the same name goes to both
            // pingbacks below.
            params.put("block", isPad ? "bofangqi2" : "bofangqi1");
            params.put("rseat", rseat);
            params.put("upgrade_click", "upgrade");
            // qpid and sqpid both get the same tvId.
            params.put("qpid", tvId);
            params.put("sqpid", tvId);
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
            PingbackHelper2.sendBuyPingback(rpage, isPad ? "bofangqi2" : "bofangqi1", rseat);
        }
    }

    /**
     * Checks run in priority order: disabled gestures swallow the tap, then the lock panel takes
     * it, then an open right panel; only when none applies do the controls toggle.
     */
    public void onSingleTap(MotionEvent event) {
        if (isGestureDisabled()) {
            return;
        }
        if (isLockPanelShowing()) {
            onLockedTap();
            return;
        }
        if (isShowingRightPanel()) {
            hideRightPanel(true);
            return;
        }
        toggleControls();
    }

    public void onTouchRelease() {
    }

    public void onSeekStart(int type) {
    }

    /* ==========================================================
       seek bar
       ========================================================== */

    public final void hideSeekView() {

        // Only an open seek view is closed, refreshed and reported hidden, so calling this again
        // does nothing.
        if (seekView != null && seekView.isOpen()) {

            seekView.close();
            seekView.refresh();

            setSeekViewVisible(false);
        }
    }

    /* ==========================================================
       auto hide
       ========================================================== */

    public long getAutoHideDelay() {
        // Overridable delay used by scheduleAutoHide for message 99.
        return CONTROL_AUTO_HIDE_DURATION;
    }

    public void onDown(MotionEvent event) {
    }

    public boolean isLockedOrientation() {
        return false;
    }

    public boolean isShowingRightPanel() {
        return false;
    }

    public PlayerInfo getPlayerInfo() {
        // Returns null once release() has cleared player.
        PlayerExtension player = this.player;
        if (player != null) {
            return ((VideoPlayerModel) player).getPlayerInfo();
        }
        return null;
    }

    public void onScroll(float distanceX, float distanceY, MotionEvent event) {
    }

    public void hideRightPanel(boolean autoHide) {
    }

    public void onLockChanged(boolean locked) {
    }

    /* ==========================================================
       brightness
       ========================================================== */

    public void onBrightnessScroll(int direction, float distanceY) {

        // Closes the brightness popup and brings the control layer back if it is hidden; the
        // listener is told the popup is hidden even when no popup was ever built.
        if (brightnessView != null) {

            brightnessView.dismiss();

            if (!isShowing()) {
                showControls(true);
            }
        }

        if (uiEventListener != null) {
            uiEventListener.onBrightnessControlViewShow(false);
        }
    }

    public final void hideBrightnessView() {

        // Both popup timeouts (2 and 3) are removed, so hiding the brightness popup also cancels a
        // pending volume timeout.
        if (mainHandler.hasMessages(2)) mainHandler.removeMessages(2);
        if (mainHandler.hasMessages(3)) mainHandler.removeMessages(3);

        if (brightnessView != null && brightnessView.isShowing()) {
            brightnessView.dismiss();
        }
    }

    /* ==========================================================
       seek gesture end
       ========================================================== */

    public void onSeekEnd(int progress, int duration) {
        // A subclass that intercepts gets onSeekIntercepted instead of a seek, and the target is
        // dropped.
        if (shouldInterceptSeek()) {
            seekPosition = -1;
            onSeekIntercepted();
            return;
        }
        // With seeking disabled, seekPosition keeps its value until the next completed or
        // intercepted seek.
        if (!seekEnabled) {
            return;
        }
        int position = seekPosition;
        ((VideoPlayerModel) player).seekToPosition(position);
        // A seek made while paused also resumes playback as a user request.
        if (!((VideoPlayerModel) player).isPlaying()) {
            ((VideoPlayerModel) player).start(RequestParamUtils.createUserRequest());
        }
        // Reset before onSeekFinished, which receives the target just used as its position
        // argument.
        seekPosition = -1;
        onSeekFinished(progress, duration, position);
        if (seekForward) {
            int playViewportMode = ((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode();
            String tvId = PlayerInfoUtils.getTvId(getPlayerInfo());
            new HashMap<>().put("mcnt", "" + position);
            // Forward seeks report only in full screen; rpage follows vertical mode, and the block
            // is the one onDoubleTap uses on tablets.
            if (PlayTools.isFullScreen(playViewportMode)) {
                String rpage = PlayTools.isVerticalMode(playViewportMode) ? "ppc_play" : "full_ply";
                HashMap<String, String> params = new HashMap<>();
                params.put("t", "20");
                params.put("rpage", rpage);
                params.put("block", "bofangqi2");
                params.put("rseat", "full_ply_pmwqhd");
                params.put("delay", "10");
                params.put("batch", "1");
                params.put("qpid", tvId);
                params.put("sqpid", tvId);
                params.put("upgrade_click", "upgrade");
                PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
            } else {
                PlayTools.isVerticalMode(playViewportMode);
            }
        } else {
            // Backward seeks report in both modes: in full screen with the same params as above
            // except the seat, and in half screen with the half-screen page, block and seat and no
            // upgrade_click entry.
            int playViewportMode = ((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode();
            String tvId = PlayerInfoUtils.getTvId(getPlayerInfo());
            new HashMap<>().put("mcnt", "" + position);
            if (PlayTools.isFullScreen(playViewportMode)) {
                String rpage = PlayTools.isVerticalMode(playViewportMode) ? "ppc_play" : "full_ply";
                HashMap<String, String> params = new HashMap<>();
                params.put("t", "20");
                params.put("rpage", rpage);
                params.put("block", "bofangqi2");
                params.put("rseat", "full_ply_pmwhhd");
                params.put("delay", "10");
                params.put("batch", "1");
                params.put("qpid", tvId);
                params.put("sqpid", tvId);
                params.put("upgrade_click", "upgrade");
                PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
            } else {
                String rpage = PlayTools.isVerticalMode(playViewportMode) ? "ppc_half_play" : "half_ply";
                HashMap<String, String> params = new HashMap<>();
                params.put("t", "20");
                params.put("rpage", rpage);
                params.put("block", "bofangqi1");
                params.put("rseat", "half_ply_pmwhhd");
                params.put("delay", "10");
                params.put("batch", "1");
                params.put("qpid", tvId);
                params.put("sqpid", tvId);
                PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
            }
        }
    }

    /* ==========================================================
       panels
       ========================================================== */

    public final void hideAllPanels() {

        // Closes both popups, which also cancels messages 2 and 3, and closes the seek view if it
        // is open, with the same steps as hideSeekView.
        hideBrightnessView();
        hideVolumeView();

        if (seekView != null && seekView.isOpen()) {
            seekView.close();
            seekView.refresh();
            setSeekViewVisible(false);
        }
    }

    /**
     * The argument is not read here; the base version hides the control layer by cancelling
     * auto-hide, telling the listener the UI is hidden and telling the danmaku presenter the panel
     * hid. toggleControls and onPipModeChanged depend on this.
     */
    public void setRightPanelVisible(boolean animate) {

        cancelAutoHide();

        if (videoViewListener != null) {
            videoViewListener.onPlayerUIShow(false);
        }

        BaseDanmakuPresenter danmaku = danmakuPresenter;
        if (danmaku != null) {
            danmaku.onPlayPanelHide();
        }
    }

    /* ==========================================================
       volume
       ========================================================== */

    public void onVolumeScroll(int direction, float distanceY) {

        // Same steps as onBrightnessScroll, applied to the volume popup.
        if (volumeView != null) {

            volumeView.dismiss();

            if (!isShowing()) {
                showControls(true);
            }
        }

        if (uiEventListener != null) {
            uiEventListener.onVolumeControlViewShow(false);
        }
    }

    /* ==========================================================
       Public lifecycle
       ========================================================== */

    @Override
    public void onMovieStart() {
        // Marks the movie as started, which canShowControls reads, and applies any stored play
        // speed other than 100 to the player again.
        movieStarted = true;
        PlayerExtension player = this.player;
        if (player != null) {
            int playSpeed = ((VideoPlayerModel) player).videoViewStatus.getPlaySpeed();
            if (playSpeed != 100) {
                ((VideoPlayerModel) this.player).changeVideoSpeed(playSpeed);
            }
        }
    }

    public void onPipModeChanged(boolean inPipMode) {
        // When inPipMode is true the control layer is hidden; false changes nothing here.
        if (inPipMode) {
            setRightPanelVisible(false);
        }
    }

    public void onQibubbleViewShow(boolean show) {
    }

    public void onPanelDismissed() {
    }

    public final void cancelAutoHide() {
        // Removes by token, and the token is matched by identity: only messages whose obj is the
        // same interned "hide control" literal that scheduleAutoHide attaches are dropped, so the
        // popup timeouts stay.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages("hide control");
        }
    }

    public void onSeekIntercepted() {
    }

    /**
     * After this, activity, player and gestureDetector are null; methods that cast player without
     * a check must not be called afterwards.
     */
    public void release() {

        activity = null;
        player = null;
        gestureDetector = null;

        // A null token clears every pending message and callback, including auto-hide and popup
        // timeouts, before the panels are hidden.
        mainHandler.removeCallbacksAndMessages(null);

        hideAllPanels();

        // Dropped only after hideAllPanels has dismissed them, so a later show call builds new
        // popups.
        brightnessView = null;
        volumeView = null;
    }

    public final void scheduleAutoHide() {

        // Removing message 99 first keeps at most one auto-hide pending, so each call restarts the
        // countdown.
        mainHandler.removeMessages(99);

        PlayerFunctionConfig cfg = config.getPlayerFunctionConfig();

        // A missing function config counts as auto-hide enabled.
        if (cfg == null || cfg.isAutoHidePlayControl()) {

            Message msg = Message.obtain();
            msg.what = 99;
            msg.obj = "hide control";

            // With the default delay, the message fires 5000 ms after the most recent call.
            mainHandler.sendMessageDelayed(msg, getAutoHideDelay());
        }
    }

    public final void showBrightnessView(final boolean autoHide) {

        // The popup object is built once and kept; only its content is rebuilt on each show.
        if (brightnessView == null) {

            brightnessView = new AnchorPopup(activity, rootLayout, new AnchorPopup.Callback() {
                @Override
                public PlayerControlView getPlayerControlView() {
                    return PlayerControlView.this;
                }
            });
        }

        // Everything below runs only when the popup is not already showing, so repeated calls
        // while it is visible keep the current brightness and timeout.
        if (!brightnessView.isShowing()) {

            // Both timeouts are cleared so that the one posted at the end is the only one pending.
            mainHandler.removeMessages(2);
            mainHandler.removeMessages(3);

            AnchorPopup popup = brightnessView;
            popup.dismiss();

            View anchor = popup.getAnchorView();
            // The anchor becomes the container only if it is a ViewGroup; otherwise the container
            // is null and the inflated content is never added below.
            ViewGroup parent = anchor instanceof ViewGroup ? (ViewGroup) anchor : null;
            popup.setContainer(parent);
            popup.setConstraintLayout((ConstraintLayout) LayoutInflater.from(parent != null ? parent.getContext() : null)
                    .inflate(R.layout.qylt_player_brightness_popup_layout, null, false));

            // A full-height column of content width, pinned to the left edge; the volume popup
            // uses the right edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

            View content = popup.getConstraintLayout();
            if (content != null) {
                content.setLayoutParams(params);
            }
            content = popup.getConstraintLayout();
            popup.setProgressBar(content != null ? (ProgressBar) content.findViewById(R.id.brightness_progressbar) : null);
            content = popup.getConstraintLayout();
            popup.setLinearLayout(content != null ? (LinearLayout) content.findViewById(R.id.qylt_player_brightness_control) : null);
            content = popup.getConstraintLayout();
            if (content != null) {
                ImageView icon = (ImageView) content.findViewById(R.id.qylt_player_brightness_img);
            }
            ViewGroup parentView = popup.getContainer();
            if (parentView != null) {
                parentView.addView(popup.getConstraintLayout());
            }

            // A negative window brightness means "not set": fall back to the system brightness.
            Activity popupActivity = popup.getActivity();
            float screenBrightness = popupActivity.getWindow().getAttributes().screenBrightness;
            // Written as a negated test so that NaN also falls through to the system value.
            if (!(screenBrightness >= 0.0F)) {
                // A missing mode setting is treated as manual mode.
                boolean autoBrightness;
                try {
                    autoBrightness = Settings.System.getInt(popupActivity.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
                } catch (Settings.SettingNotFoundException e) {
                    DebugLog.warnFormat("{BrightnessUtils}", "isAutoBrightness has exception, e = ", e);
                    autoBrightness = false;
                }
                int systemBrightness;
                if (autoBrightness) {
                    float adjustment;
                    try {
                        // Any failure to read the adjustment counts as 0, the middle of the range.
                        adjustment = Settings.System.getFloat(popupActivity.getContentResolver(), "screen_auto_brightness_adj");
                    } catch (Settings.SettingNotFoundException e) {
                        DebugLog.warnFormat("{BrightnessUtils}", "getAutoScreenBrightness has exception, e = ", e);
                        adjustment = 0.0F;
                    } catch (Exception e) {
                        DebugLog.warnFormat("{BrightnessUtils}", "getAutoScreenBrightness has exception, e = ", e);
                        adjustment = 0.0F;
                    }
                    DebugLog.debugFormat("{BrightnessUtils}", "get auto screen brightness, sourceBrightness = ", adjustment,
                            ", brightnessLow = ", -1, ", brightnessUpper = 1");
                    // map the adjustment range [-1, 1] onto [0, 255]
                    if (!(adjustment > 1.0F)) {
                        // Example: an adjustment of 0 gives 127.5, cast to 127, so brightness
                        // becomes 127/255, about 0.498; -1 gives 0 and 1 gives 255. Values above 1
                        // skip the mapping and are cast as they are.
                        adjustment = (adjustment + 1.0F) / 2.0F * 255.0F;
                        DebugLog.debugFormat("{BrightnessUtils}", "get auto screen brightness, brightness = ", adjustment);
                    }
                    systemBrightness = (int) adjustment;
                } else {
                    // Starts at 0, so a missing manual setting yields brightness 0.
                    systemBrightness = 0;
                    try {
                        systemBrightness = Settings.System.getInt(popupActivity.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS);
                        if (DebugLog.enabled) {
                            DebugLog.writeLog(4, "{BrightnessUtils}", "get manual screen brightness, brightness= " + systemBrightness, null, 0);
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        DebugLog.warnFormat("{BrightnessUtils}", "getManualScreenBrightness has exception, e = ", e);
                    }
                }
                // Float division: a manual value of 204 gives 0.8.
                screenBrightness = (float) systemBrightness / 255;
            }
            // Both fields start from the value the popup opens with.
            popup.brightness = screenBrightness;
            popup.initialBrightness = screenBrightness;

            ProgressBar progressBar = popup.getProgressBar();
            int maxProgress = AlphaConstants.MAX_ALPHA;
            if (progressBar != null) {
                progressBar.setMax(maxProgress);
            }
            progressBar = popup.getProgressBar();
            if (progressBar != null) {
                // Progress is the brightness share of AlphaConstants.MAX_ALPHA, truncated to
                // int.
                progressBar.setProgress((int) (maxProgress * popup.brightness));
            }
            View controlLayout = popup.getLinearLayout();
            if (controlLayout != null) {
                controlLayout.setTranslationY(0.0F);
            }
            // Translation and accumulated scroll distance are reset for the new popup session.
            popup.scrollDistance = 0.0F;

            // Long press is switched off while a popup shows; hideVolumeView turns it back on.
            if (gestureDetector != null && gestureDetector.isLongpressEnabled()) {
                gestureDetector.setIsLongpressEnabled(false);
            }

            // Hides the main controls while the popup is up; panelController must already be set.
            panelController.showOrHideControl(false);

            if (uiEventListener != null) {
                uiEventListener.onBrightnessControlViewShow(true);
            }

            // When requested, message 2 with obj "show control" is posted 4000 ms ahead;
            // hideBrightnessView or the next show call removes it.
            if (autoHide) {

                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = "show control";

                mainHandler.sendMessageDelayed(msg, BRIGHTNESS_VOLUME_AUTO_HIDE_DURATION);
            }
        }
    }

    /**
     * Receives single taps while isLockPanelShowing returns true; empty here.
     */
    public void onLockedTap() {
    }

    /* ==========================================================
       toggle control layer
       ========================================================== */

    public void toggleControls() {
        // Hides the controls through setRightPanelVisible when they are showing, otherwise shows
        // them.
        if (isShowing()) {
            setRightPanelVisible(true);
            return;
        }
        showControls(true);
    }

    public void showControls(final boolean autoHide) {

        PlayerExtension player = this.player;
        // Auto-hide is scheduled only while playing, so controls shown over a paused video stay
        // up.
        if (player != null && ((VideoPlayerModel) player).isPlaying()) {
            scheduleAutoHide();
        }

        if (videoViewListener != null && canShowControls()) {
            videoViewListener.onPlayerUIShow(true);
        }

        BaseDanmakuPresenter danmaku = danmakuPresenter;
        if (danmaku != null) {
            danmaku.onPlayPanelShow();
        }

        // Clearing movieStarted makes canShowControls pass from now on, whatever isVisibleAtInit
        // says.
        movieStarted = false;
    }

    public final void hideVolumeView() {

        if (mainHandler.hasMessages(2)) mainHandler.removeMessages(2);
        if (mainHandler.hasMessages(3)) mainHandler.removeMessages(3);

        // Long press is turned back on only when a visible popup was actually dismissed.
        if (volumeView != null && volumeView.isShowing()) {
            volumeView.dismiss();
            if (gestureDetector != null) {
                gestureDetector.setIsLongpressEnabled(true);
            }
        }
    }

    public final void showVolumeView(final boolean autoHide) {

        if (volumeView == null) {

            volumeView = new LazyAnchorPopup(activity, rootLayout, new LazyAnchorPopup.Callback() {
                @Override
                public PlayerControlView getPlayerControlView() {
                    return PlayerControlView.this;
                }
            });
        }

        // Same sequence as showBrightnessView, with the volume layout pinned to the right and
        // message 3 as the timeout.
        if (!volumeView.isShowing()) {

            mainHandler.removeMessages(2);
            mainHandler.removeMessages(3);

            LazyAnchorPopup popup = volumeView;
            popup.dismiss();

            View anchor = popup.getAnchorView();
            ViewGroup parent = anchor instanceof ViewGroup ? (ViewGroup) anchor : null;
            popup.setContainer(parent);
            popup.setConstraintLayout((ConstraintLayout) LayoutInflater.from(parent != null ? parent.getContext() : null)
                    .inflate(R.layout.qylt_player_volume_popup_layout, null, false));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

            View content = popup.getConstraintLayout();
            if (content != null) {
                content.setLayoutParams(params);
            }
            content = popup.getConstraintLayout();
            popup.setProgressBar(content != null ? (ProgressBar) content.findViewById(R.id.qylt_volume_progressbar) : null);
            content = popup.getConstraintLayout();
            popup.setLinearLayout(content != null ? (LinearLayout) content.findViewById(R.id.qylt_player_volume_control) : null);
            content = popup.getConstraintLayout();
            if (content != null) {
                ImageView icon = (ImageView) content.findViewById(R.id.qylt_player_volume_icon);
            }
            ViewGroup parentView = popup.getContainer();
            if (parentView != null) {
                parentView.addView(popup.getConstraintLayout());
            }
            View controlLayout = popup.getLinearLayout();
            if (controlLayout != null) {
                controlLayout.setTranslationY(0.0F);
            }

            // Reads the current music-stream volume when the popup opens.
            popup.volume = ((AudioManager) popup.getActivity().getSystemService(Context.AUDIO_SERVICE))
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            ProgressBar progressBar = popup.getProgressBar();
            if (progressBar != null) {
                // The bar is scaled to 255 steps. Example: volume 5 and a lazy content value of 15
                // give progress 255*5/15 = 85.
                progressBar.setMax(255);
            }
            progressBar = popup.getProgressBar();
            if (progressBar != null) {
                progressBar.setProgress((int) (255 * popup.volume / ((Number) popup.getLazyContent().getValue()).intValue()));
            }
            popup.scrollDistance = 0.0F;

            if (gestureDetector != null && gestureDetector.isLongpressEnabled()) {
                gestureDetector.setIsLongpressEnabled(false);
            }

            panelController.showOrHideControl(false);

            if (uiEventListener != null) {
                uiEventListener.onVolumeControlViewShow(true);
            }

            if (autoHide) {

                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = "show control";

                mainHandler.sendMessageDelayed(msg, BRIGHTNESS_VOLUME_AUTO_HIDE_DURATION);
            }
        }
    }

    public final void updateSeekProgress(final int currentTime, final long totalTime) {

        // A new seek view is created on each call and replaces the previous one before any range
        // is set.
        seekView = createSeekView();

        final long currentTimeSec = currentTime;

        final PlayerExtension player = this.player;
        QYVideoView videoView;
        PlayerInfo nullablePlayerInfo;
        final EPGLiveData epg;
        // EPG live data is looked up only when the player, the video view and the player info all
        // exist; otherwise the size path at the end is used.
        if (player != null
                && (videoView = ((VideoPlayerModel) player).qyVideoView) != null
                && (nullablePlayerInfo = videoView.getNullablePlayerInfo()) != null) {
            epg = nullablePlayerInfo.getEPGLiveData();
        } else {
            epg = null;
        }

        if (epg != null) {
            final PlayerExtension currentPlayer = this.player;
            // With EPG data and ctype 3, the view gets a range scaled by 1000: 90 and 3600 become
            // 90000 and 3600000.
            if (PlayerInfoUtils.getCtype(currentPlayer != null
                    ? ((VideoPlayerModel) currentPlayer).getPlayerInfo() : null) == 3) {

                if (seekView != null) {
                    seekView.setRange(currentTimeSec * 1000L, totalTime * 1000L);
                }
                return;
            }
        }

        if (seekView != null) {
            // Otherwise the raw values go to setSize, with totalTime narrowed to int.
            seekView.setSize(currentTime, (int) totalTime);
        }
    }

    /**
     * Returns false here, so onSeekEnd intercepts only when a subclass overrides this.
     */
    public boolean shouldInterceptSeek() {
        return false;
    }

    public abstract boolean isSeekable();

    public abstract boolean isLiveStream();

    public abstract boolean isFullScreenMode();

    public abstract boolean isVerticalVideo();

    public abstract boolean isAdPlaying();

    public abstract void refreshPanels();

    public abstract void onSpeedChanged(double speed);

    public abstract void seekTo(int offset, int p2, int p3);

    /**
     * Called with false after the seek view has been closed and refreshed.
     */
    public abstract void setSeekViewVisible(boolean visible);

    public abstract void onLongPress(MotionEvent event);

    /**
     * Called after seekPosition has been reset to -1; position is the target that was passed to
     * seekToPosition.
     */
    public abstract void onSeekFinished(int progress, int duration, int position);

    /**
     * Called on every updateSeekProgress; a null result skips the range and size calls.
     */
    public abstract BaseDao createSeekView();
}
