/*
 * Per-ad tracking state for one slot of an AdSlot request, read by the Tracker classes that build
 * report URLs from it. Events and tracking types already sent are kept as bit flags; markReported
 * and markTracked are synchronized, so the first-time check and the set happen together. An extras
 * map carries event data such as the click area. buildAdTunnelData walks trackers and calls each
 * Tracker's getQueryUrls with this object, so trackers must be registered before the first call;
 * the JSON it builds is cached once non-blank.
 */
package ad.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

import app.ad.tracking.EventReporter;
import app.ad.tracking.RequestParams2;
import app.device2.SimulatorDetector;
import app.log.util.SspLog;
import app.text2.AppUtils;
import app.config.AdConfig;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdTrackingInfo {
    /**
     * The index passed to the constructor; toString shows it as i.
     */
    public final int slotId;
    public final AdSlot adRequest;
    public final boolean standalone;
    public int status = 0;
    public com.norvabex.sspsdk.constant.ClickThroughType adType = com.norvabex.sspsdk.constant.ClickThroughType.UNKNOWN;
    /**
     * 为1或2时通道数据拼接转化追踪，否则拼接下载追踪.
     */
    public int trackingType;
    public com.norvabex.sspsdk.constant.SlotType adStatus = com.norvabex.sspsdk.constant.SlotType.UNKNOW;
    public int order = 0;
    /**
     * 为4、5、7、8时视为已结束.
     */
    public int stage = 0;
    public int sspazId = 0;
    public long adTimestamp = 0L;
    /**
     * Added as blt to click tracking URLs, and only when positive.
     */
    public int bufferLength = 0;
    /**
     * Appended as pg by buildStatsParams for play-duration events.
     */
    public final AtomicInteger playDuration = new AtomicInteger(0);
    /**
     * Sent as cts on every click tracking URL that BaseTracker builds.
     */
    public int clickTimes = 0;
    /**
     * 按事件位记录是否已上报.
     */
    public long reportedFlags = 0L;
    public final boolean initialized;
    /**
     * 按追踪类型位记录是否已追踪.
     */
    public long trackingFlags = 0L;
    public long startTime = 0L;
    public String clickUrl = "";
    public String extraInfo = "";
    public String rawUrl;
    public String requestId;
    public String creativeId;
    public String impressionId;
    public String albumId;
    public String playlistId;
    /**
     * Maps a key name to a Tracker. Each key becomes one property of the JSON built by
     * buildTrackingData.
     */
    public final HashMap trackers = new HashMap<>();
    public String downloadPackage;
    public String sourceTag = "";
    public JSONObject trackingJson = null;
    /**
     * 扩展数据
     */
    public final ConcurrentHashMap extras = new ConcurrentHashMap<>();
    public int downloadToolType = 0;
    public int firstDownloadType = 0;
    public String webUrl = "";
    public String appUrl = "";
    public String pageUrl = "";
    /**
     * buildAdTunnelData 的缓存结果.
     */
    public String adTunnelData;
    /**
     * Read once when the object is constructed, so later changes to the global setting do not
     * affect this instance.
     */
    public final boolean trackingEnabled = !AdConfig.isTrackingDisabled();
    public String trackingExtInfo = "";
    public String adMark = "";
    /** The ad's time position in the slot ("timePosition"; "w" for an empty slot). */
    public String sessionId = "";
    /** The creative's render type, "image" or "video". */
    public String bidToken = "";
    /** Seconds until a reward ad grants its reward ("rewardTiming"). */
    public int loadCount;
    /** 1 when the reward is verified by the server. */
    public int verifyByServer;
    public int[] positions;
    /**
     * 交互操作
     */
    public final ActConfig actConfig = new ActConfig();
    public String rawAdData;
    public String adRequestId;
    public String adCreativeId;
    public int nextIndex;
    public int creativeType;
    public int renderType;
    public Integer cachedCode = null;
    public String downloadDeepLink;
    public HashMap extraParams;
    public JSONObject extraJson;
    /** 1 records the ad's tracking requests and their outcomes in the traffic log (TrafficRecorder). */
    public int trafficDebug;

    /**
     * slot must be non-null because adRequest.slot is read at once. adStatus is copied from the
     * slot's PingbackConfig when one is present and otherwise stays UNKNOW.
     */
    public AdTrackingInfo(int idx, @NonNull AdSlot slot, boolean standalone, int[] positions) {
        this.initialized = true;
        this.trackingType = 0;
        this.slotId = idx;
        this.adRequest = slot;
        this.standalone = standalone;
        this.positions = positions;
        if (this.adRequest.slot != null) {
            this.adStatus = this.adRequest.slot.adStatus;
        }
    }

    @Nullable
    public final com.norvabex.sspsdk.constant.ClickArea getClickArea() {
        Object obj = this.extras.get(com.norvabex.sspsdk.constant.EventKey.KEY_CLICK_AREA);
        // Returns null both when the extra is absent and when it holds a different type.
        if (obj instanceof com.norvabex.sspsdk.constant.ClickArea) return (com.norvabex.sspsdk.constant.ClickArea) obj;
        else return null;
    }

    public final boolean isFinished() {
        // Example: stage 5 gives true and stage 6 gives false.
        return this.stage == 4 || this.stage == 8 || this.stage == 7 || this.stage == 5;
    }

    @NonNull
    public final JSONObject getTrackingJson() {
        // Never returns null. When the field is unset, a fresh empty object is returned and
        // anything written to it is not kept.
        return this.trackingJson == null ? new JSONObject() : this.trackingJson;
    }

    @NonNull
    public final String buildStatsParams(com.norvabex.sspsdk.ssp.event.TrackEvent event) {
        StringBuilder sb = new StringBuilder();

        if (com.norvabex.sspsdk.ssp.event.TrackEvent.ST_CLICK.equals(event)) {
            com.norvabex.sspsdk.constant.ClickArea clickArea = getClickArea();
            if (clickArea != null) {
                sb.append("cla:").append(clickArea.areaValue()).append(";");
            }
        } else if (com.norvabex.sspsdk.ssp.event.TrackEvent.ST_VIDEO_PLAY_DURATION.equals(event)) {
            sb.append("pg:").append(playDuration).append(";");
        } else if (com.norvabex.sspsdk.ssp.event.TrackEvent.ST_EXT_IMPRESSION.equals(event)
                || com.norvabex.sspsdk.ssp.event.TrackEvent.ST_EXT_CLOSE.equals(event)) {
            sb.append("cla:").append(getExtraValue(com.norvabex.sspsdk.constant.EventKey.KEY_EXTRA_AREA)).append(";");
        }

        if (SimulatorDetector.getInstance().simulatorDetected) {
            sb.append("devm:").append(1).append(";");
        }

        return sb.toString();
    }

    @NonNull
    public final JSONObject buildTrackingData(com.norvabex.sspsdk.ssp.event.TrackingType type) throws Exception {
        JSONObject data = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) trackers.entrySet()) {
            Tracker tracker = (Tracker) entry.getValue();
            if (tracker == null) continue;
            List<String> urls = tracker.getQueryUrls(type, this);
            if (urls == null || urls.isEmpty()) continue;
            JSONArray array = null;
            try {
                if (!urls.isEmpty()) {
                    JSONArray urlArray = new JSONArray();
                    for (String url : urls) {
                        urlArray.put(url);
                    }
                    array = urlArray;
                }
            } catch (Exception e) {
                SspLog.errorWithThrowable("ssp_sdk", "generateJsonArray(): ", e);
            }
            data.putOpt((String) entry.getKey(), array);
        }
        return data;
    }

    public final synchronized void setStartTime(long startMicroTime) {
        this.startTime = startMicroTime;
    }

    @NonNull
    public final String getExtraValue(com.norvabex.sspsdk.constant.EventKey key) {
        Object value = extras.get(key);
        if (value == null) return "";
        else if (value instanceof com.norvabex.sspsdk.constant.ClickArea)
            return ((com.norvabex.sspsdk.constant.ClickArea) value).areaValue();
        else return String.valueOf(value);
    }

    public final synchronized boolean markReported(com.norvabex.sspsdk.ssp.event.TrackEvent event) {
        // Returns true only the first time an event is marked. For example, code 3 sets bit 8, so
        // a second call returns false. Java masks a long shift count to six bits, so codes 64 and
        // above reuse lower bits.
        long flag = 1L << event.code;
        boolean result = (reportedFlags & flag) == 0;
        reportedFlags |= flag;
        return result;
    }

    public final synchronized boolean markTracked(com.norvabex.sspsdk.ssp.event.TrackingType type) {
        // The type's value is used directly as a bit mask. The result is true only when none of
        // its bits was set before.
        boolean result = (trackingFlags & type.getValue()) == 0;
        trackingFlags |= (long) type.getValue();
        return result;
    }

    @NonNull
    public final String buildTrackingKey() {
        StringBuilder key = new StringBuilder();
        key.append(adRequest.adType).append("||").append(adTimestamp).append("||")
                .append(requestId).append("||").append(creativeId).append("||");
        key.append(!AppUtils.isBlank(clickUrl) ? clickUrl : rawUrl);
        return key.toString();
    }

    public final String buildSspInfo() {
        // Example: zone 12, a status value of v and extraInfo x give sspazId:12;sspadt:v;x.
        return "sspazId:" + adRequest.adZoneId + ";sspadt:" + adStatus.value() + ";" + extraInfo;
    }

    @Nullable
    public final PingbackConfig getPingbackConfig() {
        // Null when there is no request or the request has no slot config.
        return adRequest == null ? null : adRequest.slot;
    }

    @NonNull
    public final String buildAdTunnelData() {
        // Returns the cached value when it is non-blank. On any exception the method returns an
        // empty string without caching, so the next call builds the JSON again.
        if (!AppUtils.isBlank(adTunnelData)) return adTunnelData;

        final JSONStringer json = new JSONStringer();
        try {
            json.object();
            if (!TextUtils.isEmpty(trackingExtInfo)) {
                json.key("trackingExtInfo").value(trackingExtInfo);
            }
            // Types 1 and 2 emit the impression id, an album id (albumId for 1, playlistId for 2)
            // and conversion URLs. Any other type emits download fields, URLs for three download
            // stages and a pingback blob.
            boolean isLabelAd = trackingType == 1 || trackingType == 2;
            if (isLabelAd) {
                json.key("impression_id").value(impressionId);
                json.key("album_id").value(trackingType == 1 ? albumId : playlistId);
                json.key(com.norvabex.sspsdk.ssp.event.TrackingType.TRACKING_CONVERSION.getName()).value(buildTrackingData(com.norvabex.sspsdk.ssp.event.TrackingType.TRACKING_CONVERSION));
            } else {
                json.key("downloadToolType").value(downloadToolType);
                json.key("firstDownloadType").value(firstDownloadType);
                json.key("downloadPackageName").value(downloadPackage);
                json.key("downloadDeepLink").value(downloadDeepLink);

                json.key(com.norvabex.sspsdk.ssp.event.TrackingType.TRACKING_DOWNLOAD.getName()).value(buildTrackingData(com.norvabex.sspsdk.ssp.event.TrackingType.TRACKING_DOWNLOAD));
                json.key(com.norvabex.sspsdk.ssp.event.TrackingType.TRACKING_DOWNLOADED.getName()).value(buildTrackingData(com.norvabex.sspsdk.ssp.event.TrackingType.TRACKING_DOWNLOADED));
                json.key(com.norvabex.sspsdk.ssp.event.TrackingType.TRACKING_INSTALLED.getName()).value(buildTrackingData(com.norvabex.sspsdk.ssp.event.TrackingType.TRACKING_INSTALLED));
                PingbackConfig config = getPingbackConfig();
                String pingbackData;
                if (config == null) {
                    pingbackData = "";
                } else {
                    // The pingback is a single RequestParams2 built from the slot config, tagged
                    // with pingbackTag, the buildSspInfo string and buildTrackingKey, then encoded
                    // by EventReporter.
                    RequestParams2 params = new RequestParams2(config);
                    params.sspFlag = config.pingbackTag;
                    params.sourceType = buildSspInfo();
                    params.timeSlice = buildTrackingKey();
                    ArrayList<RequestParams2> list = new ArrayList<>(1);
                    list.add(params);
                    pingbackData = EventReporter.buildPingbackData(list);
                }
                json.key("pingback").value(pingbackData);
            }
            json.endObject();
            adTunnelData = json.toString();
        } catch (Exception e) {
            SspLog.errorWithThrowable("iad_ad", "getAdTunnelData(): ", e);
            return "";
        }
        return adTunnelData;
    }

    @Override
    public final String toString() {
        return "{i=" + slotId + ", order=" + order + ", cid='" + creativeId + "'}";
    }
}
