/*
 * Fetches content-purchase info for the video in a QYVideoView and hands it to a listener when
 * trial watching ends, an unlock layer is needed, or a playback error maps to a buy jump type.
 * Each request goes either to the ticket-cloud task or to a regular IfaceGetLanmeViaTask sent
 * through PlayerRequestManager. Both routes store their result in mBuyInfo and then call back,
 * usually through mLanmeViaCallback, which ends in showBuyInfo. An interceptor from the view can
 * take over a request entirely. mBuyInfo works as a cache, and the mCanceled flag is checked by
 * response handlers before they change state.
 */
package com.iqiyi.video.qyplayersdk.lanmevia.impl;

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
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import java.util.HashMap;

import player.QosReporter;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httprequest.impl.IfaceGetLanmeViaTask;
import org.velreren.android.corejar.model.AbsBuyInfo;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.QyContext;
import org.velreren.net.dispatcher.tracer.RequestTracer;
import org.velreren.net.exception.HttpException;

import network.ResponseListener;

import passport3.PassportHelper;

import trailer.TrailerFetcher;

import player.log.PlayerLog;

import app.util.TrafficPlayHelper;

public class BuyBizController implements IBuyBizController
{
    private static final String TAG = "LanmeViaController";

    /**
     * Set by cancelRequest and reset to false only when a regular request starts. While it is
     * true, response handlers skip storing results and skip the caller's callback.
     */
    private boolean mCanceled;

    private QYVideoView mQYVideoView;

    /**
     * Holds the latest regular request. It is cancelled before a new request is sent, and its
     * updateBuyInfo parses a successful response.
     */
    private IfaceGetLanmeViaTask mRequestLanmeViaTask;

    /**
     * Fetched from the view when null; setLanmeViaListener replaces it.
     */
    private IContentBuyListener mLanmeViaListener;

    private IContentBuyInterceptor mLanmeViaInterceptor;

    /**
     * Success and failure both end in showBuyInfo, so the listener is shown whatever mBuyInfo
     * holds. After a failed regular request, that includes a BuyInfo that carries only
     * networkError.
     */
    private IPlayerRequestCallBack<AbsBuyInfo> mLanmeViaCallback = new IPlayerRequestCallBack<AbsBuyInfo>()
    {
        @Override
        public final void onSuccess(int code, AbsBuyInfo buyInfo)
        {
            showBuyInfo();
        }

        @Override
        public final void onFail(int code, Object reason)
        {
            showBuyInfo();
        }
    };

    /**
     * Cached result; null means no info yet, so entry points request instead of showing.
     */
    private BuyInfo mBuyInfo;

    public BuyBizController(QYVideoView qyVideoView)
    {
        super();

        mQYVideoView = qyVideoView;
    }

    /**
     * Returns the tv id for live types UGC_TYPE and PPC_TYPE and the album id otherwise. The value
     * becomes the aid that is later passed as qpid to the request and the QoS pingbacks.
     */
    private String getBuyVideoId()
    {
        PlayerInfo nullablePlayerInfo = mQYVideoView.getNullablePlayerInfo();
        String liveType = PlayerInfoUtils.getLiveType(nullablePlayerInfo);
        if ("UGC_TYPE".equals(liveType) || "PPC_TYPE".equals(liveType))
        {
            return PlayerInfoUtils.getTvId(nullablePlayerInfo);
        }
        else
        {
            return PlayerInfoUtils.getAlbumId(nullablePlayerInfo);
        }
    }

    /**
     * Runs after an error callback chose the buy path. An intercepting interceptor takes over
     * first. Jump type 6 goes to the unlock flow; otherwise the trial-end flow runs and playback
     * stops.
     */
    private void onVipLayerShow(PlayerInfo playerInfo, String code)
    {
        if (playerInfo == null || playerInfo.getAlbumInfo() == null || playerInfo.getVideoInfo() == null)
        {
            return;
        }

        if (mLanmeViaInterceptor == null)
        {
            mLanmeViaInterceptor = mQYVideoView.getLanmeViaInterceptor();
        }

        // The interceptor gets requestBuyInfo and nothing else runs, so no trial-end flow or
        // playback stop happens here.
        if (mLanmeViaInterceptor != null && mLanmeViaInterceptor.intercept())
        {
            mLanmeViaInterceptor.requestBuyInfo();
            return;
        }

        int jumpType = PlayErrorJumpUtils.getJumpType(code);

        if (jumpType == 6)
        {
            onUnlockErrorCallback();
        }
        else
        {
            // With album cid -1, a VPlay request for "1,2,3" runs before the trial-end flow. Any
            // other cid goes straight to it.
            if (playerInfo.getAlbumInfo().getCid() == -1)
            {
                new VPlayHelper(1).requestVPlay(PlayerGlobalStatus.playerGlobalContext,
                        PlayerInfoUtils.constructVPlayParam(playerInfo, "1,2,3", PassportHelper.adapter),
                        new IVPlay.IVPlayCallback()
                        {
                            @Override
                            public void onSuccess(VPlayResponse vPlayResponse)
                            {
                                // Success and failure take the same path, so the trial-end flow
                                // and stopPlayback run whatever the VPlay outcome.
                                onTrialWatchingEnd();
                                getVideoView(BuyBizController.this).stopPlayback(true);
                            }

                            @Override
                            public void onFail(int code, Object reason)
                            {
                                onTrialWatchingEnd();
                                getVideoView(BuyBizController.this).stopPlayback(true);
                            }
                        }, mQYVideoView.getVPlayInterceptor(), mQYVideoView.getInstanceId());
            }
            else
            {
                onTrialWatchingEnd();
                mQYVideoView.stopPlayback(true);
            }
        }
    }

    /**
     * 票券树请求内容购买
     * performCloudTicketRequestLanmeVia
     * @param callback 请求结果的回调
     */
    private void performCloudTicketRequestLanmeVia(final IPlayerRequestCallBack<AbsBuyInfo> callback, final String tvId)
    {
        // Responses are dropped once canceled. A null BuyInfo, or one without mTkCloudBuyData,
        // counts as failure. On success the result is stored first, so the callback and
        // showBuyInfo see it through peekBuyInfo.
        TkCloudGetLanmeViaTask.litefaceGetTkCloudLanmeVia(QyContext.getAppContext(), tvId, new ResponseListener()
        {
            @Override
            public void onResponse(Object data)
            {
                if (!isCanceled(BuyBizController.this))
                {
                    if (callback == null)
                        return;
                    BuyInfo buyInfo = (BuyInfo) data;
                    if (null == buyInfo || null == buyInfo.mTkCloudBuyData)
                    {
                        // The raw data goes along as the reason. mBuyInfo is left as it was on
                        // this path.
                        callback.onFail(-1, data);
                    }
                    else
                    {
                        //requestContentBuy成功
                        PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; request TkCloud content buy success.");
                        setBuyInfo(BuyBizController.this, buyInfo);
                        callback.onSuccess(200, peekBuyInfo(BuyBizController.this));
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpException error)
            {
                if (!isCanceled(BuyBizController.this))
                {
                    PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; request TkCloud content buy fail. reason =", error);
                    if (callback == null)
                        return;
                    // As with an empty response, mBuyInfo is not changed, and the callback gets a
                    // null reason.
                    callback.onFail(-1, null);
                }
            }
        });
    }

    /**
     *
     * @param qpid 用于qos反馈
     * @param callback 请求结果的回调
     * @param cid 频道id
     */
    private void performRequestLanmeVia(final String qpid, final String tvid, final IPlayerRequestCallBack<AbsBuyInfo> callback, final int cid)
    {
        // A tvid that is null, empty or "0" is replaced by the current video's id when player and
        // video info exist; otherwise it is kept as passed. For example, requestBuyInfo passes
        // null and ends up requesting the playing video.
        String requestTvid = tvid;
        PlayerInfo playerInfo = mQYVideoView.getNullablePlayerInfo();
        if (playerInfo != null && (TextUtils.isEmpty(tvid) || "0".equals(tvid)))
        {
            if (playerInfo.getVideoInfo() != null)
            {
                requestTvid = playerInfo.getVideoInfo().getId();
            }
        }

        // 判断是否是票券树类型
        MovieJsonEntity mJsonEntity = mQYVideoView.getMovieJsonEntity() ;
        if(mJsonEntity!=null){
            // A movie entity with a cloud ticket other than -1 takes the ticket-cloud route. A
            // null entity, or -1, falls through to the regular request.
            if(mJsonEntity.getCloudTicket()!=-1){
                performCloudTicketRequestLanmeVia(callback, requestTvid);
                return ;
            }
        }
        performVideoRequestLanmeVia(qpid, callback, cid, requestTvid);
    }

    /**
     * 普通视频请求内容购买
     * performVideoRequestLanmeVia
     */
    private void performVideoRequestLanmeVia(final String qpid, final IPlayerRequestCallBack<AbsBuyInfo> callback, final int cid, final String requestTvid)
    {
        // Extend parameters come from the listener when one exists; otherwise the task is built
        // with null params.
        if (mLanmeViaListener == null)
            mLanmeViaListener = mQYVideoView.getLanmeViaListener();

        HashMap<String, String> params = null;
        if (mLanmeViaListener != null)
            params = mLanmeViaListener.getLanmeViaExtendParameter();

        mRequestLanmeViaTask = new IfaceGetLanmeViaTask(params);
        mRequestLanmeViaTask.setChannleId(cid);
        mRequestLanmeViaTask.setMaxRetriesAndTimeout(3, 10_000);
        // Resetting here means a cancel issued before this call does not block the new request's
        // results.
        mCanceled = false;
        // Used to report elapsed time in the QoS pingback on every outcome, including canceled and
        // empty responses.
        final long startTime = System.currentTimeMillis();
        IPlayerRequestCallBack callBack = new IPlayerRequestCallBack()
        {
            @Override
            public void onSuccess(int code, Object data)
            {
                // A canceled request, or a null task, only reports QoS. mBuyInfo and the caller's
                // callback are left untouched.
                if (isCanceled(BuyBizController.this) || getRequestLanmeViaTask(BuyBizController.this) == null)
                {
                    String urlString = (String) data;
                    long time = System.currentTimeMillis() - startTime;
                    QosReporter.sendCbQosPingback(requestTvid,
                            time, qpid, requestTvid, urlString);
                    return;
                }

                String urlString = (String) data;

                // An empty response reports QoS and returns. Neither mBuyInfo nor the callback is
                // touched, so no listener is shown from this path.
                if (data == null || TextUtils.isEmpty((String) data))
                {
                    long time = System.currentTimeMillis() - startTime;
                    QosReporter.sendCbQosPingback(requestTvid,
                            time, qpid, requestTvid, urlString);
                    return;
                }

                PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; request content buy success.");

                // The task parses the string response. The result is stored before the callback
                // runs, so showBuyInfo reads the new info.
                BuyInfo buyInfo = getRequestLanmeViaTask(BuyBizController.this).updateBuyInfo(data);
                setBuyInfo(BuyBizController.this, buyInfo);
                if (callback != null)
                    callback.onSuccess(code, buyInfo);
                long time = System.currentTimeMillis() - startTime;
                QosReporter.sendCbQosPingback(requestTvid,
                        time, qpid, requestTvid, urlString);
                // Playback stops only after a successful parse, not on the canceled or empty paths
                // above.
                if (getVideoView(BuyBizController.this) != null)
                    getVideoView(BuyBizController.this).stopPlayback(false);
            }

            @Override
            public void onFail(int code, Object data)
            {
                // This pingback is built by hand and sent even when canceled. For example, code
                // 404 after 1500 ms gives diy_cba_rescode "404" and diy_cba_ptime "1500".
                long time = System.currentTimeMillis() - startTime;
                String msg = "" + code;
                HashMap<String, String> qosParams = new HashMap<String, String>();
                qosParams.put("diy_cb_pid", "");
                qosParams.put("diy_cb_qpid", requestTvid);
                qosParams.put("diy_cba_aid", qpid);
                qosParams.put("diy_cba_rescode", msg);
                qosParams.put("diy_cba_ptime", "" + time);
                qosParams.put("diy_cba_serip", "");
                qosParams.put("diy_cba_step", "" + 1);
                qosParams.put("diy_cba_tvid", requestTvid);
                PingbackMaker.qos2("cb_qos_and", qosParams, 0L).send();
                if (!isCanceled(BuyBizController.this))
                {
                    // The placeholder keeps mBuyInfo non-null. Later entry points then show it
                    // instead of requesting again, until clearBuyInfo or release resets it.
                    BuyInfo buyInfo = new BuyInfo();
                    buyInfo.networkError = "" + code;
                    setBuyInfo(BuyBizController.this, buyInfo);
                    PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; request content buy fail. reason =", code);
                    if (callback != null)
                        callback.onFail(code, data);
                }
            }
        };

        // Without a view, nothing is sent and no callback fires.
        if (mQYVideoView != null)
        {
            PlayerRequestManager.sendRequest(PlayerGlobalStatus.playerGlobalContext, mRequestLanmeViaTask, callBack, qpid, requestTvid, cid);
        }
        else
        {
            PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; need request buy info, but mQYVideoView = null.");
        }
    }

    private void requestBuyInfoWithVideoId(@Nullable final IPlayerRequestCallBack<AbsBuyInfo> callback, String aid, String tvId)
    {
        // Shared by every request entry point except requestShowVipLayer: check the interceptor,
        // cancel pending work, find the channel id, then route.
        if (mQYVideoView == null)
        {
            PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; need request buy info, but mInvokerQYMediaPlayer = null.");
            return;
        }

        // The interceptor is fetched lazily from the view. One set through
        // setLanmeViaInterceptor is kept and not replaced.
        if (mLanmeViaInterceptor == null)
        {
            mLanmeViaInterceptor = mQYVideoView.getLanmeViaInterceptor();
        }

        if (mLanmeViaInterceptor != null && mLanmeViaInterceptor.intercept())
        {
            mLanmeViaInterceptor.requestBuyInfo();
            PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; request buy info is intercepted.");
            return;
        }

        //请求内容购买信息之前, 先取消所有的购买请求
        if (mRequestLanmeViaTask != null)
        {
            PlayerRequestManager.cancleRequest(mRequestLanmeViaTask);
        }

        // Both cancellations run whichever route the new request will take, so a response from an
        // older request on either route is not awaited.
        RequestTracer.cancelByTag("TkCloudLanmeVia");

        // Stays -1 without player or album info. The same cid is passed on to the request task.
        int cid = -1;
        if (mQYVideoView != null && mQYVideoView.getNullablePlayerInfo() != null
            && mQYVideoView.getNullablePlayerInfo().getAlbumInfo() != null)
            cid = mQYVideoView.getNullablePlayerInfo().getAlbumInfo().getCid();

        performRequestLanmeVia(aid, tvId, callback, cid);
    }

    /**
     * Shows nothing if there is no listener or no player info. A null mBuyInfo still reaches
     * showVipTip.
     */
    private void showBuyInfo()
    {
        if (mLanmeViaListener == null)
        {
            mLanmeViaListener = mQYVideoView.getLanmeViaListener();
        }

        if (mLanmeViaListener == null)
        {
            PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; mLanmeViaListener is null.");
            return;
        }

        int liveType = -1;
        // The first buy data entry decides the type; -1 when mBuyInfo is null or has no entries.
        if (mBuyInfo != null && mBuyInfo.mBuyDataList != null && !mBuyInfo.mBuyDataList.isEmpty())
            liveType = mBuyInfo.mBuyDataList.get(0).type;

        PlayerInfo playerInfo = mQYVideoView.getNullablePlayerInfo();
        if (playerInfo != null)
        {
            EPGLiveData liveData = playerInfo.getEPGLiveData();

            // Unless that type is 2, an EPG fail type of "eposideNotBegin" shows living tip 4
            // instead. For example, type 2 with that fail type still calls showVipTip.
            if (liveType != 2 && liveData != null && "eposideNotBegin".equals(liveData.getFailType()))
                mLanmeViaListener.showLivingTip(4);
            else
                mLanmeViaListener.showVipTip(mBuyInfo);
        }
    }

    @Override
    public void onTrialWatchingEnd(String curAid)
    {
        PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; onTrialWatchingEnd is called.");
        if (mBuyInfo == null)
        {
            requestBuyInfo(mLanmeViaCallback);
        }
        else
        {
            showBuyInfo();
        }
    }

    @Override
    public void onTrialWatchingEnd()
    {
        // With no cached info this requests and then shows through mLanmeViaCallback; otherwise it
        // shows the cached info at once.
        PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; onTrialWatchingEnd is called.");
        if (mBuyInfo == null)
        {
            requestBuyInfo(mLanmeViaCallback);
        }
        else
        {
            showBuyInfo();
        }
    }

    @Override
    public void onUnlockErrorCallback()
    {
        // Returns without requesting or showing when isDlanDeviceConnected(0) is true.
        if (TrafficPlayHelper.isDlanDeviceConnected(0))
        {
            PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, " onUnlockErrorCallback. isDlanMode");
            return;
        }

        if (mBuyInfo == null)
        {
            // The tv id serves as both aid and tvId, so it also becomes the qpid in QoS reports.
            String tvId = PlayerInfoUtils.getTvId(mQYVideoView.getNullablePlayerInfo());
            requestBuyInfoWithVideoId(mLanmeViaCallback, tvId, tvId);
        }
        else
        {
            showBuyInfo();
        }
    }

    @Override
    public void onQimoUnlockLayerShow(String aid)
    {
        String tvid = aid;
        PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, "; onQimoUnlockLayerShow is called, tvid = ", tvid);
        //没有购买信息, 请求并显示
        if (mBuyInfo == null)
        {
            // An empty or "0" aid falls back to the current video's tv id before the request.
            if (TextUtils.isEmpty(tvid) || tvid.equals("0"))
                tvid = PlayerInfoUtils.getTvId(mQYVideoView.getNullablePlayerInfo());
            requestBuyInfoWithVideoId(mLanmeViaCallback, tvid, tvid);
        }
        //已有购买信息, 直接显示, 同 onTrailWatchingEnd
        else
        {
            showBuyInfo();
        }
    }

    @Override
    public void setLanmeViaInterceptor(IContentBuyInterceptor interceptor)
    {
        mLanmeViaInterceptor = interceptor;
    }

    @Override
    public boolean onErrorV2Callback(PlayerErrorV2 error, boolean forceShow)
    {
        PlayerInfo playerInfo = mQYVideoView.getNullablePlayerInfo();
        if (playerInfo == null)
            return false;

        String code = error.getVirtualErrorCode();
        int jumpType = PlayErrorJumpUtils.getJumpType(code);
        PlayerLog.logError("LanmeViaController", "onErrorV2Callback. error: ", error,
            " jumpType is ", jumpType, "");

        boolean isRequestBuy = (jumpType == 1);
        if (jumpType == 2)
        {
            isRequestBuy = TextUtils.equals(code, "3-3-Q00508");
        }
        if (isRequestBuy || (jumpType == 6 && !forceShow))
        {
            onVipLayerShow(playerInfo, code);
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean onErrorCallback(PlayerError error, boolean forceShow)
    {
        PlayerInfo playerInfo = mQYVideoView.getNullablePlayerInfo();
        if (playerInfo == null)
            return false;

        String code = error.getV2ErrorCode();
        int jumpType = PlayErrorJumpUtils.getJumpType(code);
        PlayerLog.logError("LanmeViaController", "onErrorCallback. error: ", error,
            " jumpType is ", jumpType, "");

        boolean isRequestBuy = (jumpType == 1);
        if (jumpType == 2)
        {
            isRequestBuy = TextUtils.equals(code, "3-3-Q00508");
        }
        if (isRequestBuy || (jumpType == 6 && !forceShow))
        {
            onVipLayerShow(playerInfo, code);
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void requestBuyInfo(@Nullable IPlayerRequestCallBack<AbsBuyInfo> callback)
    {
        String aid = getBuyVideoId();
        // The null tvId makes performRequestLanmeVia fall back to the current video's id.
        requestBuyInfoWithVideoId(callback, aid, null);
    }

    @Override
    public void requestBuyInfo(@Nullable IPlayerRequestCallBack<AbsBuyInfo> callback, String videoId)
    {
        String aid = getBuyVideoId();
        requestBuyInfoWithVideoId(callback, aid, null);
    }

    @Override
    public void clearBuyInfo()
    {
        mBuyInfo = null;
    }

    @Override
    public void setNextTkCloudTrailerFetcher(@Nullable TrailerFetcher nextTkCloudTrailerFetcher)
    {
        // nothing
    }

    @Override
    public void requestShowVipLayer(PlayerInfo playerInfo)
    {
        if (playerInfo == null || playerInfo.getAlbumInfo() == null || playerInfo.getVideoInfo() == null)
        {
            requestBuyInfo(mLanmeViaCallback);
            return;
        }

        //请求内容购买信息之前, 先取消所有的购买请求
        if (mRequestLanmeViaTask != null)
        {
            PlayerRequestManager.cancleRequest(mRequestLanmeViaTask);
        }

        RequestTracer.cancelByTag("TkCloudLanmeVia");

        // Here the album id is the aid, so it becomes the qpid in the regular request and its QoS
        // reports.
        int cid = PlayerInfoUtils.getCid(playerInfo);
        String aid = PlayerInfoUtils.getAlbumId(playerInfo);
        String tvid = PlayerInfoUtils.getTvId(playerInfo);

        // The route is chosen from the video info's cloud-ticket type, not from the movie entity
        // used by performRequestLanmeVia, and no interceptor is consulted.
        if (playerInfo.getVideoInfo().getCloudTicketType() == (-1))
        {
            // 普通视频请求内容购买
            performVideoRequestLanmeVia(aid, mLanmeViaCallback, cid, tvid);
        }
        else
        {
            // 票券树请求内容购买
            performCloudTicketRequestLanmeVia(mLanmeViaCallback, tvid);
        }
    }

    /**
     * These static accessors let the anonymous callbacks read and write the controller's private
     * state.
     */
    public static void triggerShowBuyInfo(BuyBizController controller)
    {
        controller.showBuyInfo();
    }

    public static boolean isCanceled(BuyBizController controller)
    {
        return controller.mCanceled;
    }

    public static QYVideoView getVideoView(BuyBizController controller)
    {
        return controller.mQYVideoView;
    }

    public static void setBuyInfo(BuyBizController controller, BuyInfo buyInfo)
    {
        controller.mBuyInfo = buyInfo;
    }

    public static BuyInfo peekBuyInfo(BuyBizController controller)
    {
        return controller.mBuyInfo;
    }

    public static IfaceGetLanmeViaTask getRequestLanmeViaTask(BuyBizController controller)
    {
        return controller.mRequestLanmeViaTask;
    }

    @Override
    public void cancelRequest()
    {
        mCanceled = true;
    }

    @Override
    public void setLanmeViaListener(IContentBuyListener lanmeViaListener)
    {
        mLanmeViaListener = lanmeViaListener;
    }

    @Override
    public void release()
    {
        clearBuyInfo();
        cancelRequest();
    }

    @Override
    public BuyInfo getBuyInfo()
    {
        return mBuyInfo;
    }
}
