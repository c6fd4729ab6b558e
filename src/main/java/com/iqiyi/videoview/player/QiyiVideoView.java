/*
 * Hosts the video player inside a RelativeLayout. Construction inflates one of two player layouts,
 * then builds and wires the player presenter, the VideoPlayerModel it drives, the split-screen
 * presenter and the sleep-timer presenter. Overlay containers for controls, panels and mask layers
 * come from ViewStubs that are inflated the first time they are requested and cached in fields
 * after that. Configuration changes resize the playback surface and then send a viewport change to
 * the presenter. Most other public methods pass straight to the presenter and do nothing, or
 * return a default, when it is null. An optional media session holder is created on demand and
 * released by the release and destroy methods.
 */
package com.iqiyi.videoview.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVVCollector;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor;
import com.iqiyi.video.qyplayersdk.util.AdCupidTrackingUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.interceptor.IMaskLayerInterceptor;
import com.iqiyi.videoview.module.audiomode.PlayerSleepTimer;
import com.iqiyi.videoview.module.audiomode.SleepTimerPresenter;
import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter;
import com.iqiyi.videoview.module.danmaku.DanmakuConfig;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.viewcomponent.ICustomGestureListener;
import com.iqiyi.videoview.viewcomponent.ICustomGravityListener;
import com.iqiyi.videoview.viewcomponent.IPlayerAdEventListener;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.ComponentMarker;

import player.lifecycle.ActivityStartStopListener;

import app.player3.DanmakuBusinessAdapter;
import app.player3.DanmakuController;
import app.player3.PlayerViewContainer;
import app.player3.SplitScreenController;
import app.player3.TouchConsumer;
import app.player3.VideoInfoInvoker;
import app.player3.VideoPlayerModel;

import app.player.session.MediaSessionCallback;
import app.player.session.MediaSessionHolder;

import app.split.SplitModeParam;
import app.split.SplitModeResult;
import app.split.SplitScreenModePresenter;

import app.piece.PiecemealPlayerListener;
import app.piece.PlayerStateAccessor;

import app.rightpanel.RightPanelInterceptor;

import player.base.BaseBoxProvider;
import player.base.sync.BottomTipsPresenter;

import player.controller.ComponentHolder;

import gesture.GestureBizInjector;
import player.gesture.QYVideoViewInfoInjector;

import app.display.ScreenUtils2;
import player.ScreenFoldUtil;

import cupid.union.ContextSorter;


import debug.DebugLog;

import java.util.Stack;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.video.module.danmaku.external.IDanmakuController;

/**
 * The container interface is met by returning the anchor groups below, and the Activity start and
 * stop callbacks are passed on to the presenter.
 */
public class QiyiVideoView extends RelativeLayout implements PlayerViewContainer, ActivityStartStopListener {
    /**
     * Holds the context after ContextSorter.resolveContext, not the raw constructor argument;
     * screen-size lookups and the Activity checks in this class use this value, while presenter
     * and media session creation cast getContext() instead.
     */
    public Context context;
    public RelativeLayout videoRoot;
    public RelativeLayout videoView;
    public RelativeLayout belowControl;

    // 竖屏控制栏，横屏控制栏
    public RelativeLayout portraitControl;
    public RelativeLayout landscapeControl;

    /**
     * Set from PlayTools.isLandscape at init and from the new Configuration in
     * doConfigurationChanged; the previous value is what lets a non-fold screen skip viewport
     * updates when the orientation has not changed.
     */
    public boolean landscape;
    /**
     * Mirrors presenter.isInScreamNightMode() whenever init or a configuration change looks at it,
     * and only while the context is an Activity; doConfigurationChanged returns before any
     * resizing while it is true.
     */
    public boolean screamNightMode = false;
    /**
     * This flag and the next are only stored and read here for the container interface; this class
     * never acts on them.
     */
    public boolean qyVideoViewShared;
    public boolean qyVideoViewSharedBacking;

    public RelativeLayout maskLayerOverlying;
    public RelativeLayout qiBubbleContainerOverlying;

    /**
     * Final and created with the view, so it is never null; configureVideoView merges new settings
     * into this same instance before handing it to the presenter.
     */
    public final VideoViewConfig videoViewConfig = new VideoViewConfig();
    /**
     * Built by initVideoView when it is still null, or replaced through setPresenter; nearly every
     * method below checks it for null before delegating.
     */
    public IVideoPlayerContract.Presenter presenter;
    /**
     * Both listeners are kept so that initVideoView can apply them when it creates a presenter, as
     * well as being forwarded right away by their setters.
     */
    public IPlayerComponentClickListener playerComponentClickListener;
    public IPlayerAdEventListener playerAdEventListener;
    /**
     * Null until initSessionController runs; the release methods call release on it but leave the
     * field set.
     */
    public MediaSessionHolder sessionController;

    public RelativeLayout verticalControl;
    public RelativeLayout playerCustomMaskLayerContainer;
    public RelativeLayout piecemealTopLayer;
    public RelativeLayout piecemealBottomLayer;
    public RelativeLayout landscapeCastControl;
    public RelativeLayout landscapeRightAreaControl;
    public RelativeLayout verticalBottomAreaControl;

    public RelativeLayout linearGradientLayout;
    public RelativeLayout multiViewContainer;
    public RelativeLayout landscapeFlexLayout;

    /**
     * Screen mode 1 selects portrait mode in initVideoView, and lights go off with back by
     * default; background colour defaults to black.
     */
    public QiyiVideoView(Context context, boolean videoTextureView, boolean danmakuTextureView) {
        super(context);
        initVideoView(Color.BLACK, 1, context, videoTextureView, danmakuTextureView, true);
    }

    public QiyiVideoView(Context context, boolean videoTextureView, boolean danmakuTextureView, int videoViewBackgroundColor) {
        super(context);
        initVideoView(videoViewBackgroundColor, 1, context, videoTextureView, danmakuTextureView, true);
    }

    public QiyiVideoView(Context context, boolean videoTextureView, boolean danmakuTextureView, int videoViewBackgroundColor, boolean shouldLightOffWithBack) {
        super(context);
        initVideoView(videoViewBackgroundColor, 1, context, videoTextureView, danmakuTextureView, shouldLightOffWithBack);
    }

    /**
     * Only this constructor lets the caller choose the screen mode; any value other than 1 leaves
     * the presenter out of portrait mode.
     */
    public QiyiVideoView(Context context, boolean videoTextureView, boolean danmakuTextureView, boolean shouldLightOffWithBack, int screenMode) {
        super(context);
        initVideoView(Color.BLACK, screenMode, context, videoTextureView, danmakuTextureView, shouldLightOffWithBack);
    }

    /**
     * Inflation from XML reads the texture-view, danmaku-placement and background-colour
     * attributes; shouldLightOffWithBack has no attribute and is always true here.
     */
    public QiyiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int videoViewBackgroundColor = Color.BLACK;
        boolean videoTextureView = false;
        boolean danmakuTextureView = false;
        boolean shouldLightOffWithBack = true;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VideoviewStyleable);
        if (array != null) {
            videoTextureView = array.getBoolean(R.styleable.VideoviewStyleable_videoview_textureview, false);
            danmakuTextureView = array.getBoolean(R.styleable.VideoviewStyleable_danmakuview_above_videoview, false);
            videoViewBackgroundColor = array.getColor(R.styleable.VideoviewStyleable_videoview_background_color, Color.BLACK);

            // Recycling returns the TypedArray to the shared pool, so it must happen after the
            // last read.
            array.recycle();
        }
        initVideoView(videoViewBackgroundColor, 1, context, videoTextureView, danmakuTextureView, shouldLightOffWithBack);
    }

    /**
     * When reached from a constructor the presenter field is still null, so the scream night check
     * is false and a new presenter is always built; screen mode 1 additionally turns on portrait
     * mode.
     */
    public final void initVideoView(int videoViewBackgroundColor, int screenMode, Context context, boolean videoTextureView,
                               boolean danmakuTextureView, boolean shouldLightOffWithBack) {
        // The layout inflater and later Activity checks use the resolved context, so it must be
        // set before anything else.
        this.context = ContextSorter.resolveContext(context);
        landscape = PlayTools.isLandscape(context);
        if (this.context instanceof Activity && presenter != null && presenter.isInScreamNightMode()) {
            screamNightMode = true;
        } else {
            screamNightMode = false;
        }
        // With the danmaku layout the background colour argument is never applied; only the normal
        // layout receives it.
        if (danmakuTextureView) {
            LayoutInflater.from(this.context).inflate(R.layout.player_video_view_4_danmaku_normal, this);
        } else {
            LayoutInflater.from(this.context).inflate(R.layout.player_video_view, this);
            setBackgroundColor(videoViewBackgroundColor);
        }
        // These three groups come straight from the inflated layout; every other container is a
        // ViewStub inflated later on demand.
        videoRoot = findViewById(R.id.video_root);
        videoView = findViewById(R.id.video_view);
        maskLayerOverlying = findViewById(R.id.mask_layer_container_overlying);
        if (null == presenter) {
            // 创建播放器 Presenter 并完成初始化
            Activity activity = (Activity) getContext();
            // The flags set below give the starting state: gestures, danmaku, bubbles and panels
            // on; multi-video, mute and automatic picture-in-picture off.
            VideoPlayerPresenter videoPlayerPresenter = new VideoPlayerPresenter();
            videoPlayerPresenter.gestureEnabled = true;
            videoPlayerPresenter.inMultiVideo = false;
            videoPlayerPresenter.muted = false;
            videoPlayerPresenter.autoPipMode = false;
            videoPlayerPresenter.danmakuEnabled = true;
            videoPlayerPresenter.bubbleEnabled = true;
            videoPlayerPresenter.panelEnabled = true;
            videoPlayerPresenter.activity = activity;
            // The elapsed time is logged only when debug logging is enabled, so the timing has no
            // effect on release behaviour.
            long startTime = System.currentTimeMillis();
            videoPlayerPresenter.playerController = new VideoPlayerModel(activity, videoTextureView, shouldLightOffWithBack);
            if (DebugLog.enabled) {
                DebugLog.debug("VideoPlayerPresenter",
                        "createQiyiVideoView VideoPlayerPresenter new VideoPlayerModel time = "
                        + (System.currentTimeMillis() - startTime));
            }
            // The model draws into the video_view group found above, so that lookup must come
            // before this call.
            videoPlayerPresenter.playerController.setVideoViewAnchor(videoView);
            VideoPlayerModel playerModel = videoPlayerPresenter.playerController;
            // The model keeps a back reference to its presenter, and both interceptors are copied
            // from the presenter to the model and then to the model's QYVideoView, but only when
            // that view already exists.
            playerModel.videoPlayerPresenter = videoPlayerPresenter;
            playerModel.doPlayInterceptor = videoPlayerPresenter.doPlayInterceptor;
            if (playerModel.qyVideoView != null) {
                playerModel.qyVideoView.setDoPlayInterceptor(playerModel.doPlayInterceptor);
            }
            playerModel.onErrorInterceptor = videoPlayerPresenter.onErrorInterceptor;
            if (playerModel.qyVideoView != null) {
                playerModel.qyVideoView.setOnErrorInterceptor(playerModel.onErrorInterceptor);
            }
            new Stack<>();
            Activity presenterActivity = videoPlayerPresenter.activity;
            // Split-screen support is created only when the presenter holds an Activity; the
            // controller and presenter both point back at this presenter and at the video group.
            if (presenterActivity != null) {
                SplitScreenController splitScreenController = new SplitScreenController(videoPlayerPresenter, presenterActivity);
                videoPlayerPresenter.splitModePresenter = new SplitScreenModePresenter(presenterActivity, splitScreenController, videoView);
            }
            // Portrait mode is both flagged and initialised here, before the sleep timer and
            // listeners are attached.
            if (screenMode == 1) {
                videoPlayerPresenter.portraitMode = true;
                videoPlayerPresenter.initPortraitMode();
            }
            // A sleep timer presenter is created only if the new presenter has none; its timer
            // starts in the NOSTART state with no pending timer and mode 0.
            if (videoPlayerPresenter.sleepTimerPresenter == null) {
                SleepTimerPresenter sleepTimerPresenter = new SleepTimerPresenter();
                sleepTimerPresenter.hasPendingTimer = false;
                sleepTimerPresenter.timerMode = 0;
                sleepTimerPresenter.isTimerShowing = false;
                sleepTimerPresenter.activity = videoPlayerPresenter.activity;
                sleepTimerPresenter.player = videoPlayerPresenter;
                PlayerSleepTimer sleepTimer = new PlayerSleepTimer();
                sleepTimer.timerType = PlayerSleepTimer.TimerType.NOSTART;
                sleepTimerPresenter.sleepTimer = sleepTimer;
                videoPlayerPresenter.sleepTimerPresenter = sleepTimerPresenter;
            }
            // Publishing the presenter and linking it to this view happens before the stored
            // listeners are applied, so the setters below reach the new instance.
            presenter = videoPlayerPresenter;
            videoPlayerPresenter.playerView = this;
            if (playerComponentClickListener != null)
                videoPlayerPresenter.setPlayerComponentClickListener(playerComponentClickListener);

            if (playerAdEventListener != null) {
                presenter.setPlayerAdEventListener(playerAdEventListener);
            }
        }
    }

    /**
     * Sets the surface size so the video fits the screen while keeping its aspect ratio; it does
     * nothing without a presenter or when the real video size is unknown.
     */
    private void setFixedSize(boolean isFullMode) {
        if (presenter == null) {
            return;
        }
        // In multiview2 or scream night mode the surface simply takes the whole screen size,
        // skipping the ratio fit.
        if (presenter.getVideoViewStatus().isMultiview2Mode() || presenter.isInScreamNightMode()) {
            getQYVideoView().setFixedSize(ScreenUtils2.getScreenWidth(context), ScreenUtils2.getScreenHeight(context));
            return;
        }
        if (presenter.getQYVideoView() == null) {
            return;
        }

        // The current decoded size is preferred; the QYVideoInfo size is used only when either
        // dimension of that pair is missing or not positive.
        Pair<Integer, Integer> videoWidthHeight = presenter.getQYVideoView().getCurrentVideoWidthHeight();
        int videoWidth = 0;
        int videoHeight = 0;
        if (videoWidthHeight != null && videoWidthHeight.first > 0 && videoWidthHeight.second > 0) {
            videoWidth = videoWidthHeight.first;
            videoHeight = videoWidthHeight.second;
        } else {
            QYVideoInfo videoInfo = presenter.getQYVideoView().getVideoInfo();
            if (videoInfo != null) {
                videoWidth = videoInfo.getWidth();
                videoHeight = videoInfo.getHeight();
            }
        }
        if (videoHeight <= 0 || videoWidth <= 0) {// 视频真实宽高没有取到时不设置
            return;
        }
        int width = ScreenUtils2.getScreenWidth(context);
        int playViewportMode = presenter.getPlayViewportMode();
        // Full mode uses the full screen height; the common half viewport uses a 16:9 box from the
        // screen width, so a 1080 pixel width gives 1080 * 9 / 16 = 607 in integer maths; any
        // other viewport gets 0 and no size is set.
        int height = isFullMode ? ScreenUtils2.getFullScreenHeight(context) :
                (PlayTools.isCommonHalf(playViewportMode) ? width * 9 / 16 : 0);
        if (isFullMode || PlayTools.isCommonHalf(playViewportMode)) {
            // The cross-multiplication compares aspect ratios without division: if the video is
            // relatively wider than the box it is fitted to the width, otherwise to the height.
            // Example: a 1920x1080 video in a 1080x2340 full box gives 1920*2340 > 1080*1080, so
            // scale is 0.5625 and the size becomes 1080x607; a 720x1280 video in the 1080x607 half
            // box fits by height, giving about 341x607.
            int finalWidth;
            int finalHeight;
            float scale;
            // 等比例缩放
            if (videoWidth * height > width * videoHeight) {
                // 按宽度适配
                scale = width * 1.0f / videoWidth;
                finalWidth = (int) (videoWidth * scale);
                finalHeight = (int) (videoHeight * scale);
            } else {
                // 按高度适配
                scale = height * 1.0f / videoHeight;
                finalWidth = (int) (videoWidth * scale);
                finalHeight = (int) (videoHeight * scale);
            }
            presenter.getQYVideoView().setFixedSize(finalWidth, finalHeight);
        }

    }


    /**
     * 是否为VR片源
     */
    public boolean isVRSource() {
        if (presenter != null) {
            return presenter.isVRSource();
        }
        return false;
    }

    /**
     * @param config 新的播放器配置
     */
    public void updatePlayerConfig(QYPlayerConfig config) {
        if (presenter != null) {
            presenter.updatePlayerConfig(config);
        }
    }

    /**
     * Without a presenter the key falls through to RelativeLayout's own onKeyDown handling.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (presenter != null) {
            return presenter.onKeyEvent(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public QYVideoView getQYVideoView() {
        return presenter != null ? presenter.getQYVideoView() : null;
    }

    /**
     * 获取视图状态类
     *
     * @return VideoViewStatus，presenter 为空时返回 null
     */
    public VideoViewStatus getVideoViewStatus() {
        return presenter != null ? presenter.getVideoViewStatus() : null;
    }

    /**
     * 获取设置对象
     *
     * @return VideoViewConfig
     */
    @Override
    public VideoViewConfig getVideoViewConfig() {
        return videoViewConfig;
    }

    @Override
    public ViewGroup getMultiViewContainer() {
        // A ViewStub can be inflated only once and is removed from the hierarchy when it is, so
        // the cached field is what later calls return; if the layout lacks the stub the method
        // returns null. The other stub-backed getters follow the same pattern.
        if (null == multiViewContainer) {
            ViewStub stub = findViewById(R.id.player_landscape_multi_view_container);
            if (null != stub) {
                multiViewContainer = (RelativeLayout) stub.inflate();
            }
        }
        return multiViewContainer;
    }

    /**
     * Returns null in every case, and so do the click-screen animation and danmaku business
     * anchors below; callers must cope with a missing container.
     */
    public ViewGroup getMultiSceneContainer() {
        return null;
    }

    @Override
    public ViewGroup getAnchorPortraitControl() {
        if (null == portraitControl) {
            ViewStub stub = findViewById(R.id.portrait_video_controller);
            if (null != stub) {
                portraitControl = (RelativeLayout) stub.inflate();
            }
        }
        return portraitControl;
    }

    @Override
    public ViewGroup getAnchorLandscapeControl() {
        if (null == landscapeControl) {
            ViewStub stub = findViewById(R.id.land_video_controller);
            if (null != stub) {
                landscapeControl = (RelativeLayout) stub.inflate();
            }
        }
        return landscapeControl;
    }

    public ViewGroup getAnchorVerticalBottomAreaControl() {
        if (null == verticalBottomAreaControl) {
            // This group is looked up in the Activity's window, not inside this view, and only
            // when a float panel config exists; a result that is not a RelativeLayout is not
            // cached, so the lookup repeats next time.
            if (videoViewConfig != null && videoViewConfig.getFloatPanelConfig() != null
                    && getContext() instanceof Activity) {
                View view = ((Activity) getContext()).findViewById(0);
                if (view instanceof RelativeLayout) {
                    verticalBottomAreaControl = (RelativeLayout) view;
                }
            }
        }
        return verticalBottomAreaControl;
    }

    @Override
    public ViewGroup getAnchorLandscapeRightAreaControl() {
        if (null == landscapeRightAreaControl) {
            ViewStub stub = findViewById(R.id.player_landscape_right_panel_container);
            if (null != stub) {
                // The touch listener is attached only on the first inflation, since later calls
                // return the cached group.
                landscapeRightAreaControl = (RelativeLayout) stub.inflate();
                // 阻断触摸事件
                landscapeRightAreaControl.setOnTouchListener(new TouchConsumer());
            }
        }
        return landscapeRightAreaControl;
    }

    public ViewGroup getAnchorClickScreenAnimContainer() {
        return null;
    }

    @Override
    public ViewGroup getAnchorDanmakuBizContainer() {
        return null;
    }

    @Override
    public ViewGroup getAnchorVerticalControl() {
        if (verticalControl == null) {
            ViewStub stub = findViewById(R.id.vertical_video_controller);
            if (null != stub) {
                verticalControl = (RelativeLayout) stub.inflate();
            }
        }
        return verticalControl;
    }

    public ViewGroup getAnchorBelowControl() {
        if (null == belowControl) {
            ViewStub stub = findViewById(R.id.player_below_control_container);
            if (null != stub) {
                belowControl = (RelativeLayout) stub.inflate();
            }
        }
        return belowControl;
    }

    public ViewGroup getAnchorLandscapeCastControl() {
        if (null == landscapeCastControl) {
            ViewStub stub = findViewById(R.id.landscape_cast_stub);
            if (null != stub) {
                landscapeCastControl = (RelativeLayout) stub.inflate();
            }
        }
        return landscapeCastControl;
    }

    public ViewGroup getAnchorLandscapeFlexLayout() {
        if (null == landscapeFlexLayout) {
            ViewStub viewStub = findViewById(R.id.player_landscape_flex_layout);
            if (null != viewStub) {
                landscapeFlexLayout = (RelativeLayout) viewStub.inflate();
            }
        }
        return landscapeFlexLayout;
    }

    @Override
    public ViewGroup getAnchorPiecemealTopLayer() {
        if (piecemealTopLayer == null) {
            ViewStub stub = findViewById(R.id.player_piecemeal_top_layer);
            if (null != stub) {
                piecemealTopLayer = (RelativeLayout) stub.inflate();
            }
        }
        return piecemealTopLayer;
    }

    @Override
    public ViewGroup getAnchorPiecemealBottomLayer() {
        if (piecemealBottomLayer == null) {
            ViewStub stub = findViewById(R.id.player_piecemeal_bottom_layer);
            if (null != stub) {
                piecemealBottomLayer = (RelativeLayout) stub.inflate();
            }
        }
        return piecemealBottomLayer;
    }

    /**
     * 遮罩层容器
     */
    @Override
    public ViewGroup getAnchorMaskLayerOverlying() {
        return maskLayerOverlying;
    }

    @Override
    public ViewGroup getPlayerCustomMaskLayerContainer() {
        if (null == playerCustomMaskLayerContainer) {
            ViewStub stub = findViewById(R.id.player_custom_mask_layer_container);
            if (null != stub) {
                playerCustomMaskLayerContainer = (RelativeLayout) stub.inflate();
            }
        }
        return playerCustomMaskLayerContainer;
    }

    @Override
    public ViewGroup getLinearGradientRelativeLayout() {
        if (null == linearGradientLayout) {
            ViewStub stub = findViewById(R.id.player_landscape_right_panel_intercept_helper);
            if (null != stub) {
                linearGradientLayout = (RelativeLayout) stub.inflate();
            }
        }
        return linearGradientLayout;
    }

    /**
     * 气泡容器
     */
    @Override
    public ViewGroup getQiBubbleContainerOverlying() {
        if (qiBubbleContainerOverlying == null) {
            ViewStub stub = findViewById(R.id.player_qibubble_container_overlying);
            if (null != stub) {
                qiBubbleContainerOverlying = (RelativeLayout) stub.inflate();
            }
        }
        return qiBubbleContainerOverlying;
    }

    @Override
    public View getVideoView() {
        return videoView;
    }

    public ViewGroup getQiyiVideoContentView() {
        return videoRoot;
    }

    @Override
    public View getQiyiVideoRootView() {
        return this;
    }

    /**
     * A View can have only one parent, so the QYVideoView's parent view is first removed from any
     * old parent; adding it without this step would throw IllegalStateException.
     */
    public void attachQYVideoView(QYVideoView qyVideoView) {
        if (qyVideoView != null) {
            if (qyVideoView.getParentView() != null && qyVideoView.getParentView().getParent() != null) {
                ((ViewGroup) qyVideoView.getParentView().getParent()).removeView(qyVideoView.getParentView());
            }
            videoView.addView(qyVideoView.getParentView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            // Passing null detaches: the presenter's current QYVideoView is told to keep using the
            // same surface texture, and the container is emptied.
            if (null != presenter && null != presenter.getQYVideoView()) {
                presenter.getQYVideoView().useSameSurfaceTexture(true);
            }
            videoView.removeAllViews();
        }
    }

    public void doPlay(PlayData playData) {
        doPlay(playData, null);
    }

    /**
     * A null playData is ignored; otherwise playback starts through the presenter and the play
     * data's fv value is then recorded for ad tracking.
     */
    public void doPlay(PlayData playData, QYPlayerConfig config) {
        if (playData != null) {
            presenter.doPlay(playData, config);
            AdCupidTrackingUtils.setLocalAdFv(playData.getFv());
        }
    }

    public void doRequestLanmeVia(IPlayerRequestCallBack callBack) {
        if (null != presenter) {
            presenter.requestLanmeVia(callBack);
        }
    }

    public void hideSeekView() {
        if (null != presenter) {
            presenter.hideSeekView();
        }
    }

    public void holdOnControl() {
        if (null != presenter) {
            presenter.holdOnControl();
        }
    }

    /**
     * Calls release with the flags true, false, false rather than releaseAll, which is how
     * releaseAll(true) keeps the QYVideoView.
     */
    public void releaseExceptQYVideoView() {
        if (null != presenter) {
            presenter.release(true, false, false);
        }
    }

    public void releasePanel() {
        if (null != presenter) {
            presenter.releasePanel();
        }
    }

    public IVideoPlayerContract.Presenter getPresenter() {
        return presenter;
    }

    /**
     * 横竖屏变化时更新视频尺寸和 viewport
     */
    public void doConfigurationChanged(Configuration newConfig) {
        // Needs a non-null presenter. The old orientation and scream night values are saved before
        // they are overwritten so the change check further down can compare them.
        boolean oldIsLandscape = landscape;
        boolean oldIsScreamNightScreen = screamNightMode;
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // In scream night mode nothing else runs, not even the surface resize.
        if (context instanceof Activity && presenter.isInScreamNightMode()) {
            screamNightMode = true;
            return;
        } else {
            screamNightMode = false;
        }
        // Landscape counts as full mode for the resize, so the surface is refit before the
        // multiview2 and drop checks below can return.
        setFixedSize(landscape);
        // Multiview2 mode gets its own orientation callback and skips the viewport update.
        if (presenter.getVideoViewStatus().isMultiview2Mode()) {
            presenter.onOrientionChange4MultiView2Mode(landscape);
            return;
        }
        // The drop flag swallows exactly one change: it is cleared here, so the next change is
        // handled normally.
        if (presenter.getVideoViewStatus().isDropScreenOrientationChangeEvent()) {
            presenter.getVideoViewStatus().setDropScreenOrientationChangeEvent(false);
            return;
        }

        // 配置为不处理横竖屏变化时不再更新viewport
        PlayerFunctionConfig functionConfig = this.videoViewConfig.getPlayerFunctionConfig();
        if (functionConfig != null && !functionConfig.isNeedHandleOnConfigurationChanged()) {
            return;
        }
        // By this point screamNightMode is always false, so the comparison below only notices a
        // change away from scream night mode or a change of orientation.
        if (!ScreenFoldUtil.isFoldScreen(context)) {
            // 非折叠屏且横竖屏状态未变化时不更新viewport
            if (oldIsLandscape == landscape && oldIsScreamNightScreen == screamNightMode) return;
        }

        int width = ScreenUtils2.getScreenWidth(context);
        int height = ScreenUtils2.getScreenHeight(context);

        DebugLog.debugFormat("PLAY_SDK", "onConfigurationChanged(), newConfig.orientation = "
                + newConfig.orientation + ", width = ", width + " , height = ", height + "");

        // Portrait maps to viewport mode 1 and any other orientation, including undefined or
        // square, to mode 2.
        int viewportMode = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 2;

        ViewportChangeInfo viewportChangeInfo = new ViewportChangeInfo(viewportMode);
        viewportChangeInfo.width = width;
        viewportChangeInfo.height = height;
        onPlayViewportChanged(viewportChangeInfo);
    }

    public void setDoplayInterceptor(IDoPlayInterceptor interceptor) {
        if (null != presenter) {
            presenter.setDoplayInterceptor(interceptor);
        }
    }

    public void setLanmeViaInterceptor(IContentBuyInterceptor interceptor) {
        if (null != presenter) {
            presenter.setLanmeViaInterceptor(interceptor);
        }
    }

    public void setMultiVideo(boolean isMulti) {
        if (null != presenter) {
            presenter.setMultiVideo(isMulti);
        }
    }

    public void stopPlayback(boolean release) {
        presenter.stopPlayback(release);
    }

    /**
     * 打开联屏模式。
     * @param param 联屏模式启动参数
     * @return 联屏模式启动结果
     */
    public SplitModeResult openSplitMode(@NonNull SplitModeParam param) {
        if (null != presenter) {
            return presenter.openSplitMode(param);
        }
        return null;
    }

    public void setSpliModeVideoArea(ViewGroup viewGroup) {
        if (null != presenter) {
            presenter.setSpliModeVideoArea(viewGroup);
        }
    }

    public void setPiecemealPanelManager(PiecemealPlayerListener piecemealPlayerListener,
                                         PlayerStateAccessor videoPlayerStateInterface) {
        if (null != presenter) {
            presenter.setPiecemealPanelManager(piecemealPlayerListener, videoPlayerStateInterface);
        }
    }

    public PiecemealPlayerListener getPiecemealPanelController() {
        return null != presenter ? presenter.getPiecemealPanelController() : null;
    }

    public void showOrHidePiecemealPanel(boolean animator) {
        if(null != presenter) {
            presenter.showOrHidePiecemealPanel(animator);
        }
    }

    public void setPreloadFunction(boolean isSupportPreload, int preloadLimitCount, IFetchNextVideoInfo nextInfoCallback) {
        if(null != presenter) {
            presenter.setPreloadFunction(isSupportPreload, preloadLimitCount, nextInfoCallback);
        }
    }

    /**
     * Returns -1 when there is no presenter.
     */
    public int getPlaySize() {
        return null != presenter ? presenter.getPlaySize() : -1;
    }

    public void setGestureBizInjector(GestureBizInjector injector) {
        if (null != presenter) {
            presenter.setGestureBizInjector(injector);
        }
    }

    public void setQYVideoViewInfoInjector(QYVideoViewInfoInjector injector) {
        if (null != presenter) {
            presenter.setQYVideoViewInfoInjector(injector);
        }
    }

    public boolean isAdShowing() {
        return null != presenter && presenter.isAdShowing();
    }

    @Deprecated
    public VideoViewPropertyConfig getVideoViewProperty() {
        return videoViewConfig.getVideoViewPropertyConfig();
    }

    @Deprecated
    public void setVideoViewPropertyConfig(VideoViewPropertyConfig videoViewPropertyConfig) {
        videoViewConfig.propertyConfig(videoViewPropertyConfig);
    }

    public void enableControlHide() {
        if (null != presenter) {
            presenter.enableControlHide();
        }
    }

    /**
     * Without a presenter the call is logged at info level and dropped.
     */
    public void setDanmakuController(IDanmakuController danmakuController, DanmakuController danmakuPingbackAdapter) {
        if (null == presenter) {
            DebugLog.info("QiyiVideoView", "setDanmakuController: mVideoViewPresenter is null");
            return;
        }
        presenter.setDanmakuController(danmakuController, danmakuPingbackAdapter);
    }

    @Deprecated
    public void setDanmakuController(IDanmakuController danmakuController, int danmakuType,
                                     IDanmuPingbackParamFetcher pingbackParamFetcher) {
        if (getVideoViewConfig() == null) {
            return;
        }
        DanmakuConfig danmakuConfig = getVideoViewConfig().getDanmakuConfig();
        DanmakuConfig.Builder builder = new DanmakuConfig.Builder();
        // 保留原有弹幕配置，再覆盖类型和投递参数
        if (danmakuConfig != null) {
            builder.pingbackParamFetcher = danmakuConfig.pingbackParamFetcher;
            builder.eventHandler = danmakuConfig.eventHandler;
            builder.type = danmakuConfig.type;
        }
        // Only the event handler survives from the old config; type and pingback fetcher are
        // always replaced by the arguments.
        builder.type = danmakuType;
        builder.pingbackParamFetcher = pingbackParamFetcher;
        DanmakuConfig newDanmakuConfig = new DanmakuConfig(builder);
        getVideoViewConfig().danmakuConfig(newDanmakuConfig);
        // The danmaku config is written to the shared config first, then the controller is set
        // with no pingback adapter.
        setDanmakuController(danmakuController, null);
    }

    public void setPlayerSpeed(int playerSpeed, boolean showTips, boolean saveRecord) {
        if (null != presenter) {
            presenter.changeVideoSpeed(playerSpeed, showTips, saveRecord);
        }
    }

    public void setPlayerSpeed(int playerSpeed) {
        if (null != presenter) {
            presenter.changeVideoSpeed(playerSpeed);
        }
    }

    /**
     * Returns 100 when there is no presenter.
     */
    public int getPlayerSpeed() {
        return null != presenter ? presenter.getVideoSpeed() : 100;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLog.debug(QiyiVideoView.class.getSimpleName(), "onAttachedToWindow");
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLog.debug(QiyiVideoView.class.getSimpleName(), "onDetachedFromWindow");
    }

    /**
     * The media session is released before the presenter in both releaseAll variants.
     */
    public void releaseAll() {
        if (sessionController != null) {
            sessionController.release();
        }
        if (null != presenter) {
            presenter.releaseAll();
        }
    }

    public void releaseAll(boolean inScreenRelease) {
        if (sessionController != null) {
            sessionController.release();
        }
        // With inScreenRelease true the presenter keeps its QYVideoView through
        // releaseExceptQYVideoView, and releaseAll is not called.
        if (inScreenRelease) {
            releaseExceptQYVideoView();
            return;
        }
        if (null != presenter) {
            presenter.releaseAll();
        }
    }

    public void showOrHideControl(boolean show) {
        if (null != presenter) {
            presenter.showOrHideControl(show);
        }
    }

    @Override
    public boolean isQYVideoViewSharedBacking() {
        return qyVideoViewSharedBacking;
    }

    public void setQYVideoViewSharedBacking(boolean qyVideoViewSharedBacking) {
        this.qyVideoViewSharedBacking = qyVideoViewSharedBacking;
    }

    @Override
    public boolean isQYVideoViewShared() {
        return qyVideoViewShared;
    }

    public void setQYVideoViewShared(boolean qyVideoViewShared) {
        this.qyVideoViewShared = qyVideoViewShared;
    }

    /**
     * The presenter is updated first and the view is attached either way, even without a
     * presenter; the WithoutAttach variant below only updates the presenter.
     */
    public void setQYVideoView(QYVideoView qyVideoView) {
        if (null != presenter) {
            presenter.setQYVideoView(qyVideoView);
        }
        attachQYVideoView(qyVideoView);
    }

    public void setQYVideoViewWithoutAttach(QYVideoView qyVideoView) {
        if (null != presenter) {
            presenter.setQYVideoView(qyVideoView);
        }
    }

    /**
     * Stored even without a presenter so that a presenter built later by initVideoView still
     * receives it; the ad event setter below works the same way.
     */
    public void setPlayerComponentClickListener(IPlayerComponentClickListener playerComponentClickListener) {
        this.playerComponentClickListener = playerComponentClickListener;
        if (null != presenter) {
            presenter.setPlayerComponentClickListener(playerComponentClickListener);
        }
    }

    public void setPlayerAdEventListener(IPlayerAdEventListener playerAdEventListener) {
        this.playerAdEventListener = playerAdEventListener;
        if (null != presenter) {
            presenter.setPlayerAdEventListener(playerAdEventListener);
        }
    }

    /**
     * Mutates the passed info: for any viewport that is not full screen its height may be
     * rewritten before the presenter sees it.
     */
    public void onPlayViewportChanged(ViewportChangeInfo viewportChangeInfo) {
        DebugLog.debugFormat(QiyiVideoView.class.getSimpleName(), "onPlayViewportChanged(), width=",
                viewportChangeInfo.width + ", height=", viewportChangeInfo.height, ", mode=", viewportChangeInfo.viewportMode);
        // Landscape is re-read from the resolved context here, independently of the Configuration
        // used by doConfigurationChanged.
        landscape = PlayTools.isLandscape(context);
        // The mode is stored on the presenter before the size adjustment and the change
        // notification.
        setPlayViewportMode(viewportChangeInfo.viewportMode);
        if (!PlayTools.isFullScreen(viewportChangeInfo)) {
            boolean portraitVideoRatioFixed = true;
            if (videoViewConfig.getPlayerFunctionConfig() != null) {
                portraitVideoRatioFixed = videoViewConfig.getPlayerFunctionConfig().isPortraitVideoRatioFixed();
            }
            // With a fixed portrait ratio, which is the default when no function config exists,
            // height becomes round(width * 9 / 16); a 1080 width gives round(607.5) = 608, one
            // more than setFixedSize's integer 607.
            viewportChangeInfo.height = portraitVideoRatioFixed ?
                    Math.round((float) (viewportChangeInfo.width * 9f) / 16f) : viewportChangeInfo.height;
        }
        // Needs a non-null presenter; there is no guard here.
        presenter.onPlayViewportChanged(viewportChangeInfo);
    }

    public void changePlayerRate(PlayerRate playerRate) {
        if (null != presenter) {
            presenter.changePlayerRate(playerRate);
        }
    }

    public void setVideoViewListener(VideoViewListener videoViewListener) {
        if (null != presenter) {
            presenter.setVideoViewListener(videoViewListener);
        }
    }

    public void setDefaultUIEventListener(DefaultUIEventListener listener) {
        if (null != presenter) {
            presenter.setEventListener(listener);
        }
    }

    public void showVipTip(BuyInfo buyInfo) {
        if (null != presenter) {
            presenter.showVipTip(buyInfo);
        }
    }

    public void setAutoPipMode(boolean mode) {
        if (null != presenter) {
            presenter.setAutoPipMode(mode);
        }
    }

    public BuyInfo getBuyInfo() {
        if (null != presenter) {
            return presenter.getBuyInfo();
        }
        return null;
    }

    public void requestShowVipLayer(PlayerInfo playerInfo) {
        if (null != presenter) {
            presenter.requestShowVipLayer(playerInfo);
        }
    }

    public void setQiyiAdListener(QiyiAdListener qiyiAdListener) {
        if (null != presenter) {
            presenter.setQiyiAdListener(qiyiAdListener);
        }
    }

    public void switchGyroMode(boolean open) {
        if (null != presenter) {
            presenter.switchGyroMode(open);
        }
    }

    public void openOrCloseVR(boolean format) {
        if (null != presenter) {
            presenter.openOrCloseVR(format);
        }
    }

    public void openAutoRateMode(boolean open) {
        if (null != presenter) {
            presenter.openAutoRateMode(open);
        }
    }

    public void registerCustomGravityListener(ICustomGravityListener listener) {
        if (null != presenter) {
            presenter.registerCustomGravityListener(listener);
        }
    }

    public void unRegisterCustomGravityListener() {
        if (null != presenter) {
            presenter.unRegisterCustomGravityListener();
        }
    }

    public void registerCustomGestureListener(ICustomGestureListener listener) {
        if (null != presenter) {
            presenter.registerCustomGestureListener(listener);
        }
    }

    public void unRegisterCustomGestureListener() {
        if (null != presenter) {
            presenter.unRegisterCustomGestureListener();
        }
    }

    public void setRightPanelListener(IRightPanelListener iRightPanelListener) {
        if (null != presenter) {
            presenter.setRightPanelListener(iRightPanelListener);
        }
    }

    public void setRightPanelInterceptor(RightPanelInterceptor interceptor) {
        if (null != presenter) {
            presenter.setRightPanelInterceptor(interceptor);
        }
    }

    public void showBottomBox(BaseBoxProvider provider) {
        if (null != presenter) {
            presenter.showBottomBox(provider);
        }
    }

    public void hideBottomBox(boolean animator, boolean gone) {
        if (null != presenter) {
            presenter.hideBottomBox(animator, gone);
        }
    }

    public void skipSlide(boolean animator, boolean gone) {
        if (null != presenter) {
            presenter.skipSlide(animator, gone);
        }
    }

    /**
     * The parameter shadows the presenter field, so the field is reached through this.presenter.
     */
    public void showBottomTips(BottomTipsPresenter presenter) {
        if (null != this.presenter) {
            this.presenter.showBottomTips(presenter);
        }
    }

    public void hideBottomTips() {
        if (null != presenter) {
            presenter.hideBottomTips();
        }
    }


    public void initPanel() {
        if (null != presenter) {
            presenter.initPanel();
        }
    }

    public void changeVideoScale(int videoScale) {
        if (null != presenter) {
            presenter.changeVideoScale(videoScale);
        }
    }

    public void setMute(boolean mute) {
        if (null != presenter) {
            presenter.setMute(mute);
        }
    }

    public void cancelLongPressEvent() {
        if (null != presenter) {
            presenter.cancelLongPressSpeedEvent();
        }
    }

    public void setPlayViewportMode(int viewportMode) {
        if (null != presenter) {
            presenter.setPlayViewportMode(viewportMode);
        }
    }

    public void enterPipMode(@NonNull String blockType) {
        if (null != presenter) {
            presenter.enterPipMode(blockType);
        }
    }

    @Deprecated
    public void enterPipMode() {
        if (null != presenter) {
            // The deprecated form sends the block type "unknown".
            presenter.enterPipMode("unknown");
        }
    }

    public boolean needSwitchAudioMode() {
        return null != presenter && presenter.needSwitchAudioMode();
    }

    public boolean isSurpportAudioMode() {
        return null != presenter && presenter.isSupportAudioMode();
    }

    /**
     * Returns 0 when there is no presenter.
     */
    public int getCurrentAudioMode() {
        return null != presenter ? presenter.getCurrentAudioMode() : 0;
    }

    public AudioTrack switchAudioMode(int mode) {
        if (null != presenter) {
            return presenter.switchAudioMode(mode);
        }

        return null;
    }

    public void onQimoUnlockLayerShow(String showOrHide) {
        if (null != presenter) {
            presenter.onQimoUnlockLayerShow(showOrHide);
        }
    }


    public BaseDanmakuPresenter getDanmakuController() {
        return null != presenter ? presenter.getDanmakuPresenter() : null;
    }

    public void onDanmakuAlphaChange(boolean isOnControllerVisibilityChanged) {
        if (null != presenter) {
            presenter.onDanmakuAlphaChange(isOnControllerVisibilityChanged);
        }

    }

    public boolean isViewControllerShowing(boolean confitTime) {
        if (null != presenter) {
            return presenter.isViewControllerShowing(confitTime);
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On large fold screens the change is ignored entirely: neither the superclass handler nor
        // doConfigurationChanged runs.
        if (ScreenFoldUtil.isLargeFoldScreen(context)) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        doConfigurationChanged(newConfig);
    }

    /**
     * Replacing the presenter does not re-apply stored listeners, the config or the media session;
     * callers must set those on the new presenter.
     */
    @Override
    public void setPresenter(IVideoPlayerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public boolean onBackPressed() {
        if (null != presenter) {
            return presenter.onKeyBack();
        }

        return false;
    }

    public void changeVideoScale(int videoScale, boolean showPop) {
        if (null != presenter) {
            presenter.changeVideoScale(videoScale, showPop);
        }

    }

    public void onActivityCreate() {
        if (null != presenter) {
            presenter.onActivityCreate();
        }
    }

    @Override
    public void onActivityStart() {
        if (null != presenter) {
            presenter.onActivityStart();
        }
    }

    @Override
    public void onActivityResume() {
        if (null != presenter) {
            presenter.onActivityResume();
        }
    }
    public void onActivityResume(boolean front) {
        if (null != presenter) {
            presenter.onActivityResume(front);
        }
    }

    @Override
    public void onActivityPause() {
        if (null != presenter) {
            presenter.onActivityPause();
        }
    }

    @Override
    public void onActivityStop() {
        if (null != presenter) {
            presenter.onActivityStop();
        }
    }

    /**
     * The presenter is told about destruction before the media session is released.
     */
    public void onActivityDestroy() {
        if (null != presenter) {
            presenter.onActivityDestroy();
        }
        if (sessionController != null) {
            sessionController.release();
        }

    }

    /**
     * 释放媒体会话控制器
     */
    public void release() {
        // Unlike releaseAll, this touches only the media session and leaves the presenter running.
        if (sessionController != null) {
            sessionController.release();
        }
    }

    public void onPictureInPictureModeChanged(boolean isInPip) {
        if (null != presenter) {
            presenter.onPipModeChanged(isInPip);
        }
    }

    public void onPictureInPictureModeChanged(boolean isInPip, int immersiveStatus, int state) {
        if (null != presenter) {
            presenter.onPipModeChanged(isInPip, immersiveStatus, state);
        }
    }

    /**
     * 设置视频信息处理回调
     *
     * @param invoker 需要注册的 VideoInfoInvoker
     */
    public void setVideoInfoInvoker(VideoInfoInvoker invoker) {
        if (null != presenter) {
            presenter.setVideoInfoInvoker(invoker);
        }
    }

    public void setOnErrorInterceptor(IOnErrorInterceptor interceptor) {
        if (null != presenter) {
            presenter.setOnErrorInterceptor(interceptor);
        }
    }

    /**
     * 设置动态水印
     *
     * @param activityResource
     * @param alertResource
     */
    public void dynamicReplaceWaterMarkResoure(Drawable[] activityResource, Drawable[] alertResource) {
        if (null != presenter) {
            presenter.dynamicReplaceWaterMarkResoure(activityResource, alertResource);
        }

    }

    public void setVVCollector(IVVCollector vvCollector) {
        if (null != presenter) {
            presenter.setVVCollector(vvCollector);
        }
    }

    public void sleep() {
        if (null != presenter) {
            presenter.sleep();
        }

    }

    public void start(RequestParam requestParam) {
        if (null != presenter) {
            presenter.start(requestParam);
        }

    }

    public void pause(RequestParam requestParam) {
        if (null != presenter) {
            presenter.pause(requestParam);
        }
    }

    public void setWaterMarkController(IWaterMarkController waterMarkController) {
        if (null != presenter) {
            presenter.setWaterMarkController(waterMarkController);
        }
    }

    public void setCompleteType(int paytype) {
        if (null != presenter) {
            presenter.setCompleteType(paytype);
        }
    }

    public PlayerSleepTimer getPlayerSleepTimer() {
        return null != presenter ? presenter.getPlayerSleepTimer() : null;
    }

    /**
     * Runs only while sessionController is null, so repeated calls are harmless; the release
     * methods here do not clear that field.
     */
    public void initSessionController() {
        if (sessionController == null) {
            // The media session and controller need an Activity, so the view's context must be one
            // or the cast throws.
            Activity activity = (Activity) getContext();
            MediaSessionHolder holder = new MediaSessionHolder();
            holder.player = this;
            sessionController = holder;
            if (holder.mediaSession == null) {
                holder.mediaSession = new MediaSessionCompat(activity, "MediaSessionController ");
                // The flags state that this session handles media buttons and transport controls;
                // the media button receiver is cleared.
                holder.mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                holder.mediaSession.setMediaButtonReceiver(null);
                // The playback state advertises a fixed set of supported actions as a bitmask;
                // transport commands arrive through the MediaSessionCallback set below.
                PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                        .setActions(1588L)
                        .build();
                holder.mediaSession.setPlaybackState(playbackState);
                holder.mediaSession.setCallback(new MediaSessionCallback(holder));
                // Registering the controller on the Activity ties media key handling to that
                // Activity, and the session is activated last, after its state and callback are in
                // place.
                MediaControllerCompat mediaController = new MediaControllerCompat(activity, holder.mediaSession);
                MediaControllerCompat.setMediaController(activity, mediaController);
                holder.mediaSession.setActive(true);
            }
        }
    }

    public void setPlayNextListener(ComponentMarker callback) {
        if (null != presenter) {
            presenter.setPlayNextListener(callback);
        }
    }

    public void setPageDataRepository(ComponentHolder repository) {
        if (null != presenter) {
            presenter.setPageDataRepository(repository);
        }
    }

    public void setDanmakuBusinessAdapter(DanmakuBusinessAdapter businessAdapter) {
        if (null != presenter) {
            presenter.setDanmakuBusinessAdapter(businessAdapter);
        }
    }

    public void showLoadingView() {
        if (null != presenter) {
            // 21 为加载中遮罩层
            presenter.showMaskLayer(21, true);
        }
    }

    public void showOrHideLayer(int type, boolean frontShow) {
        if (null != presenter) {
            presenter.showOrHideLayer(type, frontShow);
        }
    }

    public void hideMaskLayer(boolean show, int type) {
        if (null != presenter) {
            presenter.hideMaskLayer(show, type);
        }
    }

    /**
     * 隐藏右侧面板
     */
    public void hideRightPanel() {
        if (null != presenter) {
            presenter.hideRightPanel();
        }
    }

    public void addCustomMaskLayerOnPlayer(int viewWidth, boolean canBeClosed, RelativeLayout customLayerView) {
        if (null != presenter) {
            presenter.addCustomMaskLayerOnPlayer(viewWidth, canBeClosed, customLayerView);
        }
    }

    /**
     * 添加自定义视图到遮罩层
     *
     * @param feedbackAndBugShowBlockPosition
     * @param view
     * @param maskLayerCustomViewLayoutParams
     */
    public void addCustomViewOnMaskLayer(int feedbackAndBugShowBlockPosition, View view,
                                         LayoutParams maskLayerCustomViewLayoutParams) {
        if (null != presenter) {
            presenter.addCustomViewOnMaskLayer(feedbackAndBugShowBlockPosition, view, maskLayerCustomViewLayoutParams);
        }
    }

    /**
     * 添加自定义视图到遮罩层集合
     *
     * @param showFeedbackAndBugLayoutHeight
     * @param mergeCompassShowBlockPosition
     * @param feedbackAndBugView
     * @param feedbackAndBugLayoutParams
     */
    public void addCustomViewOnMaskLayerSet(int showFeedbackAndBugLayoutHeight, int mergeCompassShowBlockPosition,
                                            View feedbackAndBugView, LayoutParams feedbackAndBugLayoutParams) {
        if (null != presenter) {
            presenter.addCustomViewOnMaskLayerSet(showFeedbackAndBugLayoutHeight, mergeCompassShowBlockPosition, feedbackAndBugView, feedbackAndBugLayoutParams);
        }
    }

    public void configureVideoView(VideoViewConfig config) {
        // The given config is merged into the view's own config, and that merged instance, not the
        // argument, is what the presenter receives.
        videoViewConfig.overlay(config);
        if (null != presenter) {
            presenter.configureVideoView(videoViewConfig);
        }
    }

    public void configureMaskLayer(QYPelraVoLayerConfig qyPelraVoLayerConfig) {
        if (null != presenter) {
            presenter.configureMaskLayer(qyPelraVoLayerConfig);
        }
    }

    public void setMaskLayerInterceptor(IMaskLayerInterceptor iMaskLayerInterceptor) {
        if (null != presenter) {
            presenter.setMaskLayerInterceptor(iMaskLayerInterceptor);
        }
    }

    public void configQiBubbleShow() {
        if (null != presenter) {
            presenter.configureBubblePostView();
        }
    }

    public void setMaskLayerComponentListener(IMaskLayerComponentListener listener) {
        if (null != presenter) {
            presenter.setMaskLayerComponentListener(listener);
        }
    }
}
