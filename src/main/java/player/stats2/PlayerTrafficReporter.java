/*
 * Reports the data use of one play as a data_play pingback when the play ends off WIFI. Statistics
 * events drive a per-play DeliveryModel. Event 200 creates a fresh model, and event 2200 with key
 * 58 stores its value as the pre-roll flag. Event 2300 fills the model from the end-of-play event
 * and sends it, then always clears the model. networkStatus is read only at the end event.
 */
package player.stats2;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.velreren.baselib.net.NetworkStatus;
import com.velreren.baselib.utils.NumberUtils;

import app.player.PlayerAccessor;
import player.log.PlayerLog;
import player.statistics.EndPlayVideoSimpleEvent;
import player.statistics.StatisticsEvent;
import player.statistics.UpdateVVEvent;

import java.util.HashMap;

import org.teldetix.video.util.NetworkUtils;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.QyContext;

public final class PlayerTrafficReporter implements PlayerEventListener {
    /**
     * Compared with NetworkStatus.WIFI at the end of play. A null value counts as non-WIFI, so the
     * report is sent.
     */
    public NetworkStatus networkStatus;
    public final PlayerAccessor playerWrapper;
    public final PlayDurationRecord playDurationRecord;
    public final StatisticsController controller;
    /**
     * Set only between a begin event and an end event. While it is null, update events change
     * nothing and end events send nothing.
     */
    public DeliveryModel deliveryModel;

    public static final class DeliveryModel {
        public String albumId;
        public String cid;
        public String duration;
        public String videoHt;
        public String networkType;
        /**
         * isPreRoll stays "0" unless an update event with key 58 arrives. fillDeliveryModel
         * overwrites the other defaults before sending.
         */
        public String isPreRoll = "0";
        public String isVideo = "0";
        public String tvId = "";

        public String cidCopy = "";
        public String tvIdCopy = "";
        public String timeMs = "0";

        @Override
        public final String toString() {
            return "DeliveryModel{" +
                    "aid='" + albumId + '\'' +
                    ", c1='" + cid + '\'' +
                    ", duration='" + duration + '\'' +
                    ", ht='" + videoHt + '\'' +
                    ", isdcdu='" + networkType + '\'' +
                    ", ispre='" + isPreRoll + '\'' +
                    ", isvideo2='" + isVideo + '\'' +
                    ", r='" + tvId + '\'' +
                    ", sc1='" + cidCopy + '\'' +
                    ", sqpid='" + tvIdCopy + '\'' +
                    ", tm='" + timeMs + '\'' +
                    '}';
        }
    }

    public PlayerTrafficReporter(@NonNull PlayerAccessor playerWrapper,
                                 @NonNull PlayDurationRecord playDurationRecord,
                                 @NonNull StatisticsController controller) {
        this.playerWrapper = playerWrapper;
        this.playDurationRecord = playDurationRecord;
        this.controller = controller;
    }

    /**
     * Besides filling the model, this builds the parameters from it and sends them by POST with
     * batching disabled. A null model means nothing is filled or sent, and a missing video info
     * gives an empty ht.
     */
    public static void fillDeliveryModel(DeliveryModel deliveryModel, PlayerInfo playerInfo,
                                                    long duration, boolean videoStarted,
                                                    long realPlayDuration) {
        if (deliveryModel == null) {
            return;
        }
        String cid;
        deliveryModel.albumId = PlayerInfoUtils.getAlbumId(playerInfo);
        cid = String.valueOf(PlayerInfoUtils.getCid(playerInfo));
        deliveryModel.cid = cid;
        deliveryModel.duration = String.valueOf(duration);
        String videoHt;
        if (playerInfo != null && playerInfo.getVideoInfo() != null) {
            videoHt = playerInfo.getVideoInfo().getHt();
        }
        else {
            videoHt = "";
        }
        deliveryModel.videoHt = videoHt;
        deliveryModel.networkType = NetworkUtils.getNetWorkType(QyContext.getAppContext());
        deliveryModel.isVideo = videoStarted ? "1" : "0";
        String tvId = PlayerInfoUtils.getTvId(playerInfo);
        deliveryModel.tvId = tvId;

        // The cid and tvId are each sent twice: cid under c1 and sc1, and tvId under r and sqpid.
        deliveryModel.cidCopy = cid;
        deliveryModel.tvIdCopy = tvId;
        deliveryModel.timeMs = String.valueOf(realPlayDuration);
        PlayerLog.logDebug("PlayerTrafficStatisticsController", " sendPingback deliveryModel = ", deliveryModel);
        // sendPingback
        HashMap<String, String> pingbackParams = new HashMap<>();
        pingbackParams.put("ct", "data_play");
        pingbackParams.put("aid", deliveryModel.albumId);
        pingbackParams.put("c1", deliveryModel.cid);
        pingbackParams.put("duration", deliveryModel.duration);
        pingbackParams.put("ht", deliveryModel.videoHt);
        pingbackParams.put("isdcdu", deliveryModel.networkType);
        pingbackParams.put("ispre", deliveryModel.isPreRoll);
        pingbackParams.put("isvideo2", deliveryModel.isVideo);
        pingbackParams.put("r", deliveryModel.tvId);
        pingbackParams.put("sc1", deliveryModel.cidCopy);
        pingbackParams.put("sqpid", deliveryModel.tvIdCopy);
        pingbackParams.put("tm", deliveryModel.timeMs);
        pingbackParams.put("t", "11");
        PingbackMaker.custom("http://msg.example/evt", pingbackParams, false)
                .usePostMethod()
                .disableBatch()
                .send();
    }


    @Override
    public final void onPlayerEvent(StatisticsEvent statisticsEvent) {
        int eventType = statisticsEvent.getEventType();
        // Types 2200 and 2300 are cast to UpdateVVEvent and EndPlayVideoSimpleEvent, so an event
        // with either type but another class throws ClassCastException.
        if (eventType == 200) {
            PlayerLog.logDebugText("PlayerTrafficStatisticsController", " onBeginPlayVideo ");
            deliveryModel = new DeliveryModel();
        } else if (eventType == 2200) {
            UpdateVVEvent updateVVEvent = (UpdateVVEvent) statisticsEvent;
            if (updateVVEvent.key == 58 && deliveryModel != null) {
                String value = updateVVEvent.value;
                deliveryModel.isPreRoll = value;
                PlayerLog.logDebug("PlayerTrafficStatisticsController", " update ispre = ", value);
            }
        } else if (eventType == 2300) {
            EndPlayVideoSimpleEvent endPlayVideoSimpleEvent = (EndPlayVideoSimpleEvent) statisticsEvent;

            PlayerLog.logDebug("PlayerTrafficStatisticsController", " onEndPlayVideo mCurrentNetworkStatus = ", networkStatus);
            // non-wifi env and deliver model is not null.
            if (deliveryModel != null && (!NetworkStatus.WIFI.equals(networkStatus))) {
                PlayerInfo playerInfo = endPlayVideoSimpleEvent.playerInfo;
                // Without player info or video info, the play ends without a report.
                if (playerInfo != null) {
                    PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
                    if (videoInfo != null) {
                        // Negative durations are clamped to 0 before scaling by 1000. For example,
                        // 120 becomes 120000 and -5 becomes 0.
                        long duration = NumberUtils.maxLong(0L, videoInfo.getDuration()) * 1000L;
                        fillDeliveryModel(deliveryModel, playerInfo, duration, endPlayVideoSimpleEvent.movieStarted, endPlayVideoSimpleEvent.realPlayDuration);
                    }
                }
            }
            // Cleared even when nothing was sent, so a later end event with no new begin event
            // sends nothing.
            deliveryModel = null;
        }
    }
}
