/*
 * Turns player errors, trial-watching ends and unlock events into a purchase prompt for the
 * current video. The error callbacks sort an error code by its jump type and pass accepted errors
 * to dispatchBuyCheck. That method picks one of four paths: an interceptor, the unlock path, a
 * VPlay request, or the trial-end path. The trial-end and unlock paths show a tip from the cached
 * buyInfo, or start a request through requestTkCloudBuy when none is cached. That request either
 * runs the ticket-cloud task with a TkCloudBuyCallback or falls back to notifyLanmeVia. The
 * listener and interceptor are fetched lazily from videoView and kept in fields; buyInfo and
 * cancelled are shared with the callbacks.
 */
package lanmevia;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.lanmevia.IBuyBizController;
import com.iqiyi.video.qyplayersdk.lanmevia.ticketcloud.TkCloudGetLanmeViaTask;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.util.PlayErrorJumpUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import com.iqiyi.video.qyplayersdk.vplay.VPlayHelper;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import player.log.PlayerLog;
import passport3.PassportHelper;
import app.player3.VideoPlayerModel;
import app.fingerprint.PlayerSwitches;
import trailer.TrailerFetcher;
import app.util.TrafficPlayHelper;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.model.AbsBuyInfo;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.context.QyContext;
import org.velreren.net.dispatcher.tracer.RequestTracer;

public final class LiteBuyBizController implements IBuyBizController {
    public VideoPlayerModel dataHolder;
    /**
     * Null means no buy info is held: the trial-end, unlock and Qimo paths then start a request,
     * and otherwise go straight to the tip. clearBuyInfo and release set it back to null.
     */
    public BuyInfo buyInfo;
    public IContentBuyListener lanmeViaListener;
    public IContentBuyInterceptor lanmeViaInterceptor;
    /**
     * Set to true by cancelRequest and release, and nothing in this class sets it back to false.
     * TkCloudBuyCallback drops every response once it is set.
     */
    public boolean cancelled;
    /**
     * Supplies the player info, movie JSON, listener, interceptor and VPlay hooks. Several methods
     * dereference it without a null check, so it must be set before any callback arrives.
     */
    public QYVideoView videoView;
    /**
     * Shared default callback: success and failure both call showBuyTip, so the tip appears
     * however the request ends.
     */
    public BuyInfoCallback<AbsBuyInfo> callback = new BuyInfoCallback<>(this);

    @Override
    public void setNextTkCloudTrailerFetcher(@Nullable TrailerFetcher fetcher) {
    }

    @Override
    public boolean onErrorCallback(final PlayerError error, boolean isAd) {
        // Stays empty here, so the tv id comparison later in onTrialWatchingEnd(String) is
        // skipped, because that check needs both ids to be non-empty.
        String tmvId = "";
        PlayerInfo info = videoView.getNullablePlayerInfo();
        if (info == null) {
            return false;
        }
        String errorCode = error.getV2ErrorCode();
        int jumpType = PlayErrorJumpUtils.getJumpType(errorCode);
        PlayerLog.logRemote("LiteBuyBizController", "onErrorCallback. error: ", error, " jumpType is ", jumpType, "");
        boolean playStatus = jumpType == 1;

        boolean ctgStatus = jumpType == 2 && TextUtils.equals(errorCode, "3-3-Q00508");

        boolean cprStatus = jumpType == 6;

        if (!playStatus && !ctgStatus && (!cprStatus || isAd)) {
            return false;
        }

        PlayerInfo playerInfo = info;
        dispatchBuyCheck(playerInfo, errorCode, tmvId);
        return true;
    }

    public void dispatchBuyCheck(PlayerInfo info, String errorCode, String tmvId) {
        QYVideoView players = videoView;
        if (info.getAlbumInfo() == null)
            return;
        if (info.getVideoInfo() == null)
            return;

        // The interceptor is fetched from the view only once and then cached; a non-null value set
        // through setLanmeViaInterceptor is never replaced here.
        if (null == lanmeViaInterceptor)
            lanmeViaInterceptor = players.getLanmeViaInterceptor();
        // An interceptor that accepts takes over the whole flow, before the unlock path and before
        // any cid check.
        if (null != lanmeViaInterceptor && lanmeViaInterceptor.intercept()) {
            lanmeViaInterceptor.requestBuyInfo();
            return;
        }

        // Recomputes the jump type from the code. Type 6 reaches the unlock path only when no
        // interceptor accepted and both album and video info exist.
        if (PlayErrorJumpUtils.getJumpType(errorCode) == 6) {
            onUnlockErrorCallback();
            return;
        }

        int cid = info.getAlbumInfo().getCid();
        // With cid -1 and live EPG data, and the switch on, the tip is shown without a tv id and
        // playback stops. Otherwise a VPlay request runs first. Its response is not read: success
        // and failure both continue to onTrialWatchingEnd with the same tv id.
        if (cid == -1) {
            if (info.getEPGLiveData() != null && PlayerSwitches.isLiveNoRequestVPlay()) {
                onTrialWatchingEnd();
                players.stopPlayback(false);
            } else {
                VPlayParam param = PlayerInfoUtils.constructVPlayParam(info, "1,2,3", PassportHelper.adapter);
                IVPlay vplay = new VPlayHelper(1);
                final String playErrorTvId = tmvId;
                vplay.requestVPlay(PlayerGlobalStatus.playerGlobalContext, param, new IVPlay.IVPlayCallback() {
                    @Override
                    public void onSuccess(VPlayResponse response) {
                        onTrialWatchingEnd(playErrorTvId);
                    }

                    @Override
                    public void onFail(int responseCode, Object obj) {
                        onTrialWatchingEnd(playErrorTvId);
                    }
                }, players.getVPlayInterceptor(), players.getInstanceId());

            }
        } else {
            onTrialWatchingEnd(tmvId);
        }
    }

    /**
     * The cid argument is not read. This method lazily fetches the listener from the view and then
     * asks it for its extended parameter; it only logs when there is no view.
     */
    public void notifyLanmeVia(int cid) {
        QYVideoView players = this.videoView;
        if (null == players) {
            PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController", "; need request buy info, but mQYVideoView = null.");
            return;
        }

        if (null == lanmeViaListener)
            lanmeViaListener = players.getLanmeViaListener();

        if (null != lanmeViaListener) {
            lanmeViaListener.getLanmeViaExtendParameter();
        }
    }

    /**
     * Runs the ticket-cloud request only for cloud-ticket content; other content goes to
     * notifyLanmeVia. An accepting interceptor pre-empts both.
     */
    public void requestTkCloudBuy(@Nullable IPlayerRequestCallBack callback) {
        // Missing player, album or video info is not an error here: cid stays -1, the tv id stays
        // empty and the film flag stays false.
        IPlayerRequestCallBack<AbsBuyInfo> requestCallBack = callback;
        QYVideoView players = this.videoView;
        if (null == players) {
            PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController", "; need request buy info, but mInvokerQYMediaPlayer = null.");
            return;
        }
        if (null == lanmeViaInterceptor)
            lanmeViaInterceptor = players.getLanmeViaInterceptor();

        if (null != lanmeViaInterceptor && lanmeViaInterceptor.intercept()) {
            lanmeViaInterceptor.requestBuyInfo();
            PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController", "; request buy info is intercepted.");
            return;
        }

        // Cancels requests tracked under this tag before a new one can start, so a late reply from
        // an older request under the same tag is not delivered.
        RequestTracer.cancelByTag("TkCloudLanmeVia");
        int cid = -1;
        if (players.getNullablePlayerInfo() != null
                && players.getNullablePlayerInfo().getAlbumInfo() != null) {
            cid = players.getNullablePlayerInfo().getAlbumInfo().getCid();
        }
        PlayerInfo info = players.getNullablePlayerInfo();
        String tvid = "";
        if (info != null && info.getVideoInfo() != null) {
            tvid = info.getVideoInfo().getId();
        }
        boolean isTkCloudFilm = false;
        if (info != null && info.getVideoInfo() != null) {
            isTkCloudFilm = info.getVideoInfo().isCloudTicketFilm();
        }
        MovieJsonEntity jsonEntity = players.getMovieJsonEntity();
        int cloudTicket = -1;
        if (jsonEntity != null) {
            cloudTicket = jsonEntity.getCloudTicket();
        }
        // The movie JSON counts as cloud-ticket content for any value other than -1, and -1 is
        // also the result when there is no entity. For example, isTkCloudFilm false with a cloud
        // ticket of 0 still goes to the ticket-cloud request; only false with -1 goes to
        // notifyLanmeVia.
        boolean showtkCloudBuy = cloudTicket != -1;
        if (!isTkCloudFilm && !showtkCloudBuy) {
            notifyLanmeVia(cid);
            return;
        }
        // The reply reaches the given callback through TkCloudBuyCallback, which first checks the
        // cancelled flag.
        TkCloudGetLanmeViaTask.litefaceGetTkCloudLanmeVia(QyContext.getAppContext(), tvid, new TkCloudBuyCallback(this, requestCallBack));
    }

    @Override
    public void setLanmeViaListener(IContentBuyListener buyListener) {
        this.lanmeViaListener = buyListener;
    }

    @Override
    public void setLanmeViaInterceptor(IContentBuyInterceptor lanmeViaInterceptor) {
        this.lanmeViaInterceptor = lanmeViaInterceptor;
    }

    @Override
    public void onUnlockErrorCallback() {
        if (TrafficPlayHelper.isDlanDeviceConnected(0)) {
            PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController", " onUnlockErrorCallback. isDlanMode");
            return;
        }

        if (buyInfo == null) {
            PlayerInfo info = videoView.getNullablePlayerInfo();
            PlayerInfoUtils.getTvId(info);
            requestTkCloudBuy(callback);

        } else {
            showBuyTip();
        }
    }

    /**
     * Takes the charge type from the first buy data entry, and -1 when there is none. For a live
     * episode whose fail type is "eposideNotBegin" it shows the upcoming-live tip, unless that
     * charge type is 2. In every other case it passes buyInfo, which may be null, to showVipTip.
     */
    public void showBuyTip() {
        int chargeType = -1;
        QYVideoView players = videoView;
        if (null == lanmeViaListener)
            lanmeViaListener = players.getLanmeViaListener();

        if (null == lanmeViaListener) {
            PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController", "; mLanmeViaListener is null.");
            return;
        }

        if (null != buyInfo && buyInfo.mBuyDataList != null && !buyInfo.mBuyDataList.isEmpty())
            chargeType = buyInfo.mBuyDataList.get(0).type;

        PlayerInfo info = players.getNullablePlayerInfo();
        if (info == null) {
            return;
        }
        EPGLiveData liveData = info.getEPGLiveData();
        if ((chargeType != 2) && liveData != null && "eposideNotBegin".equals(liveData.getFailType())) {
            lanmeViaListener.showLivingTip(4);//直播 显示即将直播

        } else {
            lanmeViaListener.showVipTip(buyInfo);//显示售卖信息
        }
    }

    @Override
    public void onTrialWatchingEnd() {
        PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController", "; onTrialWatchingEnd is called.");
        if (buyInfo == null) {
            requestBuyInfo(callback);
        } else {
            showBuyTip();
        }
    }

    @Override
    public void onTrialWatchingEnd(String playErrorTvId) {
        PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController", "; onTrialWatchingEnd is called. playErrorTvId=", playErrorTvId);

        if (buyInfo == null) {//首次加载是为null
            requestBuyInfo(callback, playErrorTvId);
        } else {
            int chargeType = -1;
            QYVideoView players = videoView;
            if (null == lanmeViaListener)
                lanmeViaListener = players.getLanmeViaListener();

            if (null == lanmeViaListener) {
                PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController", "; mLanmeViaListener is null.");
                return;
            }

            if (null != buyInfo && buyInfo.mBuyDataList != null && !buyInfo.mBuyDataList.isEmpty())
                chargeType = buyInfo.mBuyDataList.get(0).type;

            PlayerInfo info = players.getNullablePlayerInfo();
            if (info == null) {
                return;
            }
            String tvId = PlayerInfoUtils.getTvId(info);
            // The mismatch check applies only with the switch on and both ids non-empty. For
            // example, a current id "A" against an error id "B" returns without any tip, while an
            // empty error id never blocks.
            if (PlayerSwitches.isShowVipLayerCompareTvId() && !TextUtils.isEmpty(tvId) && !TextUtils.isEmpty(playErrorTvId) && !TextUtils.equals(tvId, playErrorTvId)) {
                PlayerLog.logDebug("PLAY_SDK_CORE", "LiteBuyBizController", "showBuyInfo onError: tvId in not same tvId=", tvId, " error.tvId=", playErrorTvId);
                return;
            }
            EPGLiveData liveData = info.getEPGLiveData();
            if ((chargeType != 2) && liveData != null && "eposideNotBegin".equals(liveData.getFailType())) {
                lanmeViaListener.showLivingTip(4);//直播 显示即将直播

            } else {
                lanmeViaListener.showVipTip(buyInfo);//显示售卖信息
            }
        }
    }

    @Override
    public void requestBuyInfo(@Nullable IPlayerRequestCallBack<AbsBuyInfo> callback) {
        requestBuyInfo(callback, "");
    }

    @Override
    public void requestBuyInfo(@Nullable IPlayerRequestCallBack<AbsBuyInfo> callback, String tvId) {
        PlayerInfo info = videoView.getNullablePlayerInfo();

        String type = PlayerInfoUtils.getLiveType(info);
        if ("UGC_TYPE".equals(type) || "PPC_TYPE".equals(type)) {
            tvId = PlayerInfoUtils.getTvId(info);
        } else {
            tvId = PlayerInfoUtils.getAlbumId(info);
        }
        requestTkCloudBuy(callback);
    }

    @Override
    public void requestShowVipLayer(PlayerInfo info) {
        IPlayerRequestCallBack<AbsBuyInfo> callback = this.callback;
        if (info == null || info.getAlbumInfo() == null || info.getVideoInfo() == null) {
            requestBuyInfo(callback);
        }
        RequestTracer.cancelByTag("TkCloudLanmeVia");
        int cid = PlayerInfoUtils.getCid(info);
        String aid = PlayerInfoUtils.getAlbumId(info);
        String tryseeTvId = PlayerInfoUtils.getTvId(info);
        int cloudTicketType = -1;
        if (info != null && info.getVideoInfo() != null) {
            cloudTicketType = info.getVideoInfo().getCloudTicketType();
        }
        // A cloud ticket type of -1, which is also the value when video info is missing, goes to
        // notifyLanmeVia instead of the ticket-cloud request.
        if (cloudTicketType == -1) {
            notifyLanmeVia(cid);
            return;
        }
        // Sends the current tv id as the ticket-cloud key; the result goes through
        // TkCloudBuyCallback to the shared callback.
        TkCloudGetLanmeViaTask.litefaceGetTkCloudLanmeVia(QyContext.getAppContext(), tryseeTvId, new TkCloudBuyCallback(this, callback));
    }

    @Override
    public void onQimoUnlockLayerShow(String tvid) {
        PlayerLog.logRemote("PLAY_SDK_CONTENT_BUY", "LiteBuyBizController", "; onQimoUnlockLayerShow is called, tvid = ", tvid);
        if (buyInfo == null) {//首次加载是为null
            String id = "";
            if (TextUtils.isEmpty(tvid) || tvid.equals("0")) {
                id = PlayerInfoUtils.getTvId(videoView.getNullablePlayerInfo());
            }
            requestTkCloudBuy(callback);
        } else {
            showBuyTip();
        }
    }

    @Override
    public AbsBuyInfo getBuyInfo() {
        return buyInfo;
    }

    @Override
    public void clearBuyInfo() {
        buyInfo = null;
    }

    @Override
    public void cancelRequest() {
        cancelled = true;
    }

    @Override
    public boolean onErrorV2Callback(final PlayerErrorV2 error, boolean isAd) {
        PlayerInfo info = videoView.getNullablePlayerInfo();
        if (info == null) {
            PlayerLog.logDebug("PLAY_SDK_CORE", "LiteBuyBizController", "onErrorV2Callback  onError: playerInfo is null");
            return false;
        }
        String tvId = PlayerInfoUtils.getTvId(info);
        if (PlayerSwitches.isShowVipLayerCompareTvId() && !TextUtils.isEmpty(tvId) && !TextUtils.isEmpty(error.tvId) && !TextUtils.equals(tvId, error.tvId)) {
            PlayerLog.logDebug("PLAY_SDK_CORE", "LiteBuyBizController", "onErrorV2Callback  onError: tvId in not same tvId=", tvId, " error.tvId=", error.tvId);
            return false;
        }
        String errorCode = error.getVirtualErrorCode();
        int jumpType = PlayErrorJumpUtils.getJumpType(errorCode);
        PlayerLog.logRemote("LiteBuyBizController", "onErrorV2Callback. error: ", error, " jumpType is ", jumpType, "");

        boolean playStatus = jumpType == 1;
        boolean ctgStatus = jumpType == 2 && TextUtils.equals(errorCode, "3-3-Q00508");
        boolean cprStatus = jumpType == 6;

        if (!playStatus && !ctgStatus && (!cprStatus || isAd)) {
            return false;
        }
        dispatchBuyCheck(info, errorCode, error.tvId);
        return true;
    }

    @Override
    public void release() {
        // Clears the cached info and sets the cancelled flag, so replies that arrive later are
        // dropped.
        buyInfo = null;
        cancelled = true;
    }

    /**
     * Both outcomes ignore the code and the payload and only call showBuyTip. The tip therefore
     * uses whatever the controller's buyInfo field holds when it runs.
     */
    public static final class BuyInfoCallback<T extends AbsBuyInfo> implements IPlayerRequestCallBack<T> {

        public final LiteBuyBizController controller;

        public BuyInfoCallback(LiteBuyBizController controller) {
            this.controller = controller;
        }

        @Override
        public void onSuccess(int code, T buyInfo) {
            controller.showBuyTip();
        }

        @Override
        public void onFail(int code, Object error) {
            controller.showBuyTip();
        }
    }
}
