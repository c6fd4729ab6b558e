/*
 * Builds one ad slot from a server response. The constructor picks one entry of the adSlots array,
 * and parseAd turns that entry into AdTrackingInfo objects. Empty-tracking time slices become
 * impression-only entries in emptyTrackingAds. Each ad object is read field by field, given a
 * creative URL chosen by slot type and by template or render type, and given its set of trackers.
 * Ads without a usable URL are only tallied in noUrlCounts; the rest go into ads, add to
 * playableCount and totalDuration, and are finally sorted by order. Empty-tracking entries and ads
 * take ids from the same orderSeq counter, ORed with the slot priority.
 */
package ad.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.ad.event.EventLog;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.text2.AppUtils;
import com.norvabex.sspsdk.constant.ClickThroughType;
import com.norvabex.sspsdk.constant.SlotType;
import com.norvabex.sspsdk.ssp.event.TrackingType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdSlot {

    /**
     * Slot configuration from the constructor; its priority seeds idBase, and its adStatus and
     * enabled flag decide which adSlots entry gets parsed.
     */
    public final PingbackConfig slot;
    /**
     * Bits ORed into every generated tracking id; the constructor sets it from the slot priority
     * before parseAd runs, so the ids always carry it.
     */
    public int idBase = 0;
    public int adType;
    public JSONObject extAdsInfo;
    public int slotCount;
    public String adZoneId;
    public int emptyStrategy;
    /**
     * Stays null until parseAd finds an ads array; then holds only the accepted ads, sorted by
     * order.
     */
    public ArrayList ads = null;
    /**
     * Incremented together with each ads.add, so it tracks how many ads were accepted.
     */
    public int playableCount = 0;
    /**
     * Sum of the accepted ads' durations in milliseconds, taken from sspazId.
     */
    public int totalDuration = 0;
    /**
     * Impression-only entries built from emptyTracking time slices; stays null when the response
     * has no timeSlices array.
     */
    public ArrayList emptyTrackingAds = null;
    /**
     * One counter serves both empty-tracking entries and ads, so ids keep rising across the two
     * lists instead of restarting.
     */
    public int orderSeq = 0;
    /**
     * Counts rejected ads per reason string taken from pageUrl; for example, two ads without a
     * creative URL give {no_url=2}.
     */
    public final HashMap noUrlCounts = new HashMap();
    /**
     * Counts every non-null ad object, including ones later rejected into noUrlCounts, unlike
     * playableCount.
     */
    public int adCount = 0;
    /**
     * Reads adSlots and the top-level trackingTimeouts; an absent or empty adSlots array leaves
     * the slot unparsed, with ads still null.
     */
    public AdSlot(@NonNull PingbackConfig slotInfo, @NonNull JSONObject cupidResult) {
        slot = slotInfo;
        idBase = slotInfo.priority;
        JSONArray jSONArrayForKey = cupidResult.optJSONArray("adSlots");
        if (jSONArrayForKey != null && jSONArrayForKey.length() > 0) {
            int[] trackingTimeouts = SspUtils.toIntArray(cupidResult.optJSONArray("trackingTimeouts"));
            // For a splash slot that is not enabled, the first entry whose order window contains
            // the current time is parsed; every other slot simply uses the first entry.
            if (SlotType.SPLASH.equals(slotInfo.adStatus) && !slotInfo.enabled) {
                // Seconds, to match the orderItemStartTime and orderItemEndTime values compared
                // below.
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                int length = jSONArrayForKey.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArrayForKey.optJSONObject(i);
                    long optLong = jSONObject.optLong("orderItemStartTime");
                    long optLong2 = jSONObject.optLong("orderItemEndTime");
                    // A window is usable only if both ends are non-zero and start is before end;
                    // start 0, or start 2000 with end 1000, logs message 1 and moves on to the
                    // next entry.
                    if ((0 == optLong || 0 == optLong2 || optLong >= optLong2) ? false : true) {
                        // Both bounds are exclusive: with start 1000 and end 2000, now 1500 parses
                        // the entry, while now 2000 logs message 2 and tries the next one.
                        if (optLong < currentTimeMillis && currentTimeMillis < optLong2) {
                            parseAd(jSONObject, trackingTimeouts);
                            // Stops at the first entry inside its window; if no entry qualifies,
                            // nothing is parsed.
                            return;
                        }
                        SspLog.debugMessage("invalid order start or end time. 2");
                    } else {
                        SspLog.debugMessage("invalid order start or end time. 1");
                    }
                }
            } else {
                parseAd(jSONArrayForKey.optJSONObject(0), trackingTimeouts);
            }
        }
    }

    /**
     * Copies every key and value of the object into a stringer that the caller has already opened
     * as an object; a key that throws is logged and skipped, so the remaining keys are still
     * written.
     */
    public static void mergeAdDetailInfo(JSONObject jSONObject, JSONStringer jSONStringer) {
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String keyStr = keys.next();
            Object optObject = jSONObject.opt(keyStr);
            try {
                jSONStringer.key(keyStr).value(optObject);
            } catch (Exception e) {
                SspLog.errorWithThrowable("ssp_sdk", "mergeAdDetailInfo: skip key " + keyStr + " due to exception", e);
            }
        }
    }

    /**
     * Fills this slot from one adSlots entry; a null or empty object leaves every field unchanged.
     * The trackingTimeouts argument is the slot-level default for entries without timeouts of
     * their own.
     */
    public final void parseAd(JSONObject jSONObject, int[] trackingTimeouts) {
        if (jSONObject != null && jSONObject.length() > 0) {
            this.adZoneId = jSONObject.optString("adZoneId");
            this.adType = jSONObject.optInt("type", 0);
            jSONObject.optInt("dasdk", -1);
            this.extAdsInfo = jSONObject.optJSONObject("extAdsInfo");
            jSONObject.optString("sdkt");
            // Defaults to -1 when the response has no emptyStrategy.
            this.emptyStrategy = jSONObject.optInt("emptyStrategy", -1);
            JSONObject optJSONObjectForKey = jSONObject.optJSONObject("emptyTracking");
            if (optJSONObjectForKey != null) {
                JSONArray optJSONArrayForKey = optJSONObjectForKey.optJSONArray("timeSlices");
                if (optJSONArrayForKey != null && optJSONArrayForKey.length() >= 0) {
                    this.emptyTrackingAds = new ArrayList();
                    // Parameters shared by every slice; they are merged after each slice's own
                    // fields, so a shared key overrides a slice value of the same name.
                    HashMap objectMap = SspUtils.toObjectMap(optJSONObjectForKey.optJSONObject("params"));
                    JSONArray optJSONArrayForKey2 = optJSONObjectForKey.optJSONArray("trackingTimeouts");
                    int[] emptyTrackingTimeouts;
                    // Empty tracking uses its own timeouts only when that array is present and
                    // non-empty; otherwise it falls back to the slot-level ones.
                    if (optJSONArrayForKey2 != null && optJSONArrayForKey2.length() > 0) {
                        emptyTrackingTimeouts = SspUtils.toIntArray(optJSONArrayForKey2);
                    } else {
                        emptyTrackingTimeouts = trackingTimeouts;
                    }
                    int length = optJSONArrayForKey.length();
                    int i = 0;
                    while (i < length) {
                        JSONObject optJSONObject = optJSONArrayForKey.optJSONObject(i);
                        // Slice entries that are not objects are skipped without consuming an id.
                        if (optJSONObject != null) {
                            // The id is the next orderSeq value ORed with idBase; with priority
                            // 256 and orderSeq 0, the first slice gets 257 and the next 258. The
                            // true argument marks the entry as empty tracking.
                            AdTrackingInfo adTrackingInfo = new AdTrackingInfo(++this.orderSeq | this.idBase, this, true, emptyTrackingTimeouts);
                            adTrackingInfo.sessionId = optJSONObject.optString("w");
                            SspLog.debugObjects("ssp_AdInfo", adTrackingInfo.slotId, "empty tracking.", adTrackingInfo.sessionId);
                            BaseTracker baseTracker = new BaseTracker();
                            // Each slice reports only impressions, through a cupidTracking tracker
                            // whose base params are the slice fields plus the shared params.
                            baseTracker.enabledEvents.add(TrackingType.TRACKING_IMPRESSION.getCode());
                            baseTracker.baseParams = SspUtils.toObjectMap(optJSONObject);
                            baseTracker.baseParams.putAll(objectMap);
                            adTrackingInfo.trackers.put("cupidTracking", baseTracker);
                            this.emptyTrackingAds.add(adTrackingInfo);
                        }
                        i++;
                    }
                }
            }
            JSONArray optJSONArrayForKey3 = jSONObject.optJSONArray("ads");
            if (optJSONArrayForKey3 != null && optJSONArrayForKey3.length() >= 0) {
                // A fresh list replaces any earlier one whenever the ads key holds an array, even
                // an empty one.
                this.ads = new ArrayList();
                int length2 = optJSONArrayForKey3.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONObject optJSONObject2 = optJSONArrayForKey3.optJSONObject(i2);
                    // Non-object entries are skipped, so they are neither counted in adCount nor
                    // given an id.
                    if (optJSONObject2 != null) {
                        this.adCount++;
                        // Continues the sequence used by the empty-tracking entries, so the first
                        // ad after two slices gets orderSeq 3.
                        int id = ++this.orderSeq;
                        AdTrackingInfo adTrackingInfo2 = new AdTrackingInfo(id | this.idBase, this, false, trackingTimeouts);
                        // Sort key for AdOrderComparator at the end; a missing order reads as 0.
                        adTrackingInfo2.order = optJSONObject2.optInt("order");
                        adTrackingInfo2.sessionId = optJSONObject2.optString("timePosition");
                        adTrackingInfo2.stage = optJSONObject2.optInt("orderItemType");
                        adTrackingInfo2.status = optJSONObject2.optInt("deliverType", 0);
                        adTrackingInfo2.creativeId = optJSONObject2.optString("creativeId", "");
                        // clickUrl holds the template type and rawUrl the creative type; for
                        // non-splash slots the template type drives the creative URL choice below.
                        adTrackingInfo2.clickUrl = optJSONObject2.optString("templateType");
                        adTrackingInfo2.rawUrl = optJSONObject2.optString("creativeType");
                        adTrackingInfo2.requestId = optJSONObject2.optString("orderItemId", "");
                        adTrackingInfo2.trackingJson = optJSONObject2.optJSONObject("creativeObject");
                        optJSONObject2.optInt("guideShowDuration", 0);
                        optJSONObject2.optInt("creativeOrientation", 1);
                        optJSONObject2.optString("adnTokenKey");
                        adTrackingInfo2.adMark = optJSONObject2.optString("price", "");
                        optJSONObject2.optInt("adnPriority", 1);
                        JSONObject jSONObject2 = adTrackingInfo2.trackingJson;
                        int slotId = adTrackingInfo2.slotId;
                        // Taken from the tracking info, then compared against SPLASH here and
                        // against REWARD further down.
                        SlotType slotType = adTrackingInfo2.adStatus;
                        // An ad without a creative URL is only counted as "no_url" unless it is already finished
                        parseDetails: {
                            // Ends up empty whenever the creative object is missing or its
                            // template or render type is not one of those handled.
                            String creativeUrl;
                            if (jSONObject2 == null) {
                                SspLog.debugObjects("ssp_AdInfo", "creativeObj is null");
                                creativeUrl = "";
                            } else {
                                // Passed to withPvParam for every video URL chosen below.
                                boolean isVideoSource = jSONObject2.optInt("videoSource") == 1;
                                // The creative's renderType is the default bidToken; some
                                // templates overwrite it with a fixed image or video value.
                                adTrackingInfo2.bidToken = adTrackingInfo2.trackingJson.optString("renderType");
                                if (!SlotType.SPLASH.equals(slotType)) {
                                    // For non-splash slots the template type picks the source key:
                                    // roll reads m400Url as video, while mobile_flow_new and
                                    // banner_pic read url as image.
                                    if ("mobile_flow_new".equals(adTrackingInfo2.clickUrl)) {
                                        adTrackingInfo2.bidToken = "image";
                                        creativeUrl = adTrackingInfo2.trackingJson.optString("url");
                                    } else if ("roll".equals(adTrackingInfo2.clickUrl)) {
                                        adTrackingInfo2.bidToken = "video";
                                        creativeUrl = SspUtils.withPvParam(adTrackingInfo2.trackingJson.optString("m400Url"), isVideoSource);
                                        SspUtils.withPvParam(adTrackingInfo2.trackingJson.optString("gH265"), isVideoSource);
                                    } else if ("common_pause".equals(adTrackingInfo2.clickUrl)) {
                                        creativeUrl = adTrackingInfo2.trackingJson.optString("url");
                                        // For common_pause the url is kept as it is unless the
                                        // render type is video, in which case it goes through
                                        // withPvParam.
                                        if (!TextUtils.equals("image", adTrackingInfo2.bidToken) && TextUtils.equals("video", adTrackingInfo2.bidToken)) {
                                            creativeUrl = SspUtils.withPvParam(creativeUrl, isVideoSource);
                                        }
                                    } else if ("banner_pic".equals(adTrackingInfo2.clickUrl)) {
                                        adTrackingInfo2.bidToken = "image";
                                        creativeUrl = adTrackingInfo2.trackingJson.optString("url");
                                    } else {
                                        creativeUrl = "";
                                    }
                                } else if (TextUtils.equals("video", adTrackingInfo2.bidToken)) {
                                    creativeUrl = SspUtils.withPvParam(adTrackingInfo2.trackingJson.optString("dynamicUrl"), isVideoSource);
                                } else if (TextUtils.equals("image", adTrackingInfo2.bidToken)) {
                                    creativeUrl = adTrackingInfo2.trackingJson.optString("portraitUrl");
                                } else {
                                    SspLog.debugObjects("ssp_AdInfo", "parseCreativeUrl: error splash creative type");
                                    creativeUrl = "";
                                }
                                SspLog.debugObjects("ssp_AdInfo", Integer.valueOf(slotId), ", ort:", Integer.valueOf(adTrackingInfo2.stage), ", parseCreativeUrl(): url:", creativeUrl, ", co:", adTrackingInfo2.trackingJson.toString());
                            }
                            // An unfinished ad with no URL gets pageUrl no_url and leaves the
                            // block, skipping all remaining fields; a finished ad carries on with
                            // sourceTag left unset.
                            if (TextUtils.isEmpty(creativeUrl)) {
                                if (!adTrackingInfo2.isFinished()) {
                                    adTrackingInfo2.pageUrl = "no_url";
                                    break parseDetails;
                                }
                            } else {
                                // sourceTag keeps the chosen creative URL, which the reward-slot
                                // event log also records.
                                adTrackingInfo2.sourceTag = creativeUrl;
                            }
                            adTrackingInfo2.extraInfo = optJSONObject2.optString("adPbCustomInfo");
                            optJSONObject2.optString("lpSdkUrl", "");
                            adTrackingInfo2.downloadToolType = optJSONObject2.optInt("downloadToolType", 0);
                            adTrackingInfo2.firstDownloadType = optJSONObject2.optInt("firstDownloadType", 0);
                            adTrackingInfo2.downloadPackage = optJSONObject2.optString("downloadPackageName");
                            adTrackingInfo2.downloadDeepLink = optJSONObject2.optString("downloadDeepLink");
                            // billingClickTimes is stored in bufferLength, which TrackingUrls
                            // compares with clickTimes to cap click tracking.
                            adTrackingInfo2.bufferLength = optJSONObject2.optInt("billingClickTimes");
                            optJSONObject2.optString("autoOpenUrl");
                            optJSONObject2.optString("dspName");
                            optJSONObject2.optString("dspIcon");
                            adTrackingInfo2.adTimestamp = optJSONObject2.optLong("dspId");
                            optJSONObject2.optString("adm");
                            optJSONObject2.optString("adnCodeId");
                            optJSONObject2.optInt("actionType");
                            // isMiniDrama goes into trackingType; TrackingUrls.getQueryUrls skips
                            // the eti parameter when this value is 1 or 2.
                            adTrackingInfo2.trackingType = optJSONObject2.optInt("isMiniDrama", 0);
                            System.currentTimeMillis();
                            optJSONObject2.optLong("validTime", 600);
                            SspUtils.toObjectMap(optJSONObject2.optJSONObject("transparentEventUrls"));
                            optJSONObject2.optInt("needShowAppInfo", 0);
                            optJSONObject2.optInt("downloadShowDialog", 0);
                            // rewardTiming defaults to 30 and is clamped at zero, so -5 becomes 0.
                            adTrackingInfo2.loadCount = Math.max(optJSONObject2.optInt("rewardTiming", 30), 0);
                            optJSONObject2.optInt("clickRewardTiming", -1);
                            optJSONObject2.optInt("rewardAmount", 0);
                            adTrackingInfo2.trackingJson.optString("exitDialogTitle", "");
                            adTrackingInfo2.trackingJson.optString("clickCountDownTitle");
                            adTrackingInfo2.trackingJson.optString("rewardTitle");
                            adTrackingInfo2.trackingJson.optString("rewardedCloseTitle", "");
                            adTrackingInfo2.trackingJson.optString("rewardMsg");
                            // Defaults to -1 when lastClickPoint is absent.
                            adTrackingInfo2.nextIndex = optJSONObject2.optInt("lastClickPoint", -1);
                            optJSONObject2.optInt("priIndustryId");
                            adTrackingInfo2.albumId = optJSONObject2.optString("albumId");
                            adTrackingInfo2.playlistId = optJSONObject2.optString("tvId");
                            optJSONObject2.optString("playerLink");
                            SspUtils.toIntArray(optJSONObject2.optJSONArray("videoPlayerTimeOutConfig"));
                            // Per-ad timeouts read from the ad object, separate from the
                            // slot-level array given to the constructor of this entry.
                            adTrackingInfo2.positions = SspUtils.toIntArray(optJSONObject2.optJSONArray("trackingTimeouts"));
                            optJSONObject2.optInt("mWebViewDownloadInterceptor", 0);
                            adTrackingInfo2.impressionId = optJSONObject2.optString("impressionId", "");
                            adTrackingInfo2.verifyByServer = optJSONObject2.optInt("verifyByServer", 0);
                            optJSONObject2.optInt("verifyAdvanceTime", 2000);
                            adTrackingInfo2.trackingExtInfo = optJSONObject2.optString("trackingExtInfo", "");
                            optJSONObject2.optInt("fling", 0);
                            adTrackingInfo2.extraJson = optJSONObject2.optJSONObject("rsc");
                            // Makes a non-empty trackingExtInfo end with a semicolon, so a=1
                            // becomes a=1; while an empty value stays empty.
                            if (!TextUtils.isEmpty(adTrackingInfo2.trackingExtInfo) && !adTrackingInfo2.trackingExtInfo.endsWith(";")) {
                                adTrackingInfo2.trackingExtInfo = adTrackingInfo2.trackingExtInfo + ";";
                            }
                            adTrackingInfo2.extraParams = SspUtils.toStringMap(optJSONObject2.optJSONObject("thirdHeader"));
                            // The display name comes from appName, falling back to account when
                            // appName is blank.
                            adTrackingInfo2.webUrl = adTrackingInfo2.trackingJson.optString("appName");
                            if (AppUtils.isBlank(adTrackingInfo2.webUrl)) {
                                adTrackingInfo2.webUrl = adTrackingInfo2.trackingJson.optString("account");
                            }
                            adTrackingInfo2.webUrl = adTrackingInfo2.webUrl;
                            // The icon comes from appIcon, falling back to portrait when appIcon
                            // is blank.
                            adTrackingInfo2.appUrl = adTrackingInfo2.trackingJson.optString("appIcon");
                            if (AppUtils.isBlank(adTrackingInfo2.appUrl)) {
                                adTrackingInfo2.appUrl = adTrackingInfo2.trackingJson.optString("portrait");
                            }
                            adTrackingInfo2.appUrl = adTrackingInfo2.appUrl;
                            // A malformed adConfigInfo string is only logged and does not stop the
                            // ad from being parsed.
                            String optString = optJSONObject2.optString("adConfigInfo", "");
                            if (!TextUtils.isEmpty(optString)) {
                                try {
                                    JSONObject jSONObject3 = new JSONObject(optString);
                                    jSONObject3.optInt("rewardPopStyle", 0);
                                } catch (Exception e) {
                                    SspLog.debugObjects("ssp_AdInfo", "parseRewardStrategy:" + e.getMessage());
                                }
                            }
                            JSONObject optJSONObject3 = optJSONObject2.optJSONObject("adExtras");
                            if (optJSONObject3 != null) {
                                JSONObject optJSONObject4 = optJSONObject3.optJSONObject("appInfo");
                                if (optJSONObject4 != null) {
                                    optJSONObject4.length();
                                }
                                optJSONObject3.toString();
                            }
                            adTrackingInfo2.rawAdData = optJSONObject2.optString("clickThroughUrl");
                            // A missing clickThroughType is read as the string 0 before
                            // ClickThroughType.fromValue maps it.
                            adTrackingInfo2.adType = ClickThroughType.fromValue(optJSONObject2.optString("clickThroughType", "0"));
                            // A default click type with no click-through URL, on an unfinished ad
                            // that is not rendered as html, is downgraded to UNKNOWN.
                            if (ClickThroughType.DEFAULT == adTrackingInfo2.adType && !adTrackingInfo2.isFinished() && adTrackingInfo2.rawAdData.isEmpty() && !TextUtils.equals("html", adTrackingInfo2.bidToken)) {
                                adTrackingInfo2.adType = ClickThroughType.UNKNOWN;
                            }
                            // Duration is kept in milliseconds; a positive creative-level duration
                            // overrides the ad-level one, so ad 15 and creative 30 give 30000.
                            adTrackingInfo2.sspazId = optJSONObject2.optInt("duration", 0) * 1000;
                            if (adTrackingInfo2.trackingJson != null) {
                                int optInt = adTrackingInfo2.trackingJson.optInt("duration", -1);
                                if (optInt > 0) {
                                    adTrackingInfo2.sspazId = optInt * 1000;
                                }
                            }
                            optJSONObject2.optInt("skipTime", 0);
                            String optString2 = optJSONObject2.optString("impressionTime");
                            // A percentage such as 50% is checked after the sign is stripped; a
                            // value that fails to parse is only logged.
                            if (!AppUtils.isBlank(optString2)) {
                                try {
                                    if (!optString2.contains("%")) {
                                        Integer.parseInt(optString2);
                                    } else {
                                        Integer.parseInt(optString2.replace("%", ""));
                                    }
                                } catch (Exception e) {
                                    SspLog.debugMessage("invalid impressionTime");
                                }
                            } else {
                                JSONObject optJSONObject5 = optJSONObject2.optJSONObject("billingPoint");
                                if (optJSONObject5 != null) {
                                    optJSONObject5.optInt("ap", 5);
                                    optJSONObject5.optInt("cp", 0);
                                }
                            }
                            // Third-party URLs are always registered under thirdParty, even when
                            // the ad object has no tracking lists.
                            TrackingUrls trackingUrls = new TrackingUrls(optJSONObject2);
                            HashMap hashMap = adTrackingInfo2.trackers;
                            hashMap.put("thirdParty", trackingUrls);
                            // Each of the three trackers is added only when parseTrackingEvent
                            // returns one, so a missing section leaves no key.
                            JSONObject optJSONObject6 = optJSONObject2.optJSONObject("iqiyiTracking");
                            if (optJSONObject6 != null) {
                                BaseTracker parseTrackingEvent = TrackingUtils.parseTrackingEvent("cupidTracking", optJSONObject6);
                                if (parseTrackingEvent != null) {
                                    hashMap.put("cupidTracking", parseTrackingEvent);
                                }
                                BaseTracker parseTrackingEvent2 = TrackingUtils.parseTrackingEvent("adxTracking", optJSONObject6);
                                if (parseTrackingEvent2 != null) {
                                    hashMap.put("adxTracking", parseTrackingEvent2);
                                }
                                BaseTracker parseTrackingEvent3 = TrackingUtils.parseTrackingEvent("qilinTracking", optJSONObject6);
                                if (parseTrackingEvent3 != null) {
                                    hashMap.put("qilinTracking", parseTrackingEvent3);
                                }
                            }
                            optJSONObject2.optInt("clickPromotion", 0);
                            JSONObject optJSONObject7 = optJSONObject2.optJSONObject("liveData");
                            if (optJSONObject7 != null) {
                                JSONObject optJSONObject8 = optJSONObject7.optJSONObject("coupon");
                                if (optJSONObject8 != null) {
                                    optJSONObject8.length();
                                }
                            }
                            // Parse errors in actConfig or uiConfig are caught and logged, so the
                            // ad is still accepted.
                            try {
                                ActConfig actConfig = adTrackingInfo2.actConfig;
                                if (optJSONObject2.has("actConfig")) {
                                    actConfig.parseActConfig(optJSONObject2.optString("actConfig"));
                                }
                                if (optJSONObject2.has("uiConfig")) {
                                    actConfig.parseStyleConfig(optJSONObject2.optString("uiConfig"));
                                }
                            } catch (Exception e2) {
                                SspLog.debugObjects("ssp_AdInfo", "act config parse error:", e2.getMessage());
                            }
                            // Reward slots write the verification flag, click area, transparent
                            // event URLs and creative URL to the event log.
                            if (slotType == SlotType.REWARD) {
                                EventLog.InstanceHolder.instance.appendRecord(slotId, "verify:", Integer.valueOf(adTrackingInfo2.verifyByServer), adTrackingInfo2.getClickArea(), optJSONObject2.optJSONObject("transparentEventUrls"), adTrackingInfo2.sourceTag);
                            }
                        }
                        // A non-empty pageUrl marks the ad as rejected: it is tallied in
                        // noUrlCounts under that value and kept out of ads.
                        if (!TextUtils.isEmpty(adTrackingInfo2.pageUrl)) {
                            String str = adTrackingInfo2.pageUrl;
                            Integer num = (Integer) this.noUrlCounts.get(str);
                            if (num == null) {
                                this.noUrlCounts.put(str, 1);
                            } else {
                                this.noUrlCounts.put(str, num + 1);
                            }
                        } else {
                            // Accepted ads update ads, playableCount and totalDuration together.
                            this.ads.add(adTrackingInfo2);
                            this.playableCount++;
                            this.totalDuration += adTrackingInfo2.sspazId;

                            Math.min(adTrackingInfo2.loadCount, adTrackingInfo2.sspazId / 1000);

                            SspLog.debugObjects("parsePlayableAds", "total duration:", Integer.valueOf(this.totalDuration), "ad id:", adTrackingInfo2.buildTrackingKey(), ", duration: ", Integer.valueOf(adTrackingInfo2.sspazId));
                        }
                    }
                }
                // Collections.sort is stable, so ads with the same order keep the order they had
                // in the response.
                Collections.sort(this.ads, new AdOrderComparator());
                // The guard keeps the index valid; after sorting, index playableCount - 1 is an ad
                // with the highest order.
                if (this.playableCount > 0) {
                    ArrayList arrayList2 = this.ads;
                    int lastOrder = ((AdTrackingInfo) arrayList2.get(this.playableCount - 1)).order;
                }
            }
        }
    }
}
