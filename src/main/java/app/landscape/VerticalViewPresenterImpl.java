/*
 * Drives the player controls for the vertical full-screen viewport. It turns touch gestures into
 * play-panel changes, long-press speed tips and component click events. Taps, brightness and
 * volume scrolls, speed changes and finished seeks are forwarded to componentClickListener as a
 * ComponentSpec mask plus a GestureEvent code. A group of boolean overrides answers from single
 * bits of the vertical gesture config, and treats a missing config as all enabled. A fling can set
 * swipeSeekPending, which the next onSeekFinished consumes, and the right-panel calls share one
 * hide sequence in setRightPanelVisible.
 */
package app.landscape;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.clickevent.GestureEvent;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;

import app.player3.PlayerExtension;
import app.player3.PlayerViewContainer;
import app.player3.VideoPlayerModel;

import app.component.BaseDao;

import app.control.PlayerControlView;
import app.control.RightPanelContract;

import app.player.speed.PlaySpeedUtils;
import app.player.ui2.DanmakuPlayerAdapter;
import app.player.ui2.DefaultMiddlePresenter;
import app.player.ui2.DefaultTopPresenter;
import app.player.widget.SeekPreviewView;
import app.player.widget.SpeedTipView;

import app.rightpanel.PanelContract;
import app.rightpanel.RightPanelManager;

import debug.DebugLog;

import org.velreren.android.coreplayer.bigcore.DLController;

/**
 * Relies on state inherited from PlayerControlView: player, panelController, uiEventListener,
 * videoViewListener, seekView, rootLayout and activity. player is cast to VideoPlayerModel
 * throughout, so it must be that type whenever it is non-null.
 */
public final class VerticalViewPresenterImpl extends PlayerControlView implements RightPanelContract {

    /**
     * Speed handed to the speed tip on a long press, in the same units as the play speed read from
     * the view status, where this class falls back to 100.
     */
    private static final int LONG_PRESS_FF_DEFAULT_SPEED = 200;

    /**
     * Receives the component click events; each forwarding method checks it for null first, so
     * with no listener those events are dropped.
     */
    public IPlayerComponentClickListener componentClickListener;
    public IMaskLayerComponentListener maskLayerListener;
    /**
     * Source of the vertical gesture config, a bit mask whose bits gate gestures; a null mask
     * makes every bit-tested gesture count as enabled, except in onFlingGesture where it means
     * disabled.
     */
    public VideoViewConfig videoViewConfig;
    public VideoViewConfig secondaryConfig;
    public PlayerViewContainer tipController;
    public DefaultTopPresenter gestureHelper;
    public DefaultMiddlePresenter gestureHolder;
    /**
     * Its player, not this presenter's, decides whether a long press may raise the speed; release
     * clears its activity, player and callback.
     */
    public DanmakuPlayerAdapter fastForwardHelper;
    /**
     * Created by the first long press that qualifies for a speed-up and kept afterwards; onScroll
     * feeds it only while it is showing, and onLongPress hides it.
     */
    public SpeedTipView speedTipView;
    public RightPanelManager rightPanel;

    /**
     * Set by onFlingGesture on a leftward swipe, then consumed and cleared by the next
     * onSeekFinished that has a listener.
     */
    public boolean swipeSeekPending;

    /**
     * Only speedTipView is assigned inside this class; the other helper fields start null unless
     * set through their public fields.
     */
    public VerticalViewPresenterImpl(Activity activity, ViewGroup root,
                                     PlayerExtension player, VideoViewConfig viewConfig) {
        super(activity, root, player, viewConfig);

    }

    @Override
    public void onProgressChanged(long position) {

    }

    @Override
    public boolean onRightPanelRequested(boolean forceShow) {
        return false;
    }

    @Override
    public void setRightPanelVisible(boolean visible) {
        // The same hide steps run whatever value is passed: the play panel is hidden and both
        // listeners are told it is gone, and only then does the superclass apply the requested
        // visibility.
        if (panelController != null) {
            panelController.hidePlayPanel();
        }
        if (uiEventListener != null) {
            uiEventListener.onPlayPanelHide(false);
        }
        if (videoViewListener != null) {
            videoViewListener.onPlayerControllerShow(1, false);
        }
        super.setRightPanelVisible(visible);
    }

    @Override
    public boolean isShowingRightPanel() {
        return rightPanel != null && rightPanel.visible;
    }

    @Override
    public void onSeekFinished(int targetProgress, int seekTimes, int seekSource) {
        // Listeners hear the stop of the gesture seek first, then the one-off portrait event with
        // code 38 if a fling armed it, and last the vertical seek event carrying the same target,
        // count and source.
        if (uiEventListener != null) {
            uiEventListener.onStopGestureSeek(targetProgress, seekTimes, seekSource);
        }
        if (swipeSeekPending && componentClickListener != null) {
            componentClickListener.onPlayerComponentClicked(ComponentSpec.makePortraitComponentSpec(2097152L),
                    new GestureEvent(38));
            // Cleared only when a listener exists; with no listener the flag stays set until a
            // later call has one.
            swipeSeekPending = false;
        }
        if (componentClickListener != null) {
            componentClickListener.onPlayerComponentClicked(ComponentSpec.makeVerticalComponentSpec(256L),
                    new GestureEvent(targetProgress, seekTimes, seekSource));
        }
    }

    @Override
    public int getPlayViewportMode() {
        // Falls back to mode 1 when no player is attached.
        return player != null ? ((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode() : 1;
    }

    private boolean isAtMiddleHotArea(MotionEvent e) {
        return PlayTools.isAtMiddleHotArea(e, activity);
    }

    @Override
    public void onGestureEvent(MotionEvent e) {
        // Long press acts only in the vertical full viewport; with no player this check is skipped
        // and the null check below ends the call.
        if (null != player && !PlayTools.isVerticalFull(((VideoPlayerModel) player).videoViewStatus.getPlayViewportMode())) {
            DebugLog.debug("AbsCommonControlPresenter", "VerticalViewPresenterImpl onLongPress is not isVerticalFull");
            return;
        }
        DebugLog.debug("AbsCommonControlPresenter", "VerticalViewPresenterImpl onLongPress");
        if (player == null || fastForwardHelper == null) {
            return;
        }
        // Speeding up by long press needs a playing video on the big core
        int openSpeedSetting = 0;
        PlayerExtension helperPlayer = fastForwardHelper.player;
        if (helperPlayer != null && ((VideoPlayerModel) helperPlayer).isPlaying()) {
            QYVideoView videoView = ((VideoPlayerModel) helperPlayer).qyVideoView;
            QYPlayerConfig playerConfig;
            boolean forceUseSystemCore;
            // A missing video view, player config or control config counts as not forcing the
            // system core.
            if (videoView != null && (playerConfig = videoView.getPlayerConfig()) != null
                    && playerConfig.getControlConfig() != null) {
                forceUseSystemCore = playerConfig.getControlConfig().isForceUseSystemCore();
            } else {
                forceUseSystemCore = false;
            }
            // openSpeedSetting becomes 1 only when the helper's player is playing, the system core
            // is not forced and DLController reports a big or simplified big core.
            if (!forceUseSystemCore && (DLController.getInstance().checkIsBigCore()
                    || DLController.getInstance().checkIsSimplifiedBigCore())) {
                openSpeedSetting = 1;
            }
        }
        // Without that permission, or for a touch in the middle hot area, control skips to the
        // plain start notification at the end and no speed tip is shown.
        if (openSpeedSetting == 1 && !isAtMiddleHotArea(e)) {
            Long verticalGestureConfig = videoViewConfig.getVerticalGestureConfig();
            boolean isGestureFastForwardEnable = verticalGestureConfig == null ||
                    ComponentsHelper.isEnable(ComponentSpec.getComponent(verticalGestureConfig), 4294967296L);
            if (isGestureFastForwardEnable) {
                if (panelController != null) {
                    // Listeners are told the long press started at the current position before the
                    // tip appears.
                    long currentPosition = ((VideoPlayerModel) player).getCurrentPosition();
                    DefaultUIEventListener listener = panelController.uiEventListener;
                    if (listener != null) {
                        listener.onStartLongPressFastForward(currentPosition, e);
                    }
                }
                // The speed in effect before the long press is stored on the tip before it shows
                // the long-press speed.
                int progress = player != null ? ((VideoPlayerModel) player).videoViewStatus.getPlaySpeed() : 100;
                if (speedTipView == null) {
                    // The tip attaches to the parent the listener supplies, otherwise to
                    // rootLayout; the parent is chosen once, when the tip is first created.
                    ViewGroup speedTipParent = null;
                    if (componentClickListener != null && componentClickListener.getSpeedTipViewParent() != null) {
                        speedTipParent = componentClickListener.getSpeedTipViewParent();
                    } else {
                        speedTipParent = rootLayout;
                    }
                    speedTipView = new SpeedTipView(speedTipParent, this, componentClickListener, player);
                }
                if (player != null) {
                    speedTipView.currentSpeed = progress;
                    speedTipView.show(LONG_PRESS_FF_DEFAULT_SPEED);
                    return;
                }
                speedTipView.currentSpeed = progress;
                QYVideoView videoView = null;
                if (player != null && ((VideoPlayerModel) player).qyVideoView != null) {
                    videoView = ((VideoPlayerModel) player).qyVideoView;
                }
                int rateHighestSpeed = PlaySpeedUtils.getCurrentRateHighestSpeed(videoView);
                int selectedSpeed = rateHighestSpeed >= LONG_PRESS_FF_DEFAULT_SPEED ? rateHighestSpeed : LONG_PRESS_FF_DEFAULT_SPEED;
                speedTipView.show(selectedSpeed);
            }
            // Whether or not the tip was shown, this branch never reaches the plain notification
            // below; with the config bit off, nobody is notified at all.
            return;
        }

        // Reached when speed-up is not allowed or the touch is in the middle hot area: listeners
        // still learn that a long press started, and at which position.
        if (panelController != null) {
            long currentPosition = ((VideoPlayerModel) player).getCurrentPosition();
            DefaultUIEventListener listener = panelController.uiEventListener;
            if (listener != null) {
                listener.onStartLongPressFastForward(currentPosition, e);
            }
        }
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        // The seek view's tag is cleared on each orientation change, whatever the new orientation.
        if (seekView != null) {
            seekView.setTag(null);
        }
    }

    @Override
    public void onMovieStart() {
        super.onMovieStart();
        ((VideoPlayerModel) player).isPlaying();
    }

    /**
     * Speed values go straight to the core and the stored status, so they must use the same units
     * as getPlaySpeed.
     */
    public void applyPlaySpeed(int currentSpeed, boolean isLongPressSpeed) {
        if (player != null) {
            VideoPlayerModel playerModel = (VideoPlayerModel) player;
            QYVideoView videoView = playerModel.qyVideoView;
            // Nothing changes unless both the video view and the model's presenter exist. The
            // core speed is set first, then the stored status, then the presenter is told.
            if (videoView != null && playerModel.videoPlayerPresenter != null) {
                videoView.changeVideoSpeed(currentSpeed);
                playerModel.videoViewStatus.setPlaySpeed(currentSpeed);
                playerModel.videoPlayerPresenter.onSpeedChanging(currentSpeed);
            }
        }
    }

    @Override
    public boolean isVerticalVideo() {
        // Tests bit 64, the value onBrightnessScroll sends as its vertical component spec; a null
        // config leaves the result true.
        boolean isEnabled = true;
        Long verticalGestureConfig = videoViewConfig.getVerticalGestureConfig();
        if (verticalGestureConfig != null) {
            isEnabled = ComponentsHelper.isEnable(ComponentSpec.getComponent(verticalGestureConfig), 64L);
        }
        return isEnabled;
    }

    @Override
    public boolean isFullScreenMode() {
        // Tests bit 32, the value onDoubleTap sends as its spec; a null config leaves the result
        // true.
        boolean isEnabled = true;
        Long verticalGestureConfig = videoViewConfig.getVerticalGestureConfig();
        if (verticalGestureConfig != null) {
            isEnabled = ComponentsHelper.isEnable(ComponentSpec.getComponent(verticalGestureConfig), 32L);
        }
        return isEnabled;
    }

    @Override
    public boolean isSeekable() {
        // Tests bit 256, the value onSeekFinished sends as its vertical spec; a null config leaves
        // the result true.
        boolean isEnabled = true;
        Long verticalGestureConfig = videoViewConfig.getVerticalGestureConfig();
        if (verticalGestureConfig != null) {
            isEnabled = ComponentsHelper.isEnable(ComponentSpec.getComponent(verticalGestureConfig), 256L);
        }
        return isEnabled;
    }

    @Override
    public boolean isAdPlaying() {
        // Tests bit 16, the value onSingleTap sends as its spec; a null config leaves the result
        // true.
        boolean isEnabled = true;
        Long verticalGestureConfig = videoViewConfig.getVerticalGestureConfig();
        if (verticalGestureConfig != null) {
            isEnabled = ComponentsHelper.isEnable(ComponentSpec.getComponent(verticalGestureConfig), 16L);
        }
        return isEnabled;
    }

    @Override
    public boolean isLiveStream() {
        // Tests bit 128, the value onVolumeScroll sends as its spec; a null config leaves the
        // result true.
        boolean isEnabled = true;
        Long verticalGestureConfig = videoViewConfig.getVerticalGestureConfig();
        if (verticalGestureConfig != null) {
            isEnabled = ComponentsHelper.isEnable(ComponentSpec.getComponent(verticalGestureConfig), 128L);
        }
        return isEnabled;
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        if (componentClickListener != null) {
            // Event code 32 carries whether the current state is paused, plus the touch
            // coordinates when a MotionEvent is given.
            BaseState baseState = (BaseState) ((VideoPlayerModel) player).getCurrentState();
            GestureEvent ev = new GestureEvent(32, baseState.isOnPaused());
            if (e != null) {
                ev.setX(e.getX());
                ev.setY(e.getY());
            }
            componentClickListener.onPlayerComponentClicked(ComponentSpec.makeVerticalComponentSpec(32L),
                    ev);
        }
    }

    @Override
    public void toggleControls() {

    }

    @Override
    public void showControls(boolean showPanel) {
        // While an ad shows nothing happens here, not even the superclass call.
        if (player != null ? ((VideoPlayerModel) player).isAdShowing() : false) {
            return;
        }
        // canShowControls gates only the panel and listener notifications; super.showControls runs
        // either way.
        if (canShowControls()) {
            if (panelController != null) {
                panelController.showPlayPanel();
            }
            if (uiEventListener != null) {
                uiEventListener.onPlayPanelShow(false);
            }
            if (videoViewListener != null) {
                videoViewListener.onPlayerControllerShow(1, true);
            }
        }
        super.showControls(showPanel);
    }

    @Override
    public BaseDao createSeekView() {
        // Created once on first request and reused; it attaches to rootLayout.
        if (seekView == null) {
            seekView = new SeekPreviewView(rootLayout, this);
        }
        return seekView;
    }

    @Override
    public void setSeekViewVisible(boolean isSrc) {

    }

    @Override
    public void seekTo(int seekToTiming, int progress, int cmd) {
        if (uiEventListener != null) {
            // Only reports the seek to uiEventListener; this method does not move the player
            // itself.
            uiEventListener.onGestureSeek(seekToTiming, progress, cmd);
        }
    }

    @Override
    public boolean onFlingGesture(int direction, MotionEvent e1, MotionEvent e2) {
        Long verticalGestureConfig = videoViewConfig.getVerticalGestureConfig();
        if (verticalGestureConfig != null) {
            // Direction 1 with the finger moving more than 50 px leftwards arms swipeSeekPending:
            // e1.x 300 and e2.x 220 give 80 > 50. The flag is set even when the bit below turns
            // out to be disabled.
            if (direction == 1
                    && e1.getX() - e2.getX() > 50.0F) {
                swipeSeekPending = true;
            }
            // Returns bit 2097152, the same value as the portrait event that onSeekFinished sends
            // when the flag is set; a null config returns false and never arms the flag.
            return ComponentsHelper.isEnable(ComponentSpec.getComponent(verticalGestureConfig), 2097152L);
        }
        return false;
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        // The superclass handles the tap first, then listeners get event code 31 under spec 16.
        super.onSingleTap(e);
        if (componentClickListener != null) {
            componentClickListener.onPlayerComponentClicked(ComponentSpec.makeVerticalComponentSpec(16L),
                    new GestureEvent(31));
        }
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void release() {
        // The superclass releases first; then each helper's view is released before the helper is
        // dropped, and helpers already null are skipped.
        super.release();
        panelController = null;
        if (gestureHelper != null) {
            if (gestureHelper.view != null) {
                gestureHelper.view.release();
                gestureHelper.view = null;
            }
            gestureHelper = null;
        }
        if (gestureHolder != null) {
            if (gestureHolder.view != null) {
                gestureHolder.view.release();
                gestureHolder.view = null;
            }
            gestureHolder = null;
        }
        if(fastForwardHelper != null){
            fastForwardHelper.activity = null;
            fastForwardHelper.player = null;
            if(fastForwardHelper.callback != null){
                fastForwardHelper.callback.release();
                fastForwardHelper.callback = null;
            }
            fastForwardHelper = null;
        }
    }

    @Override
    public void onScroll(float x, float diffY, MotionEvent e) {
        // Vertical scroll distance goes to the tip only while it is showing.
        if (speedTipView != null && speedTipView.isShowing) {
            speedTipView.onScroll(diffY, e);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Ends the long-press speed-up started in onGestureEvent: the tip is hidden and listeners
        // are told the stop position.
        if(speedTipView != null){
            speedTipView.hide();
        }
        if (panelController != null && player != null) {
            long currentPosition = ((VideoPlayerModel) player).getCurrentPosition();
            DefaultUIEventListener listener = panelController.uiEventListener;
            if (listener != null) {
                listener.onStopLongPressFastForward(currentPosition, e);
            }
        }
    }

    @Override
    public void onAlbumItemSelected(int positionInAdapter, int position) {
        // Treated as a finished seek with source -1, so it also fires any pending swipe event and
        // the vertical seek event.
        onSeekFinished(positionInAdapter, position, -1);
    }

    @Override
    public void onBrightnessScroll(int touchPX, float percent) {
        super.onBrightnessScroll(touchPX, percent);
        if (componentClickListener != null) {
            // percent is truncated to int, so 42.9 becomes 42 and anything between 0 and 1 becomes
            // 0.
            componentClickListener.onPlayerComponentClicked(ComponentSpec.makeVerticalComponentSpec(64L),
                    new GestureEvent(touchPX, (int) percent));
        }
    }

    @Override
    public void onVolumeScroll(int touchPX, float percent) {
        super.onVolumeScroll(touchPX, percent);
        if (componentClickListener != null) {
            // Same truncation as brightness: the float percent loses its fraction before it
            // reaches the event.
            componentClickListener.onPlayerComponentClicked(ComponentSpec.makeVerticalComponentSpec(128L),
                    new GestureEvent(touchPX, (int) percent));
        }
    }

    @Override
    public void onSpeedChanged(double progress) {
        if (componentClickListener != null) {
            // Event code 36 stores the raw double progress as the double-finger difference and is
            // sent under spec 4096.
            GestureEvent event = new GestureEvent(36);
            event.setDoubleFingerDiff(progress);
            componentClickListener.onPlayerComponentClicked(ComponentSpec.makeVerticalComponentSpec(4096L),
                    event);
        }
    }

    @Override
    public void onViewportChanged(@NonNull ViewportChangeInfo newViewport, boolean isShowRightPanel) {

        // Outside vertical full the right panel is always hidden. Inside it, controls show only
        // when requested and the state type is below 12 or unknown, so a state type of 12 hides
        // instead; with no player nothing happens.
        if (PlayTools.isVerticalFull(newViewport.viewportMode)) {
            if (player == null) {
                return;
            }
            IState currentState = ((VideoPlayerModel) player).getCurrentState();
            if (!(currentState != null && currentState.getStateType() >= 12) && isShowRightPanel) {
                ((VideoPlayerModel) player).getCurrentPosition();
                showControls(false);
            } else {
                setRightPanelVisible(false);
            }
        } else {
            setRightPanelVisible(false);
        }

    }

    @Override
    public void onQibubbleViewShow(boolean isShow) {

    }

    @Override
    public void showHDRorDVIntroduceView(boolean isHdrRateChange) {

    }

    @Override
    public void onHdrRateChange(int value) {

    }

    @Override
    public void showRightPanel(int panelId) {

        if (rightPanel != null) {
            // Animation is used unless a property config exists and says no; a missing
            // videoViewConfig or property config means animate.
            boolean hideWithAnimation = videoViewConfig == null || videoViewConfig.getVideoViewPropertyConfig() == null || videoViewConfig.getVideoViewPropertyConfig().isNeedAnim();
            PanelContract panel = rightPanel.getPanel(panelId, null);
            // The hiding flag is cleared before the current panel is dismissed and the new one
            // shown. An unknown panelId shows nothing.
            rightPanel.hiding = false;
            if (panel != null) {
                rightPanel.hideAllPanels(0, true);
                rightPanel.showPanel(panelId, panel, hideWithAnimation, null);
            }
        }
        // The listener call and setRightPanelVisible(true) run even when rightPanel is null or the
        // panel was not found; setRightPanelVisible runs its hide steps before the superclass
        // call.
        if (maskLayerListener != null) {
            maskLayerListener.onShowRightPanel(panelId);
        }
        setRightPanelVisible(true);
    }

    @Override
    public void resetRightPanel() {

    }

    @Override
    public void refreshPanels() {

    }

}
