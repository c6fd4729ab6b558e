/*
 * Drives a live-broadcast reservation mask layer over a video view. It registers itself as the
 * layer's presenter and, on attach, pushes the live status from the video view's mask-layer data
 * source to the layer's view. Layer type events become subscribe or cancel HTTP requests and are
 * then passed on to any registered click listener. Player info and business data are read from the
 * video view on each call rather than cached.
 */
package player.livereserve;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

import java.lang.ref.WeakReference;

import debug.DebugLog;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.PlayerRequestImpl;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import app.display.ScreenUtils2;

public final class ReservePresenter extends AbsPelraVoLayerPresenter implements PlayerInfoProvider {

    public final QYVideoView videoView;

    public final WeakHandler handler = new WeakHandler(this);

    public LiveStatusListener view;

    public IMaskLayerEventClickListener clickListener;

    public ReservePresenter(LiveTipMaskLayer layer, QYVideoView videoView) {
        // maskLayer is inherited. If the layer's view does not implement LiveStatusListener, view
        // stays null and onAttached skips the status push.
        this.maskLayer = layer;
        // videoView is final and rejected here when null, so the later null checks on it always
        // pass.
        java.util.Objects.requireNonNull(videoView, "QYVideoView cannot be null");
        this.videoView = videoView;
        this.maskLayer.setPresenter(this);
        if (this.maskLayer.getIView() instanceof LiveStatusListener) {
            this.view = (LiveStatusListener) this.maskLayer.getIView();
        }
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public Bundle getBundle() {
        // Returns null when the video view has no mask-layer data source.
        if (videoView != null) {
            final IMaskLayerDataSource maskLayerDataSource = videoView.getMaskLayerDataSource();
            if (maskLayerDataSource != null) {
                return maskLayerDataSource.getBusinessData();
            }
        }
        return null;
    }

    @Override
    public void onLayerTypeChanged(int maskLayerType) {
        // 4 reserves the live broadcast, 24 cancels the reservation
        if (maskLayerType == 4) {
            requestSubscription(true);
        } else if (maskLayerType == 24) {
            requestSubscription(false);
        }
        // The listener receives every layer type, including 4 and 24, after any subscription
        // request has been started.
        if (clickListener != null) {
            clickListener.onClickEvent(maskLayerType);
        }
    }

    @Override
    public void onBundleChanged(Bundle bundle) {
        if (videoView != null) {
            final IMaskLayerDataSource maskLayerDataSource = videoView.getMaskLayerDataSource();
            if (maskLayerDataSource != null) {
                // The new bundle is handed to the data source as event 1.
                maskLayerDataSource.onEvent(1, bundle);
            }
        }
    }

    @Override
    public void onAttached() {
        if (videoView != null) {
            final IMaskLayerDataSource maskLayerDataSource = videoView.getMaskLayerDataSource();
            if (maskLayerDataSource != null) {
                // The episode message type, EPG live data and error data all come from the same
                // data source.
                final int messageType = maskLayerDataSource.getEpisodeMessageType();
                final EPGLiveData epgLiveData = maskLayerDataSource.getEpgLiveData();
                if (view != null) {
                    view.onLiveStatus(messageType, epgLiveData, maskLayerDataSource.getPlayerErrorV2Data());
                }
            }
        }
    }

    @Override
    public void show() {
        if (maskLayer != null) {
            maskLayer.show();
        }
    }

    @Override
    public void hide() {
        if (maskLayer != null) {
            maskLayer.hide();
        }
    }

    @Override
    public boolean isShowing() {
        return maskLayer != null && maskLayer.isShowing();
    }

    @Override
    public void release() {
    }

    @Override
    public PlayerInfo getPlayerInfo() {
        if (videoView != null) {
            // Returns null when the video view holds no player info.
            return videoView.getNullablePlayerInfo();
        }
        return null;
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Builds a subscribe URL (true) or a cancel URL (false) for the current live program's tvId
     * and sends it. Nothing is sent when player info or its EPG live data is missing.
     */
    public void requestSubscription(final boolean isSubscribe) {
        if (videoView != null && videoView.getNullablePlayerInfo() != null) {
            final EPGLiveData epgLiveData = videoView.getNullablePlayerInfo().getEPGLiveData();
            if (epgLiveData != null) {
                final Context context = PlayerGlobalStatus.playerGlobalContext;
                final String tvId = epgLiveData.getTvId();
                // A fresh anonymous object serves as the request tag, which is handed to the
                // callback with the subscribe flag.
                final Object tag = new Object() {
                };
                String authCookie;
                // When ApkInfoUtil reports the HD package, the id from QyContext.getQiyiId is
                // used; otherwise the device IMEI is used. The same value fills both deviceId and
                // u.
                if (ApkInfoUtil.isQiyiHdPackage(QyContext.getAppContext())) {
                    authCookie = QyContext.getQiyiId(context);
                } else {
                    authCookie = QyContext.getIMEI(PlayerGlobalStatus.playerGlobalContext);
                }
                final String clientVersion = QyContext.getClientVersion(PlayerGlobalStatus.playerGlobalContext);
                StringBuilder urlBuilder = new StringBuilder();
                // The two branches differ only in the endpoint (add or cancel) and in rseat
                // (ply_book or ply_unbook). For example, subscribing tvId 123 in portrait ends the
                // query with tvid=123&pu1=&rseat=ply_book&rpage=half_ply.
                if (isSubscribe) {
                    urlBuilder.append("https://subscription.video.example/services/subscribe/unlogin/add.htm");
                    urlBuilder.append("?subType=3&agentType=21");
                    urlBuilder.append("&deviceId=");
                    urlBuilder.append(authCookie);
                    urlBuilder.append("&subKeys=");
                    urlBuilder.append(tvId);
                    urlBuilder.append("&p1=2_22_222&u=");
                    urlBuilder.append(authCookie);
                    urlBuilder.append("&v=");
                    urlBuilder.append(clientVersion);
                    urlBuilder.append("&tvid=");
                    urlBuilder.append(tvId);
                    urlBuilder.append("&pu1=&rseat=ply_book");
                    // rpage records the screen orientation: full_ply in landscape, half_ply
                    // otherwise.
                    if (ScreenUtils2.isLandscape(PlayerGlobalStatus.playerGlobalContext)) {
                        urlBuilder.append("&rpage=full_ply");
                    } else {
                        urlBuilder.append("&rpage=half_ply");
                    }
                } else {
                    urlBuilder.append("https://subscription.video.example/services/subscribe/unlogin/cancel.htm");
                    urlBuilder.append("?subType=3&agentType=21");
                    urlBuilder.append("&deviceId=");
                    urlBuilder.append(authCookie);
                    urlBuilder.append("&subKeys=");
                    urlBuilder.append(tvId);
                    urlBuilder.append("&p1=2_22_222&u=");
                    urlBuilder.append(authCookie);
                    urlBuilder.append("&v=");
                    urlBuilder.append(clientVersion);
                    urlBuilder.append("&tvid=");
                    urlBuilder.append(tvId);
                    urlBuilder.append("&pu1=&rseat=ply_unbook");
                    if (ScreenUtils2.isLandscape(PlayerGlobalStatus.playerGlobalContext)) {
                        urlBuilder.append("&rpage=full_ply");
                    } else {
                        urlBuilder.append("&rpage=half_ply");
                    }
                }

                String reserveUrl = urlBuilder.toString();
                DebugLog.debugFormat("onReserveRequest", "onReserveRequest url = ", reserveUrl);
                PlayerRequestImpl reserveRequest = new PlayerRequestImpl();
                reserveRequest.setRequestUrl(reserveUrl);
                // ReserveRequestCallback gets the tag and the subscribe flag, and
                // ReserveResponseParser parses the reply.
                PlayerRequestManager.sendRequest(context, reserveRequest,
                        new ReserveRequestCallback(tag, isSubscribe),
                        new ReserveResponseParser(), new Object[0]);
            }
        }
    }

    /**
     * Holds the presenter through a weak reference, so queued messages do not keep it reachable.
     * Messages are dropped once the presenter is collected, and no message code has its own case.
     */
    public static final class WeakHandler extends Handler {
        public final WeakReference<ReservePresenter> ref;

        public WeakHandler(ReservePresenter presenter) {
            ref = new WeakReference<ReservePresenter>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref == null || ref.get() == null)
                return;
            switch (msg.what) {
                default:
                    break;
            }
        }
    }
}
