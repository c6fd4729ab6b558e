/*
 * Drives the landscape player's bottom control bar. It adopts a supplied bottom component or
 * builds a default one, binds itself as that component's presenter, and turns the component's
 * seek, play, danmaku, speed and multi-view events into calls on the video player model and on the
 * parent landscape presenter. Questions from the component about playback (position, duration, bit
 * rate, subtitles, audio tracks, state) are answered from the player model, and most of these
 * answers depend on the presenter still being active. setParentPresenter and
 * setDefaultUIEventListener must be called before the features that use them work, because until
 * then those paths fall back to no-ops or false. release() turns the presenter inactive and drops
 * the activity, the model and the component. After that, the guarded entry points do nothing.
 */
package com.iqiyi.videoview.viewcomponent.landscape;

import app.math.DataChecks;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.VideoHotInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleTailInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.util.RequestParamUtils;
import com.iqiyi.videoview.viewcomponent.BaseComponentHelper;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.landscape.model.GreeMirrorDataModel;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.widgets.MultiModeSeekBar;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.control.RightPanelHost;
import app.control.PlayerControlView;
import app.landscape.LandscapeViewPresenterImpl;
import app.multiview.PlayerControls;
import app.piece.PiecemealController;
import app.piece.PiecemealPlayerListener;
import app.component.BaseDao;
import app.tips2.PiecemealTipsController;
import app.tips2.TipsView;
import app.display.ScreenUtils2;
import player.base.sync.BottomTipsPresenter;
import player.controller.OnlyYouRepository;
import player.controller.StarInfoCollection;
import player.pingback.PlayerPingbackController;
import passport3.PassportHelper;
import debug.DebugLog;
import video.piecemeal.PiecemealInterceptor;
import video.piecemeal.PiecemealItem;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;

/**
 * Although the parent is stored as a RightPanelHost and the model as a PlayerExtension, the
 * methods cast them to LandscapeViewPresenterImpl, PlayerControlView and VideoPlayerModel. A
 * parent or model of any other concrete type fails with a ClassCastException on the first such
 * call.
 */
public class LandscapeBaseBottomPresenter
        implements ILandscapeComponentContract.ILandscapeBottomPresenter<ILandscapeComponentContract.ILandscapeBottomComponent> {

    private static final String TAG = "{LandscapeBaseBottomPresenter}";
    /**
     * Of these values, the code below compares only MARK_SHOW_PERSPECTIVE_SYNC, against
     * PlayerVideoInfo.getMarkShow() in isSupportPerspectiveSync.
     */
    public static final int MARK_SHOW_USUAL_VIDEO = 0; //正常视频
    public static final int MARK_SHOW_ONLY_YOU    = 1; //只看TA视频
    public static final int MARK_SHOW_PERSPECTIVE_SYNC = 2; //主视角播放

    /**
     * Passed to the hot-curve data request and to the login screen launcher. release() sets it to
     * null.
     */
    private Activity mActivity;
    /**
     * Set through setParentPresenter and null until then. Every use is null-checked or sits behind
     * a path that needs it set, and is cast down to the landscape presenter to reach its seek
     * view, sub-presenters and player presenter.
     */
    private RightPanelHost mParentPresenter;
    /**
     * Source of the perspective-sync, bullet-time, vibrate, switching-to-mid and
     * only-you-interception answers. While it is null, each of those answers is false.
     */
    private DefaultUIEventListener mDefaultUIEventListener;
    /**
     * Always used as a VideoPlayerModel. Some getters check it for null so they stay usable after
     * release(), which sets it to null.
     */
    private PlayerExtension mViewModel;
    /**
     * Kept from initBottomComponent and reset to 0 by release(). The rest of the class does not
     * read it.
     */
    private long mBottomConfig;
    private ILandscapeComponentContract.ILandscapeBottomComponent mBottomComponent;
    /**
     * Starts true and becomes false only in release(). Methods that guard on it, and the hot-curve
     * callbacks that may run later, can call mBottomComponent without a null check because the
     * constructor always installs a component. It is volatile so that a release on one thread is
     * seen by a callback on another.
     */
    private volatile boolean mIsActive = true;
    /**
     * Starts dirty, so the first refreshHotCurveIfNecessary does the work. It goes clean only
     * after a refresh that found hot info, and clearHotCurveCache makes it dirty again.
     */
    private boolean mHotCurveDataCacheIsDirty = true;

    /**
     * A caller-supplied view is used only when it is non-null and BaseComponentHelper does not
     * report it as the default. Otherwise a LandscapeBaseBottomComponent is built inside the given
     * container. In both cases the component is linked back to this presenter before it is stored.
     */
    public LandscapeBaseBottomPresenter(Activity activity, RelativeLayout container,
                                        PlayerExtension viewModel,
                                        @Nullable ILandscapeComponentContract.ILandscapeComponentView componentView) {
        mActivity = activity;
        mViewModel = viewModel;
        ILandscapeComponentContract.ILandscapeBottomComponent component =
                componentView != null && !BaseComponentHelper.isDefault(componentView) ?
                        (ILandscapeComponentContract.ILandscapeBottomComponent) componentView :
                        new LandscapeBaseBottomComponent(activity, container);
        component.setPresenter(this);
        setView(component);
    }

    @Override
    public boolean canShowLongPressTips() {
        // A missing model counts as playing, so the result then rests on speed-play support and on
        // the component's own check. Any false along the way returns false without asking the
        // component.
        VideoPlayerModel videoPlayerModel = (VideoPlayerModel) mViewModel;
        boolean isPlaying = videoPlayerModel == null || videoPlayerModel.isPlaying();
        boolean canShow = isPlaying && isSupportSpeedPlay();
        if (canShow && mBottomComponent != null) {
            return mBottomComponent.canShowLongPressTips();
        }
        return false;
    }

    @Override
    public void sendControlHideMessage() {
        // Restarts the parent's auto-hide timer for the controls. removeControlMessages below
        // cancels it.
        if (mParentPresenter != null) {
            ((PlayerControlView) mParentPresenter).scheduleAutoHide();
        }
    }

    @Override
    public void enableLockScreenSeekbar(boolean isEnable) {
        if (mBottomComponent != null) {
            mBottomComponent.enableLockScreenSeekbar(isEnable);
        }
    }

    @Override
    public void removeControlMessages() {
        if (mParentPresenter != null) {
            ((PlayerControlView) mParentPresenter).cancelAutoHide();
        }
    }

    @Override
    public void onStartToSeek(long startPosition, long pos) {
        // Opens the parent's seek view at the drag target. Auto-hide is cancelled first so the
        // controls do not vanish during the drag, and the right panel is hidden while the seek
        // view shows.
        if (mParentPresenter != null) {
            LandscapeViewPresenterImpl landscapeViewPresenter = (LandscapeViewPresenterImpl) mParentPresenter;
            landscapeViewPresenter.cancelAutoHide();
            // The seek view takes an int level, so a long position is narrowed here. Values above
            // Integer.MAX_VALUE would wrap.
            int position = (int) pos;
            // A fresh seek view is created and stored on the parent on every start. The setup
            // below runs only when that new view reports it is not already open.
            landscapeViewPresenter.seekView = landscapeViewPresenter.createSeekView();
            if (!landscapeViewPresenter.seekView.isOpen()) {
                landscapeViewPresenter.seekView.setLevel(position);
                // Drops any pending message with what value 1 from the parent's main handler
                // before the seek view appears.
                landscapeViewPresenter.mainHandler.removeMessages(1);
                landscapeViewPresenter.seekView.show();
                landscapeViewPresenter.setRightPanelVisible(false);
            }
        }
    }

    @Override
    public void onStopToSeek(long pos) {
        // Ends a drag on the seek bar. After release nothing happens. Otherwise the component gets
        // the first chance to handle the stop, then a mask-layer check, a pause/resume wrap, a
        // live or on-demand seek, and finally the seek view closes and auto-hide is restarted.
        if (mIsActive) {
            boolean handled = false;
            if (mBottomComponent != null) {
                // The component's answer only decides whether the on-demand seek below is skipped.
                // It does not stop the mask-layer or live handling.
                handled = mBottomComponent.onStopToSeek(pos);
            }
            QYVideoView maskVideoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            if (maskVideoView != null && maskVideoView.isMakerLayerShow()) {
                maskVideoView = ((VideoPlayerModel) mViewModel).qyVideoView;
                // When a mask layer is shown and its type is 40, the seek is dropped. Only the
                // seek view is closed and auto-hide rescheduled, so paused playback also stays
                // paused.
                if ((maskVideoView != null ? maskVideoView.getCurrentMaskLayerType() : 0) == 40) {
                    if (mParentPresenter != null) {
                        PlayerControlView controlView = (LandscapeViewPresenterImpl) mParentPresenter;
                        controlView.hideSeekView();
                        controlView.scheduleAutoHide();
                    }
                    return;
                }
            }

            // Read before seeking so that a paused player can have loading resumed first and be
            // started again after the seek.
            final boolean isPaused = ((BaseState) ((VideoPlayerModel) mViewModel).getCurrentState()).isOnPaused();
            if (isPaused) {
                QYVideoView videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
                if (videoView != null) {
                    videoView.resumeLoad();
                }
            }

            QYVideoView videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            PlayerInfo playerInfo = videoView != null ? videoView.getNullablePlayerInfo() : null;
            EPGLiveData liveData = playerInfo != null ? playerInfo.getEPGLiveData() : null;
            // Live EPG case, when EPG data exists and the content type is 3. The bar position is
            // an offset from the programme's start time and is compared with the server clock.
            if (liveData != null && PlayerInfoUtils.getCtype(((VideoPlayerModel) mViewModel).getPlayerInfo()) == 3) {
                long targetPosition = liveData.getStartTime() + pos;
                videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
                long nowTime = videoView != null ? videoView.getEPGServerTime() : 0;
                // Example: start time 1000, pos 500, so the target is 1500. With a server time of
                // 1400 the target lies in the future and seekToPosition(-1) is called. With a
                // server time of 1600 the seek goes to pos, 500.
                if (targetPosition > nowTime) {
                    ((VideoPlayerModel) mViewModel).seekToPosition(-1);
                } else {
                    ((VideoPlayerModel) mViewModel).seekToPosition(pos);
                }
            } else {
                // Outside the live case, the raw position goes through
                // the presenter's resetSeekProgress first. The seek itself is skipped when the
                // component already handled onStopToSeek. The live branch above seeks whether or
                // not the component handled it.
                long realPos = ((VideoPlayerModel) mViewModel).videoPlayerPresenter.resetSeekProgress(pos);
                if (!handled) {
                    ((VideoPlayerModel) mViewModel).seekToPosition(realPos);
                }
            }

            // Paused playback is restarted with a default (not user) request after the seek, so a
            // drag on a paused video ends up playing.
            if (isPaused) {
                ((VideoPlayerModel) mViewModel).start(RequestParamUtils.createDefault());
            }

            // Runs on every non-returning path, live or not and handled or not.
            if (mParentPresenter != null) {
                PlayerControlView controlView = (LandscapeViewPresenterImpl) mParentPresenter;
                controlView.hideSeekView();
                controlView.scheduleAutoHide();
            }
        }
    }

    @Override
    public void noticeOnStopToSeek(long pos) {
        // Closes the seek view and restarts auto-hide the same way onStopToSeek ends, but without
        // touching playback or seeking.
        if (mParentPresenter != null) {
            PlayerControlView controlView = (LandscapeViewPresenterImpl) mParentPresenter;
            controlView.hideSeekView();
            controlView.scheduleAutoHide();
        }
    }

    @Override
    public void customVideoRealSeekTo(int position) {
        if (mBottomComponent != null) {
            mBottomComponent.customVideoRealSeekTo(position);
        }
    }

    @Override
    public void onProgressChangedFromSeekBar(SeekBar seekBar, int progress, boolean fromUser) {
        if (mParentPresenter != null) {
            // Progress changes from the seek bar are handled by the parent's VideoPlayerPresenter.
            // Without a parent or player presenter they are dropped.
            VideoPlayerPresenter presenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (presenter != null) {
                presenter.onProgressChangedFromSeekBar(seekBar, progress, fromUser);
            }
        }
    }

    @Override
    public void showComponent(boolean isAnimation) {
        // This and the similar guarded delegations below do nothing after release(). Before it
        // they rely on the component the constructor installed.
        if (mIsActive) {
            mBottomComponent.show(isAnimation);
        }
    }

    @Override
    public void hideComponent(boolean isAnimation) {
        if (mIsActive) {
            mBottomComponent.hide(isAnimation);
        }
    }

    @Override
    public void updateDanmakuUI(boolean isOpen) {
        if (mBottomComponent != null) {
            mBottomComponent.updateDamakuDrawable(isOpen);
        }
    }

    @Override
    public void updatePlayBtnState(boolean isPlay) {
        if (mIsActive) {
            mBottomComponent.updatePlayBtnState(isPlay);
        }
    }

    @Override
    public void enableSeek(boolean isEnable) {
        if (mIsActive) {
            mBottomComponent.enableSeek(isEnable);
        }
    }

    @Override
    public void initBottomComponent(long bottomConfig, Long functionConfig, VideoViewPropertyConfig propertyConfig) {
        if (mIsActive) {
            // The config is stored before the component is initialised. Function and property
            // configs are applied after initComponent, in that order.
            mBottomConfig = bottomConfig;
            mBottomComponent.initComponent(bottomConfig);
            mBottomComponent.setFunctionConfig(functionConfig);
            mBottomComponent.setPropertyConfig(propertyConfig);
        }
    }

    @Override
    public void modifyComponentConfig(long newConfig) {
        if (mIsActive) {
            mBottomComponent.modifyConfig(newConfig);
        }
    }

    @Override
    public void updateComponentText(long config) {
        if (mIsActive) {
            mBottomComponent.updateComponentText(config);
        }
    }

    @Override
    public void updateProgress(long pos) {
        if (mIsActive) {
            mBottomComponent.updateProgress(pos);
        }
    }

    @Override
    public void updateAudioModeUI(boolean isAudioMode) {
        // The only-you layout and seek bar mode are refreshed first, each under its own active
        // check, and then the component switches its audio-mode UI.
        updateOnlyYouLayout();
        updateSeekBarMode();
        if (mIsActive) {
            mBottomComponent.updateAudioModeUI(isAudioMode);
        }
    }

    @Override
    public void updateProgressBarUI() {
        if (mIsActive && mBottomComponent != null) {
            mBottomComponent.updateProgressBarUI();
        }
    }

    @Override
    public void notifyLongPressEvent(boolean isPress) {
        if (mBottomComponent != null) {
            mBottomComponent.notifyLongPressEvent(isPress);
        }
    }

    @Override
    public AudioTrackInfo getAudioTrackInfo() {
        if (mIsActive) {
            return ((VideoPlayerModel) mViewModel).getAudioTrackInfo();
        }
        return null;
    }

    @Override
    public BitRateInfo getBitRateInfoAtRealTime() {
        if (mIsActive) {
            QYVideoView videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            if (videoView != null) {
                return videoView.getCurrentBitRateInfoAtRealTime();
            }
        }
        return null;
    }

    @Override
    public OnlyYouRepository getOnlyYouRepository() {
        if (mIsActive) {
            return ((VideoPlayerModel) mViewModel).sessionState;
        }
        return null;
    }

    @Override
    public long getDolbyTrialWatchingEndTime() {
        if (mViewModel != null) {
            QYVideoView qyVideoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            if (qyVideoView != null) {
                return qyVideoView.getDolbyTrialWatchingEndTime();
            }
        }
        return 0;
    }

    @Override
    public long getBufferLength() {
        if (mIsActive) {
            QYVideoView videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            // Returns 0 both after release and when the player has no video view yet.
            return videoView == null ? 0 : videoView.getBufferLength();
        }
        return 0;
    }

    @Override
    public QYVideoInfo getQYVideoInfo() {
        if (mIsActive) {
            return ((VideoPlayerModel) mViewModel).getVideoInfo();
        }
        return null;
    }

    @Override
    public SubtitleInfo getSubtitleInfo() {
        if (mIsActive) {
            QYVideoView qyVideoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            return qyVideoView != null ? qyVideoView.getNullableSubtitleInfo() : null;
        }
        return null;
    }

    @Override
    public boolean hasDownloadData() {
        // Command 34 is sent to the player with an empty JSON object and answers with JSON. Only
        // an "st" field equal to 1 gives true. A missing field reads as 0 and malformed JSON is
        // caught, and both give false. No active check is made here.
        String json = ((VideoPlayerModel) mViewModel).invokeCommand(34, "{}");
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optInt("st") == 1;
        } catch (JSONException e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public BitRateInfo getCurrentBitStreamInfo() {
        if (mIsActive) {
            return ((VideoPlayerModel) mViewModel).getBitRateInfo();
        }
        return null;
    }

    @Override
    public int getCurrentSpeed() {
        // Speed comes from the model's view status. Without a model, 100 is reported.
        return mViewModel != null ? ((VideoPlayerModel) mViewModel).videoViewStatus.getPlaySpeed() : 100;
    }

    @Override
    public IState getCurrentState() {
        if (mViewModel != null) {
            return ((VideoPlayerModel) mViewModel).getCurrentState();
        }
        return null;
    }

    @Override
    public PlayerInfo getPlayerInfo() {
        if (mViewModel != null) {
            return ((VideoPlayerModel) mViewModel).getPlayerInfo();
        }
        return null;
    }

    @Override
    public int getCurrentSeekbarMode() {
        // Reports mode 0 when no component is present, for example after release.
        if (mBottomComponent != null) {
            return mBottomComponent.getCurrentSeekBarMode();
        }
        return 0;
    }

    @Override
    public void changeSeekBarChangeListener(SeekBar.OnSeekBarChangeListener changedListener) {
        if (mBottomComponent != null) {
            mBottomComponent.changeSeekBarChangeListener(changedListener);
        }
    }

    @Override
    public void restoreSeekBarChangeListener() {
        if (mBottomComponent != null) {
            mBottomComponent.restoreSeekBarChangeListener();
        }
    }

    @Override
    public void performMultiViewClick() {
        if (mBottomComponent != null) {
            mBottomComponent.performMultiViewClick();
        }
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        if (mBottomComponent != null) {
            mBottomComponent.setPlayerComponentClickListener(listener);
        }
    }

    @Override
    public void onVideoSizeChanged() {
        if (mIsActive) {
            mBottomComponent.onVideoSizeChanged();
        }
    }

    @Override
    public void updateOnlyYouLayout() {
        if (mIsActive) {
            mBottomComponent.updateOnlyYouLayout();
        }
    }

    @Override
    public void updateOnlyYouProgress() {
        // Only-you progress is drawn as part of the seek bar mode decision, so this just
        // recomputes the mode.
        if (!mIsActive) {
            return;
        }
        updateSeekBarMode();
    }

    @Override
    public void updateMultiView() {
        if (mIsActive) {
            mBottomComponent.updateMultiView();
        }
    }

    @Override
    public long getHideControlTime() {
        // Falls back to 5000 when there is no component.
        return mBottomComponent != null ? mBottomComponent.getHideControlTime() : 5000;
    }

    @Override
    public void showRightPanel(int type) {
        if (mParentPresenter != null) {
            ((LandscapeViewPresenterImpl) mParentPresenter).showRightPanel(type);
        }
    }

    @Override
    public boolean isActive() {
        return mIsActive;
    }

    @Override
    public void release() {
        // The flag is cleared first so that guarded methods and pending hot-curve callbacks see
        // the presenter as inactive before the references they use are dropped. The component is
        // released before its reference is cleared.
        mIsActive = false;
        mActivity = null;
        mViewModel = null;
        if (mBottomComponent != null) {
            mBottomComponent.release();
            mBottomComponent = null;
        }
        mBottomConfig = 0;
    }

    @Override
    public void updateProgressFromGestureSeek(int duration, long currentPosition) {
        if (mIsActive) {
            mBottomComponent.updateProgressFromGestureSeek(duration, currentPosition);
        }
    }

    /**
     * Sends command 32 to the player with an empty JSON object. The command's result is read by
     * onMultiViewDownloadCallback.
     */
    @Override
    public void downloadMultiViewData() {
        ((VideoPlayerModel) mViewModel).invokeCommand(32, "{}");
    }

    @Override
    public void onMultiViewDownloadCallback(String json) {
        // Only "ret" equal to 1 reports success to the component. A missing field or malformed
        // JSON leaves 0 and reports failure.
        int result = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optInt("ret");
        } catch (JSONException e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
        mBottomComponent.onMultiViewDownloadCallback(result == 1);
    }

    @Override
    public EPGLiveData getEPGLiveData() {
        PlayerInfo info = getPlayerInfo();
        if (info != null) {
            return info.getEPGLiveData();
        }
        return null;
    }

    @Override
    public boolean isSupportPerspectiveSync() {
        // True only when player info and its video info both exist and the mark-show value equals
        // MARK_SHOW_PERSPECTIVE_SYNC (2).
        PlayerInfo info = getPlayerInfo();
        if (info != null) {
            PlayerVideoInfo videoInfo = info.getVideoInfo();
            return videoInfo != null &&
                    videoInfo.getMarkShow() == MARK_SHOW_PERSPECTIVE_SYNC;
        }
        return false;
    }

    @Override
    public void showBottomTips(BottomTipsPresenter bottomTipsPresenter) {
        if (mParentPresenter != null) {
            VideoPlayerPresenter presenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (presenter != null) {
                presenter.showBottomTips(bottomTipsPresenter);
            }
        }
    }

    @Override
    public void updateBottomTips(BottomTipsPresenter bottomTipsPresenter) {
        if (mParentPresenter != null) {
            VideoPlayerPresenter presenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (presenter != null) {
                PiecemealPlayerListener listener = presenter.actionHelper;
                if (listener != null) {
                    PiecemealController piecemealController = (PiecemealController) listener;
                    ArrayList filters = piecemealController.filters;

                    // Refreshes the tip only when it is the one on screen, meaning the default
                    // tips controller's current item has the same title as the given presenter. A
                    // null presenter or a title mismatch does nothing.
                    if (bottomTipsPresenter != null) {
                        PiecemealTipsController tipsController = piecemealController.defaultTips;
                        PiecemealItem piecemealItem = tipsController != null ? tipsController.currentTipsInfo : null;
                        if (piecemealItem != null &&
                                TextUtils.equals(piecemealItem.title, bottomTipsPresenter.title)) {
                            // Interceptors run in list order, and null entries are skipped. The
                            // first one whose intercept returns true stops the update, and no tips
                            // view is touched.
                            for (int i = 0; i < filters.size(); i++) {
                                PiecemealInterceptor filter = (PiecemealInterceptor) filters.get(i);
                                if (filter != null) {
                                    if (filter.intercept(bottomTipsPresenter)) {
                                        return;
                                    }
                                }
                            }

                            // Every registered tips view gets the new tip with status flag false.
                            for (TipsView tipsView : (ArrayList<TipsView>) piecemealController.tipViewList) {
                                tipsView.setStatus(bottomTipsPresenter, false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void hideCurrentBottomTipsAndBox() {
        // Hides the bottom tips and then the bottom box. The player presenter is read again before
        // the second step, and each step is skipped on its own when it is null.
        if (mParentPresenter != null) {
            VideoPlayerPresenter presenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (presenter != null) {
                presenter.hideBottomTips();
            }

            presenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (presenter != null) {
                presenter.hideBottomBox(false, false);
            }
        }
    }

    @Override
    public void hideMultiViewDownloadingTip() {
        if (mParentPresenter != null) {
            PiecemealItem piecemealItem = null;
            VideoPlayerPresenter presenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (presenter != null) {
                PiecemealPlayerListener listener = presenter.actionHelper;
                if (listener != null) {
                    PiecemealTipsController controller = ((PiecemealController) listener).defaultTips;
                    if (controller != null) {
                        piecemealItem = controller.currentTipsInfo;
                    }
                }
            }

            if (piecemealItem != null) {
                // Only a tip whose current title is exactly "multiview" is hidden. Any other
                // visible tip is left in place.
                if ("multiview".equals(piecemealItem.title)) {
                    presenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
                    if (presenter != null) {
                        presenter.hideBottomTips();
                    }
                }
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mIsActive) {
            return ((VideoPlayerModel) mViewModel).getCurrentPosition();
        }

        return 0;
    }

    @Override
    public long getDuration() {
        if (mIsActive) {
            return mViewModel != null ? ((VideoPlayerModel) mViewModel).getDuration() : 0;
        }
        return 0;
    }

    @Override
    public void playOrPause(boolean play) {
        if (!mIsActive) {
            return;
        }
        // Both branches send a user request. Playing restarts the controls' auto-hide timer and
        // pausing cancels it. The parent presenter is cast without a null check here.
        if (play) {
            ((VideoPlayerModel) mViewModel).start(RequestParamUtils.createUserRequest());
            ((PlayerControlView) mParentPresenter).scheduleAutoHide();
        } else {
            ((VideoPlayerModel) mViewModel).pause(RequestParamUtils.createUserRequest());
            ((PlayerControlView) mParentPresenter).cancelAutoHide();
        }
    }

    @Override
    public void startOrStopHideLockUi(boolean isStop) {
        // isStop is passed on to the parent's lock-screen hide scheduling.
        if (mParentPresenter != null) {
            ((LandscapeViewPresenterImpl) mParentPresenter).scheduleLockScreenHide(isStop);
        }
    }

    @Override
    public void openMultiViewMode() {
        if (mParentPresenter != null) {
            // Calls skipAd on the parent's playerControls when both exist.
            PlayerControls controls = ((LandscapeViewPresenterImpl) mParentPresenter).playerControls;
            if (controls != null) {
                controls.skipAd();
            }
        }
    }

    @Override
    public void openOrCloseDanmaku(boolean isOpen) {
        if (mParentPresenter != null) {
            ((LandscapeViewPresenterImpl) mParentPresenter).enableDanmaku(isOpen);
        }
    }

    @Override
    public void onSeekProgressStatusChanged(boolean isStartSeek) {
        // Seek-drag start hides the top and middle components and turns off piecemeal tip display.
        // Seek-drag end shows those components again, turns tip display back on, and restarts the
        // lock-screen hide with the lock-screen seek bar hidden.
        if (mParentPresenter == null) {
            return;
        }

        LandscapeViewPresenterImpl basePresenter = (LandscapeViewPresenterImpl) mParentPresenter;
        VideoPlayerPresenter playerPresenter = basePresenter.videoPlayerPresenter;
        if (isStartSeek) {
            if (basePresenter.topPresenter != null) {
                basePresenter.topPresenter.hideComponent(false);
            }
            if (basePresenter.middlePresenter != null) {
                basePresenter.middlePresenter.hideComponent(false);
            }

            // Tip display is switched through the player presenter's action helper, which is cast
            // to PiecemealController.
            if (playerPresenter != null) {
                PiecemealPlayerListener listener = playerPresenter.actionHelper;
                if (listener != null) {
                    ((PiecemealController) listener).setDisplayEnabled(false);
                }
            }

        } else {
            if (basePresenter.topPresenter != null) {
                basePresenter.topPresenter.showComponent(false);
            }
            if (basePresenter.middlePresenter != null) {
                basePresenter.middlePresenter.showComponent(false);
            }

            // The lock-screen steps run only when the parent has a bottom presenter. They call
            // that presenter, not this instance directly.
            if (basePresenter.bottomPresenter != null) {
                basePresenter.scheduleLockScreenHide(false);
                basePresenter.bottomPresenter.showOrHideLockScreenSeekBar(false);
            }
            if (playerPresenter != null) {
                PiecemealPlayerListener listener = playerPresenter.actionHelper;
                if (listener != null) {
                    ((PiecemealController) listener).setDisplayEnabled(true);
                }
            }
        }
    }

    @Override
    public boolean isEnableGestureLongPress() {
        // Long press is refused when inactive, when there is no parent, or while the lock panel
        // shows. Without a landscape gesture config it is allowed.
        if (mIsActive && mParentPresenter != null) {
            LandscapeViewPresenterImpl basePresenter = (LandscapeViewPresenterImpl) mParentPresenter;
            if (basePresenter.isLockPanelShowing()) {
                return false;
            }
            Long conifg = basePresenter.viewConfig.getLandscapeGestureConfig();
            if (conifg != null) {
                // With a gesture config, the answer is ComponentsHelper.isEnable on that config's
                // component bits and the constant mask.
                return ComponentsHelper.isEnable(ComponentSpec.getComponent(conifg),
                        2199023255552L);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnableDanmakuModule() {
        // Danmaku checks here and below follow the same chain, parent to player presenter to
        // danmaku presenter, and any missing link answers false.
        if (mParentPresenter != null) {
            VideoPlayerPresenter playerPresenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (playerPresenter != null) {
                BaseDanmakuPresenter danmakuPresenter = playerPresenter.danmakuPresenter;
                return danmakuPresenter != null && danmakuPresenter.isEnableDanmakuModule();
            }
        }
        return false;
    }

    @Override
    public boolean isShowing() {
        if (mIsActive) {
            return mBottomComponent.isShowing();
        }
        return false;
    }

    @Override
    public void setSeekBarMode(int mode) {
        if (mBottomComponent != null) {
            mBottomComponent.setSeekBarMode(mode);
        }
    }

    @Override
    public void changeSpeed(int speed) {
        if (mViewModel != null) {
            ((VideoPlayerModel) mViewModel).changeVideoSpeed(speed);
        }
    }

    @Override
    public void setParentPresenter(RightPanelHost parentPresenter) {
        mParentPresenter = parentPresenter;
    }

    @Override
    public void updateProgressBarMaxValue() {
        if (mBottomComponent != null) {
            mBottomComponent.updateProgressBarMaxValue();
        }
    }

    /**
     * Vibration needs both the vibrate video and the vibrate switch, as reported by the UI
     * listener.
     */
    private boolean isSupportVibrate() {
        return isVibrateVideo() && isVibrateSwitchOpen();
    }

    @Override
    public boolean isAutoRate() {
        return mViewModel != null && ((VideoPlayerModel) mViewModel).isAutoRate();
    }

    @Override
    public boolean isPerspectiveSync() {
        return mDefaultUIEventListener != null && mDefaultUIEventListener.isPerspectiveSync();
    }

    public boolean isBulletTimeVideo() {
        return mDefaultUIEventListener != null && mDefaultUIEventListener.isBulletTimeVideo();
    }

    @Override
    public void refreshHotCurveIfNecessary() {
        // Does nothing while the cache is clean. A clean cache therefore needs clearHotCurveCache
        // before hot-curve data is fetched or drawn again.
        if (!mHotCurveDataCacheIsDirty) {
            return;
        }
        VideoHotInfo videoHotInfo = PlayerInfoUtils.getVideoHotInfo(getPlayerInfo());

        // With no hot info, no component, or a switch to mid in progress, the curve and points are
        // cleared. The cache stays dirty, so the next call tries again.
        if (videoHotInfo == null || mBottomComponent == null || isSwitchingToMid()) {
            if (mIsActive) {
                mBottomComponent.showHotCurve(Collections.<Point>emptyList());
                mBottomComponent.showWonderfulPoints(Collections.<Integer>emptyList());
            }
        } else {
            // Curve data is fetched from the CDN URL only when the hot curve is enabled. It is
            // drawn by the request callback, not here.
            if (videoHotInfo.isEnableHotCurve()) {
                requestHotCurveData(videoHotInfo.getHotCdnUrl());
            }

            if (mIsActive) {
                List<VideoHotInfo.VideoHot> videoHots = videoHotInfo.getVideoHots();
                // Each hot's point becomes one marker. Example: hots at points 30 and 95 give
                // showWonderfulPoints([30, 95]), after which the seek bar mode is set to 1. With
                // no hots the mode is left as it is.
                if (videoHots != null && !videoHots.isEmpty()) {
                    List<Integer> poses = new ArrayList<>();
                    for (VideoHotInfo.VideoHot videoHot : videoHots) {
                        poses.add(videoHot.point);
                    }
                    mBottomComponent.showWonderfulPoints(poses);
                    mBottomComponent.setSeekBarMode(1);
                }
            }

            // Marked clean even when the curve is disabled or the hot list is empty, so later
            // calls skip the refresh until the cache is cleared.
            mHotCurveDataCacheIsDirty = false;
        }

        DebugLog.info(TAG, "refresh hot curve , videoHot = " + videoHotInfo);
    }

    @Override
    public void clearHotCurveCache() {
        // Only marks the cache dirty. Data is fetched again on the next
        // refreshHotCurveIfNecessary.
        mHotCurveDataCacheIsDirty = true;
    }

    @Override
    public boolean isCurrentPositionInPerspectiveSyncSection(int pos) {
        return mDefaultUIEventListener != null &&
                mDefaultUIEventListener.isCurrentPositionInPerspectiveSyncSection(pos);
    }

    @Override
    public boolean isVibrateVideo() {
        return mDefaultUIEventListener != null && mDefaultUIEventListener.isVibrateVideo();
    }

    @Override
    public boolean isVibrateSwitchOpen() {
        return mDefaultUIEventListener != null && mDefaultUIEventListener.isVibrateSwitchOpen();
    }

    @Override
    public boolean isAudioMode() {
        return mViewModel != null && ((VideoPlayerModel) mViewModel).isAudioMode();
    }

    @Override
    public boolean isLockScreenViewShowing() {
        if (mIsActive) {
            return mBottomComponent.isLockScreenViewShowing();
        }
        return false;
    }

    @Override
    public boolean isAdShowing() {
        return false;
    }

    @Override
    public void updateSeekBarMode() {
        // Picks one seek bar mode by priority. Audio mode, switching to mid, or bullet-time mode
        // gives 0. A selected only-you star with stored regions gives 2. Perspective sync,
        // bullet-time video or vibration gives 3. An enabled hot curve gives 1. Title/tail points
        // give 5. Anything else gives 0.
        if (!mIsActive) {
            return;
        }

        QYVideoView videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
        TitleTailInfo titleTailInfo = videoView != null ? videoView.getTitleTailInfo() : null;
        boolean hasTitleTailPoints = false;
        // Any positive title or tail time counts. Example: title start 0, title end 90, no tail
        // info, so hasTitleTailPoints is true and mode 5 is chosen if no earlier branch applies.
        // All four times at 0 count as none.
        if (titleTailInfo != null) {
            int titleStartPoint = titleTailInfo.titleInfo != null ? titleTailInfo.titleInfo.startTime : 0;
            int titleEndPoint = titleTailInfo.titleInfo != null ? titleTailInfo.titleInfo.endTime : 0;
            int tailStartPoint = titleTailInfo.tailInfo != null ? titleTailInfo.tailInfo.startTime : 0;
            int tailEndPoint = titleTailInfo.tailInfo != null ? titleTailInfo.tailInfo.endTime : 0;
            hasTitleTailPoints = titleStartPoint > 0 ||
                    titleEndPoint > 0 ||
                    tailStartPoint > 0 ||
                    tailEndPoint > 0;
        }

        boolean isBulletTimeMode = mDefaultUIEventListener != null && mDefaultUIEventListener.isInBulletTimeMode();
        VideoPlayerPresenter playerPresenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
        boolean isAudioMode = playerPresenter != null && playerPresenter.isAudioMode();
        // Audio mode is read from the parent's player presenter, not from the model. The parent is
        // cast without a null check here.
        if (isAudioMode || isSwitchingToMid() || isBulletTimeMode) {
            mBottomComponent.setSeekBarMode(0);

        } else {
            StarInfoCollection onlyYouCollection = ((VideoPlayerModel) mViewModel).sessionState;
            String selectStarId = onlyYouCollection.starId;
            Map starRegions = onlyYouCollection.starsByKey;
            // Needs a non-empty selected star id and a non-empty star map. The regions stored for
            // that id, possibly null when the id is absent, go to the component before mode 2 is
            // set, and the method returns early.
            if (!TextUtils.isEmpty(selectStarId) && !DataChecks.isMapEmpty(starRegions)) {
                List regions = (List) starRegions.get(selectStarId);
                mBottomComponent.updateOnlyYouProgress(regions);
                mBottomComponent.setSeekBarMode(2);
                return;
            }

            VideoHotInfo videoHotInfo = PlayerInfoUtils.getVideoHotInfo(getPlayerInfo());
            // The hot curve flag is read from the current player info on each call, not from the
            // hot-curve cache.
            if (isPerspectiveSync() || isBulletTimeVideo() || isSupportVibrate()) {
                mBottomComponent.setSeekBarMode(3);
            } else if (videoHotInfo != null && videoHotInfo.isEnableHotCurve()) {
                mBottomComponent.setSeekBarMode(1);
            } else if (hasTitleTailPoints) {
                mBottomComponent.setSeekBarMode(5);
            } else {
                mBottomComponent.setSeekBarMode(0);
            }
        }
    }

    @Override
    public void seekInBulletTimeMode(int current, int offset) {
        if (mBottomComponent != null) {
            // Moves only the displayed progress to current plus offset. No seek is sent to the
            // player.
            mBottomComponent.updateProgress(current + offset);
        }
    }

    @Override
    public void sendDanmakuVoiceShowPingback() {
        // Album id, tv id and cid are read from the current player info. The cid is turned into a
        // string by concatenation, so a numeric value such as 2 is sent as "2".
        String albumId = PlayerInfoUtils.getAlbumId(getPlayerInfo());
        String tvId = PlayerInfoUtils.getTvId(getPlayerInfo());
        String cid = "" + PlayerInfoUtils.getCid(getPlayerInfo());
        HashMap<String, String> params = new HashMap<>(7);
        params.put("t", "21");
        params.put("upgrade_show", "upgrade");
        params.put("rpage", "full_ply");
        params.put("block", "voice_send");
        params.put("aid", albumId);
        params.put("qpid", tvId);
        params.put("sqpid", tvId);
        params.put("cid", cid);
        // The fixed type, page and block keys, together with the ids above, are sent with the
        // LONGYUAN_ALT URL type.
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }

    @Override
    public void updateSpeedBtn(int speed) {
        if (mBottomComponent != null) {
            mBottomComponent.updateCurrentSpeedBtn(speed);
        }
    }

    @Override
    public boolean isSupportAtmos(AudioTrackInfo info) {
        // A null track info answers false without calling AudioTrackUtils.
        if (info != null) {
            return AudioTrackUtils.isSupportAtmos(info);
        }
        return false;
    }

    @Override
    public boolean isShowDanmakuSend() {
        if (mParentPresenter != null) {
            VideoPlayerPresenter playerPresenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (playerPresenter != null) {
                BaseDanmakuPresenter danmakuPresenter = playerPresenter.danmakuPresenter;
                return danmakuPresenter != null && danmakuPresenter.isShowDanmakuSendIcon();
            }
        }
        return false;
    }

    @Override
    public boolean isShowDanmakuVoice() {
        if (mParentPresenter != null) {
            VideoPlayerPresenter playerPresenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (playerPresenter != null) {
                BaseDanmakuPresenter danmakuPresenter = playerPresenter.danmakuPresenter;
                return danmakuPresenter != null && danmakuPresenter.isShowDanmakuVoice();
            }
        }
        return false;
    }

    @Override
    public boolean isUserOpenDanmaku() {
        if (mParentPresenter != null) {
            VideoPlayerPresenter playerPresenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (playerPresenter != null) {
                BaseDanmakuPresenter danmakuPresenter = playerPresenter.danmakuPresenter;
                return danmakuPresenter != null && danmakuPresenter.isOpenDanmaku();
            }
        }
        return false;
    }

    @Override
    public boolean isInTrialWatchingState() {
        // Goes parent to player presenter to player controller to video view. Any missing link
        // answers false.
        if (mParentPresenter != null) {
            VideoPlayerPresenter playerPresenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (playerPresenter != null) {
                VideoPlayerModel videoPlayerController = playerPresenter.playerController;
                if (videoPlayerController != null && videoPlayerController.qyVideoView != null) {
                    QYVideoView videoView = videoPlayerController.qyVideoView;
                    return videoView != null && videoView.isInTrialWatchingState();
                }
            }
        }
        return false;
    }

    @Override
    public boolean isVRMode() {
        return false;
    }

    @Override
    public boolean isPerspectiveSyncVideoByScript() {
        return mDefaultUIEventListener != null && mDefaultUIEventListener.isPerspectiveSyncVideoByScript();
    }

    @Override
    public boolean isWideWine() {
        if (mParentPresenter != null) {
            VideoPlayerPresenter playerPresenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (playerPresenter != null) {
                VideoPlayerModel videoPlayerController = playerPresenter.playerController;
                if (videoPlayerController != null &&
                        videoPlayerController.qyVideoView != null) {
                    QYVideoView videoView = videoPlayerController.qyVideoView;
                    QYVideoInfo videoInfo = videoView != null ? videoView.getVideoInfo() : null;
                    // Reads the Widevine flag from the video info reached through the parent's
                    // player presenter. Any missing link answers false.
                    return videoInfo != null && videoInfo.isWideVine();
                }
            }
        }
        return false;
    }

    @Override
    public int getPlayViewportMode() {
        // Falls back to viewport mode 1 without a model.
        return mViewModel != null ? ((VideoPlayerModel) mViewModel).videoViewStatus.getPlayViewportMode() : 1;
    }

    @Override
    public boolean isSeekViewVisible() {
        if (mParentPresenter != null) {
            // Visible means the parent's seek view exists and reports itself open.
            BaseDao seekView = ((LandscapeViewPresenterImpl) mParentPresenter).seekView;
            return seekView != null && seekView.isOpen();
        }
        return false;
    }

    @Override
    public boolean hasUnLockVipVideoRight() {
        if (mBottomComponent != null) {
            return mBottomComponent.hasUnLockVipVideoRight();
        }
        return false;
    }

    private boolean isSwitchingToMid() {
        return mDefaultUIEventListener != null && mDefaultUIEventListener.isSwitchingToMid();
    }

    @Override
    public void showMultiView() {
        // Prepares the player for multi-view. Earlier states are saved on the parent as it goes:
        // wasDanmakuOpen, lastSendTime for the speed, wasScreenLocked, editIcon for the play size,
        // and isPanelAutoHideEnabled. Then danmaku, the right panels, the lock UI and the seek
        // view are hidden and the video is resized.
        if (mParentPresenter != null) {
            LandscapeViewPresenterImpl landscapeViewPresenter = ((LandscapeViewPresenterImpl) mParentPresenter);
            BaseDanmakuPresenter danmakuPresenter =
                    landscapeViewPresenter.videoPlayerPresenter.danmakuPresenter;
            // Danmaku is switched off, and the bottom icon updated, only when it was open.
            landscapeViewPresenter.wasDanmakuOpen = danmakuPresenter != null &&
                    danmakuPresenter.isOpenDanmaku();
            if (landscapeViewPresenter.wasDanmakuOpen) {
                landscapeViewPresenter.enableDanmaku(false);
                landscapeViewPresenter.bottomPresenter.updateDanmakuUI(false);
            }

            // The current speed is saved before being reset. Example: at speed 150, lastSendTime
            // becomes 150 and changeSpeed(100) is called. At 100 no change is made.
            landscapeViewPresenter.lastSendTime = landscapeViewPresenter.bottomPresenter.
                    getCurrentSpeed();
            if (landscapeViewPresenter.lastSendTime != 100) {
                landscapeViewPresenter.bottomPresenter.changeSpeed(100);
            }

            landscapeViewPresenter.wasScreenLocked = landscapeViewPresenter.middlePresenter != null ?
                    landscapeViewPresenter.middlePresenter.isLockedOrientation() : false;
            // The screen orientation is locked only when it was not already locked, and the
            // previous state is kept in wasScreenLocked.
            if (!landscapeViewPresenter.wasScreenLocked) {
                landscapeViewPresenter.middlePresenter.onLockScreenStatusChanged(true);
            }

            // The right panel, the locked-screen icon, the seek view and the lock-screen seek bar
            // and UI are all hidden before the resize.
            landscapeViewPresenter.setRightPanelVisible(false);
            landscapeViewPresenter.hideRightPanel(false);
            landscapeViewPresenter.middlePresenter.showOrHideLockedScreenIcon(false);
            landscapeViewPresenter.hideSeekView();

            landscapeViewPresenter.bottomPresenter.enableLockScreenSeekbar(false);
            landscapeViewPresenter.showOrHideLockScreenUi(false);

            // The current play size is stored before the video view is resized to the full screen
            // width and height with the arguments 2 and 300.
            landscapeViewPresenter.editIcon =
                    ((VideoPlayerModel) landscapeViewPresenter.player).videoViewStatus.getPlaySize();
            ((VideoPlayerModel) landscapeViewPresenter.player).qyVideoView.
                    doChangeVideoSize(ScreenUtils2.getScreenWidth(landscapeViewPresenter.activity),
                            ScreenUtils2.getScreenHeight(landscapeViewPresenter.activity),
                            2, 300);
            QYVideoView videoView = ((VideoPlayerModel) landscapeViewPresenter.player).qyVideoView;
            // The auto-skip title-and-trailer setting is read from the player config. When it is
            // on, skipSlide(false) is called.
            landscapeViewPresenter.isPanelAutoHideEnabled =
                    videoView != null && videoView.getPlayerConfig().getControlConfig().isAutoSkipTitleAndTrailer();

            if (landscapeViewPresenter.isPanelAutoHideEnabled == true) {
                ((VideoPlayerModel) landscapeViewPresenter.player).qyVideoView.skipSlide(false);
            }

            // Last step: calls showNetworkError on the parent's playerControls when present.
            PlayerControls playerControls = landscapeViewPresenter.playerControls;
            if (playerControls != null) {
                playerControls.showNetworkError();
            }
        }
    }

    @Override
    public void onVRModeChange(boolean vrMode) {
        // The seek bar mode and the multi-view state are recomputed. The vrMode value itself is
        // not read.
        updateSeekBarMode();
        updateMultiView();
    }

    @Override
    public void showOrHideLockScreenSeekBar(boolean isShow) {
        if (mIsActive) {
            mBottomComponent.showOrHideLockScreenSeekBar(isShow);
        }
    }

    @Override
    public void showOrHideSeekBarProgressIndicator(boolean isShow) {
        if (mIsActive) {
            mBottomComponent.showOrHideProgressIndicator(isShow);
        }
    }

    @Override
    public void onTouchUpInLockScreenSeekBar(MotionEvent event) {

    }

    @Override
    public void setDefaultUIEventListener(DefaultUIEventListener listener) {
        mDefaultUIEventListener = listener;
    }

    @Override
    public void setView(ILandscapeComponentContract.ILandscapeBottomComponent view) {
        mBottomComponent = view;
    }

    @Override
    public boolean isSupportMultiView() {
        // Requires the parent's playerControls to exist and report paused, no audio mode (a
        // missing player presenter counts as no audio mode), and a video view with a non-empty
        // multi-view URL.
        if (mIsActive && mParentPresenter != null) {
            LandscapeViewPresenterImpl landscapeViewPresenter = (LandscapeViewPresenterImpl) mParentPresenter;
            return landscapeViewPresenter.playerControls != null &&
                    landscapeViewPresenter.playerControls.isPaused() &&
                    (landscapeViewPresenter.videoPlayerPresenter != null ?
                            !landscapeViewPresenter.videoPlayerPresenter.isAudioMode() : true) &&
                    ((VideoPlayerModel) mViewModel).qyVideoView != null &&
                    !TextUtils.isEmpty(((VideoPlayerModel) mViewModel).qyVideoView.getMultiViewUrl());
        }
        return false;
    }

    @Override
    public boolean isSupportOnlyYou() {
        return false;
    }

    @Override
    public boolean isSupportSpeedPlay() {
        // Speed play is read from the parent's player, not from this presenter's model. A missing
        // player answers false.
        if (mParentPresenter != null) {
            PlayerExtension playerExtension = ((LandscapeViewPresenterImpl) mParentPresenter).player;
            boolean isSupportSpeedPlay = false;
            if (playerExtension != null) {
                QYVideoView videoView = ((VideoPlayerModel) playerExtension).qyVideoView;
                QYPlayerConfig playerConfig = videoView != null ? videoView.getPlayerConfig() : null;
                boolean forceUseSystemCore = playerConfig != null &&
                        playerConfig.getControlConfig() != null &&
                        playerConfig.getControlConfig().isForceUseSystemCore();

                // Forcing the system core rules speed play out. Otherwise DLController must report
                // the big core or the simplified big core.
                isSupportSpeedPlay = !forceUseSystemCore &&
                        (DLController.getInstance().checkIsBigCore() ||
                                DLController.getInstance().checkIsSimplifiedBigCore());
            }
            return isSupportSpeedPlay;
        }
        return false;
    }

    @Override
    public boolean isForceIgnoreDownloadFile() {
        if (mViewModel != null) {
            QYVideoView videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            // Returns the download config's isCheckDownload flag, and false without a model.
            return videoView.getPlayerConfig().getDownloadConfig().isCheckDownload();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (mIsActive) {
            // Guarded by the active flag rather than a null check, since release() sets both the
            // flag and the model.
            return ((VideoPlayerModel) mViewModel).isPlaying();
        }
        return false;
    }

    @Override
    public boolean interceptOnlyYouClick() {
        // Without a UI listener, only-you clicks are not intercepted.
        return mDefaultUIEventListener != null && mDefaultUIEventListener.interceptOnlyYouClick();
    }

    @Override
    public boolean start(RequestParam requestParam) {
        if (mViewModel != null) {
            return ((VideoPlayerModel) mViewModel).start(requestParam);
        }
        return false;
    }

    @Override
    public void switchAudioStream(AudioTrack track) {
        // Track switches go through the model's Dolby track change. Without a model nothing
        // happens.
        if (mViewModel != null) {
            ((VideoPlayerModel) mViewModel).changeDolbyTrack(track);
        }
    }

    @Override
    public AudioTrack getOneAudioTrack(boolean isHasAtmos) {
        if (mViewModel != null) {
            return ((VideoPlayerModel) mViewModel).getAudioTrack(isHasAtmos);
        }
        return null;
    }

    @Override
    public boolean isLocalVideo() {
        if (mParentPresenter != null) {
            VideoPlayerPresenter playerPresenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
            if (playerPresenter != null) {
                VideoPlayerModel videoPlayerController = playerPresenter.playerController;
                if (videoPlayerController != null) {
                    QYVideoView videoView = videoPlayerController.qyVideoView;
                    if (videoView != null) {
                        // Local means the player info is not online according to PlayerInfoUtils.
                        // Any missing link in the parent chain answers false.
                        return !PlayerInfoUtils.isOnlineVideo(videoView.getNullablePlayerInfo());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each call builds a new data model and callback. The points arrive through the callback,
     * which draws them on the component.
     */
    private void requestHotCurveData(String cdnUrl) {
        GreeMirrorDataModel mirrorDataModel = new GreeMirrorDataModel();
        IPlayerRequestCallBack<List<Point>> callBack = new IPlayerRequestCallBack<List<Point>>() {
            @Override
            public void onSuccess(int i, List<Point> points) {
                // Both callbacks check the active flag, so a response that arrives after release()
                // draws nothing. A failure clears the curve with an empty list.
                if (mIsActive) {
                    mBottomComponent.showHotCurve(points);
                }
            }

            @Override
            public void onFail(int i, Object o) {
                if (mIsActive) {
                    mBottomComponent.showHotCurve(Collections.<Point>emptyList());
                }
            }
        };
        mirrorDataModel.requestDataPoints(mActivity, cdnUrl, callBack);
    }

    @Override
    public void enableOrDisableSendDanmaku(boolean isEnable) {
        // When enabling, the icon shows only if the danmaku presenter asks for the send icon.
        // Disabling always hides it. Nothing happens after release or without a parent.
        if (mIsActive && mParentPresenter != null) {
            boolean isShowIcon = false;
            if (isEnable) {
                VideoPlayerPresenter playerPresenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
                isShowIcon = playerPresenter != null && playerPresenter.danmakuPresenter != null &&
                        playerPresenter.danmakuPresenter.isShowDanmakuSendIcon();
            }

            mBottomComponent.showOrHideSendDanmaku(isShowIcon);
        }
    }

    @Override
    public void onDanmakuSendClick() {
        // A logged-out user is sent to login. In bullet-time mode that goes through the UI
        // listener, otherwise through the passport adapter when one is set. A logged-in user gets
        // the send panel opened with 0 and null.
        if (!PassportHelper.isLogin()) {
            if (mDefaultUIEventListener != null && mDefaultUIEventListener.isInBulletTimeMode()) {
                mDefaultUIEventListener.loginInBulletTimeMode();
            } else {
                IPassportAdapter passportAdapter = PassportHelper.adapter;
                if (passportAdapter != null) {
                    // The page, block and click identifiers are passed to the login screen as
                    // fixed strings.
                    passportAdapter.toLoginActivity(mActivity, "full_ply",
                            "block-tucaou", "608241_inputicon_click", false, true);
                }
            }
        } else {
            if (mParentPresenter != null) {
                VideoPlayerPresenter presenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
                if (presenter != null && presenter.danmakuPresenter != null) {
                    presenter.danmakuPresenter.showSendDanmakuPanel(0, null);
                }
            }
        }
    }

    @Override
    public void onDanmakuVoiceClick() {
        // Same login gate as the send click, but with no bullet-time branch. Logged-in users get
        // the voice send panel.
        if (!PassportHelper.isLogin()) {
            IPassportAdapter passportAdapter = PassportHelper.adapter;
            if (passportAdapter != null) {
                passportAdapter.toLoginActivity(mActivity,
                        "full_ply", "block-tucaou",
                        "608241_inputicon_click", false, true);
            }
        } else {
            if (mParentPresenter != null) {
                VideoPlayerPresenter presenter = ((LandscapeViewPresenterImpl) mParentPresenter).videoPlayerPresenter;
                if (presenter != null) {
                    BaseDanmakuPresenter danmakuPresenter = presenter.danmakuPresenter;
                    if (danmakuPresenter != null) {
                        danmakuPresenter.showVoiceSendDanmakuPanel();
                    }
                }
            }
        }
    }

    @Override
    public void onShowSeekView(boolean animation) {
        if (mBottomComponent != null) {
            mBottomComponent.onShowSeekView(animation);
        }
    }

    @Override
    public void onHideSeekView(boolean animation) {
        if (mBottomComponent != null) {
            mBottomComponent.onHideSeekView(animation);
        }
    }

    @Override
    public void onChangeProgressFromUser(int progress, long position) {
        // The parent's seek view is updated with the progress and the position first, then the
        // component gets the progress alone.
        if (mParentPresenter != null) {
            ((LandscapeViewPresenterImpl) mParentPresenter).updateSeekProgress(progress, position);
        }
        if (mBottomComponent != null) {
            mBottomComponent.onProgressChangedFromUser(progress);
        }
    }

    @Override
    public void onTrialWatchingStart() {
        // Trial watching changes the multi-view state, so the multi-view UI is refreshed.
        updateMultiView();
    }

    @Override
    public void setTitleTailPointIfNecessary() {
        // Builds seek bar markers from the title and tail times. Without a model, which includes
        // the state after release(), it does nothing.
        if (mViewModel != null) {
            VideoPlayerModel videoPlayerModel = (VideoPlayerModel) mViewModel;
            PlayData playData = videoPlayerModel.qyVideoView != null ? videoPlayerModel.qyVideoView.getNullablePlayData() : null;
            QYVideoView videoView = videoPlayerModel.qyVideoView;
            PlayerInfo info = videoView != null ? videoView.getNullablePlayerInfo() : null;
            EPGLiveData liveData = info != null ? info.getEPGLiveData() : null;
            TitleTailInfo titleTailInfo = null;
            // Title/tail info is read unless the video is live EPG content of type 3. That
            // requires live data and play data to both exist with ctype 3.
            if (liveData == null || playData == null ||
                    playData.getCtype() != 3) {
                videoView = videoPlayerModel.qyVideoView;
                titleTailInfo = videoView != null ? videoView.getTitleTailInfo() : null;
            }
            List<MultiModeSeekBar.MultiModePoint> pointList = null;
            if (titleTailInfo != null) {
                // Every positive time adds one point of type 0 at that time. Example: title start
                // 0, title end 90, tail start 2400, tail end 0 gives two points, at 90 and 2400.
                pointList = new ArrayList<>();
                if (titleTailInfo.titleInfo != null) {
                    if (titleTailInfo.titleInfo.startTime > 0) {
                        MultiModeSeekBar.MultiModePoint point = new MultiModeSeekBar.MultiModePoint(0);
                        point.set(titleTailInfo.titleInfo.startTime, 0);
                        pointList.add(point);
                    }

                    if (titleTailInfo.titleInfo.endTime > 0) {
                        MultiModeSeekBar.MultiModePoint point = new MultiModeSeekBar.MultiModePoint(0);
                        point.set(titleTailInfo.titleInfo.endTime, 0);
                        pointList.add(point);
                    }
                }

                if (titleTailInfo.tailInfo != null) {
                    if (titleTailInfo.tailInfo.startTime > 0) {
                        MultiModeSeekBar.MultiModePoint point = new MultiModeSeekBar.MultiModePoint(0);
                        point.set(titleTailInfo.tailInfo.startTime, 0);
                        pointList.add(point);
                    }

                    if (titleTailInfo.tailInfo.endTime > 0) {
                        MultiModeSeekBar.MultiModePoint point = new MultiModeSeekBar.MultiModePoint(0);
                        point.set(titleTailInfo.tailInfo.endTime, 0);
                        pointList.add(point);
                    }
                }
            }

            // The component gets the markers and the seek bar mode is recomputed only when at
            // least one point exists. A null or empty list changes nothing.
            if (!DataChecks.isListEmpty(pointList)) {
                mBottomComponent.showTitleTailPoints(pointList);
                updateSeekBarMode();
            }
        }
    }
}
