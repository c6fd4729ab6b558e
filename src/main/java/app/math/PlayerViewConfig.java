/*
 * Holds the player's view state (activity, view model, video view, control config and three cached
 * presenter components) and fills a VideoViewConfig for each orientation. configureLandscape
 * builds long flag masks for the top, middle and bottom controls and the gestures, sets a float
 * panel, and attaches presenters. Several controls are switched off while split screen is active.
 * configurePortrait disables most portrait and vertical controls, enables selected gestures and
 * sets a panel sized to the screen width. Presenters are created once and reused, so activity,
 * viewModel and videoView must be set before the first configure call.
 */
package app.math;

import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.player3.ComponentRegistry;
import app.player3.PlayerStatusHolder;
import app.landscape2.NoMuteLandscapeMiddleComponent;
import app.privacy.DeviceIdentity;
import app.util5.ScreenUtils2;

import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.videoview.player.QiyiVideoView;
import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.viewconfig.LandscapeBottomConfigBuilder;
import com.iqiyi.videoview.viewconfig.LandscapeGestureConfigBuilder;
import com.iqiyi.videoview.viewconfig.LandscapeMiddleConfigBuilder;
import com.iqiyi.videoview.viewconfig.LandscapeTopConfigBuilder;
import com.iqiyi.videoview.viewconfig.PortraitBottomConfigBuilder;
import com.iqiyi.videoview.viewconfig.PortraitGestureConfigBuilder;
import com.iqiyi.videoview.viewconfig.PortraitMiddleConfigBuilder;
import com.iqiyi.videoview.viewconfig.PortraitTopConfigBuilder;
import com.iqiyi.videoview.viewconfig.VerticalBottomConfigBuilder;
import com.iqiyi.videoview.viewconfig.VerticalGestureConfigBuilder;
import com.iqiyi.videoview.viewconfig.VerticalTopConfigBuilder;

import org.teldetix.video.utils.ScreenUtils;
import org.velreren.context.QyContext;

import player.callback2.PlayerInfoProvider;
import player.control.PlayerState;
import player.control.VideoViewPresenter;
import player.landscape.LandscapeTopComponent;
import player.pingback2.BottomPingbackComponent;

public final class PlayerViewConfig {
    public BottomPingbackComponent bottomPresenter;
    public QYPlayerControlConfig controlConfig;
    public NoMuteLandscapeMiddleComponent middlePresenter;
    public PlayerState viewModel;
    public QiyiVideoView videoView;
    public LandscapeTopComponent topPresenter = null;
    public FragmentActivity activity = null;

    /**
     * Queried again through the app context on every call, so each builder flag reflects the
     * split-screen state at build time.
     */
    public static boolean isSplitScreenEnabled() {
        return DeviceIdentity.isSplitScreen(QyContext.getAppContext());
    }

    public final void configureLandscape(VideoViewConfig videoViewConfig) {
        final FragmentActivity fragmentActivity = this.activity;
        final PlayerState playerState = this.viewModel;
        ComponentRegistry componentRegistry = playerState.playerModel;
        final QiyiVideoView qiyiVideoView = this.videoView;
        // disableAll() clears every flag first, so only flags set to true remain. For example, in
        // split screen the result keeps only background, back and title, because share, optionMore
        // and sysInfo are off and dolby is always off.
        long build = new LandscapeTopConfigBuilder().disableAll().topBackground(true).back(true).title(true).dolby(false).share(!isSplitScreenEnabled()).optionMore(!isSplitScreenEnabled()).sysInfo(!isSplitScreenEnabled()).build();
        long build2 = new LandscapeMiddleConfigBuilder().disableAll().playPause(true).build();
        // Unlike top and middle, the bottom builder does not start from disableAll(), so any
        // option not named here keeps the builder's default.
        long build3 = new LandscapeBottomConfigBuilder().bottomBackground(true).danmaku(true).danmakuVoice(true).next(true).speedPlay(!isSplitScreenEnabled()).pauseOrStart(true).seekBar(true).immersive(true).positionAndDuration(true).bitStream(!isSplitScreenEnabled()).subtitle(!isSplitScreenEnabled()).audioTrack(!isSplitScreenEnabled()).lockScreenSeekBar(true).build();
        // 320dp converted to pixels, for example 960 at density 3. It is stored in the panel's
        // videoHeight with videoWidth 0.
        int panelWidth = (int) ScreenUtils.dipToPx(320.0f);
        PlayerStatusHolder panelConfig = new PlayerStatusHolder();
        panelConfig.videoWidth = 0;
        panelConfig.videoHeight = panelWidth;
        panelConfig.orientation = -1;
        panelConfig.isLocked = false;
        panelConfig.isFullScreen = false;
        panelConfig.isPlaying = true;
        videoViewConfig.floatPanelConfig(panelConfig);
        // enableAll() turns every gesture on before volume and brightness are switched off. Long
        // press is on only outside split screen.
        videoViewConfig.landscapeGestureConfig(new LandscapeGestureConfigBuilder().enableAll().seek(true).volume(false).brightness(false).longPress(!isSplitScreenEnabled()).doubleTap(true).doubleFingerGesture(true).build());
        // Each presenter is anchored on the landscape control view and built only once. Later
        // calls reuse it, so configuring repeatedly does not create duplicate components.
        if (this.bottomPresenter == null) {
            this.bottomPresenter = new BottomPingbackComponent(playerState, (RelativeLayout) qiyiVideoView.getAnchorLandscapeControl());
        }
        videoViewConfig.landscapeBottomConfig(build3, this.bottomPresenter);
        if (this.topPresenter == null) {
            LandscapeTopComponent landscapeTopComponent = new LandscapeTopComponent(fragmentActivity, (RelativeLayout) qiyiVideoView.getAnchorLandscapeControl());
            // The top component's controller comes from the registry service
            // MAIN_VIDEO_PINGBACK_MANAGER. The cast throws ClassCastException if that service has
            // another type.
            landscapeTopComponent.controller = (PlayerInfoProvider) componentRegistry.getService("MAIN_VIDEO_PINGBACK_MANAGER");
            VideoViewPresenter videoViewPresenter = (VideoViewPresenter) componentRegistry.getService("video_view_presenter");
            this.topPresenter = landscapeTopComponent;
        }
        videoViewConfig.landscapeTopConfig(build, this.topPresenter);
        if (this.middlePresenter == null) {
            this.middlePresenter = new NoMuteLandscapeMiddleComponent(fragmentActivity, (RelativeLayout) qiyiVideoView.getAnchorLandscapeControl());
        }
        videoViewConfig.landscapeMiddleConfig(build2, this.middlePresenter);
    }

    /**
     * Portrait top, bottom and middle controls and vertical top and bottom controls are all
     * disabled, leaving gestures and the gravity detector as the only enabled features.
     */
    public final void configurePortrait(VideoViewConfig videoViewConfig) {
        videoViewConfig.portraitTopConfig(new PortraitTopConfigBuilder().disableAll().build());
        videoViewConfig.portraitBottomConfig(new PortraitBottomConfigBuilder().disableAll().build());
        FragmentActivity fragmentActivity = this.activity;
        // Unlike landscape's fixed 320dp, this panel uses the activity's current screen width, and
        // it is marked full screen and not playing.
        int screenWidth = ScreenUtils2.getScreenWidth(fragmentActivity);
        PlayerStatusHolder panelConfig = new PlayerStatusHolder();
        panelConfig.videoWidth = 1;
        panelConfig.videoHeight = screenWidth;
        panelConfig.orientation = -2;
        panelConfig.isLocked = false;
        panelConfig.isFullScreen = true;
        panelConfig.isPlaying = false;
        videoViewConfig.floatPanelConfig(panelConfig);
        // Portrait and vertical gestures both keep seek and slid, with brightness and volume off.
        // Only the vertical set adds long press outside split screen and the two-finger gesture.
        videoViewConfig.portraitGestureConfig(new PortraitGestureConfigBuilder().enableAll().brightness(false).volume(false).seek(true).slid(true).build());
        videoViewConfig.portraitMiddleConfig(new PortraitMiddleConfigBuilder().disableAll().build());
        videoViewConfig.verticalTopConfig(new VerticalTopConfigBuilder().disableAll().build());
        videoViewConfig.verticalBottomConfig(new VerticalBottomConfigBuilder().disableAll().build());
        videoViewConfig.verticalGestureConfig(new VerticalGestureConfigBuilder().enableAll().brightness(false).volume(false).seek(true).slid(true).longPress(!isSplitScreenEnabled()).doubleFingerGesture(true).build());
        // The gravity detector is the only landscape middle flag set here, and only outside split
        // screen. The check calls DeviceIdentity directly, with the same result as
        // isSplitScreenEnabled().
        long build = new LandscapeMiddleConfigBuilder().disableAll().gravityDetector(!DeviceIdentity.isSplitScreen(QyContext.getAppContext())).build();
        // middlePresenter is shared with configureLandscape, so whichever method runs first
        // creates it, and it is always anchored on the landscape control view.
        if (this.middlePresenter == null) {
            this.middlePresenter = new NoMuteLandscapeMiddleComponent(fragmentActivity, (RelativeLayout) this.videoView.getAnchorLandscapeControl());
        }
        videoViewConfig.landscapeMiddleConfig(build, this.middlePresenter);
    }
}
