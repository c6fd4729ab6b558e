/*
 * Embeds a video player in a web page as a native widget and drives it from JSON parameters sent
 * by the page. init must run first: it creates the OrientationPlayerView, gives it a minimal
 * configuration, wires the ad, click and event listeners, and creates the gesture detector.
 * updateParams then turns a JSON object into PlayData, control-bar and gesture configs and
 * playback flags, and may start playback once the view is on screen. The shown, playStarted and
 * pausedForHide fields link the show, hide, pause and resume callbacks to playback. On an
 * orientation change the player moves between this view in portrait and a fullscreen container
 * over the activity content in landscape.
 */
package player.bridge;

import android.annotation.SuppressLint;
import ui2.RoundedOutlineProvider;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iqiyi.qywebcontainer.R;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.util.RequestParamUtils;
import com.iqiyi.videoview.viewconfig.LandscapeBottomConfigBuilder;
import com.iqiyi.videoview.viewconfig.LandscapeGestureConfigBuilder;
import com.iqiyi.videoview.viewconfig.LandscapeMiddleConfigBuilder;
import com.iqiyi.videoview.viewconfig.LandscapeTopConfigBuilder;
import com.iqiyi.videoview.viewconfig.MaskLayerConfigBuilder;
import com.iqiyi.videoview.viewconfig.OptionMoreConfigBuilder;
import com.iqiyi.videoview.viewconfig.PortraitBottomConfigBuilder;
import com.iqiyi.videoview.viewconfig.PortraitGestureConfigBuilder;
import com.iqiyi.videoview.viewconfig.PortraitMiddleConfigBuilder;
import com.iqiyi.videoview.viewconfig.PortraitTopConfigBuilder;
import com.iqiyi.webcontainer.nativewidget.NativeWidget;
import com.iqiyi.webview.JSObject;
import com.velreren.baselib.utils.StringUtils;

import app.zaldaza.ExceptionUtils2;
import app.graphics.ColorUtils2;
import app.passport.trace.LoginHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.utils.ScreenUtils;
import org.json.JSONObject;

/**
 * Hosts the player as a native widget inside a web page. updateParams configures it, and in
 * landscape the video moves into a fullscreen container over the activity content. Only a Context
 * constructor exists, so the view is created in code rather than inflated.
 */
@SuppressLint("ViewConstructor")
public final class WebVideoView extends FrameLayout implements NativeWidget {

    /** Gesture listener. */
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Turns a long press seen by the intercepting detector into an onLongClick message
         * resolved through the event bridge's pending plugin call.
         */
        @Override
        public final void onLongPress(MotionEvent e) {
            // Reads jsCallback into a local, so the null check and the resolve call act on the
            // same bridge.
            PlayerEventBridge bridge = jsCallback;
            // Nothing is sent before init has created the bridge or while the bridge holds no
            // pending call from the page.
            if (bridge != null && bridge.pluginCall != null) {
                final JSObject data = new JSObject();
                data.put("method", "onLongClick");
                bridge.pluginCall.resolve(data);
            }
        }
    }

    /**
     * Created lazily by updateParams when volume-switch is true; later configs without the switch
     * hide it with GONE rather than remove it.
     */
    public ImageView volumeButton;

    /**
     * The activity's android.R.id.content view, looked up on the first landscape change and cached
     * afterwards.
     */
    public ViewGroup contentContainer;

    /**
     * Holds the player in landscape; it is kept as the last child of the content view so it draws
     * above the page.
     */
    public FrameLayout fullscreenContainer;

    /**
     * Created by init; onInterceptTouchEvent uses it, so touches must not arrive before init.
     */
    public GestureDetector gestureDetector;

    /**
     * Video.
     */
    public OrientationPlayerView videoView;

    /**
     * Replaced by the config that updateParams builds, which is then pushed to the player.
     */
    public VideoViewConfig videoViewConfig;

    /**
     * Null until updateParams receives a tv-id or album-id; startPlayback returns at once while it
     * is null.
     */
    public PlayData playData;

    /**
     * Web's call back.
     */
    public PlayerEventBridge jsCallback;

    /**
     * Read by startPlayback only, which sends the loop command after doPlay; a later change has no
     * effect until the next start.
     */
    public boolean loop;

    /**
     * Stored by setMute and applied to the player in startPlayback and onResume, not at the moment
     * it is set.
     */
    public boolean mute;

    /**
     * init sets it to true and updateParams defaults it to true; it gates playback from onShow and
     * from the post at the end of updateParams.
     */
    public boolean autoPlay;

    /**
     * While true, setSize ignores every size passed to it.
     */
    public boolean fitMode;

    /**
     * Last width given to doChangeVideoSize; the portrait branch of onConfigurationChanged zeroes
     * it, so a later identical size is not skipped.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public int videoWidth;

    /**
     * Last height given to doChangeVideoSize, kept and reset together with videoWidth.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public int videoHeight;

    /**
     * Passed to the statistics config on each startPlayback.
     */
    public boolean uploadVV;

    /**
     * Passed as the ad button flag on each startPlayback.
     */
    public boolean showAdBack;

    /**
     * Once true, posted orientation changes return without moving the player; updateParams only
     * ever sets it to true.
     */
    public boolean portraitBottomDisabled;

    /**
     * Three states: null before the first show or hide, then TRUE or FALSE. onShow and onHide act
     * only on a change, and null counts as not FALSE in onPause and onResume.
     */
    public Boolean shown;

    /**
     * Set by onHide only when it paused a playing video, so onShow resumes only what onHide
     * paused.
     */
    public boolean pausedForHide;

    /**
     * Returned by getWidgetIndex; nothing in this class assigns it.
     */
    public int widgetIndex;
    
    /**
     * Set by startPlayback; onShow uses it to choose between a first start and a resume.
     */
    public boolean playStarted;

    /**
     * Map built from content-buy-ext-params and copied to the event bridge's extendParameters.
     */
    public HashMap<String, String> lanmeViaParams;

    /**
     * 0 leaves the player's own setting; 1 turns title skipping on and any other value turns it
     * off.
     */
    public int autoSkipTitle;

    /**
     * Same encoding as autoSkipTitle, applied to trailer skipping.
     */
    public int autoSkipTrailer;
  
    /** Whether playback may continue in the background. */
    public boolean backStage;

    /** Audio mode. */
    public int audioMode;

    /** Precision Seek. */
    public boolean precisionSeek; 

    /**
     * Constructor.
     */
    public WebVideoView(final Context context) {
        // The context should be an Activity: the landscape and portrait moves in
        // onConfigurationChanged stop early when it is not.
        super(context);
    }

    /**
     * Sets the widget up as the web page's player: state defaults, the player view configured for
     * a hot page (mask layers and more-options off, auto skip and auto off kept), its listeners,
     * and the gesture detector. widgetIndex stays as the panel sets it.
     */
    @Override
    public final void init() {
        // Resets the playback flags, so the widget starts from the same defaults each time init
        // runs.
        playStarted = false;
        mute = false;
        autoPlay = true;
        loop = false;
        // Creates a new player view on every call; updateParams, startPlayback and the lifecycle
        // callbacks all reach the player through this field.
        videoView = new OrientationPlayerView(getContext());
        VideoViewConfig config = new VideoViewConfig();
        MaskLayerConfigBuilder builder = new MaskLayerConfigBuilder();
        // Turns off every mask layer before enabling hot-page and immersive modes, so only those
        // two stay on.
        builder.disableAll();
        builder.hotPageMode(true);
        builder.immersiveMode(true);
        config.maskLayerConfig(builder.build());
        // More-options panel: everything off except auto skip and auto off.
        config.optionMoreConfig(new OptionMoreConfigBuilder().disableAll().autoSkip(true).autoOff(true).build());
        videoViewConfig = config;
        // The config is applied before onActivityCreate, so the player is created with it.
        videoView.configureVideoView(config);
        videoView.onActivityCreate();
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setQiyiAdListener(new AdListenerBridge(this));
        videoView.setPlayerComponentClickListener(new PlayerClickHandler(this));
        // The same bridge receives the player's view events and is kept in jsCallback, where long
        // presses and the extended parameters reach it.
        PlayerEventBridge eventBridge = new PlayerEventBridge(this);
        jsCallback = eventBridge;
        videoView.setVideoViewListener(eventBridge);
        // -1 is MATCH_PARENT, so the player fills this view in portrait.
        addView(videoView, new ViewGroup.LayoutParams(-1, -1));
        // The listener is the inner GestureListener, which only reports long presses.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    /**
     * Removes a view from its ViewGroup parent, if it has one, so it can be added elsewhere;
     * Android's addView throws for a view that still has a parent. A null view is ignored, and
     * errors are reported instead of thrown.
     */
    public static void detachFromParent(View view) {
        try {
            if (view == null) {
                return;
            }
            final ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * On the first change to shown, a visible widget either starts playback (not yet started,
     * autoPlay on) or resumes a video that onHide paused.
     */
    @Override
    public final void onShow() {
        // Reference comparison works because autoboxing true and false yields the Boolean.TRUE and
        // Boolean.FALSE constants.
        if (shown != Boolean.TRUE) {
            shown = true;
            // If the widget is invisible here, shown still becomes TRUE, so a repeated onShow does
            // not retry until an onHide comes first.
            if (getVisibility() == View.VISIBLE) {
                if (!playStarted) {
                    if (autoPlay) {
                        // Example: first show with autoPlay on and PlayData set calls
                        // startPlayback, which sets playStarted and clears pausedForHide.
                        startPlayback();
                    }
                }  else if (pausedForHide) {
                    if (videoView != null) {
                        videoView.start(RequestParamUtils
                            .createUserRequest("WebQiyiVideoView"));
                    }
                    // Cleared after resuming, so a later onShow without a pause in between does
                    // not call start again.
                    pausedForHide = false;
                }
            }

        }
    }

    /**
     * On the change to hidden, pauses only a video that is playing and records that in
     * pausedForHide for onShow.
     */
    @Override
    public final void onHide() {
        if (shown != Boolean.FALSE) {
            shown = false;
            if (videoView != null && videoView.getQYVideoView() != null
                && videoView.getQYVideoView().isPlaying()) {
                if (videoView != null) {
                    videoView.pause(RequestParamUtils
                        .createUserRequest("WebQiyiVideoView"));
                }
                pausedForHide = true;
            }
        }
    }

    /**
     * Lets the player release through onActivityDestroy, then removes the children and drops the
     * player. After this, startPlayback and invokePlayerCommand do nothing, and setSize and the
     * lifecycle callbacks return early.
     */
    @Override
    public final void onDestroy() {
        // An exception from the player's teardown is reported, so the views are still removed and
        // the field is still cleared.
        try {
            if (videoView != null) {
                videoView.onActivityDestroy();
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        // Also removes the volume button, which is a child of this view.
        removeAllViews();
        videoView = null;
    }

    /**
     * Forwards pause to the player unless the widget was explicitly hidden; null shown counts as
     * visible.
     */
    @Override
    public final void onPause() {
        if (shown != Boolean.FALSE) {
            if (videoView != null) {
                videoView.onActivityPause();
            }
        }
    }

    /**
     * Forwards resume under the same shown rule as onPause, then reapplies the stored mute flag,
     * since the player's state may differ after resuming.
     */
    @Override
    public final void onResume() {
        if (shown != Boolean.FALSE) {
            if (videoView != null) {
                videoView.onActivityResume();
                if (videoView != null) {
                    videoView.setMute(mute);
                }
            }
        }
    }

    /**
     * Work is posted to the message queue; newConfig is read there, after this callback has
     * returned.
     */
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        post(new Runnable() {
            @Override
            public void run() {
                //don't to change screen orientation, when disable portraitBottom
                if (portraitBottomDisabled) {
                    return;
                }
                int orientation = newConfig.orientation;
                // The player keeps the last orientation, so repeat calls with the same value
                // return here and the view tree is not rebuilt twice. The new orientation is
                // stored before the Activity check below.
                if (videoView != null && orientation != videoView.getOrientation()) {
                    videoView.setOrientation(orientation);
                } else {
                    return;
                }

                Context context = getContext();
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (activity == null) {
                    return;
                }

                // Portrait: take the player out of the fullscreen container, put it back in this
                // view, and restore the status bar.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Both are detached only while the player sits in the fullscreen container, so
                    // the container also leaves the content view.
                    if (fullscreenContainer != null
                        && fullscreenContainer == videoView.getParent()) {
                        detachFromParent(videoView);
                        detachFromParent(fullscreenContainer);
                    }
                    // The video is re-added here only when it has no parent. Clearing
                    // FLAG_FULLSCREEN brings the status bar back, and zeroing the stored size
                    // means the next non-zero setSize call is not skipped as unchanged.
                    if (videoView.getParent() == null) {
                        //default StatusBar
                        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                        // Clears FLAG_FULLSCREEN and leaves every other window flag as it was.
                        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        activity.getWindow().setAttributes(attrs);
                        // notify the player of the portrait orientation
                        Configuration configuration = new Configuration();
                        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
                        // The player gets a synthetic configuration with the portrait orientation
                        // only.
                        videoView.onConfigurationChanged(configuration);
                        // MATCH_PARENT fills this view again, as in init.
                        addView(videoView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // reset video size.
                        videoWidth = 0;
                        videoHeight = 0;
                    }
                    // Removing and re-adding the button makes it the last child, so it draws over
                    // the re-added player.
                    if (volumeButton != null && volumeButton.getParent() != null) {
                        removeView(volumeButton);
                        addView(volumeButton);
                    }
                } else {
                    // notify the player of the landscape orientation
                    Configuration configuration = new Configuration();
                    configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
                    videoView.onConfigurationChanged(configuration);
                    {
                        if (contentContainer == null) {
                            contentContainer = activity.findViewById(android.R.id.content);
                        }
                        if (contentContainer != null) {
                            // MATCH_PARENT makes the container cover the whole content area.
                            final ViewGroup.LayoutParams layoutParams =
                                new LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);
                            // The container is created on the first landscape change.
                            if (fullscreenContainer == null) {
                                fullscreenContainer = new FrameLayout(activity);
                                contentContainer.addView(fullscreenContainer,
                                    layoutParams);
                            } else {
                                // After a portrait change has detached it, it is added back at the
                                // end.
                                if (fullscreenContainer.getParent() == null) {
                                    contentContainer.addView(fullscreenContainer,
                                        layoutParams);
                                } else {
                                    // Example: content children [page, fullscreen, dialog] give
                                    // index 1 and a last index of 2, so the container is detached
                                    // and re-added as the last child, above the dialog.
                                    if (contentContainer.indexOfChild(fullscreenContainer)
                                        != contentContainer.getChildCount() - 1) {
                                        detachFromParent(fullscreenContainer);
                                        contentContainer.addView(fullscreenContainer,
                                            layoutParams);
                                    }
                                }
                            }
                        }
                    }
                    // move the videoView into fullscreenContainer
                    if (fullscreenContainer != null) {
                        // Detaches from whatever holds the player now, normally this view, before
                        // adding it to the container.
                        detachFromParent(videoView);
                        try {
                            // Clears the container first, so the player ends up as its only child.
                            fullscreenContainer.removeAllViews();
                            fullscreenContainer.addView(videoView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                            // give the fullscreen player focus
                            videoView.setFocusable(true);
                            videoView.setFocusableInTouchMode(true);
                            videoView.requestFocus();
                        } catch (Exception e) {
                            // Failures in the move are reported, and the orientation change ends
                            // without an exception.
                            ExceptionUtils2.reportException(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Every touch passes through the detector. With SimpleOnGestureListener defaults it usually
     * reports the event as not handled, so the decision falls to super and the player still gets
     * touches while long presses are detected.
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onInterceptTouchEvent(event);
    }

    /**
     * Applies a size from the page to the video picture. It only acts when fit mode is off, the
     * size is new and non-zero, the player is attached to this view, and the surface has been
     * measured.
     */
    @Override
    public final void setSize(int newWidth, int newHeight) {
        if (fitMode) {
            return;
        }
        // Example: after setSize(720, 405) is applied, a second setSize(720, 405) returns here;
        // setSize(720, 0) returns at the next check.
        if (newWidth == videoWidth && newHeight == videoHeight) {
            return;
        }
        if (newWidth == 0 || newHeight == 0) {
            return;
        }
        // In landscape the player's parent is the fullscreen container, so page sizes are ignored
        // until the portrait branch re-adds the player here.
        if (videoView == null || videoView.getQYVideoView() == null
            || videoView.getParent() != this) {
            return;
        }
        final QYVideoView qyVideoView = videoView.getQYVideoView();
        // A zero surface dimension means the surface has not been laid out yet; the call returns
        // without storing the size, so the next call tries again.
        if (qyVideoView.getSurfaceHeight() == 0 || qyVideoView.getSurfaceWidth() == 0) {
            return;
        }
        qyVideoView.doChangeVideoSize(newWidth, newHeight, 1, 1 | 2);
        // The size is stored only after doChangeVideoSize has run, so skipped calls never mark a
        // size as applied.
        videoWidth = newWidth;
        videoHeight = newHeight;
    }

    /**
     * The widget's native view is this FrameLayout itself.
     */
    @Override
    public View getNativeView() {
        return this;
    }

    /**
     * A fixed identifier, the same for every instance.
     */
    @Override
    public String getViewId() {
        return "web_native_video_view";
    }

    /**
     * Reports the index kept in widgetIndex.
     */
    @Override
    public int getWidgetIndex() {
        return widgetIndex;
    }

    /**
     * Applies a JSON config from the page. Without a tv-id or album-id it changes nothing.
     * Otherwise it stores PlayData, corner rounding, mute and the volume button, rebuilds every
     * control-bar and gesture config, pushes them to the player, stores the playback flags, and
     * posts a start if autoPlay is on.
     */
    @Override
    public final void updateParams(final JSONObject config) {
        // A null config leaves every setting unchanged.
        if (config == null) {
            return;
        }

        // build playData
        final String tvId = config.optString("tv-id");
        // optString returns an empty string for missing keys, so absent ids count as empty in the
        // check below.
        final String albumId = config.optString("album-id");
        final PlayData playData;
        // With neither id there is no PlayData, and the method returns below before touching any
        // other setting.
        if (StringUtils.isEmpty(tvId) && StringUtils.isEmpty(albumId)) {
            playData = null;
        } else {
            final PlayData.Builder builder =
                new PlayData.Builder().tvId(tvId).albumId(albumId);
            // ctype defaults to 0 when the key is absent.
            if (config.has("ctype")) {
                builder.ctype(config.optInt("ctype", 0));
            } else {
                builder.ctype(0);
            }
            if (config.has("play-source")) {
                builder.playSource(config.optInt("play-source"));
            }
            if (config.has("rc-check-policy")) {
                builder.rcCheckPolicy(config.optInt("rc-check-policy"));
            }
            if (config.has("save-rc")) {
                builder.isSaveRC(config.optBoolean("save-rc"));
            }
            if (config.has("start-time")) {
                // start-time is in seconds and may be fractional; it is converted to truncated
                // milliseconds, so 12.5 gives 12500 and 1.0009 gives 1000.
                builder.playTime((int) (config.optDouble("start-time") * 1000));
            }
            if (config.has("play-address-type")) {
                builder.playAddressType(config.optInt("play-address-type"));
            }
            if (config.has("play-address")) {
                builder.playAddr(config.optString("play-address"));
            }
            if (config.has("fv")) {
                builder.fv(config.optString("fv"));
            }
            if (config.has("bit-rate")) {
                builder.bitRate(config.optInt("bit-rate"));
            }
            if (config.has("vrs-param")) {
                builder.vrsParam(config.optString("vrs-param"));
            }
            if (config.has("extra-info")) {
                builder.extend_info(config.optString("extra-info"));
            }
            // statistics is a URL-encoded JSON string parsed by Gson into PlayerStatistics. A
            // parse failure is reported and the PlayData is built without statistics.
            if (config.has("statistics")) {
                try {
                    // Gson instance kept in PlayerConfigParser and created on first use.
                    if (PlayerConfigParser.gson == null) {
                        PlayerConfigParser.gson = new Gson();
                    }
                    PlayerStatistics playerStatistics =
                        PlayerConfigParser.gson.fromJson(
                        URLDecoder.decode(config.optString("statistics"),"UTF-8"),
                            new TypeToken<PlayerStatistics>() {
                            }.getType());
                    builder.playerStatistics(playerStatistics);
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }

            // Every key above is optional; only the ids and ctype are always set on the builder.
            playData = builder.build();
        }

        // The new PlayData is only stored here; playback starts later through startPlayback.
        if (playData != null) {
            setPlayData(playData);
        } else {
            // invalid config(TV id or album id)
            return;
        }

       // RoundedCorner
        int corner = config.optInt("rounded-radius",0);
        // A positive radius clips the view to a rounded outline; zero, a negative value or a
        // missing key turns clipping off.
        if (corner > 0) {
            setOutlineProvider(new RoundedOutlineProvider(corner));
            setClipToOutline(true);
        } else {
             setClipToOutline(false);
        }

        // Mute
        setMute(config.optBoolean("mute"));
        // VolumeSwitch
        final boolean volumeSwitch =
            config.optBoolean("volume-switch", false);
        // volume-switch defaults to false, which hides an existing button.
        if (volumeSwitch) {
            // The button is created once and reused by later configs.
            if (volumeButton == null) {
                volumeButton = new ImageView(getContext());
                final FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The button sits 10dp from the top-left corner of the widget.
                layoutParams.leftMargin = ScreenUtils.dipToPx(10);
                layoutParams.topMargin = ScreenUtils.dipToPx(10);
                addView(volumeButton, layoutParams);
            }
            volumeButton.setVisibility(VISIBLE);
            // The icon reflects the mute flag that was just stored from this config.
            volumeButton.setImageResource(mute ?
                R.drawable.web_video_volume_mute :
                R.drawable.web_video_volume_open);
            // A new listener replaces the previous one on every config.
            volumeButton.setOnClickListener(new MuteToggleListener(WebVideoView.this));
        } else {
            if (volumeButton != null) {
                volumeButton.setVisibility(GONE);
            }
        }
        // All config building below needs the config that init created, so nothing past this point
        // runs without it.
        if (getVideoViewConfig() == null) {
            return;
        }
        // Same object as the field; the builders below replace its sections in place.
        final VideoViewConfig videoViewConfig = getVideoViewConfig();
        // configuration
        if (config.has("visible-at-init")) {
            // A property config is set only when visible-at-init is present; otherwise the
            // existing one stays.
            final VideoViewPropertyConfig propertyConfig =
                new VideoViewPropertyConfig();
            propertyConfig.setVisibleAtInit(config.optBoolean(
                "visible-at-init"));
            videoViewConfig.propertyConfig(propertyConfig);
        }
        // PortraitTopConfig
        final PortraitTopConfigBuilder portraitTopConfigBuilder =
            new PortraitTopConfigBuilder().disableAll();
        // Portrait top starts with everything off; only an explicit false for portrait-top-disable
        // turns all items on. Item keys after this override either way:
        // {"portrait-top-disable":false,"portrait-top-back":false} shows every item but back.
        if (config.has("portrait-top-disable") &&
            !config.optBoolean("portrait-top-disable")) {
            portraitTopConfigBuilder.enableAll();
        }
        if (config.has("portrait-top-back")) {
            portraitTopConfigBuilder.back(config.optBoolean("portrait-top-back"));
        }
        if (config.has("portrait-top-audio")) {
            portraitTopConfigBuilder.audio(config.optBoolean("portrait-top-audio"));
        }
        if (config.has("portrait-top-gyro")) {
            portraitTopConfigBuilder.gyro(config.optBoolean("portrait-top-gyro"));
        }
        if (config.has("portrait-top-background")) {
            portraitTopConfigBuilder.background(
                config.optBoolean("portrait-top-background"));
        }
        if (config.has("portrait-top-immersive")) {
            portraitTopConfigBuilder.immersive(
                config.optBoolean("portrait-top-immersive"));
        }
        // The built section replaces the previous one; values from older configs are not merged.
        videoViewConfig.portraitTopConfig(portraitTopConfigBuilder.build());
        // PortraitMiddleConfig
        final PortraitMiddleConfigBuilder portraitMiddleConfigBuilder =
            new PortraitMiddleConfigBuilder().disableAll();
        // Same rule as portrait top: everything off unless portrait-middle-disable is present and
        // false.
        if (config.has("portrait-middle-disable") &&
            !config.optBoolean("portrait-middle-disable")) {
            portraitMiddleConfigBuilder.enableAll();
        }
        if (config.has("portrait-middle-play-pause")) {
            portraitMiddleConfigBuilder.playOrPause(
                config.optBoolean("portrait-middle-play-pause"));
        }
        videoViewConfig.portraitMiddleConfig(portraitMiddleConfigBuilder.build());
        // PortraitBottomConfig
        final PortraitBottomConfigBuilder portraitBottomConfigBuilder =
            new PortraitBottomConfigBuilder().disableAll().pauseOrStart(true)
                .currentPosition(true).seekBar(true).duration(true).toLandscape(true)
                .background(true);
        if (config.has("portrait-bottom-disable")) {
            final boolean disabled =
                config.optBoolean("portrait-bottom-disable");
            if (disabled) {
                portraitBottomConfigBuilder.disableAll();
            } else {
                portraitBottomConfigBuilder.disableAll();
            }
        }
        // Each item key below overrides only its own item.
        if (config.has("portrait-bottom-pip")) {
            portraitBottomConfigBuilder.pip(
                config.optBoolean("portrait-bottom-pip"));
        }
        if (config.has("portrait-bottom-seekbar")) {
            portraitBottomConfigBuilder.seekBar(
                config.optBoolean("portrait-bottom-seekbar"));
        }
        if (config.has("portrait-bottom-duration")) {
            portraitBottomConfigBuilder.duration(
                config.optBoolean("portrait-bottom-duration"));
        }
        if (config.has("portrait-bottom-background")) {
            portraitBottomConfigBuilder.background(
                config.optBoolean("portrait-bottom-background"));
        }
        if (config.has("portrait-bottom-immersive")) {
            portraitBottomConfigBuilder.immersive(
                config.optBoolean("portrait-bottom-immersive"));
        }
        if (config.has("portrait-bottom-pause-start")) {
            portraitBottomConfigBuilder.pauseOrStart(
                config.optBoolean("portrait-bottom-pause-start"));
        }
        if (config.has("portrait-bottom-to-landscape")) {
            portraitBottomConfigBuilder.toLandscape(
                config.optBoolean("portrait-bottom-to-landscape"));
        }
        if (config.has("portrait-bottom-current-position")) {
            portraitBottomConfigBuilder.currentPosition(
                config.optBoolean("portrait-bottom-current-position"));
        }
        // Stores the portrait bottom section built from the defaults and keys above.
        videoViewConfig.portraitBottomConfig(portraitBottomConfigBuilder.build());
        // PortraitGestureConfig
        final PortraitGestureConfigBuilder portraitGestureConfigBuilder =
            new PortraitGestureConfigBuilder().disableAll()
                .singleTap(true).doubleTap(true).seek(true);
        // Gesture defaults are single tap, double tap and seek; portrait-gesture-disable switches
        // everything off when true and everything on when false, before the item keys apply.
        if (config.has("portrait-gesture-disable")) {
            final boolean disabled =
                config.optBoolean("portrait-gesture-disable");
            if (disabled) {
                portraitGestureConfigBuilder.disableAll();
            } else {
                portraitGestureConfigBuilder.enableAll();
            }
        }
        if (config.has("portrait-gesture-double-tap")) {
            portraitGestureConfigBuilder.doubleTap(
                config.optBoolean("portrait-gesture-double-tap"));
        }
        if (config.has("portrait-gesture-single-tap")) {
            portraitGestureConfigBuilder.singleTap(
                config.optBoolean("portrait-gesture-single-tap"));
        }
        if (config.has("portrait-gesture-brightness")) {
            portraitGestureConfigBuilder.brightness(
                config.optBoolean("portrait-gesture-brightness"));
        }
        if (config.has("portrait-gesture-volume")) {
            portraitGestureConfigBuilder.volume(
                config.optBoolean("portrait-gesture-volume"));
        }
        if (config.has("portrait-gesture-seek")) {
            portraitGestureConfigBuilder.seek(
                config.optBoolean("portrait-gesture-seek"));
        }
        // Stores the portrait gesture section.
        videoViewConfig.portraitGestureConfig(portraitGestureConfigBuilder.build());
        // LandscapeTopConfig
        final LandscapeTopConfigBuilder landscapeTopConfigBuilder =
            new LandscapeTopConfigBuilder().disableAll()
                .title(true).back(true)
                .optionMore(true).topBackground(true).viewPoint(true).immersive(true);
        // landscape-top-disable switches everything off when true and everything on when false;
        // the item keys below then override single items.
        if (config.has("landscape-top-disable")) {
            final boolean disabled =
                config.optBoolean("landscape-top-disable");
            if (disabled) {
                landscapeTopConfigBuilder.disableAll();
            } else {
                landscapeTopConfigBuilder.enableAll();
            }
        }
        if (config.has("landscape-top-back")) {
            landscapeTopConfigBuilder.back(
                config.optBoolean("landscape-top-back"));
        }
        if (config.has("landscape-top-sys-info")) {
            landscapeTopConfigBuilder.sysInfo(
                config.optBoolean("landscape-top-sys-info"));
        }
        if (config.has("landscape-top-gyro")) {
            landscapeTopConfigBuilder.gyro(
                config.optBoolean("landscape-top-gyro"));
        }
        if (config.has("landscape-top-title")) {
            landscapeTopConfigBuilder.title(
                config.optBoolean("landscape-top-title"));
        }
        if (config.has("landscape-top-immersive")) {
            landscapeTopConfigBuilder.immersive(
                config.optBoolean("landscape-top-immersive"));
        }
        if (config.has("landscape-top-more")) {
            landscapeTopConfigBuilder.optionMore(
                config.optBoolean("landscape-top-more"));
        }
        if (config.has("landscape-top-background")) {
            landscapeTopConfigBuilder.topBackground(
                config.optBoolean("landscape-top-background"));
        }
        if (config.has("landscape-top-viewpoint")) {
            landscapeTopConfigBuilder.viewPoint(
                config.optBoolean("landscape-top-viewpoint"));
        }
        // Stores the landscape top section with null as the second argument.
        videoViewConfig.landscapeTopConfig(landscapeTopConfigBuilder.build(), null);
        // LandscapeMiddleConfig
        final LandscapeMiddleConfigBuilder landscapeMiddleConfigBuilder =
            new LandscapeMiddleConfigBuilder().disableAll().immersive(true)
                .lockScreenOrientation(true).gravityDetector(true);
        if (config.has("landscape-middle-disable")) {
            final boolean disabled =
                config.optBoolean("landscape-middle-disable");
            if (disabled) {
                landscapeMiddleConfigBuilder.disableAll();
            } else {
                landscapeMiddleConfigBuilder.enableAll();
            }
        }
        if (config.has("landscape-middle-immersive")) {
            landscapeMiddleConfigBuilder.immersive(
                config.optBoolean("landscape-middle-immersive"));
        }
        if (config.has("landscape-middle-lockscreen-orientation")) {
            landscapeMiddleConfigBuilder.lockScreenOrientation(
                config.optBoolean("landscape-middle-lockscreen-orientation"));
        }
        if (config.has("landscape-middle-gravity-detector")) {
            landscapeMiddleConfigBuilder.gravityDetector(
                config.optBoolean("landscape-middle-gravity-detector"));
        }
        // Stores the landscape middle section with null as the second argument.
        videoViewConfig.landscapeMiddleConfig(landscapeMiddleConfigBuilder.build(), null);
        // LandscapeBottomConfig
        final LandscapeBottomConfigBuilder landscapeBottomConfigBuilder =
            new LandscapeBottomConfigBuilder().disableAll()
                .pauseOrStart(true).seekBar(true).positionAndDuration(true).danmaku(true)
                .bitStream(true).subtitle(true).audioTrack(false).speedPlay(true)
                .onlyYou(true).bottomBackground(true).lockScreenSeekBar(true)
                .immersive(true);
        // Same all-on or all-off switch as the other landscape sections, before the item keys.
        if (config.has("landscape-bottom-disable")) {
            final boolean disabled =
                config.optBoolean("landscape-bottom-disable");
            if (disabled) {
                landscapeBottomConfigBuilder.disableAll();
            } else {
                landscapeBottomConfigBuilder.enableAll();
            }
        }
        if (config.has("landscape-bottom-danmaku")) {
            landscapeBottomConfigBuilder.danmaku(
                config.optBoolean("landscape-bottom-danmaku"));
        }
        if (config.has("landscape-bottom-seekbar")) {
            landscapeBottomConfigBuilder.seekBar(
                config.optBoolean("landscape-bottom-seekbar"));
        }
        if (config.has("landscape-bottom-only-you")) {
            landscapeBottomConfigBuilder.onlyYou(
                config.optBoolean("landscape-bottom-only-you"));
        }
        if (config.has("landscape-bottom-background")) {
            landscapeBottomConfigBuilder.bottomBackground(
                config.optBoolean("landscape-bottom-background"));
        }
        if (config.has("landscape-bottom-subtitle")) {
            landscapeBottomConfigBuilder.subtitle(
                config.optBoolean("landscape-bottom-subtitle"));
        }
        if (config.has("landscape-bottom-pause-start")) {
            landscapeBottomConfigBuilder.pauseOrStart(
                config.optBoolean("landscape-bottom-pause-start"));
        }
        if (config.has("landscape-bottom-bitstream")) {
            landscapeBottomConfigBuilder.bitStream(
                config.optBoolean("landscape-bottom-bitstream"));
        }
        if (config.has("landscape-bottom-speed-play")) {
            landscapeBottomConfigBuilder.speedPlay(
                config.optBoolean("landscape-bottom-speed-play"));
        }
        if (config.has("landscape-bottom-multi-view")) {
            landscapeBottomConfigBuilder.multiView(
                config.optBoolean("landscape-bottom-multi-view"));
        }
        if (config.has("landscape-bottom-audio-track")) {
            landscapeBottomConfigBuilder.audioTrack(
                config.optBoolean("landscape-bottom-audio-track"));
        }
        if (config.has("landscape-bottom-danmaku-settings")) {
            landscapeBottomConfigBuilder.danmakuSettings(
                config.optBoolean("landscape-bottom-danmaku-settings"));
        }
        if (config.has("landscape-bottom-position-duration")) {
            landscapeBottomConfigBuilder.positionAndDuration(
                config.optBoolean("landscape-bottom-position-duration"));
        }
        if (config.has("landscape-bottom-lockscreen-seekbar")) {
            landscapeBottomConfigBuilder.lockScreenSeekBar(
                config.optBoolean("landscape-bottom-lockscreen-seekbar"));
        }
        // Stores the landscape bottom section with null as the second argument.
        videoViewConfig.landscapeBottomConfig(landscapeBottomConfigBuilder.build(), null);
        // LandscapeGestureConfig
        final LandscapeGestureConfigBuilder landscapeGestureConfigBuilder =
            new LandscapeGestureConfigBuilder().disableAll().doubleTap(true)
                .brightness(true).volume(true).singleTap(true).seek(true);
        if (config.has("landscape-gesture-disable")) {
            final boolean disabled =
                config.optBoolean("landscape-gesture-disable");
            if (disabled) {
                landscapeGestureConfigBuilder.disableAll();
            } else {
                landscapeGestureConfigBuilder.enableAll();
            }
        }
        if (config.has("landscape-gesture-double-tap")) {
            landscapeGestureConfigBuilder.doubleTap(
                config.optBoolean("landscape-gesture-double-tap"));
        }
        if (config.has("landscape-gesture-single-tap")) {
            landscapeGestureConfigBuilder.singleTap(
                config.optBoolean("landscape-gesture-single-tap"));
        }
        if (config.has("landscape-gesture-brightness")) {
            landscapeGestureConfigBuilder.brightness(
                config.optBoolean("landscape-gesture-brightness"));
        }
        if (config.has("landscape-gesture-volume")) {
            landscapeGestureConfigBuilder.volume(
                config.optBoolean("landscape-gesture-volume"));
        }
        if (config.has("landscape-gesture-seek")) {
            landscapeGestureConfigBuilder.seek(
                config.optBoolean("landscape-gesture-seek"));
        }
        if (config.has("landscape-gesture-longpress")) {
            landscapeGestureConfigBuilder.longPress(
                config.optBoolean("landscape-gesture-longpress"));
        }
        if (config.has("landscape-gesture-double-finger-gesture")) {
            landscapeGestureConfigBuilder.doubleFingerGesture(
                config.optBoolean("landscape-gesture-double-finger-gesture"));
        }
        // Stores the landscape gesture section.
        videoViewConfig.landscapeGestureConfig(landscapeGestureConfigBuilder.build());
        // Further keys from the same JSON are applied to the config by PlayerConfigParser before
        // it reaches the player.
        PlayerConfigParser.applyFunctionConfig(videoViewConfig,config);

        // The builders above only fill the config object; the player sees the changes when it is
        // configured here.
        this.videoViewConfig = videoViewConfig;
        if (videoView != null) {
            videoView.configureVideoView(videoViewConfig);
        }

		// loop
        setLoop(config.optBoolean("video-loop"));

        // auto play
        setAutoPlay(config.optBoolean("auto-play",true));

        // fit mode
        setFitMode(config.optBoolean("fit-mode"));
        // fit-color is parsed by ColorUtils2 with black as the fallback. getQYVideoView returns
        // the player view, so init must have run.
        getQYVideoView().setBackgroundColor(ColorUtils2
            .parseColorOrDefault(Color.BLACK,config.optString("fit-color")));
        // uploadVV
        setUploadVV(config.optBoolean("upload-vv"));
        // Each flag is only stored here; startPlayback reads the flags when building the player
        // config.
        setShowAdBack(config.optBoolean("show-ad-back"));
        // -100 means no audio-mode key; startPlayback sends the audio command only for other
        // values.
        setAudioMode(config.optInt("audio-mode", -100));
        // Precision Seek
        setPrecisionSeek(config.optBoolean("precision-seek"));
        // title / trailer skipping
        int titleTrailerMode = config.optInt("title-trailer-mode");
        // One value drives both settings: 1 enables title and trailer skipping, 0 leaves the
        // player's defaults, and any other value disables both.
        setAutoSkipTitle(titleTrailerMode);
        setAutoSkipTrailer(titleTrailerMode);
        // lanmeVia
        if (config.has("content-buy-ext-params")) {
            // content-buy-ext-params is a URL-encoded JSON object whose values are turned into
            // strings by optString; for example {"a":1} becomes a map with a → "1".
            try {
                final JSONObject purchase = new JSONObject(
                    URLDecoder.decode(
                        config.optString("content-buy-ext-params"), "UTF-8"));
                final HashMap<String, String> params = new HashMap<>();
                final Iterator<String> purchaseKeys = purchase.keys();
                while (purchaseKeys.hasNext()) {
                    final String k = purchaseKeys.next();
                    final String v = purchase.optString(k);
                    params.put(k, v);
                }
                // On a decode or parse error the previous map is kept, because the setter is not
                // reached.
                setLanmeViaExtendParameter(params);
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        } else {
            // A config without the key clears the map on this widget and on the bridge.
            setLanmeViaExtendParameter(null);
        }

        //PortraitBottomDisable
        if (config.has("portrait-bottom-disable")
                && config.optBoolean("portrait-bottom-disable")) {
            // Only a true value sets the flag; a later config without it does not clear it.
            setPortraitBottomDisable(true);
        }

        // Every updateParams call with autoPlay on can start playback again with the PlayData just
        // stored.
        if (autoPlay) {
            // Posted so the check runs after this view has been laid out with the new config.
            post(new Runnable() {
                @Override
                public void run() {
                    final Rect rect = new Rect();
                    // Starts only when some part of this view is visible on screen.
                    if (getGlobalVisibleRect(rect)) {
                        startPlayback();
                    }
                }
            });
        }
    }

    /**
     * Builds the player config from the stored flags, starts PlayData, then sends the optional
     * commands, the bridge parameters and the mute state. It needs PlayData and a player view and
     * does nothing without either.
     */
    public final void startPlayback() {
        if (playData == null) {
            return;
        }
        if (videoView == null) {
            return;
        }
        try {
            // Set before the player calls, so onShow treats a failed start as started too.
            playStarted = true;
            pausedForHide = false;
            final QYPlayerStatisticsConfig statisticsConfig =
                new QYPlayerStatisticsConfig.Builder().isNeedUploadVV(uploadVV).build();

            final QYPlayerADConfig adConfig =
                new QYPlayerADConfig.Builder().adButton(8, showAdBack)
                    .readAdMuteOperation(true).build();

            final QYPlayerControlConfig.Builder controlConfigBuilder =
                new QYPlayerControlConfig.Builder();
            // 0 leaves the player's own setting in place. See title-trailer-mode in updateParams.
            if(autoSkipTitle != 0 ){
                controlConfigBuilder.isAutoSkipTitle(autoSkipTitle == 1);
            }
            if(autoSkipTrailer != 0 ){
                controlConfigBuilder.isAutoSkipTrailer(autoSkipTrailer == 1);
            }
            controlConfigBuilder.errorCodeVersion(2); 

            //后台播放的控制开关
            controlConfigBuilder.backstagePlay4UnLive(backStage); 

            // Statistics, ad and control configs go to the player before doPlay, so they are in
            // place when this playback starts.
            final QYPlayerConfig qyPlayerConfig =
                new QYPlayerConfig.Builder().statisticsConfig(statisticsConfig)
                    .adConfig(adConfig)
                    .controlConfig(controlConfigBuilder.build())
                    .build();
            // The config goes to the QYVideoView held by the presenter; the same player is used by
            // getDuration and getPlayableDuration.
            videoView.getPresenter().getQYVideoView().setQYPlayerConfig(qyPlayerConfig);
            videoView.doPlay(playData);
            // Each optional command follows doPlay in its own try block, so one failing command
            // does not stop the others, the bridge update or the mute step.
            if (loop) {
                try {
                    invokePlayerCommand(19, "{\"loopplay\":1}");
                } catch (Exception ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }
            if(precisionSeek){
                try {
                    invokePlayerCommand(20, "{\"enable\":1}");
                } catch (Exception ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }
            // Example: audioMode 1 sends {"enabled":1}; the -100 default sends nothing.
            if(audioMode != -100){
                try {
                    invokePlayerCommand(2012, "{\"enabled\":" + audioMode + "}");
                } catch (Exception ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }
            // Copies the current extended parameters to the bridge again before the mute step.
            jsCallback.extendParameters = lanmeViaParams;
            videoView.setMute(mute);
        } catch (UnsupportedOperationException e1) {
            ExceptionUtils2.reportException(e1);
            LoginHelper.logError("doPlay fail:",e1);
       }
    }

    /**
     * Sends a raw command and JSON parameter to the player; when no player exists the call is
     * ignored.
     */
    public final void invokePlayerCommand(final int cmd, String param) {
        if (videoView != null && videoView.getQYVideoView() != null) {
            videoView.getQYVideoView().invokeQYPlayerCommand(cmd, param);
        }
    }

    // Utils
    public OrientationPlayerView getQYVideoView(){
        // Returns the OrientationPlayerView itself, not the inner QYVideoView; null before init
        // and after onDestroy.
        return videoView;
    }

    /**
     * Duration from the presenter's player; 0 when the view, the presenter or the player is
     * missing.
     */
    public long getDuration() {
        if (getQYVideoView() != null && getQYVideoView().getPresenter() != null) {
            QYVideoView qyVideoView = getQYVideoView().getPresenter().getQYVideoView();
            if (qyVideoView != null) {
                return qyVideoView.getDuration();
            }
        }
        return 0;
    }

    /**
     * Buffer length from the same player as getDuration, with the same 0 fallback.
     */
    public int getPlayableDuration() {
        if (getQYVideoView() != null && getQYVideoView().getPresenter() != null) {
            QYVideoView qyVideoView = getQYVideoView().getPresenter().getQYVideoView();
            if (qyVideoView != null) {
                return qyVideoView.getBufferLength();
            }
        }
        return 0;
    }

    // Properties
    public VideoViewConfig getVideoViewConfig() {
        // The config that init created, later replaced by updateParams.
        return videoViewConfig;
    }

    /**
     * Stores the flag only; startPlayback sends the loop command.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Stores the flag only; the player's volume changes at the next startPlayback or onResume.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Read by onShow and by the end of updateParams.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Stores the flag only; setSize checks it on every call.
     */
    public void setFitMode(boolean fitMode) {
        this.fitMode = fitMode;
    }

    /**
     * Stores the data without starting playback.
     */
    public void setPlayData(PlayData playData) {
        this.playData = playData;
    }

    /**
     * Read on the next startPlayback.
     */
    public void setUploadVV(boolean uploadVV) {
        this.uploadVV = uploadVV;
    }

    /**
     * Read on the next startPlayback.
     */
    public void setShowAdBack(boolean showAdBack) {
        this.showAdBack = showAdBack;
    }

    /**
     * Read inside each posted orientation change.
     */
    public void setPortraitBottomDisable(boolean portraitBottomDisabled) {
        this.portraitBottomDisabled = portraitBottomDisabled;
    }

    /**
     * Uses the 0, 1 and other encoding described on the field.
     */
    public void setAutoSkipTitle(int autoSkipTitle) {
        this.autoSkipTitle = autoSkipTitle;
    }

    /**
     * Same encoding as setAutoSkipTitle.
     */
    public void setAutoSkipTrailer(int autoSkipTrailer) {
        this.autoSkipTrailer = autoSkipTrailer;
    }

    /**
     * Read by startPlayback as the background playback control flag.
     */
    public void setBackStage(boolean backStage){
        this.backStage = backStage;
    }

    /**
     * -100 tells startPlayback to send no audio command.
     */
    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
    }

    /**
     * Read by startPlayback, which sends the precision seek command when true.
     */
    public void setPrecisionSeek(boolean precisionSeek) {
        this.precisionSeek = precisionSeek;
    }

    public void setLanmeViaExtendParameter(HashMap<String, String> lanmeViaParams) {
        // Also updates an existing bridge right away, so the change applies without a new
        // startPlayback; a null map clears both.
        this.lanmeViaParams = lanmeViaParams;
        if (jsCallback != null) {
            jsCallback.extendParameters = lanmeViaParams;
        }
    }
}
