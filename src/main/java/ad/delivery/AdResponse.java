/*
 * Turns one ad-server JSON response into an AdResponse. The constructor reads the top-level fields
 * and copies many of them into the supplied AdSlotConfig. It also writes into process-wide state:
 * PlayerInfo, UnionConfig, PrefsStore, CupidUtils2 statics and AllaVioManager. It builds the
 * AdSlot list, each slot holding its AdItem ads and empty-tracking items, with ids packed from the
 * group id and running counters. AdSlotConfig flags such as isInterstitial, finished, visible and
 * hasPreroll decide which slots and ads survive, so the config must be set up before construction;
 * the constructor both reads and changes it.
 */
package ad.delivery;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.norvabex.ads.internal.common.AdSlotConfig;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.common.PlayerInfo;
import com.norvabex.ads.internal.common.ScanConfigManager;
import com.norvabex.ads.internal.common.TokenKey;
import com.norvabex.ads.internal.net.TrackingParty;
import com.norvabex.ads.internal.thirdparty.ThirdPartyConfig;
import com.norvabex.ads.union.UnionConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.db.PrefsStore;

import app.net.request.ImageUrlDispatcher;

import allavio.AllaVioManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponse {
    /**
     * Becomes the low bits of every slot id: it is OR'd with the slot counter shifted left by 8.
     */
    public final int groupId;
    /**
     * Slots that passed the time filters, re-sorted by IndexComparator once parsing ends;
     * findSlotById scans this list.
     */
    public final ArrayList slots;
    public String sei;
    public String nfc;
    /**
     * The merged sbp and smp maps joined into one string, with ';' between entries and ':' between
     * key and value.
     */
    public final String sbpParams;
    public HashMap appConfig;
    /**
     * Advanced before use for every adSlots entry, including entries the time filter then drops,
     * so the first slot gets counter 1 and a dropped slot leaves a gap in the ids.
     */
    public int slotCounter = 0;
    public HashMap cupidExtras = new HashMap();
    public String reqUrl;
    /**
     * Receives one WebFusionSwitch per entry of the response's futureSlots array.
     */
    public final ArrayList futureSlots = new ArrayList();

    /**
     * A key that passes has() but holds a value of the wrong type makes getString, getJSONObject
     * or getInt throw JSONException. The config and global state then keep whatever the earlier
     * steps already wrote.
     */
    public AdResponse(final int group, final JSONObject response, final AdSlotConfig config) throws Exception {
        slots = new ArrayList();
        groupId = group;
        if (response.has("finalUrl")) {
            response.getString("finalUrl");
        }
        if (response.has("reqUrl")) {
            reqUrl = response.getString("reqUrl");
        }
        if (response.has("sei")) {
            sei = response.getString("sei");
        }
        if (response.has("videoEventId")) {
            config.slotType = response.getString("videoEventId");
        }
        if (response.has("network")) {
            config.page = response.getString("network");
        }
        if (response.has("requestId")) {
            config.vendor = response.getString("requestId");
        }
        if (response.has("needCacheSend")) {
            // Runs only when the key exists: a value of 1 sets hasPause true, and any other value,
            // non-numeric included, sets it false.
            config.hasPause = (response.optInt("needCacheSend") == 1);
        }
        if (response.has("reqTemplateTypes")) {
            JSONArray jsonArray = response.optJSONArray("reqTemplateTypes");
            if (jsonArray != null) {
                List templateTypes = new ArrayList();
                for (int typeIndex = 0, typeCount = jsonArray.length(); typeIndex < typeCount; ++typeIndex) {
                    templateTypes.add(jsonArray.getString(typeIndex));
                }
                // The template types are appended to config.tags rather than replacing what it
                // already holds.
                config.tags.addAll(templateTypes);
            }
        }

        if (response.has("cupidExtras")) {
            JSONObject jsonExtras = response.getJSONObject("cupidExtras");
            // The whole extras map replaces the field's empty default; the ThirdPartyConfig below
            // is built from this same map.
            cupidExtras = CupidUtils2.jsonToObjectMap(jsonExtras);
            if (cupidExtras.containsKey("clientIp")) {
                String serverIp = String.valueOf(cupidExtras.get("clientIp"));
                if (TextUtils.isEmpty(serverIp)) {
                    serverIp = "";
                } else {
                    // clientIp is Base64-decoded with NO_WRAP; if decoding throws, the raw text is
                    // kept as the IP.
                    byte[] serverIpBytes = serverIp.getBytes();
                    try {
                        byte[] decodedBytes = Base64.decode(serverIpBytes, Base64.NO_WRAP);
                        serverIp = new String(decodedBytes);
                    } catch (Exception e) {
                    }
                }

                // PlayerInfo.clientIp is overwritten only by a non-empty value that differs from
                // the current one.
                if (CupidUtils2.isNotEmpty(serverIp) && !serverIp.equals(PlayerInfo.clientIp)) {
                    PlayerInfo.clientIp = serverIp;
                }
            }
            config.thirdPartyClient = new ThirdPartyConfig(cupidExtras);

            // The debug server time comes from extras only for interstitial or giant-screen
            // configs that are not finished.
            if ((config.isInterstitial() || config.isGiantScreen()) && !config.finished) {
                CupidUtils2.setDebugTime(jsonExtras.optLong("serverTime"));
            }
            // Caching is switched off only when enablePB2 exists and reads as 0. A non-numeric
            // value falls back to 1, so it leaves caching as it was.
            if (jsonExtras.has("enablePB2")
                    && jsonExtras.optInt("enablePB2", 1) == 0) {
                config.cacheable = false;
            }
        }
        if (response.has("inv")) {
            JSONObject jsonInv = response.getJSONObject("inv");
            Map refererMap = CupidUtils2.jsonToObjectMap(jsonInv);
            // Each inv entry is stored in requestParams as its String.valueOf text and overwrites
            // any existing param with the same key.
            for (final Object paramObj : refererMap.keySet()) {
                String paramKey = (String) paramObj;
                String paramValue = String.valueOf(refererMap.get(paramKey));
                config.requestParams.put(paramKey, paramValue);
            }
        }

        if (response.has("pbp")) {
            JSONObject jsonPbp = response.getJSONObject("pbp");
            Map extraMap = CupidUtils2.jsonToObjectMap(jsonPbp);
            for (Object mapKey : extraMap.keySet()) {
                String extraKey = (String) mapKey;
                // pbp entries go into config.extras by the same rule: stringified, and replacing
                // entries with equal keys.
                config.extras.put(extraKey, String.valueOf(extraMap.get(extraKey)));
            }
        }

        if(response.has("nfc")){
            JSONArray nfcArray = response.optJSONArray("nfc");
            if(nfcArray != null) {
                // nfc is kept as the JSON array's text; a value that is not an array leaves the
                // field unset.
                nfc = nfcArray.toString();
            }
        }

        // Interstitial configs take only splashUiConfig. The union (adn) update below runs for a
        // non-interstitial config when it is a flow config carrying sbp, or whenever adnData is
        // present.
        if (config.isInterstitial()) {
            if (response.has("splashUiConfig")) {
                config.extraJson = response.optJSONObject("splashUiConfig");
            }
        } else if ((config.isFlowType() && response.has("sbp")) || response.has("adnData")) {
            UnionConfig unionConfig = UnionConfig.getInstance();
            String adnData = response.optString("adnData");
            // Empty adnData switches the union config off. compareAndSet clears the stored adcf
            // value only on the true-to-false change, so repeated empty responses do not rewrite
            // prefs.
            if (TextUtils.isEmpty(adnData)) {
                Logger.logError("adn updateConfig(): close.");
                if (unionConfig.open.compareAndSet(true, false)) {
                    PrefsStore.instance.saveString("adcf", "");
                }
            } else {
                // The md52 digest of the raw text acts as a version key, and an unchanged payload
                // is skipped. The JSONObject is built before the key is recorded, so malformed
                // text leaves the old key and the same text is tried again next time. An exception
                // inside parseConfig2 happens after the key is set, so that text is then treated
                // as already applied.
                String adnDataDigest = CupidUtils2.md52(adnData);
                if (TextUtils.equals(adnDataDigest, unionConfig.localConfigKey)) {
                    Logger.logLongDebug("adn updateConfig(): equals.");
                } else {
                    Logger.logLongDebug("adn updateConfig(): .".concat(adnDataDigest));
                    try {
                        JSONObject adnJson = new JSONObject(adnData);
                        unionConfig.localConfigKey = adnDataDigest;
                        unionConfig.parseConfig2(adnJson);
                        unionConfig.saveConfig2(adnData);
                    } catch (JSONException e) {
                        Logger.logThrowable("updateConfig json error", e);
                    }
                }
            }
            // The pre-config follows the same digest rule. When it is empty, the in-memory
            // preConfigs and the stored padcf are cleared on every such response, not only on a
            // change.
            unionConfig = UnionConfig.getInstance();
            String adnPreConfig = response.optString("adnPreConfig");
            if (TextUtils.isEmpty(adnPreConfig)) {
                Logger.logError("updatePreConfig(): is null.");
                unionConfig.preConfigs.clear();
                PrefsStore.instance.saveString("padcf", "");
            } else {
                String preConfigDigest = CupidUtils2.md52(adnPreConfig);
                if (TextUtils.equals(preConfigDigest, unionConfig.preConfigKey)) {
                    Logger.logLongDebug("updatePreConfig(): is equals.");
                } else {
                    try {
                        // The key is set before saving. The stored value is the digest, then '||',
                        // then the URL-encoded text, so the digest travels with the payload.
                        unionConfig.preConfigKey = preConfigDigest;
                        PrefsStore.instance.saveString("padcf",
                                unionConfig.preConfigKey + "||" + URLEncoder.encode(adnPreConfig, "UTF-8"));
                    } catch (Exception e) {
                        Logger.logThrowable("saveConfig(): ", e);
                    }
                }
            }
        }

        if (response.has("urlConfig")) {
            JSONObject jsonUrlConfig = response.getJSONObject("urlConfig");
            if (jsonUrlConfig != null) {
                JSONArray jsonArrayPingbackConfig = jsonUrlConfig.optJSONArray("pingback");
                if (jsonArrayPingbackConfig != null && jsonArrayPingbackConfig.length() > 0) {
                    // Only the first pingback URL is used; an empty or missing array leaves
                    // PlayerInfo.pingbackUrl unchanged.
                    PlayerInfo.pingbackUrl = String.valueOf(jsonArrayPingbackConfig.get(0));
                }
                String cupidTracking = jsonUrlConfig.optString("cupidTracking");
                if (CupidUtils2.isNotEmpty(cupidTracking)) {
                    // Each of the three tracking URLs overwrites its config field only when
                    // non-empty, so an omitted URL keeps the previous value.
                    config.templateId = cupidTracking;
                }

                String adxTracking = jsonUrlConfig.optString("adxTracking");
                if (CupidUtils2.isNotEmpty(adxTracking)) {
                    config.requestId = adxTracking;
                }

                String qilinTracking = jsonUrlConfig.optString("qilinTracking");
                if (CupidUtils2.isNotEmpty(qilinTracking)) {
                    config.sessionId = qilinTracking;

                    try {
                        Uri qilinUri = Uri.parse(qilinTracking);
                        qilinUri.getHost();
                    } catch (Exception e) {
                    }
                }
            }
        }


        if (response.has("adSlots")) {
            JSONArray jsonSlots = response.optJSONArray("adSlots");
            if (jsonSlots != null) {
                // For interstitial configs every slot must pass the order time check below, and
                // the current server time in seconds is first published to AllaVioManager.
                final boolean noSlot = config.isInterstitial();
                long currentTime = CupidUtils2.getCurrentServerTime() / 1000;
                if (noSlot) {
                    Logger.logLongDebug("setCurrentTime(): time: " + currentTime);
                    AllaVioManager.instance.currentTime = currentTime;
                }
                for (int slotIndex = 0, numSlots = jsonSlots.length(); slotIndex < numSlots; ++slotIndex) {
                    JSONObject jsonSlot = jsonSlots.getJSONObject(slotIndex);
                    // The shift binds tighter than OR: with groupId 3 the second slot gets 3 | (2
                    // << 8) = 515. The counter advances even when the slot is then dropped.
                    int slotId = groupId | ++slotCounter << 8;
                    // keep only slots whose order time range contains the current time
                    if (noSlot || config.finished) {
                        long orderStartTime = jsonSlot.optLong("orderItemStartTime");
                        long orderEndTime = jsonSlot.optLong("orderItemEndTime");
                        // A missing (0) or inverted time range drops the slot. The check is
                        // exclusive at both ends: start 100 and end 200 keep only current times
                        // 101 to 199.
                        if (0 == orderStartTime || 0 == orderEndTime || orderStartTime >= orderEndTime) {
                            Logger.logError("parseSlots(): invalid order start or end time.");
                            continue;
                        } else if (orderStartTime >= currentTime || currentTime >= orderEndTime) {
                            continue;
                        }
                    }
                    final AdSlot adSlot = new AdSlot();
                    adSlot.id = slotId;
                    adSlot.ads = new ArrayList();
                    adSlot.emptyAds = new ArrayList();
                    if (jsonSlot.has("type")) {
                        adSlot.firstAdPriority = jsonSlot.getInt("type");
                    }
                    if (jsonSlot.has("startTime")) {
                        // startTime arrives in seconds and is stored in milliseconds, so 5 becomes
                        // 5000, both here and in slotStartTime.
                        adSlot.startTime = jsonSlot.getInt("startTime") * 1000;
                    }
                    if (jsonSlot.has("duration")) {
                        jsonSlot.getInt("duration");
                    }
                    if (jsonSlot.has("startTime")) {
                        adSlot.slotStartTime = jsonSlot.getInt("startTime") * 1000;
                    }

                    if (jsonSlot.has("adZoneId")) {
                        adSlot.adZoneId = jsonSlot.optString("adZoneId", "");
                    }

                    if (jsonSlot.has("slotExtras")) {
                        JSONObject jsonSlotExtras = jsonSlot.getJSONObject("slotExtras");
                        CupidUtils2.jsonToObjectMap(jsonSlotExtras);
                    }
                    if (jsonSlot.has("orderItemStartTime")) {
                        adSlot.orderStartTime = jsonSlot.optInt("orderItemStartTime");
                    }
                    // A missing sdkt leaves sdktInfo null, and a missing azt gives an empty token.
                    adSlot.sdktInfo = jsonSlot.optJSONObject("sdkt");
                    adSlot.adZoneToken = jsonSlot.optString("azt");

                    if (jsonSlot.has("ads")) {
                        JSONArray jsonAds = jsonSlot.optJSONArray("ads");
                        if (jsonAds != null) {
                            // The running sum of durationMs of ads already kept in this slot,
                            // passed into each new AdItem.
                            int totalDuration = 0;
                            int totalAds = jsonAds.length();
                            // Only the time-section check below decrements validAds, so it counts
                            // the ads that were not rejected as out of time.
                            int validAds = totalAds;
                            long serverTime = CupidUtils2.getCurrentServerTime();
                            for (int adIndex = 0; adIndex < totalAds; ++adIndex) {
                                JSONObject jsonAd = jsonAds.getJSONObject(adIndex);
                                if(null == jsonAd){
                                    continue;
                                }
                                if (config.isInterstitial()) {
                                    // an ad with show time sections is kept only inside one of them;
                                    // a malformed section list counts as in time
                                    boolean inTimeSection = true;
                                    try {
                                        JSONArray showTimeSections = jsonAd.optJSONArray("showTimeSections");
                                        if (showTimeSections != null && showTimeSections.length() > 0) {
                                            long nowSeconds = CupidUtils2.getCurrentServerTime() / 1000;
                                            inTimeSection = false;
                                            for (int sectionIndex = 0; sectionIndex < showTimeSections.length(); ++sectionIndex) {
                                                JSONObject section = showTimeSections.getJSONObject(sectionIndex);
                                                // Both section bounds are exclusive: with st 100 and
                                                // et 200, a current time of exactly 100 or 200 is
                                                // outside.
                                                int sectionStart = section.getInt("st");
                                                int sectionEnd = section.getInt("et");
                                                if (sectionStart < nowSeconds && nowSeconds < sectionEnd) {
                                                    inTimeSection = true;
                                                    break;
                                                }
                                            }
                                            if (!inTimeSection) {
                                                Logger.logLongDebug("isInRightTimeSection(): current time: " + nowSeconds + ", "
                                                        + showTimeSections.toString());
                                            }
                                        }
                                    } catch (Exception e) {
                                        Logger.logError("isInRightTimeSection(): " + e.getMessage());
                                        inTimeSection = true;
                                    }
                                    if (!inTimeSection) {
                                        validAds--;
                                        continue;
                                    }
                                    // For finished interstitial configs, cancel-sensitive ads are
                                    // dropped and flag the slot. An adn ad is dropped when the
                                    // resource is window_cover, which also sets errorCode 1. It is
                                    // also dropped once serverTime, in ms, exceeds validityPeriod,
                                    // which flags adnExpired.
                                    if (config.finished && jsonAd.optInt("impCancelSensitive", 0) == 1) {
                                        Logger.logLongDebug("parsePlayableAds(): order cancel sensitive");
                                        adSlot.cancelOnImpression = true;
                                        continue;
                                    } else if (config.finished && "1".equals(jsonAd.optString("isAdnAd"))) {
                                        if ("window_cover".equals(config.resourceId)) {
                                            config.errorCode = 1;
                                            Logger.logLongDebug("parsePlayableAds(): window_cover can't show adn BT");
                                            continue;
                                        } else if (serverTime > jsonAd.optLong("validityPeriod")) {
                                            adSlot.adnExpired = true;
                                            continue;
                                        }
                                    }
                                }

                                // The per-slot counter is OR'd into the slot id and is shared with
                                // the empty-tracking items below, so ads and empty items of one
                                // slot draw ids from one sequence.
                                int adId = adSlot.id | ++adSlot.adIdCounter;
                                final AdItem ad = new AdItem(adId, adSlot, totalDuration, jsonAd, config.extraJson, config);
                                Logger.logLongDebug("parsePlayableAds(): adId: " + adId + "; " + ad.adPbCustomInfo);
                                // A skipped AdItem has already used an id and marks the slot's
                                // admUsed flag.
                                if (ad.isSkipped) {
                                    adSlot.admUsed = true;
                                    Logger.logLongDebug("parsePlayableAds(): adId: adm used. " + adId);
                                    continue;
                                }
                                // Only ads with a creative object or of interactive type are kept.
                                // Any other ad is dropped without a flag, after it has used an id.
                                if (ad.creativeObject != null || ad.isInteractiveType()) {
                                    // A visible interstitial config drops ads whose startMode is
                                    // 0.
                                    if (config.visible && config.isInterstitial() && ad.startMode == 0) {
                                        continue;
                                    }
                                    if (ad.templateType.equals("floating_icon")
                                            && (config.finished)) {
                                        // The switch is read with default 0. Its key is written
                                        // from globalConfig's ciml further down this constructor,
                                        // so any value read here was stored before this response.
                                        int localAdSwitch = CupidUtils2.stringToInt2(0, PrefsStore.instance.getPrefString("can_impression_localAd", "cupid_private"));
                                        if ("2".equals(CupidUtils2.getAppMode()) && localAdSwitch == 0) {
                                            Logger.logLongDebug("parsePlayableAds(): elder mode not impression local floatingIcon");
                                            continue;
                                        }
                                    }
                                    // firstAdFlag takes the orderItemType of the first interactive
                                    // ad that yields a non-zero value; after that it is not
                                    // overwritten.
                                    if (ad.isInteractiveType() && adSlot.firstAdFlag == 0) {
                                        adSlot.firstAdFlag = ad.orderItemType;
                                    }

                                    // The identifier joins vendor (set from requestId above), zone
                                    // id, the ad's time position and the suffix "ad"; for example
                                    // vendor r1, zone z and position 0 give r1z0ad.
                                    ad.identifier = config.vendor + adSlot.adZoneId
                                            + ad.timePosition + "ad";
                                    adSlot.ads.add(ad);
                                    totalDuration += ad.durationMs;
                                }
                            }
                            // Kept ads are ordered ascending by AdItem.order.
                            Collections.sort(adSlot.ads, new AdStartTimeComparator());
                            Logger.logLongDebug(String.format("parsePlayableAds(): total ads = %d, in time ads = %d", totalAds, validAds));
                            // allAdsOutOfTime is set only when the array was non-empty and every
                            // ad failed the time-section check. Ads dropped for any other reason
                            // do not set it.
                            if (config.isInterstitial() && adSlot.ads.isEmpty() && totalAds > 0 && validAds == 0) {
                                adSlot.allAdsOutOfTime = true;
                            }
                        }
                    }

                    if (jsonSlot.has("emptyTracking")) {
                        JSONObject jsonEmptyTracking = jsonSlot.optJSONObject("emptyTracking");
                        if (jsonEmptyTracking != null) {
                            JSONArray jsonTimeSlices = jsonEmptyTracking.optJSONArray("timeSlices");
                            if (jsonTimeSlices != null) {
                                JSONArray jsonEmptyTkTimeoutsArray = jsonEmptyTracking.optJSONArray("trackingTimeouts");
                                String baseUrl = jsonEmptyTracking.optString("url");
                                // Empty-tracking items get an identifier only for flow configs:
                                // vendor, zone id, the slice's w value (empty when absent) and the
                                // suffix "ea".
                                boolean isWebFusionMode = config.isFlowType();
                                for (int sliceIndex = 0, numSlices = jsonTimeSlices.length(); sliceIndex < numSlices; ++sliceIndex) {
                                    JSONObject timeSlice = jsonTimeSlices.getJSONObject(sliceIndex);
                                    int emptyAdId = adSlot.id | ++adSlot.adIdCounter;
                                    Logger.logLongDebug("parseEmptyTrackings(): adId: " + emptyAdId);
                                    // Each time slice becomes an AdItem built by the
                                    // empty-tracking constructor, and all slices share the
                                    // timeouts array and the base url.
                                    final AdItem emptyAd = new AdItem(emptyAdId, adSlot, timeSlice, jsonEmptyTkTimeoutsArray, config, baseUrl);
                                    if (isWebFusionMode) {
                                        String sliceIdentifier = "";
                                        if (timeSlice.has("w")) {
                                            sliceIdentifier = timeSlice.getString("w");
                                        }
                                        emptyAd.identifier = config.vendor + adSlot.adZoneId + sliceIdentifier + "ea";
                                    }
                                    adSlot.emptyAds.add(emptyAd);
                                    // The params object is read again for every slice and attached
                                    // to each item as CUPID tracking params.
                                    if (jsonEmptyTracking.has("params")) {
                                        JSONObject emptyTrackingParams = jsonEmptyTracking.getJSONObject("params");
                                        emptyAd.putTrackingParams(TrackingParty.CUPID, emptyTrackingParams);
                                    }
                                }
                            }
                        }
                    }
                    slots.add(adSlot);
                }
                Collections.sort(slots, new IndexComparator());
            }
        }


        // parse futureSlots
        if (response.has("futureSlots")) {
            JSONArray jsonFutureSlotsArray = response.optJSONArray("futureSlots");
            if (jsonFutureSlotsArray != null) {
                for (int futureSlotIndex = 0, numFutureSlots = jsonFutureSlotsArray.length(); futureSlotIndex < numFutureSlots; ++futureSlotIndex) {
                    JSONObject jsonFutureSlot = jsonFutureSlotsArray.getJSONObject(futureSlotIndex);
                    WebFusionSwitch future = new WebFusionSwitch();
                    if (jsonFutureSlot.has("type")) {
                        jsonFutureSlot.getInt("type");
                    }
                    if (jsonFutureSlot.has("startTime")) {
                        jsonFutureSlot.getInt("startTime");
                    }
                    if (jsonFutureSlot.has("sequenceId")) {
                        jsonFutureSlot.getInt("sequenceId");
                    }

                    futureSlots.add(future);
                }
            }
        }

        if (response.has("trackingTimeouts")) {
            JSONArray jsonTrackingTimeouts = response.optJSONArray("trackingTimeouts");
            if (jsonTrackingTimeouts != null && jsonTrackingTimeouts.length() > 0) {
                jsonTrackingTimeouts.optInt(0, 10000);
            }
        }

        if (response.has("pc")) {
            JSONObject jsonPC = response.getJSONObject("pc");
            // Each named pc entry becomes a nested map under its name in contentMap, replacing an
            // existing entry with that name. A value that is not an object makes getJSONObject
            // throw.
            if (jsonPC != null && jsonPC.length() != 0) {
                HashMap pcMap = new HashMap();
                JSONArray pcNames = jsonPC.names();
                if (pcNames != null) {
                    for (int nameIndex = 0, numNames = pcNames.length(); nameIndex < numNames; ++nameIndex) {
                        String pcName = pcNames.getString(nameIndex);
                        JSONObject pcConfig = jsonPC.getJSONObject(pcName);
                        if (pcConfig != null) {
                            Map pcValueMap = CupidUtils2.jsonToObjectMap(pcConfig);
                            pcMap.put(pcName, pcValueMap);
                        }
                    }
                    config.contentMap.putAll(pcMap);
                }
            }
        }


        // smp is put last, so it wins on duplicate keys: sbp {a:1} with smp {a:2, b:3} yields a→2
        // and b→3 before joining.
        HashMap sbpMap = CupidUtils2.jsonToObjectMap(response.optJSONObject("sbp"));
        HashMap smpMap = CupidUtils2.jsonToObjectMap(response.optJSONObject("smp"));
        sbpMap.putAll(smpMap);
        sbpParams = CupidUtils2.joinMap(sbpMap, ";", ":", true);

        JSONArray jsonAdNatives = response.optJSONArray("adnt");
        if (jsonAdNatives != null && jsonAdNatives.length() > 0) {
            // paramsMap is replaced by a new map only when adnt is non-empty. Null entries are
            // skipped, and a later token with the same key replaces an earlier one.
            config.paramsMap = new ConcurrentHashMap<>();
            for (int tokenIndex = 0; tokenIndex < jsonAdNatives.length(); ++tokenIndex) {
                JSONObject jsonTokenObject = jsonAdNatives.optJSONObject(tokenIndex);
                if (jsonTokenObject == null) {
                    continue;
                }
                TokenKey tokenKey = new TokenKey(jsonTokenObject);
                config.paramsMap.put(tokenKey.key, tokenKey);
            }
        }


        JSONObject jsonGlobalConfig = response.optJSONObject("globalConfig");
        if (jsonGlobalConfig != null) {
            // Each response's globalConfig is written to PrefsStore. Absent string keys are stored
            // as empty strings, and absent numeric keys as their listed defaults.
            PrefsStore.instance.saveString("puphri",
                    jsonGlobalConfig.optString("popUseHttp"));
            // A missing useNewConfig is saved as null, and the flag becomes true only for the
            // exact text "1".
            final String useNewConfigValue = jsonGlobalConfig.optString("useNewConfig", null);
            PrefsStore.instance.saveString("unc", useNewConfigValue);
            UnionConfig unionConfig = UnionConfig.getInstance();
            unionConfig.useNewConfig = "1".equals(useNewConfigValue);
            // jmLocalOpen defaults to true. Only an explicit false calls setReadGiantByLocal(2),
            // and true does not undo an earlier call.
            boolean isEnabled = jsonGlobalConfig.optBoolean("jmLocalOpen", true);
            if (!isEnabled) {
                AllaVioManager.instance.setReadGiantByLocal(2);
            }

            JSONObject jsonAppConfig = jsonGlobalConfig.optJSONObject("appConfig");
            PrefsStore.instance.saveString("apc", jsonAppConfig.toString());
            this.appConfig = CupidUtils2.jsonToObjectMap(jsonAppConfig);
            PrefsStore.instance.relatedAd = jsonGlobalConfig.optString("relatedAd");
            // The monitor user agent is assigned to the CupidUtils2 static and persisted in the
            // same expression.
            PrefsStore.instance.saveString("cua",
                    CupidUtils2.adMonitorUserAgent = jsonGlobalConfig.optString("adMonitorUA"));
            String sharePlatforms = jsonGlobalConfig.optString("sps");
            ScanConfigManager.getInstance();
            TextUtils.isEmpty(sharePlatforms);
            // These switches are stored as the decimal text of their int value, defaulting to 0
            // when absent or non-numeric.
            PrefsStore.instance.saveString("deeplink_boot_sw", String.valueOf(jsonGlobalConfig.optInt("dpbs", 0)));
            PrefsStore.instance.saveString("feedback_to_file", String.valueOf(jsonGlobalConfig.optInt("fbtf", 0)));
            PrefsStore.instance.saveString("compress_fb_log", String.valueOf(jsonGlobalConfig.optInt("cfbl", 0)));


            PrefsStore.instance.saveString("can_impression_localAd", String.valueOf(jsonGlobalConfig.optInt("ciml", 0)));


            final JSONObject btConfigJson = jsonGlobalConfig.optJSONObject("allaVioConfig");
            // An absent allaVioConfig is stored as "{}", so the stored value is always the text of
            // a JSON object.
            PrefsStore.instance.saveString("allaVioConfig",
                    btConfigJson != null ? btConfigJson.toString() : "{}");

            Logger.logLongDebug("btConfig: " + (btConfigJson != null ? btConfigJson.toString() : "{}"));

            // saveLong takes the value first and the key second. The three intervals default to 0,
            // 1209600 and 2.
            long respWindow = jsonGlobalConfig.optLong("riac", 0);
            PrefsStore.instance.saveLong(respWindow, "riac");

            long rspWebInterval = jsonGlobalConfig.optLong("riatl", 1209600);
            PrefsStore.instance.saveLong(rspWebInterval, "riatl");
            long retryInterval = jsonGlobalConfig.optLong("risc", 2);
            PrefsStore.instance.saveLong(retryInterval, "risc");

            // The three cookie entries are saved together in one saveMap call.
            HashMap<String, String> cookiesMap = new HashMap<>();
            cookiesMap.put("ccm", jsonGlobalConfig.optString("ccm"));
            cookiesMap.put("qcm", jsonGlobalConfig.optString("qcm"));
            cookiesMap.put("acm", jsonGlobalConfig.optString("acm"));
            PrefsStore.instance.saveMap(cookiesMap);

            int notUploadPrivateInfo = jsonGlobalConfig.optInt("NotUploadPrivateInfo", 0);
            // The flag is persisted and the signature refreshed only when the flag differs from
            // the current setting.
            if (CupidUtils2.getNotUploadPrivateInfo() != notUploadPrivateInfo) {
                PrefsStore.instance.saveString("not_upload_private_info", String.valueOf(notUploadPrivateInfo));
                CupidUtils2.refreshSignature();
            }
            // feedSettings is filled only while it is empty, so later responses do not change it
            // in this process.
            if (CupidUtils2.feedSettings.size() == 0) {
                CupidUtils2.feedSettings = CupidUtils2.jsonToObjectMap(jsonGlobalConfig.optJSONObject("scfg"));
            }

            JSONArray jsonNtpArray = jsonGlobalConfig.optJSONArray("ntp");
            if (jsonNtpArray != null) {
                List ntpList = new ArrayList();
                for (int ntpIndex = 0, numNtps = jsonNtpArray.length(); ntpIndex < numNtps; ++ntpIndex) {
                    ntpList.add(jsonNtpArray.optInt(ntpIndex));
                }
                // ntp values are appended to config.candidates, and entries that are not numbers
                // become 0 through optInt.
                config.candidates.addAll(ntpList);
            }
            // mpft defaults to 10 and is stored as text.
            int maxPbFlushThreshold = jsonGlobalConfig.optInt("mpft", 10);
            PrefsStore.instance.saveString("max_pb_flush_threshold", String.valueOf(maxPbFlushThreshold));
        }

        JSONObject jsonEncryptedUserId = response.optJSONObject("enp");
        if (jsonEncryptedUserId != null) {
            // A missing nui saves an empty user id.
            String encryptedUserId = jsonEncryptedUserId.optString("nui", "");
            PrefsStore.instance.saveString("new_cupid_user_id", encryptedUserId);
        }

        // Image URLs are reported only when the config has neither a preroll nor the finished
        // flag; rii may be absent, and then null is passed on.
        boolean isNotPreroll = !config.hasPreroll;
        boolean isNotFlow = !config.finished;
        if (isNotPreroll && isNotFlow) {
            JSONObject jsonImageInfo = response.optJSONObject("rii");
            ImageUrlDispatcher.reportImageUrls(jsonImageInfo);
        }
    }

    /**
     * Linear scan that returns the first slot with a matching packed id, or null when none
     * matches.
     */
    public final AdSlot findSlotById(int slotId) {
        ArrayList slotListCopy = slots;
        for (int slotIndex = 0, numSlots = slotListCopy.size(); slotIndex < numSlots; ++slotIndex) {
            AdSlot slot = (AdSlot) slotListCopy.get(slotIndex);
            if (slot.id == slotId) {
                return slot;
            }
        }
        return null;
    }
}
