/*
 * Builds boot-screen mixer request URLs, sends them through MixerRequestTask and turns the replies
 * into preference entries, a private response file and follow-up requests. handleMixerResponse is
 * the main entry point. Under the instance lock it caches the raw reply, takes hosts, timeouts and
 * ims from it, and walks adSlots to build a per-slot summary that saveMixerData stores as "bbsd".
 * It then fires either sendAdRequestWithFso or, for one player id, sendGiantScreenPreRequest, and
 * both replies land in parseGiantScreenResponse. mixerHost, realtimeMixerHost, reqTimeouts and
 * mixerResponse are in-memory caches that fall back to PrefsStore or the file when empty. The
 * response file is only read or written once context has been assigned.
 */
package allavio;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.common.SdkState;
import com.norvabex.ads.union.AdnCacheManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.db.PrefsStore;
import app.executor2.ExecutorHolder;
import app.http.HttpResponse2;
import app.net.request.ImageUrlDispatcher;
import ads.tracking.MixerRequestTask;
import ads.tracking.RequestConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that builds boot screen mixer requests and parses their responses. The response is
 * kept in three places: in memory, in prefs and in the file cupidAllaVioResponse.
 */
public final class AllaVioManager {
    /**
     * Shared instance, created once by the static block below.
     */
    public static final AllaVioManager instance;
    /**
     * Fallback used by buildRequestUrl and getRealtimeMixerHost when neither the field nor the
     * preference holds a host.
     */
    public static final String defaultMixerHost = RequestConstants.baseUrl;

    /**
     * Needed only for reading and writing the cupidAllaVioResponse file; nothing in this class
     * assigns it, so it has to be set from outside before those paths can touch the file.
     */
    public Context context;
    /**
     * Filled from the first entry of urlConfig.mixer by parseMixerHosts, or lazily from the
     * "mixer_host" preference in buildRequestUrl; saveMixerData writes it back when non-empty.
     */
    public String mixerHost;
    /**
     * Raw text of the last successfully parsed mixer reply; updateLocalResponse replaces it with a
     * filtered copy, and getMixerResponse reloads it from prefs or file while it is empty.
     */
    public String mixerResponse;
    /**
     * Raw body of the last successful giant-screen reply, stored as "gsd" by saveGiantMixerData2;
     * saveMixerData passes null for "gsd" and "bgsd" on every main response.
     */
    public String giantResponse;
    /**
     * compareAndSet on this flag lets sendEmptyAllaVioRequest go out only once per instance, even
     * when several threads call it at the same moment.
     */
    public AtomicBoolean emptyRequestSent;
    /**
     * Taken from urlConfig.realtimeMixer or the "realtime_mixer_host" preference; buildRequestUrl
     * uses it only for type-1 requests that carry the order item id.
     */
    public String realtimeMixerHost;
    /**
     * Timeout list handed to MixerRequestTask; when it is null or empty, getReqTimeoutList
     * rebuilds it from the "req_timeouts" preference.
     */
    public ArrayList<Integer> reqTimeouts;
    /**
     * JSON text of the last array given to parseReqTimeouts; saveMixerData persists it so that
     * loadReqTimeouts can rebuild the list later.
     */
    public String reqTimeoutsJson;
    /**
     * Set to "" when a reply has no ims key, but saveMixerData persists it only when non-empty, so
     * the older preference value survives; buildRequestUrl reads the preference, not this field.
     */
    public String ims;
    public int readGiantByLocal = 3;
    public int followType = 1;
    /**
     * Compared with each slot's orderItemStartTime and orderItemEndTime in updateLocalResponse.
     */
    public long currentTime = 0;
    /**
     * "" means no impression is recorded: updateLocalResponse then does nothing, and
     * buildRequestUrl sends an empty oris value.
     */
    public String lastImpressionOrderItemId = "";


    /**
     * followType only ever moves to 0 here and is never set back to 1. It changes when addDelivery
     * reads "true" or addFollowType is 2 or more, the same rule handleMixerResponse uses to
     * collect order items. For example, addDelivery "false" with addFollowType 1 returns and
     * leaves it unchanged.
     */
    public void setFollowType(HashMap<String, Object> data) {
        Logger.logLongDebug("setFollowType(): " + data.toString());
        // A missing key becomes "false", and only the exact lowercase "true" passes the check
        // below.
        String addDelivery = CupidUtils2.objectToString(data.get("addDelivery"), "false");
        int addFollowType = CupidUtils2.objectToInt(0, data.get("addFollowType"));
        if (!"true".equals(addDelivery) && addFollowType < 2) {
            return;
        }
        followType = 0;
    }

    /**
     * Same defaults as the field initializers. emptyRequestSent starts false, so
     * sendEmptyAllaVioRequest can fire once.
     */
    public AllaVioManager() {
        readGiantByLocal = 3;
        followType = 1;
        currentTime = 0;
        lastImpressionOrderItemId = "";
        emptyRequestSent = new AtomicBoolean(false);
    }

    /**
     * Prunes the cached response after an impression: each adSlot whose start and end times
     * strictly enclose currentTime is dropped, and the rest are kept in order. With start 100 and
     * end 200, currentTime 150 drops the slot, while currentTime 100 or 200 keeps it because both
     * comparisons are strict. The result replaces mixerResponse and the "mixer_response"
     * preference; the response file keeps the copy last written by saveMixerData.
     */
    public synchronized void updateLocalResponse() {
        Logger.logLongDebug("updateLocalResponse(): lastImpressionOrderItemId: " + lastImpressionOrderItemId);
        if (lastImpressionOrderItemId.equals("")) return;
        // May load from prefs or file. An empty or malformed result makes the JSONObject
        // constructor throw, which the catch below only logs, leaving everything unchanged.
        String localResponse = getMixerResponse();
        try {
            JSONObject responseJson = new JSONObject(localResponse);
            JSONArray adSlots;
            // A response without adSlots is left as it is and nothing is saved.
            if (!responseJson.has("adSlots")) return;
            adSlots = responseJson.getJSONArray("adSlots");
            int adSlotCnt = adSlots.length();
            JSONArray array = new JSONArray();
            for (int i = 0; i < adSlotCnt; i++) {
                JSONObject item = adSlots.getJSONObject(i);
                // optInt yields 0 for a missing time, so such a slot is dropped only when
                // currentTime lies strictly between 0 and the other bound.
                int startTime = item.optInt("orderItemStartTime");
                int endTime = item.optInt("orderItemEndTime");
                if (startTime < currentTime && currentTime < endTime) {
                    Logger.logLongDebug("updateLocalResponse(): delete id: " + startTime);
                    continue;
                }
                array.put(item);
            }

            // Only the adSlots array is replaced; all other top-level keys of the response stay as
            // they were.
            responseJson.put("adSlots", array);
            mixerResponse = responseJson.toString();
            PrefsStore.instance.saveString("mixer_response", mixerResponse);
        } catch (JSONException e) {
            Logger.logThrowable("updateLocalResponse(): ", e);
        }
    }

    /**
     * Recorded before updateLocalResponse runs; an empty string switches that pruning off again.
     */
    public void setLastImpressionOrderItemId(String id) {
        Logger.logLongDebug("setLastImpressionOrderItemId(): " + id);
        this.lastImpressionOrderItemId = id;
    }

    public void setReadGiantByLocal(int value) {
        this.readGiantByLocal = value;
        Logger.logLongDebug("setReadGiantByLocal(): " + value);
    }

    /**
     * Lookup order when the cache is empty: if the "read_sp_first" preference is "1" (saved by
     * saveMixerData from globalConfig.readSPFirst), prefs come first and the file second;
     * otherwise the file comes first. An empty result is cached too, but because emptiness is
     * checked on entry, the next call searches again.
     */
    public String getMixerResponse() {
        synchronized(this) {
            if (CupidUtils2.isNotEmpty(this.mixerResponse)) {
                return this.mixerResponse;
            } else {
                boolean readSpFirst = PrefsStore.instance.getPrefString("read_sp_first", "cupid_private").equals("1");
                if (readSpFirst) {
                    this.mixerResponse = PrefsStore.instance.getPrefString("mixer_response", "cupid_private");
                    Logger.logLongDebug("getMixerResponse(): read sp first");
                    if (!CupidUtils2.isNotEmpty(this.mixerResponse)) {
                        this.mixerResponse = readMixerResponseFile();
                    }
                } else {
                    this.mixerResponse = readMixerResponseFile();
                    Logger.logLongDebug("getMixerResponse(): read local file first");
                    if (!CupidUtils2.isNotEmpty(this.mixerResponse)) {
                        this.mixerResponse = PrefsStore.instance.getPrefString("mixer_response", "cupid_private");
                    }
                }

                return this.mixerResponse;
            }
        }
    }

    /**
     * The preference value is cached even when empty, so each call re-reads it until a host is
     * known, returning defaultMixerHost meanwhile without storing it in the field.
     */
    public synchronized String getRealtimeMixerHost() {
        synchronized(this) {
            if (CupidUtils2.isNotEmpty(this.realtimeMixerHost)) {
                return this.realtimeMixerHost;
            } else {
                this.realtimeMixerHost = PrefsStore.instance.getPrefString("realtime_mixer_host", "cupid_private");
                return CupidUtils2.isNotEmpty(this.realtimeMixerHost)?this.realtimeMixerHost:defaultMixerHost;
            }
        }
    }

    /**
     * Loads only when the cached list is null or empty, so type 2 changes values only on the call
     * that does the load. It lowers every entry of 5000 or more by 3000, for example [3000, 6000]
     * becomes [3000, 3000]. The same list object is cached and returned to every caller, and the
     * shown callers all pass type 1.
     */
    public synchronized List<Integer> getReqTimeoutList(int type) {
        if(null == this.reqTimeouts || reqTimeouts.size() <= 0) {
            this.reqTimeouts = loadReqTimeouts();
            if(2 == type) {
                for(int i = 0; i < reqTimeouts.size(); i++) {
                    this.reqTimeouts.set(i, this.reqTimeouts.get(i) >= 5000?this.reqTimeouts.get(i)-3000:this.reqTimeouts.get(i));
                }
            }
        }
        return this.reqTimeouts;
    }

    /**
     * Returns "" when context is null, when the file is missing or on any read error. Lines are
     * appended without separators, so line breaks in the stored text are dropped.
     */
    public String readMixerResponseFile()	{
        if(null == this.context)	return "";
        try (FileInputStream inputStream = this.context.openFileInput("cupidAllaVioResponse");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder builder = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                builder.append(line);
            }

            return builder.toString();
        } catch (Exception e) {
            Logger.logLongDebug("getMixerResponseByFile()" + e.getMessage());
            return "";
        }
    }

    /**
     * A null array leaves both cached values alone. Non-numeric entries become 0 through optInt.
     * An empty array yields an empty list, which getReqTimeoutList treats as absent and reloads
     * from the preference.
     */
    public void parseReqTimeouts(JSONArray reqTimeouts) {
        if (reqTimeouts == null) {
            return;
        }

        ArrayList<Integer> newReqTimeouts = new ArrayList<Integer>();
        for (int i = 0; i < reqTimeouts.length(); i++) {
            newReqTimeouts.add(reqTimeouts.optInt(i));
        }

        this.reqTimeoutsJson = reqTimeouts.toString();
        this.reqTimeouts = newReqTimeouts;
    }

    /**
     * Status 0 means success. Any other status logs the URL to the feedback log and saves nothing.
     * On success the raw body goes to giantResponse, and only the first ad of each slot is read.
     * The method builds an object mapping each slot's GMT+8 start date to its addOrderItemId, plus
     * a "data" array filled only for one player id, and hands it to saveGiantMixerData2 as "bgsd".
     * Parse errors are logged and nothing is saved.
     */
    public static void parseGiantScreenResponse(AllaVioManager manager, HttpResponse2 response, String url) {
        // Identifier that tags this reply's entry in the feedback log.
        int mid = CupidUtils2.nextRequestId();
        if (response.status != 0) {
            Logger.logLongDebug("parseGiantScreenMixerResponse(): " + response.status);
            AdsClient.setFeedbackLog(mid, url + "\n[CUPID]GiantScreen pre request failed.");
            return;
        }

        try {
            manager.giantResponse = response.data;
            AdsClient.setFeedbackLog(mid, manager.giantResponse + "\n[CUPID]GiantScreen pre request success.");
            JSONObject jsonObject = new JSONObject(manager.giantResponse);
            JSONArray jsonArray;
            Long startTime;
            Long endTime;
            String addOrderItemId;
            JSONObject adSlot;
            int index, length;

            JSONObject jsonDateOrderId = new JSONObject();
            JSONArray jsonDataList;
            JSONObject dateOrderIdObject;

            jsonArray = jsonObject.optJSONArray("adSlots");
            // giantResponse was already assigned above, but without adSlots neither it nor a
            // summary is persisted.
            if (jsonArray == null)  return;

            jsonDataList = new JSONArray();
            length = jsonArray.length();
            for (index = 0; index < length; index++) {
                adSlot = jsonArray.optJSONObject(index);
                if (adSlot == null)
                    continue;

                JSONArray ads = adSlot.optJSONArray("ads");
                if (ads == null)
                    continue;
                // Only the first ad counts; later ads in the same slot are ignored here.
                JSONObject ad = ads.optJSONObject(0);
                if (ad == null)
                    continue;

                // Missing times read as 0, which formats as the day of epoch zero in GMT+8.
                startTime = adSlot.optLong("orderItemStartTime");
                endTime = adSlot.optLong("orderItemEndTime");
                addOrderItemId = ad.optString("addOrderItemId");

                // key the add order item by its start date in China time
                if (CupidUtils2.isNotEmpty(addOrderItemId)) {
                    String format = "yyyy-MM-dd";
                    if (CupidUtils2.isNotEmpty(format)) {
                        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                        // Times are in seconds and are turned into milliseconds for formatting.
                        // Two slots starting on the same GMT+8 day share one key, and the later
                        // slot's id overwrites the earlier one.
                        String date = sdf.format(startTime * 1000L);
                        jsonDateOrderId.put(date, addOrderItemId);
                    }
                }
                // Per-slot detail is kept only for this player id: st and et, aoid only when
                // non-empty, and dtp from deliverType, which is 0 when missing. For other players
                // "data" stays an empty array.
                if ("qc_100001_101141".equals(CupidUtils2.playerId)) {
                    dateOrderIdObject = new JSONObject();
                    dateOrderIdObject.put("st", startTime);
                    dateOrderIdObject.put("et", endTime);
                    if (CupidUtils2.isNotEmpty(addOrderItemId))
                        dateOrderIdObject.put("aoid", addOrderItemId);
                    dateOrderIdObject.put("dtp", ad.optInt("deliverType"));
                    jsonDataList.put(dateOrderIdObject);
                }
            }
            jsonDateOrderId.put("data", jsonDataList);

            manager.saveGiantMixerData2(jsonDateOrderId.toString());
            return ;
        } catch (Exception e) {
            Logger.logThrowable("parseGiantScreenMixerResponse(): ", e);
        }

    }

    /**
     * Never returns null: a missing preference or unparsable JSON gives an empty list, and the
     * error is logged. Entries are Integers from optInt, so non-numeric items become 0.
     */
    public static ArrayList loadReqTimeouts() {
        ArrayList reqTimeouts = new ArrayList();

        try {
            String reqTimeoutsJson = PrefsStore.instance.getPrefString("req_timeouts", "cupid_private");
            if (CupidUtils2.isNotEmpty(reqTimeoutsJson)) {
                JSONArray jsonArray = new JSONArray(reqTimeoutsJson);
                for (int index = 0; index < jsonArray.length(); index++) {
                    reqTimeouts.add(jsonArray.optInt(index));
                }
            }
        } catch (Exception e) {
            Logger.logThrowable("getReqTimeOutsFromLocal(): ", e);
        }
        return reqTimeouts;
    }


    static {
        instance = new AllaVioManager();
    }

    /**
     * Sends a type-2 URL with rm=0, using the type-1 timeout list. The callback captures the same
     * URL so that a failed reply can log it. Errors while building or starting the task are only
     * logged.
     */
    public void sendGiantScreenPreRequest() {
        try {
            String requestUrl = buildRequestUrl(2, "", false, (String)null) + "&rm=" + 0;
            Logger.logLongDebug("giantScreenPreRequest(): url: " + requestUrl);

            MixerRequestTask task = new MixerRequestTask(null, this.getReqTimeoutList(1),
                    (MixerRequestTask.ResponseCallback) response -> {
                        AllaVioManager.parseGiantScreenResponse(this, response,requestUrl);
                    });
            task.execute(new String[]{requestUrl});
        } catch (Exception e) {
            Logger.logThrowable("giantScreenPreRequest():", e);
        }

    }

    /**
     * An empty map returns without any request. Keys are slot start times in seconds and the
     * TreeMap keeps them ascending, so the first offset is always 0. For example {1000:"A",
     * 87400:"B"} becomes "1000;0:A;1:B;". Offsets are divided by 86400 with truncation, so entries
     * less than a day apart share the same day number.
     */
    public void sendAdRequestWithFso(TreeMap<Long, String> sortedOrderIdMap) {
        if (sortedOrderIdMap.isEmpty()) {
            return;
        }

        // first start time, then "dayOffset:orderItemId;" for each entry
        StringBuilder stringBuilder = new StringBuilder();
        long firstOrderItemTime = sortedOrderIdMap.firstKey();
        stringBuilder.append(firstOrderItemTime);
        stringBuilder.append(";");

        for (Long orderItemTime : sortedOrderIdMap.keySet()) {
            long offset = orderItemTime - firstOrderItemTime;
            stringBuilder.append(offset / 86400L);
            stringBuilder.append(":");
            stringBuilder.append(sortedOrderIdMap.get(orderItemTime));
            stringBuilder.append(";");
        }
        try {
            // The whole list is URL-encoded as UTF-8 and appended as fso. The reply goes through
            // the same giant-screen parser as the plain pre-request.
            String requestUrl = this.buildRequestUrl(2, "", false, (String) null) + "&rm=" + 0 + "&fso=" + URLEncoder.encode(stringBuilder.toString(), "UTF-8");
            Logger.logLongDebug("requestAd(): url: " + requestUrl);
            MixerRequestTask task = new MixerRequestTask(null, this.getReqTimeoutList(1),
                    (MixerRequestTask.ResponseCallback) response -> {
                        AllaVioManager.parseGiantScreenResponse(this, response, requestUrl);
                    });
            task.execute(new String[]{requestUrl});
        } catch (Exception e) {
            Logger.logThrowable("giantScreenPreRequest():", e);
        }
    }

    /**
     * Assembles the query string for every mixer call. The host comes from mixerHost, then the
     * "mixer_host" preference, then defaultMixerHost. It is upgraded to https when useHttps is 1
     * and replaced by the realtime host for type 1 with withOrderItemId. The screen level q, the
     * device and user parameters, the request-type extras (oris, azt, y) and the encoded locale
     * and device fields follow, and dvi comes last.
     */
    public String buildRequestUrl(int requestType, String reqTemplateTypes, boolean withOrderItemId, String y) {
        // A fresh id for every call, sent both as o and as rid.
        String rid = CupidUtils2.md52(UUID.randomUUID().toString());
        String mixerHostLocal;
        // The lock pairs with handleMixerResponse, which calls parseMixerHosts while holding the
        // same monitor.
        synchronized(this) {
            if(CupidUtils2.isNotEmpty(this.mixerHost)) {
                mixerHostLocal = this.mixerHost;
            } else {
                // The preference value is cached even when empty, so the preference is read again
                // on each call until a host is found.
                this.mixerHost = PrefsStore.instance.getPrefString("mixer_host", "cupid_private");
                if(CupidUtils2.isNotEmpty(mixerHost) ) {
                    mixerHostLocal = this.mixerHost;
                } else {
                    mixerHostLocal = defaultMixerHost;
                }
            }
        }

        if(CupidUtils2.useHttps == 1 && mixerHostLocal.startsWith("http://"))
            mixerHostLocal = "https" + mixerHostLocal.substring(4);
        // This replaces the host chosen above, including any https rewrite.
        if(requestType == 1 && withOrderItemId)
            mixerHostLocal = this.getRealtimeMixerHost();

        // screen level: 16 for screens longer than 1.8:1, else 8
        int resolutionLevel = 16;
        if ("qc_100001_101141".equals(CupidUtils2.playerId)) {
            resolutionLevel = 0;
        } else {
            // A known resolution string is looked up in sizeTable first; the ratio test below runs
            // only when it is absent.
            Integer sizeLevel = (Integer) CupidUtils2.sizeTable.get(CupidUtils2.resolution);
            if (sizeLevel != null) {
                resolutionLevel = sizeLevel;
            } else {
                // Expects "a,b" in either order; the swap makes longSide the larger value.
                // "1080,2340": 2340 > 1080*1.8 = 1944, so the level stays 16. "1080,1920": 1920 is
                // not above 1944, so it becomes 8. Unparsable numbers leave 16.
                String[] split = CupidUtils2.resolution.split(",");
                if (split != null && split.length == 2) {
                    try {
                        int longSide = Integer.valueOf(split[0]);
                        int shortSide = Integer.valueOf(split[1]);
                        if (longSide <= shortSide) {
                            int max = shortSide;
                            shortSide = longSide;
                            longSide = max;
                        }

                        // A ratio of exactly 1.8 is not longer than 1.8:1, so it gets 8.
                        if (!(longSide > shortSide * 1.8)) {
                            resolutionLevel = 8;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        StringBuilder sb = new StringBuilder(mixerHostLocal);
        sb.append("?a=").append(CupidUtils2.platformId).append("&e=")
                .append(CupidUtils2.appVersion).append("&r=").append("3.100.023").append("&o=")
                .append(rid)
                .append("&rid=").append(rid)
                .append("&q=").append(resolutionLevel);
        // These values are appended as they are, without the urlEncode used for l, res, m, os and
        // cpmf below. ims is read from the preference rather than the ims field.
        sb.append("&v=").append(CupidUtils2.vipFlag)
                .append("&nw=").append(CupidUtils2.networkType)
                .append("&d=").append(CupidUtils2.playerId)
                .append("&i=").append(CupidUtils2.clientType)
                .append("&pi=").append(CupidUtils2.passportId)
                .append("&pc=").append(CupidUtils2.passportCookie)
                .append("&dfp=").append(CupidUtils2.deviceFingerprint).append("&ims=")
                .append(PrefsStore.instance.getPrefString("ims", "cupid_private"))
                .append("&upd=").append(CupidUtils2.usePartnerData)
                .append("&nut=").append(CupidUtils2.notUploadType)
                .append("&ea=").append(1)
                .append("&uds=").append(CupidUtils2.getSdAvailableMb())
                .append("&xas=").append(CupidUtils2.xasValue)
                .append("&iqid=").append(CupidUtils2.iqId)
                .append("&gcv=").append(CupidUtils2.grayAppVersion);
        // Any type with withOrderItemId also carries oris; an empty lastImpressionOrderItemId
        // yields "&oris=".
        if (requestType == 1 || withOrderItemId) {
            sb.append("&oris=").append(lastImpressionOrderItemId);
        }
        // Only type 0 sends reqTemplateTypes, encoded, as azt.
        if (requestType == 0) {
            sb.append("&azt=").append(CupidUtils2.urlEncode(reqTemplateTypes));
        }

        // With an empty or null y, each type gets its default: type 1 sends y=101, type 2 sends
        // y=0 plus a fixed azt value, and all other types send y=0. The string form for the one
        // player id is appended exactly as written.
        if (TextUtils.isEmpty(y)) {
            sb.append("&y=");
            switch (requestType) {
                case 1: {
                    sb.append(101);
                    break;
                }
                case 2: {
                    if("qc_100001_100086".equals(CupidUtils2.playerId)) {
                        sb.append(0).append("&azt=").append("600%7c652");
                    } else {
                        sb.append(0).append("&azt=").append(600);
                    }
                    break;
                }
                default: {
                    sb.append(0);
                }
            }
        } else {
            sb.append("&y=").append(y);
        }

        // If one encoding call throws, the parameters after it in this block are skipped, but the
        // URL is still built and returned.
        try {
            sb.append("&l=").append(CupidUtils2.urlEncode(CupidUtils2.language));
            sb.append("&res=").append(CupidUtils2.urlEncode(CupidUtils2.resolution));
            sb.append("&m=").append(CupidUtils2.urlEncode(Build.MODEL));
            sb.append("&os=").append(CupidUtils2.urlEncode(Build.VERSION.RELEASE));
            sb.append("&cpmf=").append(CupidUtils2.urlEncode(CupidUtils2.phoneManufacturer));
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }

        sb.append("&dvi=").append(AdsClient.getRequestAppendString(requestType, withOrderItemId));
        String requestUrl = sb.toString();
        return requestUrl;
    }

    /**
     * The y argument fills the reqTemplateTypes slot of buildRequestUrl, so it reaches the URL
     * only as azt for type 0, and the y parameter gets its per-type default. Null or empty extras
     * return the plain URL. Otherwise the extras are joined with "&" and "=" and appended after an
     * "&".
     */
    public String generateRequestUrl(int requestType, boolean withOrderItemId, String y, Map<String, String> extras) {
        String requestUrl = this.buildRequestUrl(requestType, y, withOrderItemId, (String) null);
        if (extras != null && !extras.isEmpty()) {
            requestUrl = requestUrl + "&" + CupidUtils2.joinMap(extras, "&", "=", true);
            Logger.logLongDebug("extern generate req url: " + requestUrl);
            return requestUrl;
        } else {
            Logger.logLongDebug("extern generate req url: " + requestUrl);
            return requestUrl;
        }
    }

    /**
     * For status 0, a non-empty body is parsed under the instance lock so that cached hosts,
     * timeouts and responses are updated together. The method fills jgpm (saved as "bbsd") and
     * outParams (saved as separate entries), then starts the follow-up request. Server state,
     * request duration and the feedback log are recorded for every status-0 reply, even with an
     * empty or unparsable body. Other statuses prune the local response unless the status is 3.
     */
    public void handleMixerResponse(HttpResponse2 response, String url, Map<String, Object> params) {
        Logger.logLongDebug("handleHttpResponse(): response: " + response);
        int mid = CupidUtils2.nextRequestId();
        int status = response.status;
        if (status == 0) {
            String data;
            data = response.data;
            synchronized (this) {
                if (CupidUtils2.isNotEmpty(data)) {
                    try {
                        JSONObject jsonObj = new JSONObject(data);
                        JSONObject jgpm = new JSONObject();
                        jgpm.put("status", "0");
                        HashMap<String, String> outParams = new HashMap<String, String>();
                        // Assigned only after the text parsed as JSON, so an invalid body keeps
                        // the previous response.
                        mixerResponse = data;

                        String reqTemplateTypes = jsonObj.optString("reqTemplateTypes");
                        JSONObject cupidExtras;
                        if (jsonObj.has("cupidExtras")) {
                            cupidExtras = jsonObj.optJSONObject("cupidExtras");
                            CupidUtils2.setDebugTime(cupidExtras.optLong("serverTime"));
                            String clientIp = cupidExtras.optString("clientIp");
                            if (TextUtils.isEmpty(clientIp)) {
                                clientIp = "";
                            } else {
                                try {
                                    // The decoded text replaces the raw value; if decoding throws,
                                    // the raw Base64 text is kept. SdkState.defaultValue changes
                                    // only for a non-empty value that differs from the current
                                    // one.
                                    clientIp = new String(Base64.decode(clientIp.getBytes(), Base64.NO_WRAP));
                                } catch (Exception e) {
                                }
                            }
                            if (CupidUtils2.isNotEmpty(clientIp) && !clientIp.equals(SdkState.defaultValue)) {
                                SdkState.defaultValue = clientIp;
                            }
                        }
                        if (jsonObj.has("ims")) {
                            this.ims = jsonObj.optString("ims");
                        } else {
                            this.ims = "";
                        }

                        if (jsonObj.has("urlConfig")) {
                            parseMixerHosts(jsonObj.optJSONObject("urlConfig"));
                        }

                        if (jsonObj.has("reqTimeouts")) {
                            this.parseReqTimeouts(jsonObj.optJSONArray("reqTimeouts"));
                        }
                        // rid and bsprid are added only when the key exists; optString alone would
                        // give "".
                        String requestId = jsonObj.optString("requestId");
                        if (jsonObj.has("requestId")) {
                            jgpm.put("rid", requestId);
                            outParams.put("bsprid", requestId);
                            Logger.logLongDebug("parseMixerResponse(): requestId: " + requestId);
                        }

                        if (jsonObj.has("sbp")) {
                            JSONObject sbp = jsonObj.getJSONObject("sbp");
                            long brt = sbp.optLong("brt");
                            // brt is divided by 1000 with truncation, so 1500 becomes "1".
                            outParams.put("rsst", String.valueOf(brt / 1000L));
                        }

                        if (jsonObj.has("universal")) {
                            ExecutorHolder.INSTANCE.execute(new UniversalAdConfig(jsonObj));
                        }

                        boolean jmLocalOpen = true;
                        JSONObject interstitialConfig = jsonObj.optJSONObject("interstitialConfig");
                        if (interstitialConfig != null) {
                            // A missing firstCheckOpen counts as true. The config is copied into
                            // outParams and removed from jsonObj; mixerResponse still holds the
                            // original text including it.
                            boolean firstCheckOpen = interstitialConfig.optBoolean("firstCheckOpen", true);
                            outParams.put("fcop", firstCheckOpen ? "1" : "0");
                            jgpm.put("bon", firstCheckOpen);
                            outParams.put("interstitialConfig", interstitialConfig.toString());
                            jsonObj.remove("interstitialConfig");
                        }

                        JSONObject globalConfig = jsonObj.optJSONObject("globalConfig");
                        if (globalConfig != null) {
                            // Besides the listed keys, this sets read_sp_first in outParams, which
                            // saveMixerData uses to decide whether mixer_response goes to prefs.
                            applyGlobalConfig(globalConfig, outParams);
                            jmLocalOpen = globalConfig.optBoolean("jmLocalOpen", true);
                        }
                        try {
                            // Collects, in ascending start-time order, the first qualifying order
                            // item per start time for the fso request.
                            TreeMap<Long, String> sortedOrderIdMap = new TreeMap<Long, String>();
                            if (jsonObj.has("adSlots")) {

                                JSONArray jsonArray = jsonObj.optJSONArray("adSlots");
                                if (jsonArray != null) {

                                    long startTime;
                                    long endTime;
                                    String adZoneId;
                                    JSONObject adSlot;
                                    long nowTime;
                                    int index, length;
                                    JSONArray ads;
                                    JSONObject ad;
                                    int orderType;
                                    int adLength;
                                    String orderItemId;
                                    String creativeId;
                                    JSONObject creativeObject;
                                    String renderUrl;
                                    String renderPart;
                                    String subAdId;
                                    String adnCodId;

                                    JSONArray jsonDataList = new JSONArray();
                                    JSONObject rtbAdStore = new JSONObject();
                                    JSONObject dateOrderIdObject;
                                    length = jsonArray.length();
                                    for (index = 0; index < length; index++) {
                                        adSlot = jsonArray.optJSONObject(index);
                                        if (adSlot == null)
                                            continue;

                                        // 3 stays as the slot type when the slot has no ads array
                                        // or when its first ad is null; such slots get no bd or
                                        // bd2.
                                        orderType = 3;
                                        dateOrderIdObject = new JSONObject();
                                        startTime = adSlot.optLong("orderItemStartTime");
                                        endTime = adSlot.optLong("orderItemEndTime");
                                        adZoneId = adSlot.optString("adZoneId");
                                        dateOrderIdObject.put("st", startTime);
                                        dateOrderIdObject.put("et", endTime);


                                        ads = adSlot.optJSONArray("ads");
                                        if (ads == null) {
                                            dateOrderIdObject.put("ot", 3);
                                            jsonDataList.put(dateOrderIdObject);
                                            continue;
                                        }

                                        adLength = ads.length();
                                        StringBuilder boiList = new StringBuilder();
                                        JSONArray bdList = new JSONArray();
                                        for (int adIndex = 0; adIndex < adLength; adIndex++) {
                                            ad = ads.optJSONObject(adIndex);

                                            if (ad == null) {
                                                continue;
                                            }

                                            // A missing orderItemType counts as 1.
                                            int orderItemType = ad.optInt("orderItemType", 1);

                                            // the first ad decides the order type of the slot
                                            if (adIndex == 0) {
                                                switch (orderItemType) {
                                                    case 1:
                                                        orderType = 4;
                                                        break;
                                                    case 2:
                                                        orderType = 5;
                                                        break;
                                                    case 3:
                                                        orderType = 6;
                                                        break;
                                                    default:
                                                        orderType = 24;
                                                }
                                            }

                                            // Types 8 and 4 are cached only while server time in
                                            // seconds lies in [start, end): the start is inclusive
                                            // and the end exclusive. Both branches pass the same
                                            // fields and differ only in the type number.
                                            if (orderItemType == 8) {
                                                nowTime = CupidUtils2.getCurrentServerTime() / 1000L;
                                                if (startTime <= nowTime && nowTime < endTime) {
                                                    subAdId = ad.optString("requestSubAdId");
                                                    adnCodId = ad.optString("adnCodeId");
                                                    AdnCacheManager.getInstance().cacheSplashAd(subAdId, 8, adnCodId, ad.optString("adm"), params);
                                                }
                                            } else if (orderItemType == 4) {
                                                nowTime = CupidUtils2.getCurrentServerTime() / 1000;
                                                if (startTime <= nowTime && nowTime < endTime) {
                                                    subAdId = ad.optString("requestSubAdId");
                                                    adnCodId = ad.optString("adnCodeId");
                                                    AdnCacheManager.getInstance().cacheSplashAd(subAdId, 4, adnCodId, ad.optString("adm"), params);
                                                }
                                            }

                                            orderItemId = ad.optString("orderItemId");


                                            creativeObject = ad.optJSONObject("creativeObject");
                                            // An ad without creativeObject adds nothing to boi,
                                            // bd2, the fso map or the rtb store, since the
                                            // continue skips all of them.
                                            if (creativeObject == null)
                                                continue;
                                            // For the named player id only order item types up to
                                            // 3 contribute boi data; for every other player all
                                            // types do.
                                            if (orderItemType <= 3 || !"qc_105312_101329".equals(CupidUtils2.playerId)) {
                                                creativeId = ad.optString("creativeId");
                                                // "image" creatives use portraitUrl and everything
                                                // else uses dynamicUrl. The file name is cut to 4
                                                // characters, so "abcdef.jpg" becomes "abcd".
                                                renderPart = creativeObject.optString("renderType");
                                                if (renderPart.equals("image")) {
                                                    renderUrl = creativeObject.optString("portraitUrl");
                                                } else {
                                                    renderUrl = creativeObject.optString("dynamicUrl");
                                                }
                                                renderPart = CupidUtils2.getLastPathSegment(renderUrl);
                                                if ( null != renderPart && renderPart.length() > 4) {
                                                    renderPart = renderPart.substring(0, 4);
                                                }
                                                String sai = ad.optString("startupAdditionInfo", "");
                                                StringBuilder boiInfo = new StringBuilder();
                                                // Example entry: "ori:11,cra:22,crn:abcd", with
                                                // ",sai:x" appended when startupAdditionInfo is
                                                // non-empty; entries are joined by ";".
                                                boiInfo.append("ori:").append(orderItemId)
                                                        .append(",").append("cra:").append(creativeId)
                                                        .append(",").append("crn:").append(renderPart);
                                                if(CupidUtils2.isNotEmpty(sai)) {
                                                    boiInfo.append(",").append("sai:").append(sai);
                                                }

                                                boiList.append(boiInfo).append(";");

                                                JSONObject encodeObj = new JSONObject();
                                                // validityPeriod reads as 0 when missing.
                                                encodeObj.putOpt("vp", ad.optLong("validityPeriod"));
                                                encodeObj.putOpt("boi", boiInfo);
                                                bdList.put(encodeObj);

                                                // Only the first qualifying type-1 order item per
                                                // start time is kept. addDelivery is turned into a
                                                // string, so both boolean true and the text "true"
                                                // qualify, while a missing value becomes "null".
                                                if (orderItemType == 1
                                                        && !sortedOrderIdMap.containsKey(startTime)) {
                                                    int addFollowType = creativeObject.optInt("addFollowType", 0);

                                                    if ("true".equals(String.valueOf(creativeObject.opt("addDelivery")))
                                                            || 2 <= addFollowType) {
                                                        sortedOrderIdMap.put(startTime, orderItemId);
                                                    }
                                                }
                                            }

                                            // Interstitial-eligible ads are stored by getOrderKey;
                                            // when two ads share a key, the later one overwrites
                                            // the earlier.
                                            if (orderItemType >= 3 && reqTemplateTypes.contains("interstitials")) {
                                                String orderKey = CupidUtils2.getOrderKey(ad);
                                                Logger.logLongDebug("add rtbAdStoreKey:" + orderKey);
                                                rtbAdStore.put(orderKey, ad.toString());
                                            }
                                        }

                                        dateOrderIdObject.put("ot", orderType);
                                        // These are exactly the values the switch can assign, so
                                        // every slot whose first ad was non-null gets bd and bd2.
                                        // bd can be just "boi=" when no ad contributed.
                                        if (orderType == 5 ||
                                                orderType == 4 ||
                                                orderType == 6 ||
                                                orderType == 24) {
                                            dateOrderIdObject.put("bd",
                                                    "boi=" + URLEncoder.encode(boiList.toString(), "UTF-8"));
                                            dateOrderIdObject.put("bd2", bdList);
                                        }
                                        jsonDataList.put(dateOrderIdObject);
                                    }

                                    jgpm.put("data", jsonDataList);
                                    // Called even with no eligible ads: "{}" is non-empty, so the
                                    // old rtb entries are still cleared and "{}" is stored.
                                    saveRtbAllaVioAd(rtbAdStore.toString());
                                }
                            }

                            // Runs even when the reply had no adSlots, in which case jgpm holds
                            // only status and the optional rid and bon.
                            saveMixerData(jgpm.toString(), outParams);
                            Logger.logLongDebug(jmLocalOpen + ", " + sortedOrderIdMap);
                            // An fso request goes out only when jmLocalOpen is true and at least
                            // one order item was collected; otherwise only the named player id
                            // gets the plain giant-screen pre-request.
                            if (!jmLocalOpen || sortedOrderIdMap.isEmpty()) {
                                if ("qc_100001_101141".equals(CupidUtils2.playerId)) {
                                    this.sendGiantScreenPreRequest();
                                }
                            } else {
                                this.sendAdRequestWithFso(sortedOrderIdMap);
                            }
                            JSONObject imageObj = jsonObj.optJSONObject("rii");
                            ImageUrlDispatcher.reportImageUrls(imageObj);
                        } catch (Exception e) {
                            Logger.logThrowable("saveMixerResponse(): ", e);
                        }
                    } catch (Exception e) {
                        Logger.logThrowable("saveMixerResponse(): ", e);
                    }
                }
            }
            // The stored state depends only on notUploadType, not on whether parsing succeeded.
            if (CupidUtils2.notUploadType.equals("2")) {
                PrefsStore.instance.saveServerState(47);
            } else {
                PrefsStore.instance.saveServerState(35);
            }
            PrefsStore.instance.saveString("req_allavio_spend_time", "" + response.requestDuration);
            // After an empty or invalid body this logs the previous mixerResponse.
            AdsClient.setFeedbackLog(mid, mixerResponse + "\n[CUPID]AllaVio pre request success.");
            return;
        } else {
            // Every failure status except 3 prunes the cached response by the last impression.
            if (status != 3) {
                updateLocalResponse();
            }
            if (response.status != 1) {
                PrefsStore.instance.saveServerState(34);
            } else {
                PrefsStore.instance.saveServerState(33);
            }

            AdsClient.setFeedbackLog(mid, url + "\n[CUPID]AllaVio pre request failed.");
        }
    }

    /**
     * Called from handleMixerResponse while it holds the instance lock. An empty realtimeMixer or
     * an empty mixer array keeps the current value. Only the first mixer entry is used, turned
     * into text with String.valueOf.
     */
    public void parseMixerHosts(JSONObject urlConfig) throws JSONException {
        if (urlConfig == null) {
            return;
        }

        String realtimeMixer = urlConfig.optString("realtimeMixer");
        if (CupidUtils2.isNotEmpty(realtimeMixer)) {
            this.realtimeMixerHost = realtimeMixer;
        }

        JSONArray mixer = urlConfig.optJSONArray("mixer");
        if (mixer != null && mixer.length() > 0) {
            this.mixerHost = String.valueOf(mixer.get(0));
        }
    }

    /**
     * The raw reply (gsd) and the derived summary (bgsd) are written in a single saveMap call.
     */
    public void saveGiantMixerData2(String content) {
        Logger.logLongDebug("saveGiantMixerData(): " + content);
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("gsd", giantResponse);
        data.put("bgsd", content);
        PrefsStore.instance.saveMap(data);
    }

    /**
     * Sends at most once per instance. Type 1 with withOrderItemId selects the realtime host and
     * adds oris, and the URL also carries rm=1 and rta=1. It uses a fixed timeout of 10000 and a
     * null callback, so the reply is not handled here.
     */
    public void sendEmptyAllaVioRequest() {
        if (!this.emptyRequestSent.compareAndSet(false, true)) {
            return;
        }

        Logger.logLongDebug("sendEmtpyAllaVioRequest(): ");
        String requestUrl = this.buildRequestUrl(1, "", true,(String)null) + "&rm=" + 1 + "&rta=" + 1;
        new MixerRequestTask(null, 10000, (MixerRequestTask.ResponseCallback) null).execute(new String[]{requestUrl});
    }

    public void saveMixerData(String content, HashMap<String, String> data) {
        // read_sp_first is present only when the reply had a globalConfig, because
        // applyGlobalConfig puts it. Otherwise this is false and null is passed for
        // mixer_response.
        boolean readSpFirst = "1".equals(data.get("read_sp_first"));
        if (readSpFirst) {
            if (CupidUtils2.isNotEmpty(this.mixerResponse)) {
                data.put("mixer_response", this.mixerResponse);
            }
        } else {
            data.put("mixer_response", null);
        }

        // Each cached value is added only when non-empty, so values the reply did not carry keep
        // their earlier preference entries.
        if (CupidUtils2.isNotEmpty(this.reqTimeoutsJson)) {
            data.put("req_timeouts", this.reqTimeoutsJson);
        }

        if (CupidUtils2.isNotEmpty(this.mixerHost)) {
            data.put("mixer_host", this.mixerHost);
        }

        if (CupidUtils2.isNotEmpty(this.realtimeMixerHost)) {
            data.put("realtime_mixer_host", this.realtimeMixerHost);
        }

        if (CupidUtils2.isNotEmpty(this.ims)) {
            data.put("ims", this.ims);
        }

        // null for gsd and bgsd goes with each main response, while bbsd receives the new summary.
        data.put("gsd", null);
        data.put("bgsd", null);
        data.put("bbsd", content);
        Logger.logLongDebug("saveMixerData:" + content);
        PrefsStore.instance.saveMap(data);
        // Whenever a response is held, the full response is written to the private file
        // cupidAllaVioResponse, replacing its content.
        if (this.mixerResponse != null) {
            BufferedWriter writer = null;
            try {
                // Mode 0 is Context.MODE_PRIVATE, which overwrites the file. Closing the writer
                // flushes the buffered text, and write and close errors are only printed.
                FileOutputStream outputStream = this.context.openFileOutput("cupidAllaVioResponse", 0);
                try {
                    writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                    writer.write(this.mixerResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty content string saves nothing. Otherwise the whole "rtb_boot_screen_ad" preference
     * file is cleared with a synchronous commit and the new set is stored under "rtbads".
     */
    public static void saveRtbAllaVioAd(String content) {
        if (CupidUtils2.isNotEmpty(content)) {
            PrefsStore prefsStore = PrefsStore.instance;
            // drop previously stored rtb ads before saving the new set
            if (CupidUtils2.isNotEmpty("rtb_boot_screen_ad")) {
                prefsStore.context.getSharedPreferences("rtb_boot_screen_ad", 0).edit().clear().commit();
            }
            prefsStore.saveStringToFile("rtbads", content, "rtb_boot_screen_ad");
        }
    }

    /**
     * Some fields are always written, with defaults 0 for the realtime flags, 300 for
     * realtimeReqTimeout and "0" for readSPFirst. The timeout keys below are written only when
     * present. allaVioConfig is saved as "{}" when absent, which replaces any earlier config.
     */
    public static void applyGlobalConfig(JSONObject globalConfig, HashMap<String, String> outParams) {
        String readSPFirst = globalConfig.optString("readSPFirst", "0");
        int openRealtimeRequest = globalConfig.optInt("openRealtimeRequest");
        int openQsRealtimeReq = globalConfig.optInt("openQsRealtimeReq");
        int realtimeReqTimeout = globalConfig.optInt("realtimeReqTimeout", 300);
        outParams.put("rrqx", String.valueOf(openRealtimeRequest));
        outParams.put("rrqs", String.valueOf(openQsRealtimeReq));
        outParams.put("read_sp_first", readSPFirst);
        outParams.put("rrto", String.valueOf(realtimeReqTimeout));
        // firstCheckQx and refreshSplash are always written, as "" when missing.
        outParams.put("fcopx", globalConfig.optString("firstCheckQx"));
        if (globalConfig.has("firstSplashTotalTimeout")) {
            // optString turns numbers into text, so a value of 1500 is stored as "1500".
            outParams.put("fstt", globalConfig.optString("firstSplashTotalTimeout"));
        }

        if (globalConfig.has("splashLottieStartTime")) {
            outParams.put("slst", globalConfig.optString("splashLottieStartTime"));
        }

        if (globalConfig.has("splashTotalTimeout")) {
            outParams.put("stt", globalConfig.optString("splashTotalTimeout"));
        }

        if (globalConfig.has("firstRealtimeTimeout")) {
            outParams.put("frt", globalConfig.optString("firstRealtimeTimeout"));
        }

        if (globalConfig.has("firstRealtimeWithXQTimeout")) {
            outParams.put("frxgt", globalConfig.optString("firstRealtimeWithXQTimeout"));
        }

        if (globalConfig.has("firstRealtimeWithAdnTimeout")) {
            outParams.put("frwat", globalConfig.optString("firstRealtimeWithAdnTimeout"));
        }

        if (globalConfig.has("realtimeTimeout")) {
            outParams.put("rto", globalConfig.optString("realtimeTimeout"));
        }

        if (globalConfig.has("initAdnTimeout")) {
            outParams.put("iatt", globalConfig.optString("initAdnTimeout"));
        }

        if (globalConfig.has("reserveCallbackTime")) {
            outParams.put("rcte", globalConfig.optString("reserveCallbackTime"));
        }

        outParams.put("refreshSplash", globalConfig.optString("refreshSplash"));
        JSONObject appConfig = globalConfig.optJSONObject("appConfig");
        if (appConfig != null) {
            // csto is added only when appConfig is a JSON object.
            outParams.put("csto", appConfig.optString("csto"));
        }

        JSONObject btConfig = globalConfig.optJSONObject("allaVioConfig");
        // Written at once through PrefsStore rather than through outParams, so it is saved before
        // saveMixerData runs.
        PrefsStore.instance.saveString("allaVioConfig", btConfig != null ? btConfig.toString() : "{}");
        Logger.logLongDebug("btConfig: " + (btConfig != null ? btConfig.toString() : "{}"));
    }
}
