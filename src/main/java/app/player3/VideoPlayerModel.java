package app.player3;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.AdsController;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor;
import com.iqiyi.video.qyplayersdk.lanmevia.IBuyBizController;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.lanmevia.impl.BuyBizController;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerInvoker;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.player.IRightPanelListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.VideoViewStatus;
import com.iqiyi.videoview.util.PlayerMemberBenefitTool;
import com.iqiyi.videoview.util.RequestParam;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.velreren.android.corejar.model.AbsBuyInfo;
import org.velreren.android.corejar.model.BuyInfo;

import org.velreren.video.module.download.exbean.DownloadObject;

import app.display.ScreenUtils2;
import app.init.ValueHolder;
import app.masklayer.PlayerInvokerFactory;

import player.base.BaseBoxProvider;
import com.iqiyi.videoview.player.PlayerFunctionConfig;
import com.iqiyi.videoview.player.QiyiAdListener;
import com.iqiyi.videoview.player.VideoViewListener;
import player.controller.ComponentHolder;
import player.controller.CountAndFlag;
import player.controller.DisplayFlags;
import player.controller.RateSelection;
import player.controller.SelectionState;
import player.controller.StarInfoCollection;
import status.StatusRepoManager;
import player2.DownloadAdapterHolder;

/**
 * The player model behind a QiyiVideoView: owns the one QYVideoView that plays, and turns the
 * presenter's and the panels' requests into its calls. Pause and start requests carry a
 * {@link RequestParam}; a start whose priority is lower than that of the pause in force is refused,
 * so that, e.g., a lifecycle start does not undo a pause the user asked for.
 */
public class VideoPlayerModel extends PlayerDefaultListener implements PlayerExtension, IAdClickedListener {

    /** Surface type 1 builds a PlayerSurfaceView; any other type builds a VideoTextureView. */
    private static final int SURFACE_TYPE_SURFACE_VIEW = 1;
    private static final int SURFACE_TYPE_TEXTURE_VIEW = 2;

    public Activity activity;
    /** The player itself (callers also name it videoView / currentVideoView). */
    public QYVideoView qyVideoView;
    public VideoPlayerPresenter videoPlayerPresenter;
    public IDoPlayInterceptor doPlayInterceptor;
    public IOnErrorInterceptor onErrorInterceptor;
    /** The viewport mode, play size and speed the views show this player in. */
    public final VideoViewStatus videoViewStatus = new VideoViewStatus();
    public IMaskLayerComponentListener maskLayerComponentListener;
    public DefaultUIEventListener uiEventListener;
    public IRightPanelListener rightPanelListener;
    /** The stars of the current video and the one picked for "only you" play. */
    public final StarInfoCollection sessionState = new StarInfoCollection();
    /** The player's status repositories (audio mode, Dolby, ...) by RepoType. */
    public final StatusRepoManager repoHolder = new StatusRepoManager();
    /** Set when the user switched the rate (the error views read its selected flag). */
    public final SelectionState rateChangeState = new SelectionState();
    /** The auto rate in use, with its index in the rate list. */
    public final RateSelection autoRateState = new RateSelection();
    /** Visible while a headset is plugged in (the presenter's headset messages set it). */
    public final DisplayFlags earPhoneState = new DisplayFlags();
    /** Active between the ad UI events 3 and 2 (the presenter's onAdUIEvent sets it). */
    public final CountAndFlag requestState = new CountAndFlag();

    /** Set by the presenter: the function switches, view listener and ad listener of this player. */
    public PlayerFunctionConfig functionConfig;
    public VideoViewListener videoViewListener;
    public QiyiAdListener qiyiAdListener;
    /** True while the player is one of several shown together (the presenter's setMultiVideo). */
    public boolean multiVideo;
    /** The page's data repository, set by the presenter's setPageDataRepository. */
    public ComponentHolder componentHolder;
    /** The content-buy controller of the current player view, made by initLanmeVia. */
    public IBuyBizController lanmeVia;
    /** The ad data of the current video by ad type, a SparseArray in value (the landscape top bar reads type 17). */
    public final ValueHolder adDataHolder = new ValueHolder();
    /** The mask layers' invoker that the presenter hands to every video view it sets up. */
    public final IMaskLayerInvoker maskLayerInvoker = new PlayerInvokerFactory();

    /** The pause request in force, null while no pause was asked for. */
    private RequestParam pauseRequest;
    /** Set while a banned or concurrent-play tip holds its type 9 mask layer; reset on each new play. */
    public boolean banOrConcurrent;
    /** Set once the presenter put the video to sleep, so repeated sleep calls do nothing. */
    public boolean wakeUpPending;

    public VideoPlayerModel(Activity activity, boolean videoTextureView, boolean shouldLightOffWithBack) {
        this.activity = activity;
        adDataHolder.value = new SparseArray<Object>();
        QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
                .copyFrom(QYPlayerControlConfig.getDefault())
                .surfaceType(videoTextureView ? SURFACE_TYPE_TEXTURE_VIEW : SURFACE_TYPE_SURFACE_VIEW)
                .build();
        this.qyVideoView = new QYVideoView(activity,
                new QYPlayerConfig.Builder().controlConfig(controlConfig).build());
        // The model hears its player, as the presenter wires a view it swaps in.
        qyVideoView.setPlayerListener(this);
        qyVideoView.setFetchPlayInfoCallback(this);
        qyVideoView.setAdClickedListener(this);
    }

    public QYVideoView getQYVideoView() {
        return qyVideoView;
    }

    public void setVideoViewAnchor(RelativeLayout anchor) {
        qyVideoView.setParentAnchor(anchor);
    }

    public void doPlay(PlayData playData, QYPlayerConfig config) {
        pauseRequest = null;
        if (config == null) {
            qyVideoView.doPlay(playData);
        } else {
            qyVideoView.doPlay(playData, config);
        }
    }

    /** Plays the current video again from its play data. */
    public void replay() {
        PlayData playData = qyVideoView.getNullablePlayData();
        if (playData != null) {
            doPlay(playData, null);
        }
    }

    /** False when a higher-priority pause blocks the start. */
    public boolean start(RequestParam param) {
        int priority = param == null ? RequestParam.PRIORITY_DEFAULT : param.getPriority();
        if (pauseRequest != null && pauseRequest.getPriority() > priority) {
            return false;
        }
        pauseRequest = null;
        qyVideoView.start();
        return true;
    }

    public void pause(RequestParam param) {
        // A lower-priority pause does not replace the one already in force.
        if (pauseRequest == null || param == null || param.getPriority() >= pauseRequest.getPriority()) {
            pauseRequest = param;
        }
        qyVideoView.pause();
    }

    public boolean isPausedByUser() {
        return pauseRequest != null && pauseRequest.getPriority() == RequestParam.PRIORITY_USER_REQUEST;
    }

    public boolean isHighPriorityRequest() {
        return pauseRequest != null && pauseRequest.getPriority() >= RequestParam.PRIORITY_HIGH;
    }

    public void stopPlayback(boolean release) {
        pauseRequest = null;
        qyVideoView.stopPlayback(release);
    }

    /** Saves the play record (where playback got to) of the video that plays now. */
    public void recordPlayEndTime() {
        qyVideoView.savePlayerRecord();
    }

    public void seekToPosition(long position) {
        qyVideoView.seekTo(position);
    }

    public boolean isPlaying() {
        return qyVideoView.isPlaying();
    }

    public IState getCurrentState() {
        return qyVideoView.getCurrentState();
    }

    public long getCurrentPosition() {
        return qyVideoView.getCurrentPosition();
    }

    public long getDuration() {
        return qyVideoView.getDuration();
    }

    public PlayerInfo getPlayerInfo() {
        return qyVideoView.getNullablePlayerInfo();
    }

    /**
     * The offline (downloaded) copy of what is playing, or null: looked up by album and episode id,
     * as the bit-stream panel does.
     */
    public DownloadObject getDownloadObject() {
        PlayerInfo playerInfo = getPlayerInfo();
        return DownloadAdapterHolder.getDownloadData(PlayerInfoUtils.getAlbumId(playerInfo), PlayerInfoUtils.getTvId(playerInfo));
    }

    /** The player's ad controller (the presenter installs an AdsController), null when it has another or none. */
    public AdsController getAdsController() {
        IQYAd ad = qyVideoView.getQYAd();
        return ad instanceof AdsController ? (AdsController) ad : null;
    }

    /** Shows a bottom box through the presenter (its piecemeal filters and box manager), as QiyiVideoView does. */
    public void showBottomBox(BaseBoxProvider box) {
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.showBottomBox(box);
        }
    }

    /** The title shown for what is playing: the episode's title, else the album's, else "". */
    public String getDisplayTitle() {
        PlayerInfo info = getPlayerInfo();
        if (info == null) {
            return "";
        }
        if (info.getVideoInfo() != null && !TextUtils.isEmpty(info.getVideoInfo().getTitle())) {
            return info.getVideoInfo().getTitle();
        }
        if (info.getAlbumInfo() != null && !TextUtils.isEmpty(info.getAlbumInfo().getTitle())) {
            return info.getAlbumInfo().getTitle();
        }
        return "";
    }

    public QYVideoInfo getVideoInfo() {
        return qyVideoView.getVideoInfo();
    }

    public BitRateInfo getBitRateInfo() {
        return qyVideoView.getCurrentCodeRates();
    }

    /** The rate playing now, null while the player reports none. */
    public PlayerRate getCurrentRate() {
        BitRateInfo bitRateInfo = qyVideoView.getCurrentBitRateInfoAtRealTime();
        return bitRateInfo != null ? bitRateInfo.getCurrentBitRate() : null;
    }

    public AudioTrackInfo getAudioTrackInfo() {
        return qyVideoView.getNullableAudioTrackInfo();
    }

    public void changeRate(PlayerRate rate) {
        qyVideoView.changeBitRate(rate);
    }

    public void changeDolbyTrack(AudioTrack track) {
        qyVideoView.changeAudioTrack(track);
    }

    /**
     * Lays the video out again at the screen size with the given play size (scale type). A saved
     * size becomes the stored one that the settings panel and viewport changes read back.
     */
    public void onPlaySizeChanged(int size, boolean save, boolean needAnimator) {
        if (save) {
            videoViewStatus.setPlaySize(size);
        }
        qyVideoView.doChangeVideoSize(ScreenUtils2.getScreenWidth(activity), ScreenUtils2.getScreenHeight(activity),
                activity.getResources().getConfiguration().orientation, size, needAnimator);
    }

    /** Puts the surface's saved full-screen top and bottom margins back after a size change. */
    public void adjustFullScreenTopBottomMargin() {
        qyVideoView.setFullScreenTopBottomMargin(qyVideoView.getFullScrrenSurfaceLayoutParameter());
    }

    /** Puts the surface's saved full-screen left and right margins back after a size change. */
    public void adjustFullScreenSurface() {
        qyVideoView.setFullScreenLeftRightMargin(qyVideoView.getFullScreenSurfaceLeftRightLayoutParameter());
    }

    public boolean isAutoRate() {
        return qyVideoView.currentIsAutoRate();
    }

    /** Opens or closes auto rate on the player; autoRate is the state the rate panel shows. */
    public void setAutoRateMode(boolean open, boolean autoRate) {
        qyVideoView.openOrCloseAutoRateMode(open);
        autoRateState.autoRate = autoRate;
    }

    /** Sends the saved auto-rate choice to the player again (after a network change). */
    public void refreshAutoRate() {
        qyVideoView.openOrCloseAutoRateMode(PlayerSPUtility.getAutoRateMode());
    }

    /** Makes the content-buy controller for the current player view (the presenter wraps it for the view). */
    public void initLanmeVia() {
        lanmeVia = new BuyBizController(qyVideoView);
    }

    /** True when the current audio track is heard on a trial-listening benefit. */
    public boolean isInTrialListening() {
        AudioTrackInfo audioTrackInfo = getAudioTrackInfo();
        return audioTrackInfo != null && PlayerMemberBenefitTool.hasTrialListeningBenefit(audioTrackInfo.getAudioAuth());
    }

    /** The control config's sleep switch: the player is put to sleep only while it is on. */
    public boolean canSleepVideo() {
        return qyVideoView.getPlayerConfig().getControlConfig().isCanSleepVideo();
    }

    public boolean isInTrialWatching() {
        return qyVideoView.isInTrialWatchingState();
    }

    public String invokeCommand(int command, String data) {
        return qyVideoView.invokeQYPlayerCommand(command, data);
    }

    /** Shows (isShow true) or hides the mask layer of the given type in the container. */
    public void showMaskLayer(boolean isShow, int type, ViewGroup container) {
        qyVideoView.showPelraVoLayer(type, container, isShow, null, null);
        if (isShow && maskLayerComponentListener != null) {
            maskLayerComponentListener.onMaskLayerShowing(type);
        }
    }

    /** The buy info of the current video, from the player's content-buy controller. */
    public BuyInfo getBuyInfo() {
        ILanmeVia lanmeVia = qyVideoView.getLanmeVia();
        IBuyBizController controller = lanmeVia != null ? lanmeVia.getBizController() : null;
        AbsBuyInfo buyInfo = controller != null ? controller.getBuyInfo() : null;
        return buyInfo instanceof BuyInfo ? (BuyInfo) buyInfo : null;
    }

    /**
     * An ad is showing while the video type is a pre-roll (1), mid-roll (2) or post-roll (4) ad;
     * the feature itself is type 3.
     */
    public boolean isBanOrConcurrent() {
        return banOrConcurrent;
    }

    public boolean isAdShowing() {
        int videoType = qyVideoView.getCurrentVideoType();
        return videoType == 1 || videoType == 2 || videoType == 4;
    }

    /** Plays at the given speed and keeps it as the speed the views show. */
    public void changeVideoSpeed(int speed) {
        qyVideoView.changeVideoSpeed(speed);
        videoViewStatus.setPlaySpeed(speed);
    }

    /** Audio mode is current audio mode 1. */
    public boolean isAudioMode() {
        return qyVideoView.getCurrentAudioMode() == 1;
    }

    /** Plays audio only (mode 1) or the video again (mode 0). */
    public void switchToAudioMode(boolean audioMode) {
        qyVideoView.switchAudioMode(audioMode ? 1 : 0);
    }

    /** The track of the current track's language that is Dolby (type 1) or not (type 0), as QYVideoView.switchDolby picks it. */
    public AudioTrack getAudioTrack(boolean dolby) {
        AudioTrackInfo audioTrackInfo = getAudioTrackInfo();
        if (audioTrackInfo == null) {
            return null;
        }
        return AudioTrackUtils.getAudioTrack(audioTrackInfo.getAllAudioTracks(), audioTrackInfo.getCurrentAudioTrack(), -1, dolby ? 1 : 0);
    }

    /** VR playback as the presenter reports it. */
    public boolean isVRMode() {
        return videoPlayerPresenter != null && videoPlayerPresenter.isVRMode();
    }

    /** Hands an audio-mode component event (its type and data; no status, -1) to the host's UI listener. */
    public void notifyAudioComponentEvent(int type, Object data) {
        if (uiEventListener != null) {
            uiEventListener.onAudioComponentEvent(type, -1, data);
        }
    }

    public void hideMaskLayer(int type) {
        qyVideoView.hidePelraVoLayer(type);
    }

    /**
     * Replays the player's prepared callback to the model's listener, as a reused player that
     * prepared earlier does not report it again.
     */
    @Override
    public void onPrepared() {
        if (videoViewListener != null) {
            videoViewListener.onPrepared();
        }
    }

    /** Replays the player's movie-start callback to the model's listener, as onPrepared does. */
    @Override
    public void onMovieStart() {
        if (videoViewListener != null) {
            videoViewListener.onMovieStart();
        }
    }

    /** Replays the player's completion callback to the model's listener (which goes on to the next video). */
    @Override
    public void onCompletion() {
        if (videoViewListener != null) {
            videoViewListener.onCompletion();
        }
    }

    // The model is its player's listener and fetch-play-info callback (the presenter hands it to
    // the view): the play-info results go on to the model's listener.
    @Override
    public void fetchCurrentPlayDetailSuccess(PlayerInfo info) {
        if (videoViewListener != null) {
            videoViewListener.fetchCurrentPlayDetailSuccess(info);
        }
    }

    @Override
    public void fetchCurrentPlayDetailFail(int code, String reason) {
        if (videoViewListener != null) {
            videoViewListener.fetchCurrentPlayDetailFail(code, reason);
        }
    }

    @Override
    public void fetchCurrentPlayConditionSuccess(PlayerInfo info) {
        if (videoViewListener != null) {
            videoViewListener.fetchCurrentPlayConditionSuccess(info);
        }
    }

    @Override
    public void fetchCurrentPlayConditionFail(int code, String reason) {
        if (videoViewListener != null) {
            videoViewListener.fetchCurrentPlayConditionFail(code, reason);
        }
    }

    @Override
    public void fetchNextPlayDetailSuccess(PlayerInfo info) {
        if (videoViewListener != null) {
            videoViewListener.fetchNextPlayDetailSuccess(info);
        }
    }

    @Override
    public void fetchNextPlayDetailFail(int code, String reason) {
        if (videoViewListener != null) {
            videoViewListener.fetchNextPlayDetailFail(code, reason);
        }
    }

    /** Keeps the ad of the source's type in adDataHolder, then tells the presenter (type 17 checks the view points). */
    @SuppressWarnings("unchecked")
    public void onAdDataSourceReady(QYAdDataSource dataSource) {
        if (dataSource == null) {
            return;
        }
        ((SparseArray<Object>) adDataHolder.value).put(dataSource.getAdType(), dataSource.getObject());
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.onAdDataSourceReady(dataSource);
        }
    }

    /** An ad click goes to the model's ad listener; false (not handled) without one. */
    @Override
    public boolean onAdClicked(PlayerCupidAdParams params) {
        return qiyiAdListener != null && qiyiAdListener.onAdClicked(params);
    }

    @Override
    public void onActivityStart() {
        qyVideoView.onActivityStart();
    }

    @Override
    public void onActivityStop() {
        qyVideoView.onActivityStop();
    }

    @Override
    public void onActivityPause() {
        qyVideoView.onActivityPaused();
    }

    @Override
    public void onActivityResume() {
        // Resumes the playback as it was, without asking for a replay.
        qyVideoView.onActivityResumed(false);
    }
}
