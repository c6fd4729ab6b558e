/*
 * Runs the top bar of the landscape player. It forwards lifecycle, visibility and config calls to
 * an ILandscapeTopComponent, and answers the view's questions by reading the player model and the
 * parent presenter. The constructor builds or adopts the component and links it both ways.
 * setParentPresenter must supply the parent before any parent-based query gives more than a
 * default. mViewModel is used by casting to VideoPlayerModel, and the parent by casting to
 * LandscapeViewPresenterImpl (PlayerControlView in isAdShowing). release clears mIsActive and the
 * component, so later guarded calls do nothing.
 */
package com.iqiyi.videoview.viewcomponent.landscape;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.model.ModelHolder;
import com.iqiyi.videoview.piecemeal.trysee.model.ExchangeVipInfo;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.ImageUploadTask;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.viewcomponent.BaseComponentHelper;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeComponentView;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeTopComponent;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract.ILandscapeTopPresenter;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import app.control.PlayerControlView;
import app.control.RightPanelHost;

import app.landscape.LandscapeViewPresenterImpl;

import app.parse.FlagHolder;

import app.rightpanel.PanelContract;
import app.rightpanel.RightPanelManager;

import player.controller.ComponentHolder;

import passport.PassportManager;

import player.base.BaseBoxProvider;
import player.base.sync.BottomTipsPresenter;

import debug.DebugLog;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.velreren.basecore.widget.ToastUtils2;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

import player2.DownloadAdapterHolder;
import player2.PlayerTrafficHelper;

/**
 * top 层面业务层
 */
public class LandscapeBaseTopPresenter implements ILandscapeTopPresenter<ILandscapeTopComponent> {
    private static final String TAG = "LandscapeBaseTopPresenter";
    /**
     * isSupportDolby compares this with the album's ctype. An album whose ctype equals it takes
     * the live branch.
     */
    private static final int LIVE_TYPE = 3;
    /**
     * Compared with the int stored under "fast_res_dolby". Any other stored value, including the
     * default 0, counts as off.
     */
    private static final int IS_OPEN_FAST_DOLBY = 1;
    /**
     * Recorded by initTopComponent and reset to 0 by release.
     */
    private long mTopConfig;
    private Activity mActivity;
    private PlayerExtension mViewModel;
    private ILandscapeTopComponent mTopComponent;
    private RightPanelHost mLandscapeComponentParent;
    /**
     * Starts true and is only ever set to false, in release. Being volatile, a release on one
     * thread is seen by calls on other threads.
     */
    private volatile boolean mIsActive = true;
    /**
     * Holds the last countdown text given to updateUnLockVipView, even when no component is
     * attached.
     */
    private String mLeftTime = "";
    /**
     * Debounce window in milliseconds for handleCountDownTimerClick. lastClickTime starts at 0, so
     * the first click always passes.
     */
    private static final int FAST_CLICK_DELAY_TIME = 3000;
    private long lastClickTime = 0;

    /**
     * Read only by onBackEvent to decide whether the screen change keeps the extend status.
     */
    private VideoViewConfig mVideoViewConfig;

    /**
     * rootView is used only when the default component must be built. The model and the config are
     * kept for later queries.
     */
    public LandscapeBaseTopPresenter(Activity activity, RelativeLayout rootView,
                                     PlayerExtension viewModel,
            @Nullable ILandscapeComponentView componentView, VideoViewConfig videoViewConfig) {
        mActivity = activity;
        mViewModel = viewModel;

        mVideoViewConfig = videoViewConfig;

        ILandscapeTopComponent component;
        // A null view or one BaseComponentHelper reports as default gets a new
        // LandscapeBaseTopComponent. Any other view must implement ILandscapeTopComponent, or the
        // cast throws ClassCastException.
        if (componentView == null || BaseComponentHelper.isDefault(componentView)) {
            component = new LandscapeBaseTopComponent(activity, rootView);
        } else {
            component = (ILandscapeTopComponent) componentView;
        }
        // The component gets its presenter before the presenter stores the component, so each side
        // can reach the other once construction ends.
        component.setPresenter(this);
        setView(component);
    }

    /**
     * View-point data counts as present when the SparseArray in the model's adDataHolder has a
     * non-null entry at key 17. clearViewPointData removes that same key.
     */
    private boolean hasViewPointData() {
        return (mViewModel != null)
                && ((SparseArray) ((VideoPlayerModel) mViewModel).adDataHolder.value).get(17) != null;
    }

    /**
     * True only when the model exists, has a rateChangeState, and that state is selected.
     */
    @Override
    public boolean isOnConcurrentState() {
        return (mViewModel != null)
                && (((VideoPlayerModel) mViewModel).rateChangeState != null)
                && ((VideoPlayerModel) mViewModel).rateChangeState.selected;
    }

    @Override
    public void processConcurrentStateCase() {
        // The toast uses the model's own activity for both the context and the string lookup, so
        // that activity must be non-null.
        if (mViewModel != null) {
            ToastUtils2.showMessage(((VideoPlayerModel) mViewModel).activity,
                           ((VideoPlayerModel) mViewModel).activity.getString(R.string.player_error_concurrent_stream_tip));
        }
    }

    @Override
    public boolean isGyroMemorySwitchOpen() {
        return false;
    }

    @Override
    public void checkViewPoint() {
        // After release the component is null, so this guard keeps the call from reaching it.
        if (!mIsActive) {
            return;
        }

        mTopComponent.checkViewPointStatus();
    }

    @Override
    public void processCutPictureButton() {
        if (mIsActive) {
            mTopComponent.processCutPictureButton();
        }
    }

    @Override
    public boolean enableViewPoint() {
        // Needs both the parent and the key-17 data. Once both exist, view point is turned off
        // only in audio mode. A missing videoPlayerPresenter counts as not audio, so the method
        // returns true.
        if (mLandscapeComponentParent != null && hasViewPointData()) {
            VideoPlayerPresenter videoPlayerPresenter =
                    ((LandscapeViewPresenterImpl) mLandscapeComponentParent).videoPlayerPresenter;
            return videoPlayerPresenter == null || !videoPlayerPresenter.isAudioMode();
        }
        return false;
    }

    @Override
    public void setFlowBtnStatus() {
        if (mTopComponent != null) {
            mTopComponent.setFlowBtnStatus();
        }
    }

    @Override
    public void sendViewPointShowPingback() {

    }

    private void sendViewPointClickPingback() {
    }

    @Override
    public void clearViewPointData() {
        // Removing the entry makes hasViewPointData, and so enableViewPoint, return false until
        // the data is stored again.
        if (mViewModel != null && ((VideoPlayerModel) mViewModel).adDataHolder != null) {
            ((SparseArray) ((VideoPlayerModel) mViewModel).adDataHolder.value).remove(17);
        }
    }

    @Override
    public void handleViewPointClick() {
        // Shows the ad view for the same key 17 that the view-point data uses, then hides the
        // right panel so it does not cover that view.
        if (mViewModel != null) {
            QYVideoView videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            if (videoView != null) {
                videoView.showOrHideAdView(17, true);
            }

            if (mLandscapeComponentParent != null) {
                ((LandscapeViewPresenterImpl) mLandscapeComponentParent).setRightPanelVisible(false);
            }
            sendViewPointClickPingback();
        }
    }

    @Override
    public ComponentHolder getPageDataRepository() {
        // Gives null without a model, so callers must handle a missing repository.
        return (mViewModel != null) ? ((VideoPlayerModel) mViewModel).componentHolder : null;
    }

    @Override
    public ModelHolder getVipBuyEntranceData() {
        // The repository lookup does not affect the result; this method returns null in every
        // case.
        getPageDataRepository();
        return null;
    }

    @Override
    public boolean isActive() {
        return mIsActive;
    }

    @Override
    public boolean isShowing() {
        // mIsActive is checked first, so a released presenter returns false before it touches the
        // nulled component.
        return mIsActive && mTopComponent.isShowing();
    }

    @Override
    public void onPlayVideoChanged() {
        if (mTopComponent != null) {
            mTopComponent.updateViewPointOnVideoChange();
        }
    }

    @Override
    public void showComponent(boolean showAnimator) {
        if (mIsActive) {
            mTopComponent.show(showAnimator);
        }
    }

    @Override
    public void hideComponent(boolean isNeedAnimator) {
        if (mIsActive) {
            mTopComponent.hide(isNeedAnimator);
        }
    }

    @Override
    public void modifyComponentConfig(long topConfig) {
        if (mIsActive) {
            mTopComponent.modifyConfig(topConfig);
        }
    }

    /** Refreshes the texts of the top components named in config, as the bottom presenter does. */
    public void updateComponentText(long config) {
        if (mIsActive) {
            mTopComponent.updateComponentText(config);
        }
    }

    @Override
    public void initTopComponent(long config, Long functionConfig, VideoViewPropertyConfig propertyConfig) {
        if (mIsActive) {
            // The config is stored and applied before the function and property configs, so the
            // component has its layout before those settings arrive.
            mTopConfig = config;
            mTopComponent.initComponent(config);

            mTopComponent.setFunctionConfig(functionConfig);
            mTopComponent.setPropertyConfig(propertyConfig);
        }
    }

    /**
     * Checks run in this order: passport feature on for this activity gives false; no model gives
     * true; an audio-track status other than 1 gives false; missing bit rate, player info, current
     * rate or album info gives true; download-and-play gives false; rate 128 with the fast pref
     * off gives false. Otherwise the result is true unless the album is live and its rate lacks
     * Dolby. Example: rate 128 with pref 0 gives false, while rate 128 with pref 1 on a non-live
     * album gives true.
     */
    @Override
    public boolean isSupportDolby() {
        PassportManager passportManager = PassportManager.getInstance();
        if (passportManager.isFeatureOn() && passportManager.isOnForActivity(mActivity)) {
            return false;
        }
        if (mViewModel == null) {
            return true;
        }

        PlayerInfo playerInfo = ((VideoPlayerModel) mViewModel).getPlayerInfo();

        // getAudioTrackInfo returns null once the presenter is inactive. The status then comes
        // from AudioTrackUtils given that null.
        int dolbyAudioTrackSupport = AudioTrackUtils.getSupportDolbyStatus(
                getAudioTrackInfo(), playerInfo);
        boolean isSupportDolbySourceHardCode = dolbyAudioTrackSupport == 1;
        DebugLog.debugFormat(TAG, "isSupportDolby = ",
                isSupportDolbySourceHardCode, " . dolbyAudioTrackSupport : ", dolbyAudioTrackSupport);

        if (!isSupportDolbySourceHardCode) {
            return false;
        }

        BitRateInfo bitRateInfo = ((VideoPlayerModel) mViewModel).getBitRateInfo();
        if (bitRateInfo == null || playerInfo == null) {
            return true;
        }

        PlayerRate currentRate = bitRateInfo.getCurrentBitRate();
        PlayerAlbumInfo playerAlbumInfo = playerInfo.getAlbumInfo();
        if (currentRate == null || playerAlbumInfo == null) {
            return true;
        }

        int isOpenFastDolby = SharedPrefsHelper.getIntFrom(PlayerGlobalStatus.playerGlobalContext, "fast_res_dolby",
                0, "qy_media_player_sp");

        boolean isSupportRateDolby = AudioTrackUtils.isRateSupportDolby(currentRate.getRate(), playerInfo);

        boolean isOnDownloadAndPlay = isOnDownloadAndPlay(playerInfo);
        boolean isRate128K = currentRate.getRate() == 128;
        boolean isLiveType = playerAlbumInfo.getCtype() == LIVE_TYPE;

        if (isOnDownloadAndPlay) {
            return false;
        }

        if ((isOpenFastDolby != IS_OPEN_FAST_DOLBY) && isRate128K) {
            return false;
        }

        // For non-live albums the rate check does not matter. For live albums it decides the
        // result.
        return isSupportRateDolby || !isLiveType;
    }

    /**
     * Looks up the download record by album id and video id. playerInfo must carry non-null album
     * and video info. The result is true only when a record exists, is not FINISHED, and is
     * flagged for download play.
     */
    public static boolean isOnDownloadAndPlay(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return false;
        }
        DownloadObject downloadObject = DownloadAdapterHolder.getDownloadData(
                playerInfo.getAlbumInfo().getId(), playerInfo.getVideoInfo().getId());
        if (downloadObject == null) {
            return false;
        }
        return (downloadObject.status != DownloadStatus.FINISHED)
                && downloadObject.isDownloadPlay;
    }

    @Override
    public void updateDolbyChangeProgress(int progress) {
        if (mTopComponent != null) {
            mTopComponent.updateDolbyChangeProgress(progress);
        }
    }

    @Override
    public void onDolbyStateChanged() {
        if (mTopComponent != null) {
            mTopComponent.onDolbyStateChanged();
        }
    }

    @Override
    public void onTrialWatchingStart() {
    }

    @Override
    public long getDolbyTrialWatchingEndTime() {
        // Returns 0 when either the model or its QYVideoView is missing.
        return (mViewModel != null && ((VideoPlayerModel) mViewModel).qyVideoView != null)
                ? ((VideoPlayerModel) mViewModel).qyVideoView.getDolbyTrialWatchingEndTime() : 0;
    }

    @Override
    public AudioTrackInfo getAudioTrackInfo() {
        // While active, mViewModel is cast without a null check, so the model must be present for
        // the presenter's whole active life.
        return mIsActive ? ((VideoPlayerModel) mViewModel).getAudioTrackInfo() : null;
    }

    @Override
    public AudioTrack getCurrentAudioTrack() {
        AudioTrackInfo audioTrackInfo = getAudioTrackInfo();
        // Gives null when the presenter is inactive or the track info is missing.
        return (audioTrackInfo != null) ? audioTrackInfo.getCurrentAudioTrack() : null;
    }

    @Override
    public AudioTrack getOneAudioTrack(boolean isNextDolby) {
        // isNextDolby is passed straight to the model, which picks the track. Returns null without
        // a model.
        return (mViewModel != null) ? ((VideoPlayerModel) mViewModel).getAudioTrack(isNextDolby) : null;
    }

    @Override
    public void onActivityStop() {
        if (mIsActive) {
            mTopComponent.onActivityStop();
        }
    }

    @Override
    public void onActivityResume() {
        if (mIsActive) {
            mTopComponent.onActivityResume();
        }
    }

    @Override
    public void onVideoSizeChanged() {
        if (mIsActive) {
            mTopComponent.onVideoSizeChanged();
        }
    }

    @Override
    public int getPlayViewportMode() {
        // Falls back to mode 1 when there is no model.
        return (mViewModel != null)
                ? ((VideoPlayerModel) mViewModel).videoViewStatus.getPlayViewportMode() : 1;
    }

    @Override
    public void updateAudioModeUI(boolean isAudioMode) {
        if (mTopComponent != null) {
            mTopComponent.updateAudioModeUI(isAudioMode);
        }
    }

    @Override
    public void showRightPanel(int panelType) {
        // Does nothing until setParentPresenter has supplied a parent.
        if (mLandscapeComponentParent != null) {
            ((LandscapeViewPresenterImpl) mLandscapeComponentParent).showRightPanel(panelType);
        }
    }

    @Override
    public void showRightPanel(int panelType, View landscapeTopView) {
        if (mLandscapeComponentParent != null) {
            // Reads the parent's fields directly, so the parent must be a
            // LandscapeViewPresenterImpl.
            LandscapeViewPresenterImpl parent = (LandscapeViewPresenterImpl) mLandscapeComponentParent;
            RightPanelManager rightPanelManager = parent.rightPanelPresenter;
            if (rightPanelManager != null) {
                VideoViewConfig videoViewConfig = parent.videoViewConfig;
                // animate unless the property config turns it off
                boolean needAnim = videoViewConfig != null && videoViewConfig.getVideoViewPropertyConfig() != null
                        ? parent.videoViewConfig.getVideoViewPropertyConfig().isNeedAnim() : true;
                PanelContract panel = rightPanelManager.getPanel(panelType, landscapeTopView);
                // hiding is cleared once the panel has been requested, whether or not
                // getPanel returned one.
                rightPanelManager.hiding = false;
                // When a panel is returned, every panel is first hidden with a delay of 0, then
                // the requested one is shown, so only one panel stays open.
                if (panel != null) {
                    rightPanelManager.hideAllPanels(0, true);
                    rightPanelManager.showPanel(panelType, panel, needAnim, null);
                }
            }
            // The mask-layer listener is notified and the right panel is marked visible even when
            // no panel manager or panel was found.
            IMaskLayerComponentListener maskLayerComponentListener = parent.maskLayerComponentListener;
            if (maskLayerComponentListener != null) {
                maskLayerComponentListener.onShowRightPanel(panelType);
            }
            parent.setRightPanelVisible(true);
        }
    }

    @Override
    public void openOrCloseDanmaku(boolean open) {
        if (mLandscapeComponentParent != null) {
            ((LandscapeViewPresenterImpl) mLandscapeComponentParent).enableDanmaku(open);
        }
    }

    @Override
    public boolean interceptDolbyClick() {
        // Returns false unless the parent and its uiEventListener both exist and that listener
        // asks to intercept.
        return (mLandscapeComponentParent != null)
                && (((LandscapeViewPresenterImpl) mLandscapeComponentParent).uiEventListener != null)
                && ((LandscapeViewPresenterImpl) mLandscapeComponentParent).uiEventListener.interceptDolbyClick();
    }

    @Override
    public void switchGyroMode(boolean on) {
    }

    @Override
    public boolean isForceIgnoreFlow() {
        // Follows the chain model, video view, mask-layer data source, net status. A null at any
        // link gives false.
        if (mViewModel != null) {
            QYVideoView videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            if (videoView != null) {
                IMaskLayerDataSource maskLayerDataSource = videoView.getMaskLayerDataSource();
                if (maskLayerDataSource != null) {
                    FlagHolder playerNetStatus = maskLayerDataSource.getmPlayerNetStatus();
                    if (playerNetStatus != null) {
                        return playerNetStatus.enabled;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isOnlineVideo() {
        // Unlike most parent queries here, this one has no null check on the parent, so
        // setParentPresenter must come first.
        return PlayerInfoUtils.isOnlineVideo(
                ((LandscapeViewPresenterImpl) mLandscapeComponentParent).getPlayerInfo());
    }

    @Override
    public void switchAudioStream(AudioTrack audioTrack) {
        // Does nothing without a model. The track switch is left entirely to
        // VideoPlayerModel.changeDolbyTrack.
        if (mViewModel != null) {
            ((VideoPlayerModel) mViewModel).changeDolbyTrack(audioTrack);
        }
    }

    @Override
    public boolean isUserOpenDanmaku() {
        // Returns false unless the parent, its videoPlayerPresenter and that presenter's
        // danmakuPresenter all exist.
        if ((mLandscapeComponentParent != null)
                && (((LandscapeViewPresenterImpl) mLandscapeComponentParent).videoPlayerPresenter != null)
                && (((LandscapeViewPresenterImpl) mLandscapeComponentParent).videoPlayerPresenter.danmakuPresenter != null)) {
            return ((LandscapeViewPresenterImpl) mLandscapeComponentParent).videoPlayerPresenter
                    .danmakuPresenter.isOpenDanmaku();
        }
        return false;
    }

    @Override
    public boolean isEnableDanmakuModule() {
        // Same null chain as isUserOpenDanmaku, but asks whether the danmaku module is enabled
        // rather than switched on.
        if ((mLandscapeComponentParent != null)
                && (((LandscapeViewPresenterImpl) mLandscapeComponentParent).videoPlayerPresenter != null)
                && (((LandscapeViewPresenterImpl) mLandscapeComponentParent).videoPlayerPresenter.danmakuPresenter != null)) {
            return ((LandscapeViewPresenterImpl) mLandscapeComponentParent).videoPlayerPresenter
                    .danmakuPresenter.isEnableDanmakuModule();
        }
        return false;
    }

    @Override
    public void showBottomTips(BottomTipsPresenter bottomTipsPresenter) {
        if (mLandscapeComponentParent != null
                && ((LandscapeViewPresenterImpl) mLandscapeComponentParent).videoPlayerPresenter != null) {
            ((LandscapeViewPresenterImpl) mLandscapeComponentParent).videoPlayerPresenter
                    .showBottomTips(bottomTipsPresenter);
        }
    }

    @Override
    public PlayerInfo getPlayerInfo() {
        return (mLandscapeComponentParent != null)
                ? ((LandscapeViewPresenterImpl) mLandscapeComponentParent).getPlayerInfo() : null;
    }

    @Override
    public boolean isAdShowing() {
        // Here the parent is cast to PlayerControlView, so it must be that type as well as
        // LandscapeViewPresenterImpl. Its player field must be a VideoPlayerModel.
        if (mLandscapeComponentParent != null
                && ((PlayerControlView) mLandscapeComponentParent).player != null) {
            return ((VideoPlayerModel) ((PlayerControlView) mLandscapeComponentParent).player).isAdShowing();
        }
        return false;
    }

    @Override
    public IState getCurrentState() {
        if (mViewModel != null) {
            return ((VideoPlayerModel) mViewModel).getCurrentState();
        }
        return null;
    }

    @Override
    public void showExchangeVipTips(int tipType, ExchangeVipInfo exchangeVipInfo) {
        // Tips are shown through the model's videoPlayerPresenter, not through the top component.
        if (mViewModel != null && ((VideoPlayerModel) mViewModel).videoPlayerPresenter != null) {
            ((VideoPlayerModel) mViewModel).videoPlayerPresenter.showExchangeVipTips(tipType, exchangeVipInfo);
        }
    }

    @Override
    public void hideOrShowUnLockVipView(boolean show) {
        if (mTopComponent != null) {
            // show is passed to the component's count-down timer view toggle under a different
            // method name.
            mTopComponent.hideOrShowCountDownTimerView(show);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when the presenter is inactive or the model is missing.
        return mIsActive && mViewModel != null ? ((VideoPlayerModel) mViewModel).getCurrentPosition() : 0L;
    }

    @Override
    public boolean isSupportGyro() {
        return false;
    }

    @Override
    public boolean isInBulletTimeMode() {
        return (mLandscapeComponentParent != null)
                && (((LandscapeViewPresenterImpl) mLandscapeComponentParent).uiEventListener != null)
                && ((LandscapeViewPresenterImpl) mLandscapeComponentParent).uiEventListener.isInBulletTimeMode();
    }

    @Override
    public void showUnLockVipTips(String leftTime, long topConfig) {
        if (mTopComponent != null) {
            mTopComponent.showUnLockVipTips(leftTime, topConfig);
        }
    }

    @Override
    public void updateUnLockVipView(String leftTime) {
        // The text is stored before the null check, so it is kept even when no component is
        // attached.
        this.mLeftTime = leftTime;
        if (mTopComponent != null) {
            mTopComponent.updateUnLockCountDownTimerText(leftTime);
        }
    }

    @Override
    public boolean isLockScreenViewShowing() {
        // Inactive presenters report false rather than touching the released component.
        return  (mIsActive ? mTopComponent.isLockScreenViewShowing() : false);
    }

    @Override
    public View getLandScapeCountDownView() {
        return mIsActive ? mTopComponent.getLandScapeCountDownView() : null;
    }

    @Override
    public void showOrHideLockedView(boolean show) {
        if (mIsActive) {
            mTopComponent.showOrHideLockedView(show);
        }
    }

    @Override
    public void handleCountDownTimerClick(LinearLayout landScapeCountDownView, int type) {
        // Clicks inside the window are dropped and do not move lastClickTime. Example: with
        // lastClickTime 10000, a click at 12000 is ignored (gap 2000) and a click at 13000 passes
        // (gap 3000).
        if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
            Activity hostActivity = mActivity;

            // Type 0 selects the first label. Every other type, including 2, selects the second.
            String vipPopType = (type == 0)
                    ? "\u514d\u8d39\u6743\u76ca\u8fd8\u5269"
                    : "\u9650\u514d\u6743\u76ca\u8fd8\u5269";

            // Only types 0 and 2 post work. Any other type still updates lastClickTime below.
            if ((type == 0 || type == 2)
                    && !TextUtils.isEmpty(vipPopType)) {
                // A null view or a finishing host activity skips the post. hostActivity is
                // dereferenced here, so mActivity must be set.
                if ((landScapeCountDownView != null) && (!hostActivity.isFinishing())) {
                    // The task goes onto the view's message queue, so it runs on the UI thread
                    // after the current frame's work.
                    landScapeCountDownView.post(new ImageUploadTask(0));
                }
            }

            // The timestamp is taken after the work, so the next 3000 ms window starts from when
            // this click was handled.
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        if (mTopComponent != null) {
            mTopComponent.setPlayerComponentClickListener(listener);
        }
    }

    @Override
    public void setScreamNightBtnDrawable(String url) {
        if (mTopComponent != null) {
            mTopComponent.setScreamNightBtnDrawable(url);
        }
    }

    @Override
    public void setScreamNightTitle(String title) {
        if (mTopComponent != null) {
            mTopComponent.setScreamNightTitle(title);
        }
    }

    @Override
    public void enableOrDisableScreamNightTitle(boolean enabled) {
        if (mTopComponent != null) {
            mTopComponent.enableOrDisableScreamNightTitle(enabled);
        }
    }

    @Override
    public void enableOrDisableScreamNightMultiViewBtn(boolean enabled) {
        if (mTopComponent != null) {
            mTopComponent.enableOrDisableScreamNightMultiViewBtn(enabled);
        }
    }

    @Override
    public void onMovieStart() {
        if (mTopComponent != null) {
            mTopComponent.onMovieStart();
        }
    }

    @Override
    public boolean isAudioMode() {
        return mViewModel != null ? ((VideoPlayerModel) mViewModel).isAudioMode() : false;
    }

    @Override
    public String getTitle() {
        if (mIsActive) {
            // Casts the model without a null check while active. Inactive presenters get an empty
            // string, not null.
            String title = ((VideoPlayerModel) mViewModel).getDisplayTitle();
            DebugLog.debugFormat(TAG, "getTitle() = ", title);
            return title;
        }
        return "";
    }

    @Override
    public void flowBuyClick() {
        // The URL is fetched and logged before the adapter check, so it is logged even when
        // nothing opens.
        String pageUrl = PlayerTrafficHelper.getFlowJumpUrl();
        DebugLog.debug(TAG, " LandscapeBaseTopComponent  buy net Data pageUrl= " + pageUrl);
        Context appContext = QyContext.getAppContext();
        IPlayerTraffic playerTraffic = PlayerTrafficHelper.adapter;
        if (playerTraffic == null) {
            return;
        }
        // Uses the application context, so the jump does not rely on mActivity, which release
        // clears.
        playerTraffic.jumpToTrafficLittleProgram(appContext, pageUrl, "full_ply");
    }

    @Override
    public void onBackEvent() {
        // The component's back button handler goes first. Only when there is no component or it
        // returns false does the screen change below run.
        if (!(mTopComponent != null && mTopComponent.clickBackBtn())) {
            // needExtendStatus is true only when the config and its function config exist and the
            // function config asks for it.
            boolean needExtendStatus = (mVideoViewConfig != null)
                    && (mVideoViewConfig.getPlayerFunctionConfig() != null)
                    && mVideoViewConfig.getPlayerFunctionConfig().isNeedExtendStatus();
            PlayTools.changeScreenWithExtendStatus(this.mActivity, false, needExtendStatus);
        }
    }

    @Override
    public void showBottomBox(BaseBoxProvider baseBoxProvider) {
        if (mViewModel != null) {
            ((VideoPlayerModel) mViewModel).showBottomBox(baseBoxProvider);
        }
    }

    @Override
    public boolean start(RequestParam param) {
        if (mViewModel != null) {
            // Returns false when there is no model, without trying to start.
            return ((VideoPlayerModel) mViewModel).start(param);
        }
        return false;
    }

    @Override
    public void setParentPresenter(RightPanelHost landScapeComponentParent) {
        // Most parent-based methods return defaults until this is called. isOnlineVideo needs it
        // to have been called.
        mLandscapeComponentParent = landScapeComponentParent;
    }

    @Override
    public void setView(ILandscapeTopComponent component) {
        // Called by the constructor. Replacing the component here does not call setPresenter on
        // the new one.
        mTopComponent = component;
    }

    @Override
    public void release() {
        // The flag is cleared first, so the mIsActive guards stop forwarding before the component
        // is released and nulled.
        mIsActive = false;
        mActivity = null;
        if (mTopComponent != null) {
            // The component is released before the reference is dropped, so its own cleanup still
            // runs. Methods guarded only by a null check also stop after this.
            mTopComponent.release();
            mTopComponent = null;
        }
        mTopConfig = 0;
    }
}
