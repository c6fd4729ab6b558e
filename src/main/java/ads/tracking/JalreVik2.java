/*
 * Queues tracking pingbacks in memory, keyed by slot id, and posts them to a server as JSON
 * batches. Callers cache a per-slot base event with cacheBaseEvent, then add monitor, statistics
 * or visit events; each add either flushes statistics directly or calls tryToFlushPingback2, which
 * counts everything queued and flushes every queue once the count reaches a threshold read from
 * preferences. Each builder writes the slot's base values (device, app and encoded identifier
 * fields) followed by an array of event objects, and sendPingback posts the string without waiting
 * for a reply. Action names are turned into a subtype and code through the eventTypes table that
 * the constructor fills. Each flush clears its queue after the send attempt, whether or not it
 * succeeded.
 */
package ads.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import allavio.AllaVioManager;
import ad.delivery.AdItem;
import app.http.HttpRequest2;
import ads.db.PrefsStore;

import com.norvabex.ads.internal.common.AdSlotConfig;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.common.SdkState;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Collects ad, monitor, statistics and visit pingbacks per slot id and sends them in batches.
 */
public final class JalreVik2 {

    /**
     * Shared instance created lazily by getInstance; volatile so the unlocked first check there
     * sees a fully built object.
     */
    public static volatile JalreVik2 instance = null;

    /**
     * Compared in addStatisticsEvent with the number of slot ids in statisticsPingbacks, not with
     * the number of events; at 1, any queued statistics for an interstitial or giant screen slot
     * trigger a flush.
     */
    public int flushThreshold = 1;

    /**
     * Parameter keys whose values are not taken from the params map; appendBaseValues replaces
     * them with device values from getBaseValue and folds them into the encoded "encp" string.
     */
    public static final HashSet<String> baseValueKeys;
    /**
     * Keys blanked by getBaseValue when private info must not be uploaded, and never written as
     * plain JSON keys by appendBaseValues.
     */
    public static final HashSet<String> excludedBaseKeys;
    /**
     * Parameter keys written per event by appendSpecialValues; appendBaseValues skips them so they
     * do not appear twice.
     */
    public static final HashSet<String> specialKeys;

    /**
     * Slot id, then an inner integer key, then the events for that key; only read and cleared in
     * this class, and the first event of each inner list supplies the shared fields in
     * buildAdEventsValue2.
     */
    public final ConcurrentHashMap<Integer, Map<Integer, List<PingbackEvent>>> adPingbacks;
    /**
     * Slot id, then action type, then the events queued by addMonitorEvent; each action type
     * becomes its own JSON array key.
     */
    public final ConcurrentHashMap<Integer, Map<String, List<PingbackEvent>>> monitorPingbacks;
    /**
     * Slot id to statistics events; addStatisticsSimple uses id 0 for events that have no slot.
     */
    public final ConcurrentHashMap<Integer, List<PingbackEvent>> statisticsPingbacks;

    /**
     * Per-slot base data filled once by cacheBaseEvent; most builders return "" when the slot has
     * no entry here, so its events are not sent.
     */
    public final ConcurrentHashMap<Integer, PingbackEvent> baseEvents;
    /**
     * Action name to subtype and code, looked up by getEventType; an unknown name yields null and
     * leaves the event's defaults.
     */
    public final ConcurrentHashMap<String, EventType> eventTypes;

    /**
     * Result id to one visit event; a second visit for the same result id replaces the first.
     */
    public final ConcurrentHashMap<Integer, PingbackEvent> visitPingbacks;

    /**
     * avoid repeated visiting for each slot.
     */
    public static final ArrayList<String> visitedIds = new ArrayList<String>();

    /**
     * interface pingback base value:
     */
    static {
        // "a" is in this set but not in excludedBaseKeys, so the user id is still encoded when
        // private upload is off, while "n", "m", "w", "ltt" and "lgt" become empty.
        baseValueKeys = new HashSet<String>(Arrays.asList("a", "n", "m", "w", "ltt", "lgt"));
        // "oaid" is blocked here as a plain key, but appendBaseValues always writes it at the
        // start of the encoded string.
        excludedBaseKeys = new HashSet<String>(Arrays.asList("n", "m", "w", "ltt", "lgt", "oaid"));
        // For example params {"c": "1", "x": "2"} give "c" through appendSpecialValues and "x" as
        // a plain key in appendBaseValues.
        specialKeys = new HashSet<String>(Arrays.asList("c", "d", "ps"));
    }


    /**
     * Fills eventTypes; each entry pairs a subtype sent under "t" with a code sent under "ec", and
     * success-style entries carry an empty code so putIfNotEmpty leaves "ec" out.
     */
    public JalreVik2() {

        adPingbacks = new ConcurrentHashMap<Integer, Map<Integer, List<PingbackEvent>>>();
        monitorPingbacks = new ConcurrentHashMap<Integer, Map<String, List<PingbackEvent>>>();
        statisticsPingbacks = new ConcurrentHashMap<Integer, List<PingbackEvent>>();

        baseEvents = new ConcurrentHashMap<Integer, PingbackEvent>();
        eventTypes = new ConcurrentHashMap<String, EventType>();

        visitPingbacks = new  ConcurrentHashMap<Integer, PingbackEvent>();

        // Request outcome types: the three successes share subtype "s" and differ only in the
        // action name, and errors use "e" with their own code.
        eventTypes.put("visit", new EventType("s", ""));
        eventTypes.put("inventory", new EventType("s", ""));
        eventTypes.put("success", new EventType("s", ""));
        eventTypes.put("httperror", new EventType("e", "701"));
        eventTypes.put("timeout", new EventType("e", "702"));
        eventTypes.put("parseerror", new EventType("e", "704"));

        // Ad actions event type
        eventTypes.put("start", new EventType("st", ""));
        // Video progress actions, each with its own subtype and no code.
        eventTypes.put("firstQuartile", new EventType("1q", ""));
        eventTypes.put("midpoint", new EventType("mid", ""));
        eventTypes.put("thirdQuartile", new EventType("3q", ""));
        eventTypes.put("complete", new EventType("sp", ""));
        eventTypes.put("skip", new EventType("sk", ""));

        // Custom event type
        eventTypes.put("csuccess", new EventType("s", ""));
        // Three families of the same four outcomes, told apart only by the code range (600s,
        // 1100s, 1500s).
        eventTypes.put("chttperror", new EventType("e", "601"));
        eventTypes.put("ctimeout", new EventType("e", "602"));
        eventTypes.put("cparamerror", new EventType("e", "603"));

        eventTypes.put("asuccess", new EventType("s", ""));
        eventTypes.put("ahttperror", new EventType("e", "1101"));
        eventTypes.put("atimeout", new EventType("e", "1102"));
        eventTypes.put("aparamerror", new EventType("e", "1103"));

        eventTypes.put("tsuccess", new EventType("s", ""));
        eventTypes.put("thttperror", new EventType("e", "1501"));
        eventTypes.put("ttimeout", new EventType("e", "1502"));
        eventTypes.put("tparamerror", new EventType("e", "1503"));

        // Standalone ad play, click and close actions.
        eventTypes.put("stadplayduration", new EventType("vpd", ""));
        eventTypes.put("stadareaclick", new EventType("clk", ""));
        eventTypes.put("stadclose", new EventType("cls", ""));

        // These three names all map to the same "imp" subtype.
        eventTypes.put("multiImpression", new EventType("imp", ""));

        //add Extra impression
        eventTypes.put("adExtraImp", new EventType("imp", ""));
        //add ad interaction status
        eventTypes.put("adInteractionStatus", new EventType("imp", ""));

        /*SUBTYPE_AUU pingback event type*/
        //Apk url upload
        eventTypes.put("apkUrlUpload", new EventType("auu", "1601"));
        // "auu" entries carry the code, so the subtype alone does not tell them apart.
        eventTypes.put("maxRotatedAngle", new EventType("auu", "1604"));
        // Link information for pingback.
        eventTypes.put("linkInfo", new EventType("auu", "1605"));
        eventTypes.put("atcs", new EventType("auu", "1610"));

        // The 2000 range here overlaps the codes in the "bsf" 2000 range below; the subtype
        // separates them.
        eventTypes.put("adnSdk", new EventType("auu", "2002"));
        eventTypes.put("splashCostTime", new EventType("auu", "2006"));
        eventTypes.put("adnInitCostTime", new EventType("auu", "2005"));
        eventTypes.put("appointment", new EventType("auu", "2009"));

        // Subtype "dl" with single-digit codes, kept as strings like every other code.
        eventTypes.put("addb", new EventType("dl","4"));
        eventTypes.put("adfp", new EventType("dl","3"));
        eventTypes.put("adnp", new EventType("dl","2"));
        eventTypes.put("addw", new EventType("dl","5"));

        /*SUBTYPE_BSF pingback event type*/
        eventTypes.put("reqInitLogin", new EventType("bsf", "1701"));
        // Page Guidance
        eventTypes.put("guideForFirstStart", new EventType("bsf", "1711"));
        // Cold start: pulled up by push
        eventTypes.put("startFromPush", new EventType("bsf", "1712"));
        // Cold start: pulled up by 3rd application
        eventTypes.put("pulledByThird", new EventType("bsf", "1713"));
        // Inlet summation
        eventTypes.put("inletSummation", new EventType("bsf", "1714"));
        //Cold start: pulled up by cooperation channel
        eventTypes.put("pulledUpByCooperationChannel", new EventType("bsf", "1715"));
        // Every "bsf" entry goes through the startup branch of addStatistics, which rebuilds
        // extraInfo from the slot state.
        eventTypes.put("teens", new EventType("bsf", "1717"));
        //Push not open.
        eventTypes.put("pushNotOpen", new EventType("bsf", "1719"));
        //Ad switch closed
        eventTypes.put("adSwitchClose", new EventType("bsf", "1718"));

        // Login and mixer failure codes in the 1720s.
        eventTypes.put("initLoginTimeout", new EventType("bsf", "1721"));
        eventTypes.put("initLoginError", new EventType("bsf","1722"));

        eventTypes.put("adMixerError", new EventType("bsf","1723"));
        eventTypes.put("adMixerTimeout", new EventType("bsf", "1724"));

        eventTypes.put("debugInfoDeleted", new EventType("bsf","1725"));
        eventTypes.put("adResponseNotEmpty", new EventType("bsf","1726"));

        eventTypes.put("hasPlayableAds", new EventType("bsf","1727"));
        eventTypes.put("noValidAdInfo", new EventType("bsf","1728"));
        eventTypes.put("hasEmptyTrackings", new EventType("bsf","1729"));

        eventTypes.put("outOfValidPeriod", new EventType("bsf","1731"));
        eventTypes.put("responseError", new EventType("bsf","1732"));
        eventTypes.put("getNotShow", new EventType("bsf","1733"));

        // Code 1730 comes after 1731 to 1733 in this table; order here has no effect since the map
        // is looked up by name.
        eventTypes.put("adShowSuccess", new EventType("bsf","1730"));

        eventTypes.put("notShowCupidBt", new EventType("bsf","1734"));

        //Splash Download failed
        eventTypes.put("downloadFailed", new EventType("bsf", "1735"));
        //Not Downloaded yet
        eventTypes.put("notDownloadYet", new EventType("bsf", "1736"));
        //Network not allowed.
        eventTypes.put("netNotAllowed", new EventType("bsf","1737"));
        //The material has been deleted.
        eventTypes.put("creativeDeleted", new EventType("bsf","1738"));
        //Not enough free space.
        eventTypes.put("notEnoughSpace", new EventType("bsf","1739"));
        eventTypes.put("creativeError", new EventType("bsf","1740"));
        eventTypes.put("reqTeens", new EventType("bsf","1741"));

        eventTypes.put("notInTime", new EventType("bsf", "1744"));
        eventTypes.put("orderCancelSense", new EventType("bsf", "1745"));

        // 1790 sits apart from the 1780s real-time check codes below.
        eventTypes.put("callbackTimeout", new EventType("bsf","1790"));

        // Check request codes; 1753 also gets the fsrt and fsrs entries from pbMap in
        // addStatistics.
        eventTypes.put("checkReqTotal", new EventType("bsf", "1750"));
        eventTypes.put("checkReqTimeout", new EventType("bsf","1751"));
        eventTypes.put("checkReqError", new EventType("bsf","1752"));
        eventTypes.put("notFirstShowing", new EventType("bsf","1753"));
        eventTypes.put("checkReqSuccess", new EventType("bsf","1754"));
        eventTypes.put("notFirstShowingByPush", new EventType("bsf","1755"));
        eventTypes.put("checkReqSuccessByPush", new EventType("bsf", "1756"));

        // Real-time check codes, 1780 to 1789.
        eventTypes.put("checkRealTotal", new EventType("bsf", "1780"));
        eventTypes.put("checkRealTimeout", new EventType("bsf","1781"));
        eventTypes.put("checkRealError", new EventType("bsf","1782"));
        eventTypes.put("notReal", new EventType("bsf","1783"));
        eventTypes.put("realParseError", new EventType("bsf","1784"));
        eventTypes.put("checkRealSuccess", new EventType("bsf","1785"));
        eventTypes.put("realAdnError", new EventType("bsf","1786"));
        eventTypes.put("adnExpired", new EventType("bsf","1787"));
        eventTypes.put("adnImpression", new EventType("bsf","1788"));
        eventTypes.put("adnNotInit", new EventType("bsf","1789"));

        // Hot start rejection reasons; 1774 and 1777 get interval details from pbMap in
        // addStatistics.
        eventTypes.put("hotStartWithoutColdStart", new EventType("bsf", "1771"));
        eventTypes.put("hotStartIsNotOpen", new EventType("bsf", "1772"));
        eventTypes.put("hotStartImpressionIntervalNotFit", new EventType("bsf", "1773"));
        eventTypes.put("hotStartIntervalNotFit", new EventType("bsf", "1774"));
        eventTypes.put("hotStartOutMaxImpressions", new EventType("bsf", "1775"));
        eventTypes.put("hotStartBannedByConfig", new EventType("bsf", "1776"));
        eventTypes.put("hotStartAppStartIntervalNotFit", new EventType("bsf", "1777"));

        // Codes in the 2000 to 2041 range, grouped by tens.
        eventTypes.put("gsis", new EventType("bsf", "2001"));
        eventTypes.put("gsme", new EventType("bsf", "2011"));
        eventTypes.put("gsmt", new EventType("bsf", "2012"));
        eventTypes.put("gsms", new EventType("bsf", "2010"));
        eventTypes.put("gsha", new EventType("bsf", "2020"));
        eventTypes.put("gshe", new EventType("bsf", "2021"));
        eventTypes.put("gshn", new EventType("bsf", "2022"));
        eventTypes.put("gspe", new EventType("bsf", "2023"));
        eventTypes.put("gshae", new EventType("bsf", "2024"));
        eventTypes.put("gsim", new EventType("bsf", "2030"));
        eventTypes.put("gsce", new EventType("bsf", "2031"));
        eventTypes.put("gsct", new EventType("bsf", "2032"));
        eventTypes.put("gspr", new EventType("bsf", "2033"));
        eventTypes.put("gspi", new EventType("bsf", "2034"));
        eventTypes.put("gspl", new EventType("bsf", "2035"));
        eventTypes.put("gsns", new EventType("bsf", "2036"));
        eventTypes.put("gsde", new EventType("bsf", "2040"));
        eventTypes.put("gsuu", new EventType("bsf", "2041"));

        // Codes in the 2050 to 2066 range.
        eventTypes.put("fiha", new EventType("bsf", "2050"));
        eventTypes.put("fihe", new EventType("bsf", "2051"));
        eventTypes.put("fihn", new EventType("bsf", "2052"));
        eventTypes.put("fiim", new EventType("bsf", "2060"));
        eventTypes.put("firc", new EventType("bsf", "2061"));
        eventTypes.put("figsc", new EventType("bsf", "2062"));
        eventTypes.put("fipi", new EventType("bsf", "2063"));
        eventTypes.put("fice", new EventType("bsf", "2064"));
        eventTypes.put("fict", new EventType("bsf", "2065"));
        eventTypes.put("fipr", new EventType("bsf", "2066"));
    }

    /**
     * Double-checked locking: the unlocked read returns quickly once the instance exists, and the
     * check inside the lock stops two threads from both building one.
     */
    public static JalreVik2 getInstance() {
        if (null != instance) {
            return instance;
        }

        // Locks on the class object, so all callers share one lock for creation.
        synchronized (JalreVik2.class) {
            if (null == instance) {
                instance = new JalreVik2();
            }
        }
        return instance;
    }

    /**
     * Posts one batch and does not wait for it; empty data is dropped here, and builders return ""
     * on failure, so a failed build sends nothing.
     */
    public static void sendPingback(String data) {
        if (!CupidUtils2.isNotEmpty(data)) {
            return;
        }

        try {
            // The whole JSON string is form-encoded as the value of a single field in a POST body.
            final HttpRequest2.HttpRequestBuilder builder = new HttpRequest2.HttpRequestBuilder();
            builder.method = "POST";
            String pbData = "scp2.gif=" + URLEncoder.encode(data, "UTF-8");
            builder.setBody(pbData);

            String url;
            // Read once into a local so a concurrent change cannot swap the value between the null
            // check and its use.
            final String cachedValue = SdkState.cachedValue;
            if (cachedValue != null) {
                url = cachedValue;
            } else {
                url = SdkState.defaultValue;
            }
            if (CupidUtils2.useHttps == 1 && url.startsWith("http://")) {
                url = "https" + url.substring(4);
            }
            builder.url = url;

            HttpRequest2 request = builder.build();

            Logger.logDebugArgs("a71_request","send ping back",request.hashCode(),data);

            // The request runs in the background; the flush methods clear their queues right after
            // this returns, so a failed post is not retried.
            request.executeAsync();
        } catch (Exception e) {
            // Any failure, including an unsupported encoding, is logged and not thrown, so callers
            // go on to clear their queues.
            Logger.logThrowable("sendPingbackData(): Exception. data: " + data, e);
        }
    }

    /**
     * Builds a base event from global device values only; zone id, slot type and vendor stay
     * unset, so "v" and "e" are missing from output built on it.
     */
    public static PingbackEvent createBaseEvent(HashMap params) {
        PingbackEvent baseEvent = new PingbackEvent();
        baseEvent.deviceId = CupidUtils2.deviceId;
        baseEvent.userId = CupidUtils2.getCupidUserId2();
        baseEvent.sdkVersion = "3.100.023";
        baseEvent.appVersion = CupidUtils2.appVersion;
        baseEvent.model = CupidUtils2.model;
        baseEvent.network = String.valueOf(CupidUtils2.networkType);
        baseEvent.player = CupidUtils2.playerId;
        baseEvent.params = params;
        return baseEvent;
    }

    /**
     * Builds a database row for an inventory record; the identifier gets an "inv" suffix and the
     * time is stored in whole seconds.
     */
    public static ContentValues createInventoryRecord(String identifier) {
        ContentValues values = new ContentValues();
        values.put("identifier", identifier + "inv");
        values.put("playType", "-1");
        values.put("playCount", "0");
        values.put("sendRecord", Integer.valueOf(128));
        // Server time in milliseconds divided by 1000 and cast to int, so 1_700_000_123_456 ms
        // becomes 1_700_000_123.
        values.put("lastUpdateTime", Integer.valueOf((int) (CupidUtils2.getCurrentServerTime() / 1000L)));
        return values;
    }

    /**
     * Queues a monitor event under its slot id and action type.
     */
    public final synchronized void addMonitorEvent(int id, String eventType, PingbackEvent event) {
        // Synchronized on this, the same lock the flush methods hold; the inner HashMap and
        // ArrayList are not thread safe, so they must only change under this lock.
        Map<String, List<PingbackEvent>> mapEvent = monitorPingbacks.get(id);
        if (mapEvent == null) {
            mapEvent = new HashMap<>();
            monitorPingbacks.put(id, mapEvent);
        }
        List<PingbackEvent> listEvents = mapEvent.get(eventType);
        if (listEvents == null) {
            listEvents = new ArrayList<>();
            mapEvent.put(eventType, listEvents);
        }
        listEvents.add(event);
        // May flush every queue, including this one, while the lock is still held; the lock is
        // reentrant so the nested synchronized flushes proceed.
        tryToFlushPingback2();
    }

    /**
     * Queues a statistics event; interstitial and giant screen slots flush statistics as soon as the threshold is reached.
     */
    public final synchronized void addStatisticsEvent(int id, PingbackEvent event, AdSlotConfig slotConfig) {
        // Creates the list on first use for the slot; events keep their arrival order inside it.
        List<PingbackEvent> listEvent = statisticsPingbacks.get(id);
        if (listEvent == null) {
            listEvent = new ArrayList<>();
            statisticsPingbacks.put(id, listEvent);
        }
        listEvent.add(event);

        // While flushThreshold is 1, an interstitial or giant screen event always flushes
        // statistics at once, since the map holds at least the entry just added; other slots wait
        // for the shared count.
        if (slotConfig != null && (slotConfig.isInterstitial() || slotConfig.isGiantScreen())
                && statisticsPingbacks.size() >= flushThreshold) {
            flushStatisticsPingbacks();
        } else {
            tryToFlushPingback2();
        }
    }

    /**
     * Statistical monitoring events: errorCode, errorMessage, requestDuration, downLoadStart,
     * creativeUrl and custom info.
     */
    public final void addStatistics(String actType, AdItem adItem, AdSlotConfig slotConfig, Map<String, String> pbMap) {
        // Events are queued only for cacheable slots; a null config drops the event quietly.
        if (slotConfig == null || !slotConfig.cacheable) {
            return;
        }

        Logger.logLongDebug("addStatisticsPingback(): actType: " + actType);

        PingbackEvent event = new PingbackEvent();

        // subType, errorCode and ad custom info
        EventType eventType = getEventType(actType);
        // For an unknown actType the event keeps the subType and errorCode it was created with.
        if (eventType != null) {
            event.subType = eventType.subType;
            event.errorCode = eventType.code;
        }
        if (adItem != null) {
            // The item's extra info ends with ";" so later entries can be appended directly; the
            // startup branch below discards it.
            event.adInfo = adItem.getTrackingKey();
            String extraInfo = adItem.getCustomInfo2(actType);
            if (!TextUtils.isEmpty(extraInfo)) {
                event.extraInfo = extraInfo + ";";
            }
            event.customInfo = adItem.adPbCustomInfo;
        } else {
            // Without an ad item, the caller can pass custom info through pbMap instead.
            if (pbMap != null && pbMap.containsKey("adCustomInfo")) {
                event.customInfo = pbMap.get("adCustomInfo");
            }
        }

        event.vendor = slotConfig.vendor;
        event.params = slotConfig.extras;
        event.slotType = slotConfig.getSlotType();

        // Clearing the low 16 bits maps every ad index of a slot to one key, for example
        // 0x00030005 to 0x00030000; without an item the slot index is used as is, so both must
        // match the key given to cacheBaseEvent.
        int id = (adItem == null) ? slotConfig.index : (adItem.adIndex & ~0xffff);

        // Startup event Initialize the extraInfo parameters
        if (event.subType.equals("bsf") || "splashCostTime".equals(actType)) {
            event.extraInfo = "";

            // Visible slots report asm:1, the resource id and a positive error code as nms.
            if (slotConfig.visible) {
                event.extraInfo += "asm:1;";
                // The text "null" is treated as no resource id, giving "enty:;".
                String resId = !"null".equals(slotConfig.resourceId) ? slotConfig.resourceId : "";
                event.extraInfo += "enty:" + resId + ";";

                if (slotConfig.errorCode > 0) {
                    event.extraInfo += "nms:" + slotConfig.errorCode + ";";
                }
            } else {
                // Slots that are not visible report asm:0 and the cold start and channel details
                // below.
                event.extraInfo += "asm:0;";

                // first cold start of the day, remembered in the "fcst" preference
                PrefsStore store = PrefsStore.instance;
                Context context = store.context;
                boolean firstColdStart = false;
                if (context == null) {
                    Logger.logLongDebug("firstColdStart(): context is null!");
                } else if (store.coldStartState == 1) {
                    // Once set to 1, every later call in the process also adds fcst:1.
                    firstColdStart = true;
                } else if (store.coldStartState == 0) {
                    long now = CupidUtils2.getCurrentServerTime();
                    try {
                        // Mode 0 is the private mode; the stored "fcst" time is compared with the
                        // current server time by calendar day.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("cupid_private", 0);
                        if (CupidUtils2.IsSameDay(sharedPreferences.getLong("fcst", 0L), now)) {
                            store.coldStartState = 2;
                        } else {
                            store.coldStartState = 1;
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putLong("fcst", now);
                            // apply writes in the background; the in-memory state change above
                            // already stops a second check in this process.
                            editor.apply();
                            firstColdStart = true;
                        }
                    } catch (Exception e) {
                        // On failure coldStartState stays 0, so the next call reads the preference
                        // again.
                        Logger.logThrowable("firstColdStart(): ", e);
                    }
                }
                if (firstColdStart) {
                    event.extraInfo += "fcst:1;";
                }

                if (slotConfig.clickable) {
                    event.extraInfo += "fst:1;";
                }

                if (CupidUtils2.isNotEmpty(slotConfig.channelId)) {
                    // Appended as is, with no key and no ";" added.
                    event.extraInfo += slotConfig.channelId;
                }

                // Free space in MB is added only for the init login code and only when the value
                // is not negative.
                if ("1701".equals(event.errorCode) && CupidUtils2.getSdAvailableMb() >= 0) {
                    event.extraInfo += "uds:" + CupidUtils2.getSdAvailableMb() + ";";
                }
            }

            // Splash timing events skip the request details below and keep only what was built
            // above.
            if (!"splashCostTime".equals(actType)) {
                // The pbMap details are added only for visible slots and only for the four codes
                // handled in the switch.
                if (pbMap != null && slotConfig.visible) {
                    switch (event.errorCode) {
                        case "1701":
                            if (!TextUtils.isEmpty(pbMap.get("pageInfo"))) {
                                event.extraInfo += pbMap.get("pageInfo") + ";";
                            }
                            break;
                        case "1753":
                            // Keys are checked for presence, so an entry is written even when its
                            // value is empty.
                            if (pbMap.containsKey("firstShowingRequest")) {
                                event.extraInfo += "fsrt:" + pbMap.get("firstShowingRequest") + ";";
                            }
                            if (pbMap.containsKey("firstShowingResponse")) {
                                event.extraInfo += "fsrs:" + pbMap.get("firstShowingResponse") + ";";
                            }
                            break;
                        case "1774":
                            if (pbMap.containsKey("currentInterval")) {
                                event.extraInfo += "curit:" + pbMap.get("currentInterval") + ";";
                            }
                            if (pbMap.containsKey("maxInterval")) {
                                event.extraInfo += "maxit:" + pbMap.get("maxInterval")  + ";";
                            }
                            break;
                        case "1777":
                            if (pbMap.containsKey("currentStartInterval")) {
                                event.extraInfo += "cursit:" + pbMap.get("currentStartInterval") + ";";
                            }
                            if (pbMap.containsKey("minStartInterval")) {
                                event.extraInfo += "minsit:" + pbMap.get("minStartInterval") + ";";
                            }
                            break;
                        default:
                            break;
                    }
                }

                PrefsStore store = PrefsStore.instance;
                // String.valueOf of a long is never empty, so the rt entry is always added.
                String rt = String.valueOf(store.getPrefLong(0L, "req_server_time"));
                if (CupidUtils2.isNotEmpty(rt)) {
                    event.extraInfo += "rt:" + rt + ";";
                }
                // The stored request duration becomes the event's rd value, with -1 passed for
                // text that does not parse.
                event.duration = CupidUtils2.stringToInt2(-1, store.getPrefString("req_allavio_spend_time", "cupid_private"));

                // The order item id of the last impression, when there is one.
                String orderItemId = AllaVioManager.instance.lastImpressionOrderItemId;
                if (CupidUtils2.isNotEmpty(orderItemId)) {
                    event.extraInfo += "ori:" + orderItemId + ";";
                }
            }
        }

        //set Ad custom extras info
        if (pbMap != null) {
            // The error message goes into its own "em" field, not into extraInfo.
            String value = pbMap.get("errorMessage");
            if (CupidUtils2.isNotEmpty(value)) {
                event.errorMessage = value;
            }

            value = pbMap.get("requestDuration");
            if (CupidUtils2.isNotEmpty(value)) {
                event.extraInfo += "rd:" + value + ";";
            }

            value = pbMap.get("downLoadStart");
            // Only the exact text "true" marks the download start.
            if (CupidUtils2.isNotEmpty(value) && value.equals("true")) {
                event.extraInfo += "downloadStatus:start" + ";";
            }

            value = pbMap.get("creativeUrl");
            if (CupidUtils2.isNotEmpty(value)) {
                event.extraInfo += "creativeUrl" + ":" + value + ";";
            }

            // Presence of the key is enough to add the entry.
            if (pbMap.containsKey("mrs")) {
                event.extraInfo += "mrs:" + pbMap.get("mrs") + ";";
            }

            //customInfo setting for other modules
            value = pbMap.get("customInfo");
            if (CupidUtils2.isNotEmpty(value)) {
                event.extraInfo += value;
            }
        }

        // Click flag for these events, added after the pbMap entries.
        if ("adnSdk".equals(actType) && slotConfig.clickable) {
            event.extraInfo += "fst:1;";
        }

        // Every statistics event ends with the network type and the server time in seconds, for
        // example 1_700_000_123_456 ms gives rrt:1700000123.
        event.extraInfo += "rnw:" + CupidUtils2.networkType + ";";
        event.extraInfo += "rrt:" + CupidUtils2.getCurrentServerTime() / 1000 + ";";

        String renderType = adItem == null ? null : adItem.renderType;
        if (CupidUtils2.isNotEmpty(renderType)) {
            event.extraInfo += "rdt:" + renderType + ";";
        }

        // fall back to the stored netflow type
        if (!CupidUtils2.isNotEmpty(CupidUtils2.netflowType)) {
            // The stored value is cached in the static field, so later events skip the preference
            // read once it is set.
            CupidUtils2.netflowType = PrefsStore.instance.getPrefString("netflowType", "cupid_private");
        }
        String netflowType = CupidUtils2.netflowType;

        if (CupidUtils2.isNotEmpty(netflowType)) {
            event.extraInfo += "nft:" + netflowType + ";";
        }

        //add monitor event's ad model params
        if(adItem != null){
            // Delivery type of the ad, written as its value().
            event.extraInfo += "dtp:" + adItem.deliverType.value() + ";";
        }

        // Queued under the id from above; this may flush at once for interstitial and giant screen
        // slots.
        addStatisticsEvent(id, event, slotConfig);
    }

    public final void addStatisticsSimple(String actType, HashMap paramsMap) {
        // Same flow as addStatistics but with no slot, ad item or slot config.
        Logger.logLongDebug("addStatisticsPingback(): actType: ".concat(actType));

        PingbackEvent event = new PingbackEvent();

        //init pb common params.
        EventType eventType = getEventType(actType);
        if (eventType != null) {
            event.subType = eventType.subType;
            event.errorCode = eventType.code;
        }

        // a random id: this type of event is not associated with a slot
        event.vendor = CupidUtils2.md52(UUID.randomUUID().toString());
        event.slotType = event.vendor;

        // The params become "key:value" pairs joined by ";".
        event.extraInfo = CupidUtils2.joinMap(paramsMap, ";", ":", true);

        // Id 0 with no config: the event never takes the immediate statistics flush and waits for
        // the shared count; the builder falls back to createBaseEvent(null) when id 0 has no
        // cached base event.
        addStatisticsEvent(0, event, null);
    }

    /**
     * Queues a visit pingback, at most once per zone id.
     *
     * @param resultId id of the request the visit belongs to.
     * @param video    current slot config.
     */
    public final void addVisitEvent(int resultId, AdSlotConfig video) {
        // Visits are queued only for cacheable slots.
        if (video == null || !video.cacheable) {
            return;
        }

        Logger.logLongDebug("addVisitPingback(): resultId:" + resultId + "; act: visit");
        String cpId = video.zoneId;
        // Zone ids seen before are skipped; an empty zone id bypasses this check, so such visits
        // are queued every time.
        if (CupidUtils2.isNotEmpty(cpId)) {
            if (visitedIds.contains(cpId)) {
                return;
            }
            // This class only adds to the static list, so a zone id reports one visit for as long
            // as it stays listed.
            visitedIds.add(cpId);
        }

        PingbackEvent event = new PingbackEvent();

        //init pb common params.
        EventType eventType = getEventType("visit");
        // Only the subtype is set; visit events carry no code.
        if (eventType != null) {
            event.subType = eventType.subType;
        }

        // Tags are joined with commas and the trailing comma removed, so ["a", "b"] gives
        // "rtp:a,b"; with no tags extraInfo is left unset.
        ArrayList<String> tags = video.tags;
        StringBuilder tagBuilder = new StringBuilder();
        for (String s : tags) {
            tagBuilder.append(s).append(",");
        }
        if (tagBuilder.length() > 0) {
            tagBuilder.deleteCharAt(tagBuilder.length() - 1);
            event.extraInfo = "rtp:" + tagBuilder.toString();
        }

        event.vendor = video.vendor;
        event.params = video.extras;
        event.slotType = video.getSlotType();

        // A later visit with the same resultId replaces the queued one.
        synchronized (visitPingbacks) {
            visitPingbacks.put(resultId, event);
        }

        // Counts all queues and may flush every one of them.
        tryToFlushPingback2();
    }

    /**
     * Flushes statistics first, then ad, monitor and visit queues; each queue is cleared after its
     * send attempt, so events are never resent.
     */
    public final void flushAllPingbacks() {
        flushStatisticsPingbacks();
        synchronized (this) {
            if (!adPingbacks.isEmpty()) {
                try {
                    // One pingback per slot; a slot with no cached base event builds "", which
                    // sendPingback ignores.
                    for (Integer id : adPingbacks.keySet()) {
                        sendPingback(buildAdEventsValue2(id));
                    }
                } catch (Exception e) {
                    Logger.logThrowable("flushAdPingback(): ", e);
                }
                // Cleared even after an exception, so the remaining slots' ad events are dropped.
                adPingbacks.clear();
            }
        }
        flushMonitorPingbacks();
        flushVisitPingbacks();
    }

    /**
     * Only the first call for an id stores anything; later calls with another config leave the
     * cached values as they are.
     */
    public final void cacheBaseEvent(int id, AdSlotConfig slotConfig) {
        if (baseEvents.containsKey(id)) {
            return;
        }

        PingbackEvent baseEvent = new PingbackEvent();
        baseEvent.deviceId = CupidUtils2.deviceId;
        baseEvent.userId = CupidUtils2.getCupidUserId2();
        baseEvent.sdkVersion = "3.100.023";
        baseEvent.appVersion = CupidUtils2.appVersion;
        baseEvent.model = CupidUtils2.model;
        if (slotConfig != null) {
            baseEvent.zoneId = slotConfig.zoneId;
            baseEvent.slotType = slotConfig.getSlotType();
            baseEvent.vendor = slotConfig.vendor;
            baseEvent.params = slotConfig.extras;
            // Placement and page from the config take the player and network fields, falling back
            // to global values below when empty.
            baseEvent.player = slotConfig.placement;
            baseEvent.network = slotConfig.page;
        }
        // With no config, or an empty page, the global network type is used.
        if (!CupidUtils2.isNotEmpty(baseEvent.network)) {
            baseEvent.network = String.valueOf(CupidUtils2.networkType);
        }
        if (!CupidUtils2.isNotEmpty(baseEvent.player)) {
            baseEvent.player = CupidUtils2.playerId;
        }
        baseEvents.put(id, baseEvent);
    }

    /**
     * clear all monitor pingbacks.
     */
    public final synchronized void flushMonitorPingbacks() {
        // Nothing to send; returns before building any JSON.
        if (monitorPingbacks.isEmpty()) {
            return;
        }

        try {
            for (Integer id : monitorPingbacks.keySet()) {
                // A slot with no cached base event yields "", which is not sent, and clear() below
                // still removes its events.
                String content = buildMonitorEventsValue2(id);
                sendPingback(content);
            }
        } catch (Exception e) {
            Logger.logThrowable("flushMonitorPingback(): ", e);
        }
        monitorPingbacks.clear();
    }

    /**
     * Builds {base values, actType: [event, ...], ...}; returns "" when the slot has no base event
     * or the JSON fails.
     */
    public final String buildMonitorEventsValue2(int id) {
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();// top object
            {
                // Returning here leaves the stringer unfinished; it is simply discarded.
                PingbackEvent baseEvent = baseEvents.get(id);
                if (baseEvent == null) {
                    return "";
                }
                appendBaseValues(baseEvent, jsonStringer);

                Map<String, List<PingbackEvent>> monitorEvents = monitorPingbacks.get(id);
                if ((monitorEvents != null) && !monitorEvents.isEmpty()) {
                    for (String actType : monitorEvents.keySet()) {
                        jsonStringer.key(actType).array();

                        List<PingbackEvent> events = monitorEvents.get(actType);
                        if ((events != null) && !events.isEmpty()) {
                            for (PingbackEvent event : events) {
                                jsonStringer.object();
                                {
                                    // "t" is a one-element array with the subtype; rd and rc are
                                    // always written, even when zero.
                                    jsonStringer.key("t").array().value(event.subType).endArray();
                                    jsonStringer.key("rd").value(event.duration);
                                    jsonStringer.key("rc").value(event.count);

                                    CupidUtils2.putIfNotEmpty(jsonStringer, "ec", event.errorCode);
                                    CupidUtils2.putIfNotEmpty(jsonStringer, "em", event.errorMessage);
                                    CupidUtils2.putIfNotEmpty(jsonStringer, "ai", event.adInfo);
                                    CupidUtils2.putIfNotEmpty(jsonStringer, "rid", event.vendor);
                                    CupidUtils2.putIfNotEmpty(jsonStringer, "x", event.extraInfo);
                                    CupidUtils2.putIfNotEmpty(jsonStringer, "aci", event.customInfo);
                                    appendSpecialValues(event, jsonStringer);

                                    // extra monitor params, except "p"
                                    HashMap map = event.monitorParams;
                                    if (map != null) {
                                        Set keys = map.keySet();
                                        if (keys != null) {
                                            Iterator<String> iterator = keys.iterator();
                                            while ((null != iterator) && iterator.hasNext()) {
                                                String key = iterator.next();
                                                if (key.compareTo("p") != 0) {
                                                    jsonStringer.key(key).value(event.monitorParams.get(key));
                                                }
                                            }
                                        }
                                    }
                                }
                                jsonStringer.endObject();
                            }
                            jsonStringer.endArray();
                        }
                    }
                }
            }
            jsonStringer.endObject();

            return jsonStringer.toString();
        } catch (JSONException e) {
            Logger.logThrowable("buildMonitorEventsValue(): json error:", e);
            return "";
        }
    }

    /**
     * Writes the plain device and app fields, then builds "a:<user id>;oaid:<oaid>" plus
     * ";key:value" for each base value key in the event params, and stores it encoded under "encp"
     * with "encv" set to "1".
     */
    public static void appendBaseValues(PingbackEvent event, JSONStringer jsonStringer) {
        try {
            StringBuilder baseValue = new StringBuilder();
            baseValue.append("a:");
            baseValue.append(event.userId);
            baseValue.append(";oaid:");
            baseValue.append(CupidUtils2.oaid);

            CupidUtils2.putIfNotEmpty(jsonStringer, "u", event.deviceId);
            CupidUtils2.putIfNotEmpty(jsonStringer, "y", event.player);
            CupidUtils2.putIfNotEmpty(jsonStringer, "vv", event.appVersion);
            CupidUtils2.putIfNotEmpty(jsonStringer, "av", event.sdkVersion);
            CupidUtils2.putIfNotEmpty(jsonStringer, "mk", event.model);

            CupidUtils2.putIfNotEmpty(jsonStringer, "nw", event.network);
            // Zone id is only present on base events made by cacheBaseEvent with a config.
            CupidUtils2.putIfNotEmpty(jsonStringer, "v", event.zoneId);

            // "ol" is always written as 0.
            jsonStringer.key("ol").value(0);

            // Read once and passed to getBaseValue for every key.
            int notUpload = CupidUtils2.getNotUploadPrivateInfo();
            Map<String, String> paramMap = event.params;
            if ((paramMap != null) && !paramMap.isEmpty()) {
                for (String key : paramMap.keySet()) {
                    if (baseValueKeys.contains(key)) {
                        // The value comes from getBaseValue, not from the params map; the params
                        // only decide which keys appear, so {"n": "x"} writes ";n:" plus the
                        // device value.
                        String value = getBaseValue(notUpload, key);
                        // Each value is url-encoded before joining with ";" and ":".
                        value = CupidUtils2.urlEncode(value);
                        baseValue.append(";");
                        baseValue.append(key);
                        baseValue.append(":");
                        baseValue.append(value);
                    } else if (!(specialKeys.contains(key) || excludedBaseKeys.contains(key))) {
                        CupidUtils2.putIfNotEmpty(jsonStringer, key, paramMap.get(key));
                    }
                }
            }

            CupidUtils2.putIfNotEmpty(jsonStringer, "encv", "1");
            // The whole joined string is encoded at once.
            String value = CupidUtils2.xorBase64Encode(baseValue.toString());
            CupidUtils2.putIfNotEmpty(jsonStringer, "encp", value);
        } catch (Exception e) {
            // Any failure is logged; the stringer keeps whatever keys were written before it.
            Logger.logThrowable("buildBaseEventsValue(): json error:", e);
        }
    }

    /**
     * @param notUpload 1: private values are not uploaded
     * @param key       base value key
     * @return the value for the key, empty if it must not be uploaded
     */
    public static String getBaseValue(int notUpload, String key) {
        // Do not upload private information, upload empty value
        if (excludedBaseKeys.contains(key) && (notUpload == 1)) {
            return "";
        }
        // For example, with notUpload 1, "m" gives "" while "a" still gives the user id; any key
        // not listed gives "".
        if ("a".equals(key)) {
            return CupidUtils2.getCupidUserId2();
        } else if ("n".equals(key)) {
            return CupidUtils2.imeiHash;
        } else if ("m".equals(key)) {
            return CupidUtils2.macAddress;
        } else if ("w".equals(key)) {
            return CupidUtils2.androidId;
        } else if ("ltt".equals(key)) {
            return CupidUtils2.latitude;
        } else if ("lgt".equals(key)) {
            return CupidUtils2.longitude;
        } else if ("oaid".equals(key)) {
            return CupidUtils2.oaid;
        }
        return "";
    }

    /**
     * Builds {base values, "ad": [...]} with one object per inner key; returns "" when the slot
     * has no base event or the JSON fails.
     */
    public final String buildAdEventsValue2(int id) {
        try {
            JSONStringer values = new JSONStringer();
            values.object();// top object
            {
                PingbackEvent baseEvent = baseEvents.get(id);
                if (baseEvent == null) {
                    return "";
                }
                appendBaseValues(baseEvent, values);

                values.key("ad").array();
                Map<Integer, List<PingbackEvent>> adMapEvents = adPingbacks.get(id);
                if ((adMapEvents != null) && !adMapEvents.isEmpty()) {
                    for (Integer integer : adMapEvents.keySet()) {
                        List<PingbackEvent> adEvents = adMapEvents.get(integer);
                        values.object();
                        {
                            values.key("t").array();

                            if ((adEvents != null) && !adEvents.isEmpty()) {
                                for (PingbackEvent adEvent : adEvents) {
                                    // "t" lists the subtypes of every event under the inner key,
                                    // in order.
                                    values.value(adEvent.subType);
                                }
                                values.endArray();
                                // All other fields come from the first event only; "sq" is always
                                // 0.
                                PingbackEvent baseInfo = adEvents.get(0);
                                values.key("sq").value(0);
                                values.key("od").value(baseInfo.orderId);
                                values.key("ct").value(baseInfo.creativeType);
                                values.key("dp").value(baseInfo.deliverType);
                                CupidUtils2.putIfNotEmpty(values, "x", baseInfo.extraInfo);
                                CupidUtils2.putIfNotEmpty(values, "as", baseInfo.adStyle);
                                CupidUtils2.putIfNotEmpty(values, "rid", baseInfo.vendor);
                                CupidUtils2.putIfNotEmpty(values, "tt", baseInfo.trackingType);
                                CupidUtils2.putIfNotEmpty(values, "aci", baseInfo.customInfo);
                                appendSpecialValues(baseInfo, values);
                            }

                        }
                        values.endObject();
                    }
                }
                values.endArray();
            }
            values.endObject();

            return values.toString();
        } catch (JSONException e) {
            Logger.logThrowable("buildAdEventsValue(): json error:", e);
            return "";
        }
    }

    /**
     * Builds an apk download statistics pingback whose subtype, code, message, custom info and timestamp
     * are placeholders.
     */
    public final String buildApkDownloadEventsValue(AdItem adItem, AdSlotConfig slotConfig) {
        try {
            if (slotConfig != null) {
                // Same id derivation as addStatistics; the fields below are written onto the
                // cached base event itself, so they stay set on it after this call.
                PingbackEvent baseEvent = baseEvents.get(adItem.adIndex & ~0xffff);
                if (baseEvent != null) {
                    baseEvent.subType = "__CUPID_PB_SUBTYPE__";
                    baseEvent.errorCode = "__CUPID_PB_CODE__";
                    baseEvent.errorMessage = "__CUPID_PB_MSG__";
                    baseEvent.extraInfo = "__CUPID_PB_CUSTOM_INFO__";
                    baseEvent.customInfo = adItem.adPbCustomInfo;
                    baseEvent.adInfo = adItem.getTrackingKey();
                    baseEvent.vendor = slotConfig.vendor;

                    // Builds {base values, "statistics": [one event]}, with the marker strings
                    // written where a real timestamp, subtype and code would go.
                    JSONStringer values = new JSONStringer();
                    values.object();// top object
                    {
                        appendBaseValues(baseEvent, values);
                        values.key("statistics").array();
                        values.object();
                        {
                            appendSpecialValues(baseEvent, values);
                            values.key("s").value("__CUPID_PB_TS__");
                            values.key("t").array().value(baseEvent.subType).endArray();
                            CupidUtils2.putIfNotEmpty(values, "ec", baseEvent.errorCode);
                            CupidUtils2.putIfNotEmpty(values, "em", baseEvent.errorMessage);
                            CupidUtils2.putIfNotEmpty(values, "ai", baseEvent.adInfo);
                            CupidUtils2.putIfNotEmpty(values, "x", baseEvent.extraInfo);
                            CupidUtils2.putIfNotEmpty(values, "rid", baseEvent.vendor);
                            CupidUtils2.putIfNotEmpty(values, "aci", baseEvent.customInfo);
                        }
                        values.endObject();
                        values.endArray();
                    }
                    values.endObject();

                    return values.toString();
                }
            }
            // Returns "" when the config is null or the slot has no base event.
            return "";
        } catch (JSONException e) {
            Logger.logThrowable("buildApkDownloadEventsValue(): json error:", e);
            return "";
        }
    }

    public static void appendSpecialValues(PingbackEvent event, JSONStringer jsonStringer) {
        try {
            // Writes "e" with the slot type, "s" with the current server time in milliseconds,
            // then "c", "d" and "ps" when present in the params.
            CupidUtils2.putIfNotEmpty(jsonStringer, "e", event.slotType);
            CupidUtils2.putIfNotEmpty(jsonStringer, "s", "" + CupidUtils2.getCurrentServerTime());
            Map<String, String> paramMap = event.params;
            if (paramMap != null && !paramMap.isEmpty()) {
                // Iterates the fixed set of special keys, not the params, so any other params are
                // left to appendBaseValues.
                for (String key : specialKeys) {
                    CupidUtils2.putIfNotEmpty(jsonStringer, key, paramMap.get(key));
                }
            }
        } catch (JSONException e) {
            // Errors are logged and not thrown, so the caller goes on building.
            Logger.logThrowable("buildSpecialValue(): json error:", e);
        } catch (NumberFormatException e) {
            Logger.logThrowable("buildSpecialValue():", e);
        }
    }

    public final synchronized void flushStatisticsPingbacks() {
        // Nothing queued; returns before building.
        if (statisticsPingbacks.isEmpty()) {
            return;
        }

        try {
            // One pingback per slot id in the map.
            for (Integer id : statisticsPingbacks.keySet()) {
                sendPingback(buildStatisticsEventsValue2(id));
            }
        } catch (Exception e) {
            Logger.logThrowable("flushStatisticsPingback(): ", e);
        }
        // Cleared after the loop, even if sending stopped early on an exception.
        statisticsPingbacks.clear();
    }

    /**
     * Unlike the other builders, a missing base event does not stop the build; a plain one from
     * createBaseEvent is used instead, so statistics are always sent.
     */
    public final String buildStatisticsEventsValue2(int id) {
        Logger.logLongDebug("buildStatisticsEventsValue: " + id);
        try {
            JSONStringer values = new JSONStringer();
            values.object();// top object
            {
                PingbackEvent baseEvent = baseEvents.get(id);
                if (baseEvent == null) {
                    Logger.logLongDebug("no baseEvent");
                    baseEvent = createBaseEvent(null);
                }

                appendBaseValues(baseEvent, values);

                values.key("statistics").array();
                List<PingbackEvent> statisticsEvents = statisticsPingbacks.get(id);
                if (statisticsEvents != null) {
                    for (PingbackEvent statisticsEvent : statisticsEvents) {
                        values.object();
                        {
                            values.key("t").array();
                            values.value(statisticsEvent.subType);
                            values.endArray();
                            // rd is always written; statistics objects carry no "rc" count.
                            values.key("rd").value(statisticsEvent.duration);

                            CupidUtils2.putIfNotEmpty(values, "ec", statisticsEvent.errorCode);
                            CupidUtils2.putIfNotEmpty(values, "ai", statisticsEvent.adInfo);
                            CupidUtils2.putIfNotEmpty(values, "x", statisticsEvent.extraInfo);
                            CupidUtils2.putIfNotEmpty(values, "rid", statisticsEvent.vendor);
                            CupidUtils2.putIfNotEmpty(values, "em", statisticsEvent.errorMessage);
                            CupidUtils2.putIfNotEmpty(values, "aci", statisticsEvent.customInfo);

                            appendSpecialValues(statisticsEvent, values);
                        }

                        values.endObject();
                    }
                }
                values.endArray();
            }
            values.endObject();

            return values.toString();
        } catch (JSONException e) {
            Logger.logThrowable("buildStatisticsEventsValue(): json error:", e);
            return "";
        }
    }

    public final synchronized void flushVisitPingbacks() {
        // All queued visits go out in one pingback.
        if (visitPingbacks.isEmpty()) {
            return;
        }

        try {
            sendPingback(buildVisitEventsValue2());
        } catch (Exception e) {
            Logger.logThrowable("flushVisitPingback(): ", e);
        }

        // Cleared even when the build returned "" or the send failed.
        visitPingbacks.clear();
    }

    /**
     * build visit pingback.
     * The base values are taken from the first queued resultId.
     *
     * @return pingback content
     */
    public final String buildVisitEventsValue2() {
        if ((visitPingbacks == null) || visitPingbacks.isEmpty()) {
            return "";
        }

        Set<Integer> ids = visitPingbacks.keySet();
        Logger.logLongDebug("buildVisitEventsValue():" + ids.size());

        // Base values come from whichever result id the map iterates first, which need not be the
        // first added; if that id has no base event nothing is built, even when others have one.
        Integer id = ids.iterator().next();
        PingbackEvent baseEvent = baseEvents.get(id);
        if (baseEvent == null) {
            return "";
        }

        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            {
                appendBaseValues(baseEvent, jsonStringer);
                jsonStringer.key("visit");

                jsonStringer.array();
                // One object per queued result id, each with its own subtype, extra info and
                // special values.
                for (Integer id2 : ids) {
                    PingbackEvent pingbackEvent = visitPingbacks.get(id2);
                    jsonStringer.object();
                    {
                        jsonStringer.key("t").array().value(pingbackEvent.subType).endArray();

                        CupidUtils2.putIfNotEmpty(jsonStringer, "x", pingbackEvent.extraInfo);
                        // The same global passport id is written on every visit object.
                        CupidUtils2.putIfNotEmpty(jsonStringer, "pp", CupidUtils2.passportId);
                        appendSpecialValues(pingbackEvent, jsonStringer);
                    }
                    jsonStringer.endObject();
                }
                jsonStringer.endArray();
            }
            jsonStringer.endObject();

            return jsonStringer.toString();
        } catch (JSONException e) {
            Logger.logThrowable("buildVisitEventsValue(): json error:", e);
            return "";
        }
    }

    public final EventType getEventType(String actType) {
        // Null for an unknown action name; callers then leave the event fields unchanged.
        return (eventTypes != null) && !eventTypes.isEmpty() ? eventTypes.get(actType) : null;
    }

    /**
     * Send ad positioning strategy data, once per slot config.
     *
     * @param id            slot id.
     * @param actType       action type
     * @param cfg           slot config
     */
    public final void sendInventoryPingback2(int id, String actType, AdSlotConfig cfg) {
        // cfg must be non-null; a slot with no request params sends nothing.
        if (!cfg.cacheable || cfg.requestParams.isEmpty()) {
            return;
        }

        // Interstitial and giant screen slots never send inventory.
        if (cfg.isInterstitial() || cfg.isGiantScreen()) {
            // mobile interstitial, giant screen not send inventory.
            Logger.logLongDebug("sendInventoryPingback(): mobile interstitial not send inventory.");
            return;
        }

        // The atomic flag makes this run once per config, even across threads; it is set before
        // sending, so a failed send is not retried.
        if (!cfg.loaded.compareAndSet(false, true)) {
            return;
        }
        try {
            PingbackEvent event = new PingbackEvent();
            EventType eventType = getEventType(actType);
            if (eventType != null) {
                event.subType = eventType.subType;
            }
            // The config's request params become the inventory fields in the builder.
            event.extras = cfg.requestParams;
            event.vendor = cfg.vendor;
            sendPingback(buildInventoryEventsValue2(id, event));
        } catch (Exception e) {
            Logger.logThrowable("sendInventoryPingback:", e);
        }
    }

    /**
     * Builds {base values, "inventory": [one object]}; returns "" on any failure or when the slot
     * has no base event.
     */
    public final String buildInventoryEventsValue2(int id, PingbackEvent event) {
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();// top object
            {
                PingbackEvent baseEvent = baseEvents.get(id);
                if (baseEvent == null) {
                    return "";
                }

                appendBaseValues(baseEvent, jsonStringer);

                // inventory positioning strategy data
                jsonStringer.key("inventory").array();
                jsonStringer.object();
                {
                    jsonStringer.key("t").array();
                    jsonStringer.value(event.subType);
                    jsonStringer.endArray();

                    HashMap extras = event.extras;
                    if ((extras != null) && !extras.isEmpty()) {
                        // Keys and values are cast to String; anything else throws, and the catch
                        // below returns "".
                        for (Object key : extras.keySet()) {
                            String name = (String) key;
                            String value = (String) extras.get(key);
                            CupidUtils2.putIfNotEmpty(jsonStringer, name, value);
                        }
                    }
                    CupidUtils2.putIfNotEmpty(jsonStringer, "rid", event.vendor);
                    // Special values come from the base event, not the inventory event, so its
                    // slot type and params are used.
                    appendSpecialValues(baseEvent, jsonStringer);
                }
                jsonStringer.endObject();
                jsonStringer.endArray();
            }
            jsonStringer.endObject();

            return jsonStringer.toString();
        } catch (Exception e) {
            Logger.logThrowable("buildInventoryEventsValue(): json error:", e);
            return "";
        }
    }

    /**
     * Sums the queued items: ad entries count inner keys, monitor and statistics count events, and
     * visits count result ids; for example 2 + 3 + 4 + 1 = 10 reaches the default threshold and
     * flushes everything.
     */
    public final void tryToFlushPingback2() {
        int count = 0;
        for (Map<Integer, List<PingbackEvent>> listHashMap : adPingbacks.values()) {
            if (listHashMap != null) {
                count += listHashMap.size();
            }
        }

        for (Map<String, List<PingbackEvent>> listHashMap : monitorPingbacks.values()) {
            if (listHashMap == null) {
                continue;
            }

            for (List<PingbackEvent> pingbackEvents : listHashMap.values()) {
                if (pingbackEvents != null) {
                    count += pingbackEvents.size();
                }
            }
        }

        for (List<PingbackEvent> pingbackEvents : statisticsPingbacks.values()) {
            if (pingbackEvents != null) {
                count += pingbackEvents.size();
            }
        }

        count += visitPingbacks.keySet().size();

        // Read from preferences on every call; 10 is passed as the fallback when the value is
        // missing or not a number.
        String s = PrefsStore.instance.getPrefString("max_pb_flush_threshold", "cupid_private");
        int maxPingbackFlushThreshold = CupidUtils2.stringToInt2(10, s);

        Logger.logLongDebug("tryToFlushPingback(): count = " + count + ", flushThreshold = " + maxPingbackFlushThreshold);

        // Reaching the threshold flushes every queue, not only the one just added to.
        if (count >= maxPingbackFlushThreshold) {
            flushAllPingbacks();
        }
    }
}
