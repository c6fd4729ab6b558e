/*
 * Presents the playback error mask layer: when attached, it reads the error from the video view's
 * mask-layer data source. It then hands the view either a network-diagnosis message or the raw
 * error object. User actions reach it as onLayerTypeChanged codes: code 1 stops playback, code 10
 * rebuilds a PlayData from the current PlayerInfo and replays it, and the listener set through
 * setEventClickListener then receives every code. The four screen-type callbacks only send
 * feedback or refresh pingbacks. The constructor wires the layer to this presenter and captures
 * the layer's view as the ErrorListener when it implements that interface.
 */
package app.errorlayer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;
import com.netdoc.NetDocConnector;
import com.video.ui.playermasklayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.android.coreplayer.bigcore.NetDoctorManager;
import org.velreren.context.QyContext;
import player.pingback.PlayerPingbackController;

public class ErrorFeedbackPresenter extends AbsPelraVoLayerPresenter<Object> {
    /**
     * errorBusiness, errorType and errorDetails are written as a side effect of getErrorMessage
     * and keep the values of the last error read.
     */
    public int errorBusiness;
    public int errorType;
    public String errorDetails;
    /**
     * Stays null when the layer's view is not an ErrorListener, and in that case onAttached
     * delivers nothing.
     */
    public ErrorListener maskComponent;
    public IMaskLayerEventClickListener clickListener;
    public final QYVideoView videoView;
    /**
     * Business codes for which network diagnosis is consulted. It is a raw list of boxed Integers,
     * so contains(int) matches through autoboxed equality, and the insertion order does not
     * matter.
     */
    public final ArrayList errorCodes = new ArrayList();

    public ErrorFeedbackPresenter(@NonNull ErrorMaskLayer maskLayer, QYVideoView videoView) {
        this.maskLayer = maskLayer;
        // Fails fast with a NullPointerException, so the methods below can call videoView without
        // checking it.
        Objects.requireNonNull(videoView, "QYVideoView cannot be null");
        this.videoView = videoView;
        // The presenter is registered on the layer before the layer's view is read and cast.
        maskLayer.setPresenter(this);
        if (maskLayer.getIView() instanceof ErrorListener) {
            this.maskComponent = (ErrorListener) maskLayer.getIView();
        }
        this.errorCodes.add(18);
        this.errorCodes.add(17);
        this.errorCodes.add(14);
        this.errorCodes.add(6);
        this.errorCodes.add(5);
        this.errorCodes.add(4);
        this.errorCodes.add(3);
        this.errorCodes.add(2);
        this.errorCodes.add(1);
    }

    @Override
    public final Bundle getBundle() {
        // Returns the data source's business bundle, or null when the view has no mask-layer data
        // source.
        if (videoView != null) {
            IMaskLayerDataSource dataSource = videoView.getMaskLayerDataSource();
            if (dataSource != null) {
                return dataSource.getBusinessData();
            }
        }
        return null;
    }

    @Override
    public final Object getIView() {
        // The presenter exposes no view of its own; the layer's view is reached through maskLayer.
        return null;
    }

    @Override
    public final void onLayerTypeChanged(int type) {
        // Type 1 stops playback, passing true to stopPlayback.
        if (type == 1) {
            videoView.stopPlayback(true);
        } else if (type == 10) {
            //重试
            if (videoView != null) {
                // Retry needs a PlayerInfo, a player config and non-empty album and tv ids. If any
                // is missing, nothing is replayed and the layer stays visible.
                PlayerInfo playerInfo = videoView.getNullablePlayerInfo();
                if (playerInfo != null && videoView.getPlayerConfig() != null) {
                    String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
                    String tvId = PlayerInfoUtils.getTvId(playerInfo);
                    if (!TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(tvId)) {
                        PlayerStatistics statistics = PlayerInfoUtils.getPlayerStatistics(playerInfo);
                        // Carries the current ctype and statistics over, so the replay is reported
                        // with the same source data.
                        PlayData.Builder builder = new PlayData.Builder(PlayerInfoUtils.getAlbumId(playerInfo), PlayerInfoUtils.getTvId(playerInfo))
                                .ctype(PlayerInfoUtils.getCtype(playerInfo))
                                .playerStatistics(statistics);
                        videoView.doPlay(builder.build(), videoView.getPlayerConfig());
                        // The layer is hidden only after doPlay has been issued, and only if it is
                        // still showing.
                        if (maskLayer.isShowing()) {
                            maskLayer.hide();
                        }

                    }
                }
            }
        }
        // The listener gets every type, including 1 and 10, after the built-in handling has run.
        if (clickListener != null) {
            clickListener.onClickEvent(type);
        }

    }

    @Override
    public final void onLayerDismissed(int screenType) {
        // Sends t=20 with block feedback and rseat feedback_click; rpage is the play-type name
        // derived from screenType.
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "20");
        map.put("block", "feedback");
        map.put("rseat", "feedback_click");
        map.put("rpage", PingbackHelper2.getPlayTypeName(screenType));
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
    }

    @Override
    public final void onOrientationChanged(int screenType) {
        // Same feedback block with t=21 and no rseat.
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "21");
        map.put("block", "feedback");
        map.put("rpage", PingbackHelper2.getPlayTypeName(screenType));
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
    }

    @Override
    public final void onVideoStatusChanged(int screenType) {
        // Refresh block with t=20 and rseat refresh_click.
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "20");
        map.put("block", "refresh");
        map.put("rseat", "refresh_click");
        map.put("rpage", PingbackHelper2.getPlayTypeName(screenType));
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
    }

    @Override
    public final void onPlayStateChanged(int screenType) {
        // Refresh block with t=21 and no rseat.
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "21");
        map.put("block", "refresh");
        map.put("rpage", PingbackHelper2.getPlayTypeName(screenType));
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
    }

    @Override
    public void onAttached() {
        // dataSource is used without a null check, so a data source must exist when the layer
        // attaches. V2 error data takes precedence over the older error data, and when neither is
        // present nothing is delivered.
        IMaskLayerDataSource dataSource = videoView.getMaskLayerDataSource();
        if (maskComponent != null) {
            if (dataSource.getPlayerErrorV2Data() != null) {
                PlayerErrorV2 errorV2 = dataSource.getPlayerErrorV2Data();
                // A non-empty diagnosis message goes to onError together with the virtual error
                // code; an empty one falls back to passing the raw V2 object.
                String errorMessage = getErrorMessage(errorV2);
                if (!TextUtils.isEmpty(errorMessage)) {
                    maskComponent.onError(errorMessage, dataSource.getPlayerErrorV2Data().getVirtualErrorCode());
                } else {
                    maskComponent.onPlayerErrorV2(dataSource.getPlayerErrorV2Data());
                }
            } else if (dataSource.getPlayerErrorData() != null) {
                maskComponent.onPlayerError(dataSource.getPlayerErrorData());
            }
            videoView.getNullablePlayerInfo();
        }
    }

    private String getErrorMessage(PlayerErrorV2 errorV2) {
        int isValidCode;
        // An empty result means no diagnosis applies, and the caller treats it that way.
        String errorMsg = "";
        if (errorV2 != null) {
            errorBusiness = errorV2.getBusiness();
            errorType = errorV2.getType();
            // online错误码存在-XXX的情况，需要提取出来
            errorDetails = errorV2.getDetails();
            // Online details may end in "-XXX", so only the part before the first dash must be
            // exactly 16 characters. A 16-character prefix gives 1 and a 15-character one gives 0.
            // Details that start with "-" split to an empty prefix and give 0.
            if (!TextUtils.isEmpty(errorDetails) && errorDetails.contains("-")) {
                isValidCode = errorDetails.split("-")[0].length() == 16 ? 1 : 0;
            } else {
                // Without a dash, the whole details string must be exactly 16 characters.
                isValidCode = (!TextUtils.isEmpty(errorDetails)) && errorDetails.length() == 16 ? 1 : 0;
            }

            NetDoctorManager instance = NetDoctorManager.getInstance();
            // Diagnosis runs only for a listed business, type 1, a 16-character code and an
            // existing NetDoctorManager instance.
            if (errorCodes.contains(this.errorBusiness) && this.errorType == 1 && isValidCode != 0 && instance != null) {
                NetDocConnector connector = instance.mNetDocConnector;
                if (connector != null) {
                    // Maps the diagnosed network error type to a string resource; types 1003 to
                    // 1005 share one message.
                    int curErrorType = connector.getErrorType();
                    switch (curErrorType) {
                        case 1001: {
                            errorMsg = QyContext.getAppContext().getResources().getString(R.string.error_btn_msg_dns);
                            break;
                        }
                        case 1002: {
                            errorMsg = QyContext.getAppContext().getResources().getString(R.string.error_btn_msg_net_service_line_off);
                            break;

                        }
                        // 第三方dns劫持
                        case 1007: {
                            errorMsg = QyContext.getAppContext().getResources().getString(R.string.error_btn_msg_dns_intercept);
                            break;
                        }
                        // dns服务器连接异常
                        case 1006: {
                            errorMsg = QyContext.getAppContext().getResources().getString(R.string.error_btn_msg_dns_server_off);
                            break;
                        }
                        // 网络抖动
                        case 1003:
                        case 1004:
                        case 1005: {
                            errorMsg = QyContext.getAppContext().getResources().getString(R.string.error_btn_msg_net_off);
                            break;

                        }
                        // 网络请求异常，这时候需要原有的errorMsg
                        default:
                            break;
                    }
                } else {
                    // With no connector there is no diagnosis, so the result stays empty.
                    errorMsg = "";
                }

            }
        }
        return errorMsg;
    }

    @Override
    public final void setEventClickListener(IMaskLayerEventClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void hide() {
        if (maskLayer != null) {
            maskLayer.hide();
        }

    }

    @Override
    public final boolean isShowing() {
        return maskLayer != null && maskLayer.isShowing();
    }

    @Override
    public final void release() {
        if (maskLayer != null && maskLayer.isShowing()) {
            maskLayer.hide();
        }
        this.clickListener = null;
    }

    @Override
    public final void show() {
        if (maskLayer != null) {
            maskLayer.show();
        }
    }
}
