package com.iqiyi.video.qyplayersdk.player;

import android.graphics.Bitmap;

import com.iqiyi.video.qyplayersdk.core.data.model.CommonUserData;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICupidAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.ILiveListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnBufferingUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnCompletionListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnInitListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSeekListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSpeedChangedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnTrackInfoUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnVideoSizeChangedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayDataListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPreloadSuccessListener;
import com.iqiyi.video.qyplayersdk.player.listener.ISurfaceListener;
import com.iqiyi.video.qyplayersdk.player.listener.ITrialWatchingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;

import java.util.HashMap;

import org.teldetix.video.constants.PlayerStyle;
import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.AbsBuyInfo;

import video.capture.ConvertListener;

/**
 * One listener for every player callback that does nothing by default, so a subclass overrides
 * only the events it needs. The getters answer "no style", "do not ignore the flow" and "no
 * extra parameters" unless overridden.
 */
public class PlayerDefaultListener implements IOnInitListener, IOnPreparedListener, IOnSeekListener,
        IOnVideoSizeChangedListener, IOnErrorListener, IOnBufferingUpdateListener, IOnCompletionListener,
        ILiveListener, ITrialWatchingListener, IOnTrackInfoUpdateListener, IOnMovieStartListener,
        IPreloadSuccessListener, IPlayDataListener, IVideoProgressListener, ConvertListener,
        IPlayStateListener, IContentBuyListener, IBusinessLogicListener, ISurfaceListener,
        IOnSpeedChangedListener, IAdStateListener, ICupidAdStateListener, IFetchPlayInfoCallback,
        ICapturePictureListener {

    @Override
    public void onInitFinish() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onPrepared() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onPrepareMovie(long position) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onPrepareMovieSync(long startPlayTime, String vrsVdData) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSeekBegin() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSeekComplete() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onVideoSizeChanged(int videoType, int width, int height) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onError(PlayerError error) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onErrorV2(PlayerErrorV2 error) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onBufferingUpdate(boolean isBuffering) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onCompletion() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onWillCompletion() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onEpisodeMessage(int msgType, String data) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onLiveStreamCallback(int streamType, String streamInfo) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onTrialWatchingStart(TrialWatchingData data) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onTrialWatchingEnd() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void showLiveTrialWatchingCountdown() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onRateChange(boolean success, PlayerRate from, PlayerRate to) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onRateChangeFail(int reason, PlayerRate from, PlayerRate to) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onAudioTrackChange(boolean success, AudioTrack from, AudioTrack to) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onAudioTrackChangeFail(int reason, AudioTrack from, AudioTrack to) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSubtitleChanged(Subtitle subtitle) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSubtitleParserError() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onShowSubtitle(String subtitle) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onShowSubtitle(String subtitle, int type) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onGetAudioData(int width, byte[] data, int height, int channels, int format, int rotation, double offsetX, double offsetY) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onMovieStart() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onPreviousVideoCompletion() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onNextVideoPrepareStart() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSetNextMovie() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSetNextMovie(long position) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onGotCommonUserData(CommonUserData data) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onProgressChanged(long position) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onConvertCompleted(String videoUrl) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onConvertError(String msg) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onConvertProgress(float progress) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onCapturePicture(Bitmap bitmap) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onPaused() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onPlaying() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onStopped() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void showLivingTip(int type) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void showVipTip(AbsBuyInfo buyInfo) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public HashMap<String, String> getLanmeViaExtendParameter() {
        return null;
    }

    @Override
    public PlayerStyle getPlayerStyle() {
        return null;
    }

    @Override
    public boolean isForceIgnoreFlow() {
        return false;
    }

    @Override
    public void onConcurrentTip(boolean concurrent, String tip) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSendPingback(int dataType, int dataValue) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onBusinessEvent(int type, String data) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onBusinessEvent(int type, String data, String tag) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void showOrHideLoading(boolean show) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSurfaceCreate(int width, int height) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSurfaceCreateQueueFront(int width, int height) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSurfaceDestroy() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onRenderSuccess() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onSpeedChanged(int speed) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onAdStateChange(int state) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onPlayerCupidAdStateChange(CupidAdState state) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void lazyReloadCupidSuccess() {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void onAdSlotReady(long timestamp) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void fetchCurrentPlayDetailSuccess(PlayerInfo info) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void fetchCurrentPlayDetailFail(int code, String reason) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void fetchCurrentPlayConditionSuccess(PlayerInfo info) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void fetchCurrentPlayConditionFail(int code, String reason) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void fetchNextPlayDetailSuccess(PlayerInfo info) {
        // nothing to do unless a subclass listens for it
    }

    @Override
    public void fetchNextPlayDetailFail(int code, String reason) {
        // nothing to do unless a subclass listens for it
    }

    /** The ads callback of the ad layer (a code and its data). */
    public void onAdsCallback(int code, String data) {
        // nothing to do unless a subclass listens for it
    }
}
