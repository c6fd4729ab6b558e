/*
 * Connects a video player to a danmaku module by turning player callbacks into event objects
 * passed to an IDanmakuController. These callbacks cover activity pause and resume, playback
 * state, progress, seeks, viewport and surface changes, ads, rate and speed. init must run first:
 * it stores the activity, controller, player model, parent presenter and config, builds an
 * invoker, posts the init event and lays out the danmaku root view. Nearly every public method
 * checks isValid first, so calls made before init or after release are dropped or return false or
 * null. State shared across calls includes the show type, ad and skip-title flags, and an
 * orientation-hide flag paired with a delayed main-thread runnable. The presenter also registers
 * itself by service name in a ComponentRegistry, and release removes that entry.
 */
package com.iqiyi.videoview.module.danmaku;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.util.ScreenOrienUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.module.danmaku.util.RightPanelTypeUtils;
import com.iqiyi.videoview.player.IDanmuPingbackParamFetcher;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewconfig.ComponentSpec;

import app.player3.ComponentRegistry;
import app.player3.DanmakuController;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import app.fragment.PlayerCommonPanelListener;
import app.player3.PluginService;
import player.lifecycle.ActivityPauseResumeListener;
import debug.DebugLog;
import player.log.PlayerLog;
import logging.ErrorReporter;
import app.display.DensityUtils;
import app.display.ScreenUtils2;

import java.lang.ref.WeakReference;

import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.tools.PlayerTools;
import org.teldetix.video.utils.ScreenUtils;
import org.velreren.video.module.danmaku.exbean.player.model.AdStateChangedEvent;
import org.velreren.video.module.danmaku.exbean.player.model.OpenAchievementPanelEvent;
import org.velreren.video.module.danmaku.exbean.player.model.PlayerEvent;
import org.velreren.video.module.danmaku.exbean.player.model.PlayerSeekEvent;
import org.velreren.video.module.danmaku.exbean.player.model.PortraitViewEvent;
import org.velreren.video.module.danmaku.exbean.player.model.RightPanelCloseEvent;
import org.velreren.video.module.danmaku.exbean.player.model.RightPanelShowingEvent;
import org.velreren.video.module.danmaku.exbean.player.model.ScreamNightMultiViewEvent;
import org.velreren.video.module.danmaku.exbean.player.model.SpeedChangedEvent;
import org.velreren.video.module.danmaku.exbean.player.model.SurfaceEvent;
import org.velreren.video.module.danmaku.exbean.player.model.VideoProgressChangedEvent;
import org.velreren.video.module.danmaku.external.IDanmakuController;
import org.velreren.video.module.danmaku.external.IDanmakuHalfPlayerController;
import org.velreren.video.module.danmaku.external.IDanmakuInvoker;
import org.velreren.video.module.danmaku.external.IDanmakuPostEventListener;
import org.velreren.video.module.danmaku.external.PanelType;
import org.velreren.video.module.danmaku.external.model.BundleEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuInitEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuItem;
import org.velreren.video.module.danmaku.external.model.DanmakuPanelEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuRateChangeEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuSeekEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuSendEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuSendPanelShowEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuShowEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuViewEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuViewSizeChangeEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuVoiceSendShowEvent;

/**
 * Subclasses can change behaviour by overriding onPreInit, onInit, generateDanmakuInvoker,
 * getDanmakuViewType and getServiceName. Many methods cast mVideoPlayerModel to VideoPlayerModel,
 * so the model passed to init must be of that type or those calls throw ClassCastException.
 */
public abstract class BaseDanmakuPresenter implements ActivityPauseResumeListener,
        IVideoProgressListener, IOnMovieStartListener, IDanmakuPostEventListener, PluginService {

    protected static final String TAG = "BaseDanmakuPresenter";

    protected Activity mActivity;
    protected IDanmakuController mDanmakuController;
    protected IDanmakuInvoker mDanmakuInvoker;
    protected IDanmakuParentPresenter mParentPresenter;

    /**
     * Set to true when an ad of type 0, 2 or 4 reaches state 101, and back to false on state 102
     * or in onMovieStart. onFetchCurrentPlayDetailSuccess reads it through isAdShowing.
     */
    boolean mIsAdShowing = false;
    /**
     * Written only by setIsInteractVideo and read only by isInteractVideo; nothing else in this
     * class uses it.
     */
    boolean mIsInteractVideo = false;

    /**
     * Starts as config.type during init and is replaced by changeShowType. onMidRollAdState
     * branches on 2, 1 or any other value when deciding whether to re-show after an ad.
     */
    protected int mDanmakuShowType;
    private final ShowOrHidePortraitSwitchRunnable mShowOrHidePortraitSwitchRunnable = new ShowOrHidePortraitSwitchRunnable();

    private DanmakuCallback mPortraitDanmakuSwitchView;

    /**
     * One instance is reused for every post, so removeCallbacks with this same object cancels any
     * re-show still pending.
     */
    private final ShowDanmakuContainerRunnable mShowDanmakuContainerRunnable = new ShowDanmakuContainerRunnable(this);
    /**
     * Bound to the main looper, so the delayed re-show runs on the UI thread whatever thread
     * posted it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True from an orientation-triggered hide until the matching re-show. The delayed runnable,
     * onPlayPanelShow and showOrHideOnScreenOrientationChange(true) consume it, and hideDanmaku
     * clears it.
     */
    private boolean mIsHiddenOnScreenOrientationChange = false;

    private IPlayerComponentClickListener mComponentClickListener;//组件点击回掉
    private PlayerCommonPanelListener mIPlayerCommonCallback;

    protected DanmakuConfig mConfig;

    protected PlayerExtension mVideoPlayerModel;

    /**
     * Set by onSkipTitle while danmaku is open. The next onProgressChanged that sees danmaku open
     * consumes it once.
     */
    private boolean triggerSkipTitle;

    /**
     * Set by onFetchCurrentPlayDetailSuccess, which makes onActivityResume send PlayerEvent 213
     * again; release clears it.
     */
    private boolean mFetchVPlaySuccess;

    /**
     * The registry this presenter was put into by attachToServiceManager; release removes the
     * entry and drops the reference.
     */
    protected DanmakuController mServiceManager;

    /**
     * Assignment order matters: mDanmakuShowType is read from config only after a null config has
     * been replaced. Then onPreInit, onInit and notifyDanmakuInited run in that order.
     */
    public final void init(Activity activity, @NonNull IDanmakuController controller,
            @NonNull PlayerExtension videoPlayerModel, @NonNull IDanmakuParentPresenter parentPresenter,
            DanmakuConfig config) {
        DebugLog.info(TAG, "init");
        mActivity = activity;
        // A null config is replaced by one built from a default Builder, so mConfig and
        // config.type are never read from null.
        if (config == null) {
            DanmakuConfig.Builder builder = new DanmakuConfig.Builder();
            config = new DanmakuConfig(builder);
        }
        mConfig = config;
        mVideoPlayerModel = videoPlayerModel;
        mParentPresenter = parentPresenter;
        mDanmakuController = controller;
        mDanmakuShowType = config.type;
        // mDanmakuInvoker is not assigned yet at this point on a first init, so isValid returns
        // false inside onPreInit and guarded methods do nothing there.
        onPreInit();
        onInit(mDanmakuController, mConfig);
        notifyDanmakuInited();
    }

    public void onPreInit() {
    }

    /**
     * The invoker is created and assigned before postInitEvent, because postInitEvent needs
     * isValid, which needs a non-null invoker. Registering this presenter as the post-event
     * listener is what sends the invoker's events to the onPostEvent overloads below.
     */
    public void onInit(IDanmakuController danmakuController, @NonNull DanmakuConfig config) {
        mDanmakuInvoker = generateDanmakuInvoker();
        mDanmakuInvoker.addPostEventListener(this);
        danmakuController.setDanmakuInvoker(mDanmakuInvoker);
        int danmakuViewType = getDanmakuViewType();
        postInitEvent(danmakuViewType);
    }

    /**
     * Reads the player model, parent presenter and pingback fetcher, all of which init has already
     * stored. The model is cast to VideoPlayerModel here.
     */
    public IDanmakuInvoker generateDanmakuInvoker() {
        DanmakuInvokerPlayer danmakuInvokerPlayer = new DanmakuInvokerPlayer();
        danmakuInvokerPlayer.player = (VideoPlayerModel) getVideoPlayerModel();
        danmakuInvokerPlayer.parentPresenter = getParentPresenter();
        danmakuInvokerPlayer.pingbackParamFetcher = getPingbackParamFetcher();
        return danmakuInvokerPlayer;
    }

    /**
     * The default view type is 1; subclasses override it to change the type written into the
     * DanmakuInitEvent.
     */
    public int getDanmakuViewType() {
        return 1;
    }

    /**
     * Builds the init event with the view type and the view stub id. It sets the ignore-margin
     * flag only when the current viewport is vertical full, and does nothing if the presenter is
     * not valid.
     */
    public final void postInitEvent(int type) {
        if (!isValid()) {
            return;
        }
        DanmakuInitEvent danmakuInitEvent = new DanmakuInitEvent();
        danmakuInitEvent.setDanmukaViewType(type);
        danmakuInitEvent.setViewStubId(R.id.viewstub_danmakus);
        if (PlayTools.isVerticalFull(((VideoPlayerModel) mVideoPlayerModel).videoViewStatus.getPlayViewportMode())) {
            danmakuInitEvent.setIgnoreAdjustMargin(true);
        }
        mDanmakuController.notifyEvent(danmakuInitEvent);
    }

    /**
     * 动态调整弹幕的位置层级
     */
    public void adjustDanmakuLayout() {
        // Vertical full mode gives a top margin of 50dp plus the status bar height; every other
        // mode resets it to 0. For example, at density 3 with a 72px status bar the margin is 150
        // + 72 = 222px. The cast assumes the root view's LayoutParams are MarginLayoutParams. It
        // is called at the end of init and after each viewport change.
        View container = getDanmakuRootView();
        if (container != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            int viewPortMode = ((VideoPlayerModel) mVideoPlayerModel).videoViewStatus.getPlayViewportMode();
            boolean isVerticalFull = PlayTools.isVerticalFull(viewPortMode);
            DebugLog.debugFormat(TAG, " adjustDanmakuLayout mode = ", viewPortMode, ", isVerticalFull = ",
                    isVerticalFull);
            if (isVerticalFull) {
                lp.topMargin = DensityUtils.dpToPxWithContext(mActivity, 50f)
                        + PlayerTools.getStatusBarHeight(mActivity);
                if (videoCoverSceneTransition()) {
                    lp.bottomMargin = (int) ScreenUtils.dipToPx(49f);
                }
            } else {
                lp.topMargin = 0;
                if (videoCoverSceneTransition()) {
                    lp.bottomMargin = 0;
                }
            }
            container.setLayoutParams(lp);
        }
    }

    /**
     * Portrait gives a top margin of 50dp times marginMultiple plus the status bar height. For
     * example, at density 2, multiple 1.5 and a 60px status bar it is 100 * 1.5 + 60 = 210px.
     * Landscape sets both the top and bottom margins to 0. setLayoutParams runs only when a margin
     * actually changed, which avoids a relayout when nothing moved.
     */
    public void adjustDanmakuLayoutCustom(boolean isLandscape, float marginMultiple) {
        View container = getDanmakuRootView();
        if (container != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            boolean isChangeMargin = false;
            if (!isLandscape) {
                float rcPermitHeight = DensityUtils.dpToPxWithContext(mActivity, 50f) * marginMultiple
                        + PlayerTools.getStatusBarHeight(mActivity);
                if (rcPermitHeight != lp.topMargin) {
                    lp.topMargin = (int) rcPermitHeight;
                    isChangeMargin = true;
                }
                if (videoCoverSceneTransition()) {
                    if (lp.bottomMargin != (int) ScreenUtils.dipToPx(49f)) {
                        lp.bottomMargin = (int) ScreenUtils.dipToPx(49f);
                        isChangeMargin = true;
                    }
                }
            } else {
                if (lp.topMargin != 0) {
                    lp.topMargin = 0;
                    isChangeMargin = true;
                }
                if (lp.bottomMargin != 0) {
                    lp.bottomMargin = 0;
                    isChangeMargin = true;
                }
            }
            if (isChangeMargin) {
                container.setLayoutParams(lp);
                DebugLog.debugFormat(TAG, " adjustDanmakuLayout isLandscape = ", isLandscape,
                        ", topMargin = ", lp.topMargin);
            }
        }
    }

    /**
     * 是否属于二级页 靠封面播放场景
     */
    private boolean videoCoverSceneTransition() {
        return false;
    }

    /**
     * 是否为纵向全屏模式
     */
    private boolean isVerticalFullMode() {
        // Checks the model for null because release sets it to null, and this method is reached
        // from onPlayPanelShow.
        return mVideoPlayerModel != null
                && PlayTools.isVerticalFull(((VideoPlayerModel) mVideoPlayerModel).videoViewStatus.getPlayViewportMode());
    }

    @Nullable
    public IDanmakuController getDanmakuController() {
        return mDanmakuController;
    }

    @Nullable
    public IDanmakuInvoker getDanmakuInvoker() {
        return mDanmakuInvoker;
    }

    /**
     * Returns null before init and after release, because the controller field is null then.
     */
    @Nullable
    public IDanmakuHalfPlayerController getDanmakuHalfPlayerController() {
        if (mDanmakuController != null) {
            return mDanmakuController.getDanmakuHalfPlayerController();
        }
        return null;
    }

    @Nullable
    public PlayerExtension getVideoPlayerModel() {
        return mVideoPlayerModel;
    }

    public PlayerCommonPanelListener getCommonPanelClickListener() {
        return mIPlayerCommonCallback;
    }

    /**
     * Requires all five references. release sets four of them to null (it keeps the released
     * invoker), so after release this is false because mActivity is null. Every false result is
     * logged.
     */
    public boolean isValid() {
        boolean isValid = mActivity != null && mDanmakuController != null && mDanmakuInvoker != null &&
                mParentPresenter != null && mConfig != null;
        if (!isValid) {
            DebugLog.info(TAG, "isValid: false");
        }
        return isValid;
    }

    /**
     * The int type is converted to a PanelType by RightPanelTypeUtils before asking the
     * controller.
     */
    @Nullable
    public View getDanmakuRightPanel(int type) {
        DebugLog.info(TAG, "getDanmakuRightPanel: " + type);
        if (!isValid()) {
            return null;
        }
        return mDanmakuController.getDanmakuRightPanel(RightPanelTypeUtils.convertToPanelType(type));
    }

    public View getDanmakuRootView() {
        if (mDanmakuController != null) {
            return mDanmakuController.getDanmakuRootView();
        }
        return null;
    }

    public int getDanmakuShowType() {
        return mDanmakuShowType;
    }

    /**
     * Called from generateDanmakuInvoker during init, after mConfig is set. Returns null after
     * release.
     */
    @Nullable
    public IDanmuPingbackParamFetcher getPingbackParamFetcher() {
        if (mConfig == null) {
            return null;
        }
        return mConfig.pingbackParamFetcher;
    }

    /**
     * True only when the presenter is valid, the module is enabled, and the controller reports
     * danmaku open. Many handlers below use this as their gate.
     */
    public boolean isOpenDanmaku() {
        if (!isValid()) {
            return false;
        }
        if (isEnableDanmakuModule()) {
            return mDanmakuController.isOpenDanmaku();
        }
        return false;
    }

    /**
     * A public pass-through for callers outside this class; events are dropped while invalid.
     */
    public void notifyEvent(DanmakuEvent event) {
        if (!isValid()) {
            return;
        }
        mDanmakuController.notifyEvent(event);
    }

    @Nullable
    public IDanmakuParentPresenter getParentPresenter() {
        return mParentPresenter;
    }

    public void setCommonPanelClickListener(PlayerCommonPanelListener clickListener) {
        mIPlayerCommonCallback = clickListener;
    }

    public PlayerInfo getCurrentPlayerInfo() {
        if (!isValid()) {
            return null;
        }
        return ((VideoPlayerModel) mVideoPlayerModel).getPlayerInfo();
    }

    /**
     * The callers showDanmaku, onBufferingUpdate and onProgressChanged dereference the result
     * after their own isValid check.
     */
    public BaseState getCurrentState() {
        if (!isValid()) {
            return null;
        }
        return (BaseState) ((VideoPlayerModel) mVideoPlayerModel).getCurrentState();
    }

    /**
     * Returns true for any current video type on the QYVideoView other than 3. It has no null
     * guard, so callers reach it only after isValid.
     */
    private boolean isPlayingAd() {
        QYVideoView videoView = ((VideoPlayerModel) mVideoPlayerModel).qyVideoView;
        return videoView.getCurrentVideoType() != 3;
    }

    public void hideDanmakuPanel() {
        if (!isValid()) {
            return;
        }
        // Sends panel event code 103.
        DanmakuPanelEvent panelEvent = new DanmakuPanelEvent(103);
        mDanmakuController.notifyEvent(panelEvent);
    }

    /**
     * Sends view event 21 to enable touch or 22 to disable it, and only while danmaku is open.
     */
    public void enableDanmakuContentTouch(boolean isEnable) {
        if (!isValid() || !isOpenDanmaku()) {
            return;
        }
        int what = isEnable ? 21 : 22;
        DanmakuViewEvent danmakuViewEvent = new DanmakuViewEvent(what);
        mDanmakuController.notifyEvent(danmakuViewEvent);
    }

    /**
     * The key used by attachToServiceManager and release. An override must return the same
     * non-empty name both times, or the registry entry is not removed.
     */
    @Override
    public String getServiceName() {
        return "danmaku_presenter";
    }

    /**
     * The manager is stored even when it is null. A non-null manager is cast to ComponentRegistry,
     * an empty name throws IllegalArgumentException, and put replaces any presenter already
     * registered under the same name.
     */
    public final void attachToServiceManager(DanmakuController serviceManager) {
        mServiceManager = serviceManager;
        if (serviceManager != null) {
            ComponentRegistry registry = (ComponentRegistry) serviceManager;
            String serviceName = getServiceName();
            if (TextUtils.isEmpty(serviceName)) {
                throw new IllegalArgumentException("Service name can't be empty!");
            }
            registry.services.put(serviceName, this);
        }
    }

    public final class ShowOrHidePortraitSwitchRunnable implements Runnable {

        @Override
        public final void run() {
        }
    }

    /**
     * 设置弹幕入口View
     */
    public void setPortraitDanmakuSwitchView(DanmakuCallback view) {
    }

    private void showPortraitSwitch(boolean show) {
        showPortraitSwitch(show, false);
    }

    private void showPortraitSwitch(boolean show, boolean isDelay) {
    }

    // Shows danmaku; the refresh flag is dropped while a video of type 3 is playing or paused
    private void showDanmaku() {
        // Playing and Pause are cast only after isOnPlaying or isOnPaused returns true, so those
        // checks must match the concrete state types.
        BaseState baseState = getCurrentState();
        boolean isAd = (baseState.isOnPlaying() && ((Playing) baseState).getVideoType() == 3)
                || (baseState.isOnPaused() && ((Pause) baseState).getVideoType() == 3);
        if (!isAd) {
            showDanmaku(true);
        } else {
            showDanmaku(false);
        }
    }

    /**
     * Orientation is read from the activity.
     */
    private void update() {
        boolean isLandscape = ScreenOrienUtils.isLandscape(mActivity);
        update(isLandscape);
    }

    /**
     * The orientation is not consulted here; every update ends in the no-argument showDanmaku.
     */
    private void update(boolean isLandscape) {
        showDanmaku();
    }

    private void updateWithAllShowType(boolean isLandscape) {
        showDanmaku();
        if (!isLandscape) {
            hideDanmakuPanel();
        }
    }

    private void updateWithPortraitShowType(boolean isLandscape) {
        if (isLandscape) {
            hideDanmaku();
        } else {
            showDanmaku();
            hideDanmakuPanel();
        }
    }

    private void updateWithLandscapeShowType(boolean isLandscape) {
        showDanmaku();
    }

    public void showSendDanmakuPanel(String content) {
        // The plain overload always opens tab 0.
        showSendDanmakuPanel(0, content);
    }

    /**
     * Does nothing unless danmaku is open. A negative tab is clamped, so -1 becomes 0; larger
     * values pass through unchanged.
     */
    public void showSendDanmakuPanel(int tabType, String inputContent) {
        if (!isValid() || !isOpenDanmaku()) {
            return;
        }
        DanmakuSendPanelShowEvent event = new DanmakuSendPanelShowEvent();
        event.setInputContent(inputContent);
        if (tabType < 0) {
            tabType = 0;
        }
        event.setTabType(tabType);
        mDanmakuController.notifyEvent(event);
    }

    public void showVoiceSendDanmakuPanel() {
        if (!isValid() || !isOpenDanmaku()) {
            return;
        }
        // The voice event always carries the enable flag set to true.
        DanmakuVoiceSendShowEvent event = new DanmakuVoiceSendShowEvent();
        event.setEnableLanbeLia(true);
        mDanmakuController.notifyEvent(event);
    }

    public void addDanmuShowAd(Bundle bundle) {
        DebugLog.infoObject("BaseDanmakuPresenter, addDanmuShowAd ", "PLAY_SDK_AD_DANMAKU");
    }

    public void removeDanmuAd() {
        DebugLog.infoObject("BaseDanmakuPresenter, removeDanmuAd ", "PLAY_SDK_AD_DANMAKU");
    }

    public void pushAdData(String adDetail) {
        // Logs before the validity check, so dropped calls still show in the log. The detail
        // string travels under the "ad_detail" key in a BundleEvent with action 1.
        DebugLog.infoArgs("PLAY_SDK_AD_DANMAKU", "BaseDanmakuPresenter, pushAdData :", adDetail);
        if (!isValid()) {
            return;
        }
        Bundle adBundle = new Bundle();
        adBundle.putString("ad_detail", adDetail);
        BundleEvent event = new BundleEvent(1, adBundle);
        mDanmakuController.notifyEvent(event);
    }

    public void release() {
        DebugLog.info(TAG, "release");

        // The activity is cleared first, so isValid is false from here on and any delayed runnable
        // that fires later returns without acting.
        mActivity = null;
        if (mDanmakuController != null) {
            mDanmakuController.release();
            mDanmakuController = null;
        }
        // The invoker is released, but its field is kept.
        if (mDanmakuInvoker != null) {
            mDanmakuInvoker.release();
        }
        if (mServiceManager != null) {
            // The name is looked up again, so getServiceName must still match the name used during
            // registration.
            String name = getServiceName();
            // clear service reference in service manager
            ((ComponentRegistry) mServiceManager).services.remove(name);
            mServiceManager = null;
        }
        mFetchVPlaySuccess = false;
        mParentPresenter = null;
        mConfig = null;
        mVideoPlayerModel = null;
    }

    /**
     * A DanmakuSeekEvent goes out only while danmaku is open, but a PlayerSeekEvent with the same
     * time goes out whenever the presenter is valid.
     */
    public void seekTo(long time) {
        if (!isValid()) {
            return;
        }
        if (isOpenDanmaku()) {
            DanmakuSeekEvent event = new DanmakuSeekEvent(time);
            mDanmakuController.notifyEvent(event);
        }
        PlayerSeekEvent event = new PlayerSeekEvent(time);
        mDanmakuController.notifyEvent(event);
    }

    public void sendDanmaku(String danmakuContent, int mode) {
        if (!isValid() || !isOpenDanmaku()) {
            return;
        }
        // The item takes the tv id and album id from the current PlayerInfo, together with the
        // given mode and text.
        PlayerInfo playerInfo = getCurrentPlayerInfo();
        DanmakuItem sendDanmaku = DanmakuItem.createSimpleDanmakuItem(PlayerInfoUtils.getTvId(playerInfo), mode,
                danmakuContent, PlayerInfoUtils.getAlbumId(playerInfo));
        DanmakuSendEvent event = new DanmakuSendEvent(sendDanmaku);
        mDanmakuController.notifyEvent(event);
    }

    /**
     * Forwards to the QYVideoView; onMovieStart uses it with key 57.
     */
    public void updateStatistics(int key, String value) {
        if (!isValid()) {
            return;
        }
        ((VideoPlayerModel) mVideoPlayerModel).qyVideoView.updateStatistics(key, value);
    }

    @Override
    public void onActivityPause() {
        DebugLog.info(TAG, "onActivityPause");
        // PlayerEvent 204 is sent only while danmaku is open.
        if (!isValid() || !isOpenDanmaku()) {
            return;
        }
        PlayerEvent event = new PlayerEvent(204);
        mDanmakuController.notifyEvent(event);
    }

    @Override
    public void onActivityResume() {
        DebugLog.info(TAG, "onActivityResume");
        if (!isValid()) {
            return;
        }
        // Sends 213 again only when play detail was fetched before. It goes ahead of the
        // open-gated 203.
        if (mFetchVPlaySuccess) {
            PlayerEvent event = new PlayerEvent(213);
            mDanmakuController.notifyEvent(event);
        }
        if (isOpenDanmaku()) {
            PlayerEvent event = new PlayerEvent(203);
            mDanmakuController.notifyEvent(event);
        }
    }

    public void changeShowType(int type) {
        changeShowType(type, false);
    }

    /**
     * Does nothing when the type is unchanged, even with refresh set. A new type is stored either
     * way, but update runs only when refresh is true.
     */
    public void changeShowType(int type, boolean refresh) {
        if (!isValid()) {
            return;
        }
        if (mDanmakuShowType != type) {
            mDanmakuShowType = type;
            if (refresh) {
                update();
            }
        }
    }

    public void autoEnableDanmaku(boolean isEnable) {
        // Sends view event 24 to enable or 25 to disable, only while the module is enabled.
        if (!isValid() || !isEnableDanmakuModule()) {
            return;
        }
        mDanmakuController.notifyEvent(new DanmakuViewEvent(isEnable ? 24 : 25));
    }

    /**
     * 弹幕业务入口
     */
    public void enableDanmaku(boolean isEnable) {
        if (!isValid()) {
            ErrorReporter.report("DANMAKU", TAG, " isNotValid");
            return;
        }
        if (isEnableDanmakuModule()) {
            mDanmakuController.notifyEvent(new DanmakuViewEvent(isEnable ? 1 : 2));
            ErrorReporter.logArgs("DANMAKU", TAG, "isEnableDanmakuModule true enableDanmaku isEnable=", isEnable);
        } else {
            ErrorReporter.logArgs("DANMAKU", TAG, "isEnableDanmakuModule false enableDanmaku isEnable=", isEnable);
        }
        if (mComponentClickListener != null) {
            // The base id 512 is wrapped by ComponentSpec: vertical full uses the vertical spec,
            // common full uses the landscape spec, and every other mode uses the portrait spec.
            // For cut videos the bundle also carries "c_rclktp" = "200".
            long rightMenuId = 512L;
            int viewPortMode = ((VideoPlayerModel) mVideoPlayerModel).videoViewStatus.getPlayViewportMode();
            if (PlayTools.isVerticalFull(viewPortMode)) {
                rightMenuId = ComponentSpec.makeVerticalComponentSpec(rightMenuId);
            } else if (PlayTools.isCommonFull(viewPortMode)) {
                rightMenuId = ComponentSpec.makeLandscapeComponentSpec(rightMenuId);
            } else {
                rightMenuId = ComponentSpec.makePortraitComponentSpec(rightMenuId);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEnableDanmaku", isEnable);
            if (mVideoPlayerModel != null && ((VideoPlayerModel) mVideoPlayerModel).getPlayerInfo() != null
                    && ((VideoPlayerModel) mVideoPlayerModel).getPlayerInfo().getVideoInfo() != null &&
                    ((VideoPlayerModel) mVideoPlayerModel).getPlayerInfo().getVideoInfo().isCutVideo()) {
                bundle.putString("c_rclktp", "200");
            }
            mComponentClickListener.onPlayerComponentClicked(rightMenuId, bundle);
        }
    }

    /**
     * 弹幕业务是否开放
     */
    public boolean isEnableDanmakuModule() {
        if (isValid()) {
            return mDanmakuController.isEnableDanmakuModule();
        }

        // Logs which of the five references is null, so an invalid presenter can be diagnosed from
        // the log.
        PlayerLog.logError("PLAY_SDK", TAG, " >> isEnableDanmakuModule returns false: isValid = false, ",
                "mActivity != null > ", (mActivity != null), ", mDanmakuController != null > ",
                (mDanmakuController != null), ", mDanmakuInvoker != null > ", (mDanmakuInvoker != null),
                ", mParentPresenter != null > ", (mParentPresenter != null), ", mConfig != null > ",
                (mConfig != null));

        return false;
    }

    public int getTodayDMOpenDuration() {
        return mDanmakuController.getTodayDMOpenDuration();
    }

    public boolean isCurrentVRMode() {
        if (!isValid()) {
            return false;
        }
        return ((VideoPlayerModel) mVideoPlayerModel).isVRMode();
    }

    /**
     * 是否弹幕在显示
     */
    public boolean isShowing() {
        if (!isValid()) {
            return false;
        }
        return mDanmakuController.isShowing();
    }

    public void hideDanmaku() {
        hideDanmaku(false);
    }

    /**
     * force skips the isOpenDanmaku check. Hiding also cancels any pending orientation re-show and
     * clears its flag, so danmakus hidden here do not come back one second later.
     */
    public void hideDanmaku(boolean force) {
        if (!isValid()) {
            return;
        }
        if (force || isOpenDanmaku()) {
            PlayerLog.logError("PLAY_SDK", TAG, " >> hideDanmaku >> do hide");
            DanmakuViewEvent event = new DanmakuViewEvent(6);
            mDanmakuController.notifyEvent(event);
            mHandler.removeCallbacks(mShowDanmakuContainerRunnable);
            mIsHiddenOnScreenOrientationChange = false;
        } else {
            PlayerLog.logError("PLAY_SDK", TAG, " >> hideDanmaku >> ignored");
        }
    }

    public void showDanmaku(boolean refresh) {
        if (!isValid()) {
            return;
        }
        boolean isLocalVideo = PlayerInfoUtils.isLocalVideo(getCurrentPlayerInfo());
        boolean isAudio = ((VideoPlayerModel) mVideoPlayerModel).isAudioMode();
        // Local videos, VR mode, audio mode, and any case where isPlayingAd returns true all block
        // showing. The log line calls isCurrentVRMode and isPlayingAd a second time.
        if (isLocalVideo || isCurrentVRMode() || isAudio || isPlayingAd()) {
            PlayerLog.logError("PLAY_SDK", TAG, " >> showDanmaku intercepted: ",
                    "isLocalVideo = ", isLocalVideo,
                    "isCurrentVRMode() = ", isCurrentVRMode(),
                    "isAudioMode = ", isAudio,
                    "isPlayingAd() = ", isPlayingAd());
            return;
        }
        if (isOpenDanmaku()) {
            PlayerLog.logError("PLAY_SDK", TAG, " >> hideDanmaku >> do show");
            DanmakuShowEvent showEvent = new DanmakuShowEvent(refresh);
            mDanmakuController.notifyEvent(showEvent);
        } else {
            PlayerLog.logError("PLAY_SDK", TAG, " >> showDanmaku >> ignored");
        }
    }

    public void setIsInteractVideo(boolean isInteract) {
        mIsInteractVideo = isInteract;
    }

    /**
     * Checks only the controller, not isValid, so the event is forwarded whenever a controller is
     * set. The event is built and logged even when it is dropped.
     */
    public void onSurfaceCreate(final int width, final int height) {
        SurfaceEvent surfaceEvent = new SurfaceEvent(0).width(width).height(height);
        if (DebugLog.enabled) {
            DebugLog.debugFormat(TAG, surfaceEvent);
        }
        if (mDanmakuController != null) {
            mDanmakuController.notifyEvent(surfaceEvent);
        }
    }

    public void onSurfaceChange(final int width, final int height) {
        // Uses the same path as onSurfaceCreate, with SurfaceEvent code 1 instead of 0.
        SurfaceEvent surfaceEvent = new SurfaceEvent(1).width(width).height(height);
        if (DebugLog.enabled) {
            DebugLog.debugFormat(TAG, surfaceEvent);
        }
        if (mDanmakuController != null) {
            mDanmakuController.notifyEvent(surfaceEvent);
        }
    }

    public void onShowingRightPanel(int type) {
        DebugLog.info(TAG, "onShowingRightPanel: " + type);
        if (!isValid()) {
            return;
        }
        PanelType panelType = RightPanelTypeUtils.convertToPanelType(type);
        RightPanelShowingEvent rightPanelShowingEvent = new RightPanelShowingEvent(panelType);
        mDanmakuController.notifyEvent(rightPanelShowingEvent);
    }

    public void onPlayPanelHide() {
        DebugLog.info(TAG, "onPlayPanelHide");
        if (!isValid()) {
            return;
        }
        // PlayerEvent 231 is sent whenever the presenter is valid, with no open check.
        PlayerEvent playerEvent = new PlayerEvent(231);
        mDanmakuController.notifyEvent(playerEvent);
    }

    public void onPlayPanelShow() {
        DebugLog.info(TAG, "onPlayPanelShow");
        if (!isValid()) {
            return;
        }
        // In vertical full mode this returns at once, so neither event 230 nor a pending
        // orientation re-show happens here.
        if (isVerticalFullMode()) {
            return;
        }
        PlayerEvent playerEvent = new PlayerEvent(230);
        mDanmakuController.notifyEvent(playerEvent);

        // If an orientation hide is still pending, showing the play panel re-shows danmakus at
        // once instead of waiting for the delayed runnable.
        if (mIsHiddenOnScreenOrientationChange) {
            showOrHideOnScreenOrientationChange(true);
            mIsHiddenOnScreenOrientationChange = false;
        }
    }

    /**
     * 横竖屏切换
     */
    public void onPlayViewportChanged(ViewportChangeInfo viewportChangeInfo) {
        // isLandscape is computed before the validity check and is used later only by update.
        boolean isLandscape = PlayTools.isFullScreen(viewportChangeInfo);
        DebugLog.info(TAG, "onConfigurationChanged isLandscape: " + isLandscape);
        if (!isValid()) {
            return;
        }
        // Common mode sends PlayerEvent 205. Other modes send a PortraitViewEvent of kind 2 for
        // vertical full, or kind 1 sized to the screen width at 16:9. For example, 1080 wide gives
        // 1080 * 9 / 16 = 607 after integer division.
        if (PlayTools.isCommonMode(viewportChangeInfo.viewportMode)) {
            mDanmakuController.notifyEvent(new PlayerEvent(205));
        } else {
            boolean isVerticalFullMode = PlayTools.isVerticalFull(viewportChangeInfo.viewportMode);
            PortraitViewEvent portraitViewEvent = new PortraitViewEvent(isVerticalFullMode ? 2 : 1);
            if (!isVerticalFullMode) {
                int screenWidth = ScreenUtils2.getScreenWidth(mActivity);
                int screenHeight = screenWidth * 9 / 16;
                portraitViewEvent.width(screenWidth).height(screenHeight);
            }
            if (mDanmakuController != null) {
                mDanmakuController.notifyEvent(portraitViewEvent);
            }
        }

        // Re-evaluating visibility before adjusting the layout makes the margins match the new
        // viewport.
        update(isLandscape);

        adjustDanmakuLayout();
    }

    public void notifyDanmakuInited() {
        if (!isValid()) {
            return;
        }
        // Runs last in init, so the root view gets margins for the viewport that is current at
        // start-up.
        adjustDanmakuLayout();
    }

    public void notifyDanmakuScreamNightMultiViewEvent(int viewMode) {
        // Like the surface callbacks, this checks only the controller and not isValid.
        if (mDanmakuController != null) {
            ScreamNightMultiViewEvent screamNightMultiViewEvent = new ScreamNightMultiViewEvent(viewMode);
            mDanmakuController.notifyEvent(screamNightMultiViewEvent);
        }
    }

    public void onVRModeChange(boolean enable) {
        DebugLog.info(TAG, "onVRModeChange: " + enable);
        if (!isValid()) {
            return;
        }
        // Turning VR on hides danmakus, and only if they are open. Turning it off re-shows with
        // refresh only when the activity is in landscape; in portrait nothing happens.
        if (enable) {
            hideDanmaku();
        } else {
            boolean isLandscape = ScreenOrienUtils.isLandscape(mActivity);
            if (isLandscape) {
                showDanmaku(true);
            }
        }
    }

    public void onBufferingUpdate(boolean isBuffering) {
        if (!isValid()) {
            return;
        }
        if (!isOpenDanmaku()) {
            return;
        }
        // Buffering sends view event 4 in any state. When buffering ends, view event 3 is sent
        // only if the state is playing, so a paused video stays paused.
        if (isBuffering) {
            DanmakuViewEvent danmakuViewEvent = new DanmakuViewEvent(4);
            mDanmakuController.notifyEvent(danmakuViewEvent);
            return;
        }
        BaseState currentState = getCurrentState();
        if (currentState.isOnPlaying()) {
            DanmakuViewEvent danmakuViewEvent = new DanmakuViewEvent(3);
            mDanmakuController.notifyEvent(danmakuViewEvent);
        }
    }

    public void onSkipTitle() {
        if (!isValid()) {
            return;
        }
        if (!isOpenDanmaku()) {
            return;
        }
        // Only records the request; onProgressChanged acts on it.
        triggerSkipTitle = true;
    }

    public void onSpeedChanging(int speed) {
        DebugLog.info(TAG, "onSpeedChanging: " + speed);
        // The controller null check repeats what isValid already covers.
        if (isValid() && mDanmakuController != null) {
            SpeedChangedEvent event = new SpeedChangedEvent(speed);
            mDanmakuController.notifyEvent(event);
        }
    }

    @Override
    public void onProgressChanged(long currentPosition) {
        if (!isValid()) {
            return;
        }
        if (mDanmakuController != null) {
            // The progress event is sent even when danmaku is closed. The cast keeps the low 32
            // bits, so a position above 2147483647 becomes negative.
            VideoProgressChangedEvent event = new VideoProgressChangedEvent((int) currentPosition);
            mDanmakuController.notifyEvent(event);
        }
        if (!isOpenDanmaku()) {
            return;
        }
        // The flag is cleared whether or not the state is playing, so one skip yields at most one
        // event 3. While danmaku is closed the method returns above, and the flag waits.
        if (triggerSkipTitle) {
            triggerSkipTitle = false;
            BaseState currentState = getCurrentState();
            if (currentState.isOnPlaying()) {
                DanmakuViewEvent event = new DanmakuViewEvent(3);
                mDanmakuController.notifyEvent(event);
                DebugLog.debug(BaseDanmakuPresenter.TAG, "triggerSkipTitle danmu RESUME");
            }
        }
    }

    @Override
    public void onMovieStart() {
        DebugLog.info(TAG, "onMovieStart");
        // The ad flag is reset before the validity check, so it clears even when the presenter is
        // invalid.
        mIsAdShowing = false;
        if (!isValid()) {
            return;
        }
        update();

        // 弹幕pingback
        if (isOpenDanmaku()) {
            // Statistic key 57 is set to "1" only when the movie starts with danmaku open.
            updateStatistics(57, "1");
            ErrorReporter.report("DANMAKU", TAG, "onMovieStart OpenDanmaku");
        } else {
            ErrorReporter.report("DANMAKU", TAG, "onMovieStart closeDanmaku");
        }

        PlayerEvent event = new PlayerEvent(211);
        mDanmakuController.notifyEvent(event);
        // In vertical modes the viewport change is replayed, so a portrait view event is sent and
        // the layout is adjusted for the starting mode.
        if (mVideoPlayerModel != null
                && PlayTools.isVerticalMode(((VideoPlayerModel) mVideoPlayerModel).videoViewStatus.getPlayViewportMode())) {
            onPlayViewportChanged(new ViewportChangeInfo(
                    ((VideoPlayerModel) mVideoPlayerModel).videoViewStatus.getPlayViewportMode()));
        }
        showPortraitSwitch(true);
    }

    @Override
    public void onPostEvent(DanmakuEvent danmakuEvent) {
        DebugLog.info(TAG, "onPostDanmakuEvent: " + danmakuEvent);
        if (!isValid()) {
            return;
        }
    }

    @Override
    public void onPostEvent(BundleEvent bundleEvent) {
        DebugLog.info(TAG, "onPostBundleEvent: " + bundleEvent);
        if (bundleEvent == null || !isValid()) {
            return;
        }
        // Action 7 reports the danmaku right panel as shown and action 8 as hidden; every other
        // action is ignored.
        if (bundleEvent.getAction() == 7) {
            if (mParentPresenter != null) {
                mParentPresenter.onDanmakuRightPanelShowOrHide(true);
            }
        } else if (bundleEvent.getAction() == 8) {
            if (mParentPresenter != null) {
                mParentPresenter.onDanmakuRightPanelShowOrHide(false);
            }
        }
    }

    @Override
    public void onPostEvent(PlayerEvent playerEvent) {
        DebugLog.info(TAG, "onPostPlayerEvent: " + playerEvent);
        if (playerEvent instanceof OpenAchievementPanelEvent) {
            OpenAchievementPanelEvent event = (OpenAchievementPanelEvent) playerEvent;
            if (mParentPresenter != null) {
                mParentPresenter.showAchievementPanel(event);
                PlayerCommonPanelListener panelListener = getCommonPanelClickListener();
                if (panelListener != null) {
                    mParentPresenter.setPlayerCommonPanelListener(panelListener);
                }
            }
        }
    }

    public void onVideoViewSizeChanged(int w, int h, int sizeType) {
        DebugLog.info(TAG, "onVideoViewSizeChanged width: " + w + " height: " + h + " scaleType:" + sizeType);
        if (!isValid()) {
            return;
        }
        // The size event is forwarded only while danmaku is open, carrying width, height and size
        // type.
        if (isOpenDanmaku()) {
            DanmakuViewSizeChangeEvent danmakuViewSizeChangeEvent = new DanmakuViewSizeChangeEvent();
            danmakuViewSizeChangeEvent.setHeight(h);
            danmakuViewSizeChangeEvent.setWith(w);
            danmakuViewSizeChangeEvent.setSizeType(sizeType);
            mDanmakuController.notifyEvent(danmakuViewSizeChangeEvent);
        }
    }

    public void onPlaying() {
        DebugLog.info(TAG, "onPlaying");
        if (!isValid()) {
            return;
        }
        // View event 3 is gated on danmaku being open, but PlayerEvent 235 is always sent while
        // valid.
        if (isOpenDanmaku()) {
            DanmakuViewEvent danmakuViewEvent = new DanmakuViewEvent(3);
            mDanmakuController.notifyEvent(danmakuViewEvent);
        }
        PlayerEvent playerEvent = new PlayerEvent(235);
        mDanmakuController.notifyEvent(playerEvent);
    }

    public void onPaused() {
        DebugLog.info(TAG, "onPaused");
        if (!isValid()) {
            return;
        }
        // Mirrors onPlaying with view event 4 and PlayerEvent 234.
        if (isOpenDanmaku()) {
            DanmakuViewEvent danmakuViewEvent = new DanmakuViewEvent(4);
            mDanmakuController.notifyEvent(danmakuViewEvent);
        }
        PlayerEvent playerEvent = new PlayerEvent(234);
        mDanmakuController.notifyEvent(playerEvent);
    }

    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        mComponentClickListener = listener;
    }

    public void onPreloadSuccess() {
        DebugLog.info(TAG, "onPreloadSuccess");
        if (!isValid()) {
            return;
        }
        // PlayerEvent 217 is sent whenever valid, without an open check.
        PlayerEvent event = new PlayerEvent(217);
        mDanmakuController.notifyEvent(event);
    }

    public void onRateChange(boolean isFirst, PlayerRate oldRate, PlayerRate newRate) {
        if (!isValid()) {
            return;
        }
        // Only the first rate notification with a non-null new rate, while danmaku is open,
        // forwards the bit rate.
        if (isOpenDanmaku() && newRate != null && isFirst) {
            DanmakuRateChangeEvent danmakuRateChangeEvent = new DanmakuRateChangeEvent();
            danmakuRateChangeEvent.setCurrentBitRate(newRate.getRate());
            mDanmakuController.notifyEvent(danmakuRateChangeEvent);
        }
    }

    public void onFetchCurrentPlayDetailSuccess() {
        DebugLog.info(TAG, "onFetchCurrentPlayDetailSuccess entry");
        if (!isValid()) {
            return;
        }
        DebugLog.info(TAG, "onFetchCurrentPlayDetailSuccess executing");

        // Recording success makes a later onActivityResume repeat event 213.
        mFetchVPlaySuccess = true;

        PlayerEvent playerEvent = new PlayerEvent(213);
        mDanmakuController.notifyEvent(playerEvent);
        // Visibility is refreshed only while the player is playing or an ad is showing.
        if (mVideoPlayerModel != null && (((VideoPlayerModel) mVideoPlayerModel).isPlaying() || isAdShowing())) {
            update();
            showPortraitSwitch(true, true);
        }

    }

    /**
     * Reached only while danmaku is open. State 101 hides. State 102 re-shows with refresh when
     * the show type allows it: type 2 only in landscape, type 1 only in portrait, any other type
     * always. For example, show type 1 in landscape stays hidden. Other states do nothing.
     */
    private void onMidRollAdState(CupidAdState adStateInfo) {
        int state = adStateInfo.getAdState();
        if (state == 101) {
            hideDanmaku();
        } else if (state == 102) {
            boolean isLandscape = ScreenOrienUtils.isLandscape(mActivity);
            if (mDanmakuShowType == 2) {
                if (isLandscape) {
                    showDanmaku(true);
                }
            } else if (mDanmakuShowType == 1) {
                if (!isLandscape) {
                    showDanmaku(true);
                }
            } else {
                showDanmaku(true);
            }
        }
    }

    public void onPlayerCupidAdStateChange(CupidAdState adState) {
        DebugLog.info(TAG, "onPlayerCupidAdStateChange: ");
        if (!isValid()) {
            return;
        }
        if (adState == null) {
            return;
        }
        int adType = adState.getAdType();
        int state = adState.getAdState();
        PlayerLog.logError("PLAY_SDK", TAG, " >> onPlayerCupidAdStateChange: adType: ", adType, ", state: ",
                state);
        // Ad tracking for types 0, 2 and 4 runs before the open check, so mIsAdShowing stays
        // correct even while danmaku is closed.
        if (adType == 0 || adType == 2 || adType == 4) {
            if (state == 101) {
                mIsAdShowing = true;
                showPortraitSwitch(true);
            } else if (state == 102) {
                mIsAdShowing = false;
                if (mVideoPlayerModel != null && ((VideoPlayerModel) mVideoPlayerModel).isPlaying()) {
                    showPortraitSwitch(true, true);
                }
            }
        }
        if (!isOpenDanmaku()) {
            return;
        }
        // Types 0 and 4 only hide on 101 and do not re-show on 102 here; type 2 goes through
        // onMidRollAdState.
        if (adType == 0) {
            if (state == 101) {
                hideDanmaku();
            }
        } else if (adType == 2) {
            onMidRollAdState(adState);
        } else if (adType == 4) {
            if (state == 101) {
                hideDanmaku();
            }
        }
        // Every ad type, including types not handled above, is forwarded as an
        // AdStateChangedEvent, but only while danmaku is open.
        AdStateChangedEvent adStateChangedEvent = new AdStateChangedEvent(adType, state);
        mDanmakuController.notifyEvent(adStateChangedEvent);
    }

    public void onAudioModeChange(boolean isAudio) {
        DebugLog.info(TAG, "onAudioModeChange");
        if (!isValid()) {
            return;
        }
        showPortraitSwitch(!isAudio);
    }

    /**
     * Returns true only when danmaku is open and the controller consumed the back press.
     */
    public boolean onKeyBackEvent() {
        if (!isValid()) {
            return false;
        }
        if (isOpenDanmaku()) {
            return mDanmakuController.onKeyBackEvent();
        }
        return false;
    }

    /**
     * Touches reach the controller only while danmaku is open; otherwise the event is reported as
     * not handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!isValid()) {
            return false;
        }
        if (isOpenDanmaku()) {
            return mDanmakuController.onTouchEvent(event);
        }
        return false;
    }

    public boolean isShowDanmakuSendIcon() {
        if (!isValid()) {
            return false;
        }
        // Reports the send icon only while the module is enabled, as the controller decides.
        if (isEnableDanmakuModule()) {
            return mDanmakuController.isShowDanmakuSendIcon();
        }
        return false;
    }

    public boolean isShowDanmakuVoice() {
        if (!isValid()) {
            return false;
        }
        if (isEnableDanmakuModule()) {
            return mDanmakuController.isShowVoiceIcon();
        }
        return false;
    }

    public void onHidingAllRightPanel(int[] panelTypes) {
        DebugLog.info(TAG, "onHidingAllRightPanel: ");
        if (!isValid()) {
            return;
        }
        // Sends an untargeted close event; the panel types array is not read.
        RightPanelCloseEvent event = new RightPanelCloseEvent();
        mDanmakuController.notifyEvent(event);
    }

    public void onHidingRightPanel(int type) {
        DebugLog.info(TAG, "onHidingRightPanel: " + type);
        if (!isValid()) {
            return;
        }
        // Sends the same untargeted close event; the type appears only in the log.
        RightPanelCloseEvent event = new RightPanelCloseEvent();
        mDanmakuController.notifyEvent(event);
    }

    public void notifyDanmakuSettingPanelClose() {
        if (!isValid()) {
            return;
        }
        // Unlike the other close events, this one names the setting panel and passes the extra
        // argument 1.
        RightPanelCloseEvent event = new RightPanelCloseEvent(PanelType.SHOW_SETTING, 1);
        mDanmakuController.notifyEvent(event);
    }

    public void onStopPlayback() {
        DebugLog.info(TAG, "onStopPlayback");
        if (!isValid()) {
            return;
        }
        // PlayerEvent 218 is sent whenever the presenter is valid.
        PlayerEvent event = new PlayerEvent(218);
        mDanmakuController.notifyEvent(event);
        showPortraitSwitch(false, true);
    }

    // Hides danmakus while the screen turns and shows them again one second later
    public void showOrHideOnScreenOrientationChange(boolean isShow) {
        if (!isValid()) {
            return;
        }
        boolean isLocalVideo = PlayerInfoUtils.isLocalVideo(getCurrentPlayerInfo());
        boolean isAudio = ((VideoPlayerModel) mVideoPlayerModel).isAudioMode();
        // Uses the same blocking conditions as showDanmaku, so the orientation logic never shows
        // what showDanmaku would block.
        if (isLocalVideo || isCurrentVRMode() || isAudio || isPlayingAd()) {
            return;
        }
        PlayerLog.logError("PLAY_SDK", TAG, " >> showOrHideOnScreenOrientationChange: isShow=", isShow);
        if (!isOpenDanmaku()) {
            return;
        }
        // Any pending re-show is cancelled first, so repeated hides restart the one-second window.
        // For example, hides at 0ms and 600ms re-show at 1600ms.
        mHandler.removeCallbacks(mShowDanmakuContainerRunnable);
        if (!isShow) {
            mDanmakuController.showOrHideDanmakus(false);
            mIsHiddenOnScreenOrientationChange = true;
            mHandler.postDelayed(mShowDanmakuContainerRunnable, 1000L);
        } else if (mIsHiddenOnScreenOrientationChange) {
            mDanmakuController.showOrHideDanmakus(true);
            mIsHiddenOnScreenOrientationChange = false;
        }
    }

    /**
     * Static, holding the presenter through a WeakReference, so a pending post does not keep the
     * presenter alive. If it has been collected, the run does nothing.
     */
    public static final class ShowDanmakuContainerRunnable implements Runnable {

        public final WeakReference<BaseDanmakuPresenter> presenterRef;

        public ShowDanmakuContainerRunnable(BaseDanmakuPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public final void run() {
            BaseDanmakuPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            presenter.showOrHideOnScreenOrientationChange(true);
        }
    }

    /**
     * Reflects only the ad types 0, 2 and 4 tracked in onPlayerCupidAdStateChange.
     */
    public boolean isAdShowing() {
        return mIsAdShowing;
    }

    public boolean isInteractVideo() {
        return mIsInteractVideo;
    }
}
