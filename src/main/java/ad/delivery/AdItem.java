/*
 * Holds one parsed ad from a delivery response and turns the client events reported later into
 * tracking URLs and tunnel data for it. The main constructor reads a JSON ad object into fields,
 * normalizes the creativeObject map according to templateType, and collects tracking configuration
 * for the cupid, adx and qilin parties, plus raw third-party URL lists keyed by event. The second
 * constructor builds a minimal waterfall item. Callers then feed event data in through
 * addEventProperties2, updateBidding and updateNativeVideoItem2. The build*Urls methods read that
 * shared state: each assembles a query, runs replaceMacros and then appendExtrasParams, and signs
 * last where signing applies. getAdTunnelData packs the URLs for several events plus download
 * details into one cached JSON string.
 */
package ad.delivery;

import android.net.Uri;
import android.text.TextUtils;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.constants.ClickArea;
import com.norvabex.ads.constants.ClickThroughType;
import com.norvabex.ads.constants.DeliverType;
import com.norvabex.ads.constants.EventProperty;
import com.norvabex.ads.internal.common.AdSlotConfig;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.common.StaticData;
import com.norvabex.ads.internal.common.TokenKey;
import com.norvabex.ads.internal.net.TrackingParty;
import com.norvabex.ads.internal.thirdparty.ThirdPartyConfig;

import adsbase.HarmonyOsDetector;
import ads.AdTrackingUtils;
import ads.db.PrefsStore;
import app.splash.cache.SplashFileManager;
import ads.tracking.JalreVik2;
import ads.tracking.RequestConstants;
import ads.tracking.TrackingUrls;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Most fields are public and are written directly by the constructors and by callers. The
 * per-party params and exts maps are ConcurrentHashMap, while eventProperties, customProperties,
 * thirdPartyTrackings and the event-name lists are plain collections.
 */
public final class AdItem {
    public AdSlotConfig adSlotConfig;
    /**
     * In this class the index is read only by debug log messages.
     */
    public int adIndex;

    /**
     * Stored in milliseconds. The URL and custom-info code divides it by 1000, so 12500 becomes
     * "12" in CUPID_OFFSET, "ofs:" and "pg:".
     */
    public int startOffset;
    /**
     * Set only for DELIVER_TRUEVIEW items. It stays 0 otherwise.
     */
    public int skipTimeMs;
    public int durationMs;
    /**
     * Defaults to 5000 in the main constructor. A billingPoint "ap" value in seconds replaces it.
     */
    public int autoBillingTimeMs;
    public int clickBillingTimeMs;
    public String templateType;
    public String creativeType;

    /**
     * Both values are updated by updateNativeVideoItem2. A playType of -1 means it has not been
     * set, and getPlayType then falls back to the play-type event property.
     */
    public int playCount;
    public int playType;

    /**
     * Bit set of flags. addSendRecord and updateNativeVideoItem2 OR bits in, and hasSendRecord
     * tests whether any of the given bits are set.
     */
    public int sendRecordFlags;

    /**
     * updateBidding compares this value across items after CupidUtils2.formatTimePosition, to find
     * the empty ads that share a slot position.
     */
    public String timePosition;

    public String impressionId;
    public String clickThroughUrl;
    public String clickThroughType;
    public String settle;

    /**
     * Creative attributes copied from the ad's "creativeObject" JSON and then rewritten per
     * template by the main constructor. replaceMacros, appendExtrasParams, getAdTunnelData and
     * getMultiCreativeId2 read it later.
     */
    public HashMap creativeObject;

    public String downloadPackageName;

    public String downloadDeepLink;
    public String adPbCustomInfo;
    public String aztInfo;

    public int live;
    public int liveFollowState;

    public int checkDownloadStatus;
    public String liveAnchorId;
    public String liveProgramQipuId;

    /**
     * 0, 1 or 2, derived from the length of the trackingTimeouts array in parseTrackingTimeouts.
     */
    public int trackingTimeoutMode;
    public int firstTrackingTimeout;
    public int secondTrackingTimeout;
    /**
     * Maps an event name, such as "impression", "click" or any name from eventTracking, to a List
     * of URL strings. buildThirdPartyUrls reads it.
     */
    public final HashMap thirdPartyTrackings;
    public String cupidTrackingUrl;
    public String adxTrackingUrl;
    public String qilinTrackingUrl;
    public JSONObject adConfigInfo;
    public String trackingExtInfo;
    public String preLoadUrl;
    public boolean needDownloadFile;
    public int miniDramaType;
    public String albumId;
    public String tvId;

    /**
     * Event ids for which a cupid URL may be built. buildCupidUrls returns nothing for any event
     * whose id from RequestConstants.eventIdMap is not listed here. The adx and qilin lists below
     * work the same way.
     */
    public final ArrayList cupidEventNames;
    /**
     * Base query parameters for every cupid URL. The build methods copy this map before adding
     * per-call values, so it is never changed by building.
     */
    public final ConcurrentHashMap cupidParams;
    /**
     * Maps an event id to a Map of extra query parameters. Those parameters are merged over the
     * base params for that event only.
     */
    public final ConcurrentHashMap cupidExts;
    public final ArrayList adxEventNames;
    public final ConcurrentHashMap adxParams;
    public final ConcurrentHashMap adxExts;
    public final ArrayList qilinEventNames;
    public final ConcurrentHashMap qilinParams;
    public final ConcurrentHashMap qilinExts;

    /**
     * Accumulates every property passed to addEventProperties2. Values persist across events, so a
     * later event sees keys set by an earlier one unless the click or close handling resets them.
     */
    public final HashMap eventProperties;
    public final HashMap customProperties;

    public String deviceId;

    public int followType;
    public long orderItemId;
    public int orderItemType;

    public long creativeId;
    public JSONObject adExtras;

    public long dspId;
    public int dspType;

    public String adnTokenKey;
    public String adm;
    public String startupAdditionInfo;
    public int order;
    public boolean addDelivery;

    public DeliverType deliverType;
    public String renderType;
    public int adStatus;
    public String portraitUrl;
    public JSONObject tunnelDataExtInfo;
    public long endTime;
    public double displayProportion;
    public int needDialog;

    public int downloadToolType;

    public int guideShowDuration;

    public int firstDownloadType;

    public long apkSize;

    public int impressionCount;

    public int startMode;

    public int orderChargeType;

    public String h5FeedbackInfo;

    public int cloudGaming;

    public String cloudGameRegis;

    public int h5UpdateFrequency;

    public int autoPlaySwitch;

    public boolean isPreloaded;
    public String requestSubAdId;
    public boolean isSkipped;

    public double maxviewProportion;
    public float price;
    public String customerId;
    public String priIndustryId;
    /**
     * 0 means the normal creative is used. In the constructor bit 0x01 asks for a local file keyed
     * by customerId and bit 0x02 for one keyed by priIndustryId; after resolution the field holds
     * 0, 1 or 2, and appendExtrasParams maps 1 to "fe_cpt:5" and 2 to "fe_cpt:6".
     */
    public int useUniversal;

    public String weishiDownloadUrl;

    public float biddingPrice;
    /**
     * Read only by appendExtrasParams: a waterfall impression with isFallback set adds
     * "fe_fiwf:1".
     */
    public boolean isFallback;
    public boolean waterfall;
    public boolean biddingSuccess;
    public boolean isClosed;
    public boolean isLoaded;
    public boolean isShown;
    /**
     * Cache for getAdTunnelData. Once it is non-null, later calls return it unchanged.
     */
    public String tunnelData;
    public String identifier;
    public File localFile;
    public AdSlot adRequest;
    public String adnCodeId;

    public int requestType;
    /**
     * When billingClickTimes is positive and clickTimes exceeds it, click URLs for non-qxt third
     * parties and qxt qilin are no longer built. For example, with a cap of 2 the third click is
     * not sent.
     */
    public int billingClickTimes;
    public int clickTimes;
    public int creativeOrientation;

    public int enableMMA;
    /**
     * Set to 1 only when MMA is enabled for the ad and at least one of its impression or click
     * URLs belongs to a provider that AdTrackingUtils reports enabled.
     */
    public int impressionMmaFlag;
    public int clickMmaFlag;
    public int attachCreative;
    public int attachCreativeType;
    public String attachCreativeUrl;
    public String buttonDownloadDeepLink;
    public JSONObject briefData;
    public int lastClickPoint;
    public String lpSdkUrl;

    public String nfc;
    public String dspName;
    public String dspIcon;

    /**
     * Used by replaceMacros as the down/up coordinates whenever the down/up property does not
     * split into exactly four parts.
     */
    public final String[] defaultCClickPos;

    /**
     * Sets the defaults shared by both public constructors, which call it first. The collections
     * are created here so they are never null. biddingSuccess starts true, so an item counts as
     * won until updateBidding says otherwise.
     */
    private AdItem() {
        waterfall = false;
        deliverType = DeliverType.DELIVER_UNSUPPORTED;
        renderType = "";
        trackingTimeoutMode = 0;
        firstTrackingTimeout = 10 * 1000;
        secondTrackingTimeout = 10 * 1000;
        thirdPartyTrackings = new HashMap();
        creativeObject = new HashMap(0);
        adConfigInfo = null;
        trackingExtInfo = "";
        deviceId = "";

        cupidEventNames = new ArrayList();
        cupidParams = new ConcurrentHashMap();
        cupidExts = new ConcurrentHashMap();
        adxEventNames = new ArrayList();
        adxParams = new ConcurrentHashMap();
        adxExts = new ConcurrentHashMap();
        qilinEventNames = new ArrayList();
        qilinParams = new ConcurrentHashMap();
        qilinExts = new ConcurrentHashMap();

        eventProperties = new HashMap();
        customProperties = new HashMap();
        defaultCClickPos = new String[]{"-999", "-999", "-999", "-999"};

        isLoaded = false;
        isShown = false;
        isClosed = false;
        addDelivery = false;
        tunnelDataExtInfo = null;
        isPreloaded = false;
        isSkipped = false;
        adStatus = 0;
        miniDramaType = 0;
        albumId = "";
        needDownloadFile = false;
        tvId = "";
        tunnelData = null;
        price = 0;
        biddingSuccess = true;
        isFallback = false;
        biddingPrice = 0;
        useUniversal = 0;
    }

    /**
     * Parses one ad. The order matters: the interstitial local-data swap and the skip check happen
     * before most fields are read, so a skipped ad returns early with impressionId, creative data
     * and tracking still at their defaults. creativeObject normalization depends on durationMs,
     * useUniversal, needDownloadFile and customerId, which are parsed first. The MMA decision at
     * the end needs the third-party lists to be parsed. A malformed billingPoint, a non-object
     * tracking entry or a bad universal file name throws out of the constructor.
     */
    public AdItem(int adIndex,
                  AdSlot req,
                  int reqType,
                  JSONObject adInfo,
                  JSONObject creativeObject,
                  AdSlotConfig adSlotConfig) throws JSONException {
        this();
        this.adIndex = adIndex;
        this.adRequest = req;
        this.requestType = reqType;
        durationMs = 0;
        startOffset = 0;
        skipTimeMs = 0;
        // These values are defaults only. The parsing below overwrites most of them when adInfo
        // has the key.
        autoBillingTimeMs = 5000;
        clickBillingTimeMs = 0;
        playCount = 0;
        sendRecordFlags = 0;
        templateType = "";
        creativeType = "";
        identifier = "";
        dspName = "";
        dspIcon = "";
        lpSdkUrl = "";
        aztInfo = "";
        playType = -1;
        orderItemId = 0;
        orderItemType = 2;
        billingClickTimes = 0;
        clickTimes = 0;
        displayProportion = 1;
        needDialog = 0;
        downloadToolType = 0;
        firstDownloadType = 0;
        guideShowDuration = 3;
        impressionCount = 0;
        startMode = -1;
        clickThroughUrl = "";
        orderChargeType = 0;
        cloudGaming = 0;
        cloudGameRegis = "";
        h5UpdateFrequency = 0;
        attachCreative = 0;
        attachCreativeType = 0;
        attachCreativeUrl = "";
        creativeOrientation = 1;
        maxviewProportion = 0;
        followType = 0;
        settle = "";

        order = adInfo.optInt("order", 0);
        timePosition = adInfo.optString("timePosition");
        this.orderItemType = adInfo.optInt("orderItemType", 0);
        miniDramaType = adInfo.optInt("isMiniDrama", 0);
        albumId = adInfo.optString("albumId");
        tvId = adInfo.optString("tvId");
        this.adSlotConfig = adSlotConfig;
        // Only an explicit 1 enables the download. A missing key reads as 0.
        needDownloadFile = (1 == adInfo.optInt("needDownloadFile"));
        String tmpPrice = adInfo.optString("price");
        try {
            // An empty price gives 0, and unparseable text such as "abc" is caught and also gives
            // 0.
            price = CupidUtils2.isNotEmpty(tmpPrice) ? Float.parseFloat(tmpPrice) : 0;
        } catch (NumberFormatException e) {
            price = 0;
            Logger.logThrowable("stringToInt(): ", e);
        }
        useUniversal = adInfo.optInt("useUniversal", 0);
        customerId = adInfo.optString("customerId");
        priIndustryId = adInfo.optString("priIndustryId");

        String msg;
        // Order item types 3 and above carry startup info. Only types above 3 carry the adn token
        // key and adm, and on interstitial slots they can be skipped.
        if (orderItemType >= 3) {
            startupAdditionInfo = adInfo.optString("startupAdditionInfo", "");

            // For an interstitial slot that is not finished yet, adInfo is swapped for the entry
            // stored locally under the key from getOrderKey. Any failure (nothing stored, bad
            // JSON, missing key) is logged and the original adInfo is kept.
            if (adSlotConfig.isInterstitial() && !adSlotConfig.finished) {
                try {
                    String localAdxAdInfo = PrefsStore.instance.
                            getPrefString("rtbads", "rtb_boot_screen_ad");
                    JSONObject localRootInfo = new JSONObject(localAdxAdInfo);
                    String localAdxInfo = CupidUtils2.getOrderKey(adInfo);
                    msg = "load local adx key is:" + localAdxInfo;
                    Logger.logLongDebug(msg);
                    adInfo = new JSONObject(localRootInfo.optString(localAdxInfo));
                } catch (Exception e) {
                    Logger.logError("adx local data is nil");
                }
            }

            if (orderItemType > 3) {
                adnTokenKey = adInfo.optString("adnTokenKey");
                adm = adInfo.optString("adm");
                if (adSlotConfig.isInterstitial()) {
                    String skipSubAdId = PrefsStore.instance.
                            getPrefString("imak", "cupid_private");
                    this.requestSubAdId = adInfo.optString("requestSubAdId");
                    // The ad is skipped when its requestSubAdId equals the value stored under
                    // "imak". An empty requestSubAdId never matches.
                    if (!TextUtils.isEmpty(requestSubAdId) && TextUtils.equals(requestSubAdId, skipSubAdId)) {
                        isSkipped = true;
                        return;
                    }
                }
            }
        }
        impressionId = adInfo.optString("impressionId");

        orderItemId = adInfo.optLong("orderItemId", 0);
        // The server sends whole seconds, so 15 becomes 15000. A creativeObject duration above 0
        // replaces this value later.
        durationMs = adInfo.optInt("duration", 0) * 1000;
        String url = clickThroughUrl = adInfo.optString("clickThroughUrl");
        this.attachCreative = adInfo.optInt("attachCreative");
        this.attachCreativeType = adInfo.optInt("attachCreativeType");
        this.attachCreativeUrl = adInfo.optString("attachCreativeUrl");

        // A non-interactive ad whose click type is DEFAULT or WEBVIEW but has no URL has nowhere
        // to open, so its type is downgraded to UNKNOWN. For example, type "0" with an empty
        // clickThroughUrl becomes UNKNOWN.
        String type = clickThroughType = adInfo.optString("clickThroughType", "0");
        if (!isInteractiveType()
                && (ClickThroughType.DEFAULT.value().equals(type)
                || ClickThroughType.WEBVIEW.value().equals(type))
                && url.isEmpty()) {
            this.clickThroughType = ClickThroughType.UNKNOWN.value();
        }

        deliverType = DeliverType.build(adInfo.optInt("deliverType"));

        lpSdkUrl = adInfo.optString("lpSdkUrl");

        creativeType = adInfo.optString("creativeType");
        templateType = adInfo.optString("templateType");
        startMode = adInfo.optInt("startMode", -1);
        creativeOrientation = adInfo.optInt("creativeOrientation", 1);

        JSONObject creativeObj = adInfo.optJSONObject("creativeObject");
        // The map is built even for a null JSON object. The check below requires both a non-null
        // object and a non-empty map before any per-template rewriting.
        this.creativeObject = CupidUtils2.jsonToObjectMap(creativeObj);

        if (creativeObj != null && !this.creativeObject.isEmpty() && !isInteractiveType()) {
            if (this.creativeObject.containsKey("duration")) {
                // A duration of 0, a negative value or an unparseable value (read as -1) leaves
                // the adInfo duration in place.
                int duration = CupidUtils2.stringToInt2(-1, String.valueOf(this.creativeObject.get("duration")));
                if (duration > 0) {
                    this.durationMs = duration * 1000;
                }
            }

            if (templateType != null) {
                // renderType is read from the raw JSON creative object, not from the map. The
                // template branches below may then force it to "image".
                renderType = creativeObj.optString("renderType");

                if ("gphone_interstitials".equals(templateType)) {
                    // Here creativeObject refers to the constructor parameter, which hides the
                    // field. Keys from that parameter that the parsed map lacks are copied in as
                    // strings, and keys already in the map keep their values.
                    HashMap mergeCreativeObject = this.creativeObject;
                    try {
                        if (creativeObject != null) {
                            Iterator iterator = creativeObject.keys();
                            while (iterator.hasNext()) {
                                String k = String.valueOf(iterator.next());
                                if (!mergeCreativeObject.containsKey(k)) {
                                    String value = creativeObject.optString(k);
                                    mergeCreativeObject.put(k, value);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        Logger.logThrowable("mergeCreativeObject(): ", t);
                    }
                    this.creativeObject = mergeCreativeObject;

                    final String clip4 = "?pv=0.2";

                    if (this.creativeObject.containsKey("portraitVideoUrl")) {
                        String portraitVideoUrl = CupidUtils2.objectToString(this.creativeObject.
                                get("portraitVideoUrl"), "").trim();
                        // Only URLs ending in ".mp4" get the suffix, so a URL that already has a
                        // query string is left alone.
                        if (CupidUtils2.isNotEmpty(portraitVideoUrl) && portraitVideoUrl.endsWith(".mp4"))
                            this.creativeObject.put("portraitVideoUrl", portraitVideoUrl + clip4);
                    }

                    String portraitUrl = CupidUtils2.objectToString(this.creativeObject.
                            get("portraitUrl"), "");
                    String landScapeUrl = CupidUtils2.objectToString(this.creativeObject.
                            get("landScapeUrl"), "");
                    this.creativeObject.put("portraitUrl", portraitUrl.trim());
                    this.creativeObject.put("landScapeUrl", landScapeUrl.trim());

                    if (this.creativeObject.containsKey("dynamicUrl")) {
                        String dynamicUrl = String.valueOf(this.creativeObject.get("dynamicUrl")).trim();
                        // A non-empty renderType and dynamicUrl switch both orientations to the
                        // dynamic URL unless the render type is "image". A video URL gets the
                        // suffix first. If either is empty, the ad falls back to being rendered as
                        // an image.
                        if (CupidUtils2.isNotEmpty(renderType) && CupidUtils2.isNotEmpty(dynamicUrl)) {
                            if (renderType.equals("video") && dynamicUrl.endsWith(".mp4"))
                                dynamicUrl += clip4;
                            if (!renderType.equals("image")) {
                                this.creativeObject.put("portraitUrl", dynamicUrl);
                                this.creativeObject.put("landScapeUrl", dynamicUrl);
                            }
                        } else {
                            renderType = "image";
                            this.creativeObject.put("renderType", renderType);
                        }
                    }

                    this.portraitUrl = CupidUtils2.objectToString(this.creativeObject.get("portraitUrl"), "");

                    File file;
                    String msgTemp = "qlSplashUniversalCreative:" + useUniversal + "," + needDownloadFile;
                    Logger.logLongDebug(msgTemp);

                    // Universal creatives are not used when the ad needs its own download. If a
                    // lookup fails, useUniversal ends at 0.
                    if (useUniversal == 0 || needDownloadFile) {
                        useUniversal = 0;
                    } else {
                        file = null;
                        // Both bits may be set. The priIndustryId lookup then runs second, and its
                        // result, found or not, replaces the file from the customerId lookup.
                        if ((this.useUniversal & 0x01) > 0) {
                            file = SplashFileManager.getInstance().getFileByKey("k", customerId);
                            if (file != null)
                                useUniversal = 1;
                        }
                        if ((this.useUniversal & 0x02) > 0) {
                            file = SplashFileManager.getInstance().getFileByKey("h", priIndustryId);
                            if (file != null)
                                useUniversal = 2;
                        }

                        if (file != null) {
                            msgTemp = "splash use universal local file." + file.getName();
                            Logger.logLongDebug(msgTemp);
                            localFile = file;
                            this.creativeObject.put("renderType", "image");

                            // File name parts: [0] channel, [3] orientation flag, [4] color code
                            String fileName = localFile.getName();
                            // The extension after the last dot is dropped before splitting. For
                            // example, "a_b_c_1_FF8800.png" splits into five parts: channel "a",
                            // orientation flag "1" and color "FF8800".
                            int end = fileName.lastIndexOf('.');
                            fileName = fileName.substring(0, end);
                            String[] list = fileName.split("_", -1);
                            final int size = 5;
                            if (list.length >= size) {
                                String colorCode = "";
                                String channel = "";
                                String dt = "";
                                for (int i = 0; i < list.length; i++) {
                                    switch (i) {
                                        case 0:
                                            channel = list[i];
                                            break;
                                        case 3:
                                            dt = list[i];
                                            break;
                                        case 4:
                                            colorCode = list[i];
                                            break;
                                        default:
                                    }
                                }
                                // Flag "1" selects orientation 2 and drops any dynamic template.
                                // Any other flag selects dyeing template "2" with "#" plus the
                                // color code, or the fixed default color when that part is empty.
                                if (TextUtils.equals(dt, "1")) {
                                    this.creativeObject.remove("dynamicTemplate");
                                    creativeOrientation = 2;
                                } else {
                                    this.creativeObject.put("dynamicTemplate", "2");
                                    this.creativeObject.put("dyeing", "1");
                                    if (!TextUtils.isEmpty(colorCode))
                                        this.creativeObject.put("colorCode", "#" + colorCode);
                                    else
                                        this.creativeObject.put("colorCode", "#DFD0ED");
                                    creativeOrientation = 1;
                                }
                            } else {
                                // A name with fewer than five underscore-separated parts escapes
                                // the constructor as this RuntimeException.
                                throw new RuntimeException("fileName error.");
                            }
                        } else {
                            useUniversal = 0;
                        }
                    }

                    if (this.creativeObject.containsKey("clickAreaValidPeriod")) {
                        long limit = CupidUtils2.objectToLong(
                                this.creativeObject.get("clickAreaValidPeriod"));
                        // The period is compared in seconds with the server time, which is divided
                        // down from milliseconds. Once the period has passed, clickArea is forced
                        // to "0".
                        if (limit < (CupidUtils2.getCurrentServerTime() / 1000)) {
                            this.creativeObject.put("clickArea", "0");
                        }
                    }

                    this.followType = CupidUtils2.stringToInt2(0, CupidUtils2.objectToString(this.creativeObject.get("addFollowType"), ""));

                    final String fieldAddDel = "addDelivery";

                    // The follow type decides whether the add-delivery flag survives. With
                    // addDelivery "true": follow type 1 is reset to 0 and the flag is kept, and 3
                    // or more turns the flag off in both the field and the map, although
                    // isAddDelivery still reports true because followType stays 3 or more. Without
                    // the flag, follow type 2 turns it on and resets the follow type to 0.
                    if (String.valueOf(this.creativeObject.get(fieldAddDel)).equals("true")) {
                        // Stores this ad's duration in a static field of CupidUtils2, so the last
                        // add-delivery item parsed sets it for all readers.
                        CupidUtils2.addDeliveryDuration = durationMs;
                        this.addDelivery = true;
                        if (1 == this.followType) {
                            this.followType = 0;
                            this.creativeObject.put("addFollowType", "0");
                        } else if (3 <= this.followType) {
                            this.creativeObject.put(fieldAddDel, "false");
                            this.addDelivery = false;
                        }
                    } else {
                        if (2 == this.followType) {
                            CupidUtils2.addDeliveryDuration = durationMs;
                            this.addDelivery = true;
                            this.followType = 0;

                            this.creativeObject.put(fieldAddDel, "true");
                            this.creativeObject.put("addFollowType", "0");
                        }
                    }
                    msgTemp = "parseCreativeObject(): " + this.adIndex + ", add delivery: " + this.addDelivery + ", follow type: " + this.followType;

                    Logger.logLongDebug(msgTemp);
                } else if ("mobile_giant_screen".equals(templateType)) {
                    // A missing key turns into the text "null", which does not end in ".mp4", so
                    // absent URLs are never rewritten.
                    String portraitVideoUrl = String.valueOf(this.creativeObject.
                            get("portraitVideoUrl")).trim();
                    if (CupidUtils2.isNotEmpty(portraitVideoUrl) &&
                            portraitVideoUrl.endsWith(".mp4"))
                        this.creativeObject.put("portraitVideoUrl", portraitVideoUrl + "?pv=0.2");

                    portraitVideoUrl = String.valueOf(this.creativeObject.
                            get("transparentUrl")).trim();
                    if (CupidUtils2.isNotEmpty(portraitVideoUrl) &&
                            portraitVideoUrl.endsWith(".mp4"))
                        this.creativeObject.put("transparentUrl", portraitVideoUrl + "?pv=0.2");

                    portraitVideoUrl = String.valueOf(this.creativeObject.
                            get("secTransparentUrl")).trim();
                    if (CupidUtils2.isNotEmpty(portraitVideoUrl) &&
                            portraitVideoUrl.endsWith(".mp4"))
                        this.creativeObject.put("secTransparentUrl", portraitVideoUrl + "?pv=0.2");

                    // The gPhone and gTv URLs are tagged only when the creative renders as video.
                    if (renderType.equals("video")) {
                        portraitVideoUrl = String.valueOf(this.creativeObject.
                                get("gPhoneUrl")).trim();
                        if (portraitVideoUrl.endsWith(".mp4"))
                            this.creativeObject.put("gPhoneUrl", portraitVideoUrl + "?pv=0.2");

                        portraitVideoUrl = String.valueOf(this.creativeObject.
                                get("gTvUrl")).trim();
                        if (portraitVideoUrl.endsWith(".mp4"))
                            this.creativeObject.put("gTvUrl", portraitVideoUrl + "?pv=0.2");
                    }
                } else if ("gtv_interstitials".equals(templateType)) {
                    if (renderType.equals("video")) {
                        String dynamicUrl = String.valueOf(this.creativeObject.get("dynamicUrl")).trim();
                        // A video creative with no dynamic URL falls back to image rendering.
                        if (!CupidUtils2.isNotEmpty(dynamicUrl)) {
                            renderType = "image";
                            this.creativeObject.put("renderType", renderType);
                        } else if (dynamicUrl.endsWith(".mp4"))
                            this.creativeObject.put("dynamicUrl", dynamicUrl + "?pv=0.2");
                    }
                } else if ("ipad_interstitials".equals(templateType)) {
                    if (String.valueOf(this.creativeObject.get("addDelivery")).equals("true")) {
                        CupidUtils2.addDeliveryDuration = durationMs;
                        this.addDelivery = true;
                    }

                    String portraitUrl = String.valueOf(this.creativeObject.get("portraitUrl"));
                    String landScapeUrl = String.valueOf(this.creativeObject.get("landScapeUrl"));
                    this.creativeObject.put("portraitUrl", portraitUrl.trim());
                    this.creativeObject.put("landScapeUrl", landScapeUrl.trim());

                    // The orientation URLs are only rewritten when both dynamic keys exist. A
                    // non-empty portraitDymUrl then replaces the portrait URL, while the landscape
                    // URL always takes dynamicUrl.
                    if (this.creativeObject.containsKey("dynamicUrl") &&
                            this.creativeObject.containsKey("portraitDymUrl")) {
                        String dynamicUrl = String.valueOf(this.creativeObject.get("dynamicUrl")).trim();
                        String portraitDymUrl = String.valueOf(this.creativeObject.get("portraitDymUrl")).trim();
                        if (CupidUtils2.isNotEmpty(renderType) &&
                                (CupidUtils2.isNotEmpty(dynamicUrl) ||
                                        CupidUtils2.isNotEmpty(portraitDymUrl))) {
                            if (renderType.equals("video")) {
                                if (dynamicUrl.endsWith(".mp4"))
                                    dynamicUrl += "?pv=0.2";
                                if (portraitDymUrl.endsWith(".mp4"))
                                    portraitDymUrl += "?pv=0.2";
                            }
                            if (!renderType.equals("image")) {
                                this.creativeObject.put("portraitUrl", dynamicUrl);
                                this.creativeObject.put("landScapeUrl", dynamicUrl);
                                if (CupidUtils2.isNotEmpty(portraitDymUrl))
                                    this.creativeObject.put("portraitUrl", portraitDymUrl);
                            }
                        } else {
                            renderType = "image";
                            this.creativeObject.put("renderType", renderType);
                        }
                    }
                } else if ("roll".equals(templateType) || "mobile_flow_new".equals(templateType) || "native_video".equals(templateType)) {
                    if (this.creativeObject.containsKey("clickUrl_1")) {
                        String portraitVideoUrl = String.valueOf(this.creativeObject.
                                get("clickUrl_1")).trim();
                        if (CupidUtils2.isNotEmpty(portraitVideoUrl) &&
                                portraitVideoUrl.endsWith(".mp4"))
                            this.creativeObject.put("clickUrl_1", portraitVideoUrl + "?pv=0.2");
                    }
                    if (this.creativeObject.containsKey("clickUrl_2")) {
                        String portraitVideoUrl = String.valueOf(this.creativeObject.
                                get("clickUrl_2")).trim();
                        if (CupidUtils2.isNotEmpty(portraitVideoUrl) &&
                                portraitVideoUrl.endsWith(".mp4"))
                            this.creativeObject.put("clickUrl_2", portraitVideoUrl + "?pv=0.2");
                    }

                    final String fieldTrn = "transparentUrl";

                    if (this.creativeObject.containsKey(fieldTrn)) {
                        String portraitVideoUrl = String.valueOf(this.creativeObject.
                                get(fieldTrn)).trim();
                        if (CupidUtils2.isNotEmpty(portraitVideoUrl) &&
                                portraitVideoUrl.endsWith(".mp4"))
                            this.creativeObject.put(fieldTrn, portraitVideoUrl + "?pv=0.2");
                    }
                }
            }
        }
        // The remaining fields come from adInfo, which for an unfinished interstitial may be the
        // locally stored entry swapped in above.
        settle = adInfo.optString("settle");

        creativeId = adInfo.optLong("creativeId");
        adExtras = adInfo.optJSONObject("adExtras");

        dspId = adInfo.optLong("dspId");
        dspType = adInfo.optInt("dspType");
        dspName = adInfo.optString("dspName");
        dspIcon = adInfo.optString("dspIcon");

        displayProportion = adInfo.optDouble("displayProportion", 1);
        needDialog = adInfo.optInt("needDialog", 0);

        downloadToolType = adInfo.optInt("downloadToolType", 0);

        guideShowDuration = adInfo.optInt("guideShowDuration", 3);
        endTime = adInfo.optLong("endTime", 0);
        maxviewProportion = adInfo.optDouble("maxviewProportion", 0);

        firstDownloadType = adInfo.optInt("firstDownloadType", 0);
        downloadPackageName = adInfo.optString("downloadPackageName");
        downloadDeepLink = adInfo.optString("downloadDeepLink");
        buttonDownloadDeepLink = adInfo.optString("buttonDownloadDeepLink");
        adPbCustomInfo = adInfo.optString("adPbCustomInfo");
        aztInfo = adInfo.optString("azt");
        billingClickTimes = adInfo.optInt("billingClickTimes");

        orderChargeType = adInfo.optInt("orderChargeType", 0);
        autoPlaySwitch = adInfo.optInt("autoPlaySwitch", 0);
        briefData = adInfo.optJSONObject("briefData");

        cloudGaming = adInfo.optInt("cloudGaming", 0);
        cloudGameRegis = adInfo.optString("cloudGameRegis", "");

        h5UpdateFrequency = adInfo.optInt("h5UpdateFrequency", 0);

        preLoadUrl = adInfo.optString("preLoadUrl");
        h5FeedbackInfo = adInfo.optString("h5FeedbackInfo");
        nfc = adInfo.optString("nfc");
        adInfo.optInt("nvcts", 0);

        live = adInfo.optInt("live", 0);
        liveFollowState = adInfo.optInt("liveFollowState", 0);

        checkDownloadStatus = adInfo.optInt("checkDownloadStatus", 0);
        liveAnchorId = adInfo.optString("liveAnchorId");
        liveProgramQipuId = adInfo.optString("liveProgramQipuId");
        tunnelDataExtInfo = adInfo.optJSONObject("tunnelDataExtInfo");
        if (DeliverType.DELIVER_TRUEVIEW == deliverType) {
            String bak = adInfo.optString("impressionTime");
            if (!bak.equals("")) {
                try {
                    if (!bak.contains("%"))
                        Integer.parseInt(bak);
                    else
                        Integer.parseInt(bak.replace("%", ""));

                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (DeliverType.DELIVER_TRUEVIEW == deliverType) {
            // The skip time in seconds must lie between 0 and the ad duration. For a 15 s ad, 3
            // gives 3000 and 20 gives the default 5000.
            int time = adInfo.optInt("skipTime", 5);
            if (time >= 0 && time <= (durationMs / 1000))
                skipTimeMs = time * 1000;
            else
                skipTimeMs = 5 * 1000;
        }
        // getJSONObject throws JSONException when billingPoint is not an object. The exception is
        // not caught here, so it escapes the constructor. Each point is in seconds, so {"ap":3}
        // gives 3000.
        if (adInfo.has("billingPoint")) {
            JSONObject billingPoint = adInfo.getJSONObject("billingPoint");
            if (billingPoint.has("ap"))
                this.autoBillingTimeMs = billingPoint.optInt("ap", 5) * 1000;

            if (billingPoint.has("cp"))
                this.clickBillingTimeMs = billingPoint.optInt("cp", 0) * 1000;

            String msgTemp = "parseBillingPointTime(): auto time:" + this.autoBillingTimeMs + ", click time:" + this.clickBillingTimeMs;
            Logger.logLongDebug(msgTemp);
        }

        String fieldTimings = "trackingTimeouts";

        parseTrackingTimeouts(adInfo.optJSONArray(fieldTimings));
        weishiDownloadUrl = adInfo.optString("weishiDownloadUrl");
        apkSize = adInfo.optLong("apkSize", 0);
        lastClickPoint = adInfo.optInt("lastClickPoint", -1);
        enableMMA = adInfo.optInt("enableMMA", 0);
        // Without privacy consent MMA is disabled before the tracking lists are examined, so both
        // MMA flags stay 0.
        if (!CupidUtils2.isPrivacyAllowed())
            enableMMA = 0;
        ThirdPartyConfig thirdPartyConfig = adSlotConfig.thirdPartyClient;
        int enableMma = enableMMA;
        HashMap tp = thirdPartyTrackings;
        try {
            if (adInfo.has("impressionTracking")) {
                // Each list comes from the "thirdPartyTracking" array inside the named object, and
                // is empty when that array is absent.
                ArrayList list = parseTrackingUrls("impressionTracking", adInfo);
                tp.put("impression", list);
                // MMA flags are only checked when MMA is enabled for this ad
                if (enableMma == 1) {
                    for (Object object : list) {
                        boolean state = AdTrackingUtils.isProviderEnabled((String) object, thirdPartyConfig);
                        if (state) {
                            impressionMmaFlag = 1;
                            break;
                        }
                    }
                }
            }

            if (adInfo.has("clickTracking")) {
                ArrayList list = parseTrackingUrls("clickTracking", adInfo);
                tp.put("click", list);
                if (enableMma == 1) {
                    for (Object object : list) {
                        boolean state = AdTrackingUtils.isProviderEnabled((String) object, thirdPartyConfig);
                        if (state) {
                            clickMmaFlag = 1;
                            break;
                        }
                    }
                }
            }

            // Each entry's URLs are stored under its "event" name. When a list already exists for
            // that name, including "impression" or "click" from above, the new URLs are appended
            // to it.
            if (adInfo.has("eventTracking")) {
                JSONArray eventArray = adInfo.optJSONArray("eventTracking");
                if (eventArray != null) {
                    JSONObject event;
                    ArrayList urlList;
                    JSONArray list;
                    int len = eventArray.length();
                    for (int i = 0; i < len; ++i) {
                        event = eventArray.getJSONObject(i);
                        list = event.optJSONArray("tracking");
                        if (list != null) {
                            urlList = new ArrayList();
                            for (int j = 0; j < list.length(); ++j)
                                urlList.add(list.getString(j));
                            String type2 = event.optString("event");
                            List old = (List) tp.get(type2);
                            if (old == null)
                                tp.put(type2, urlList);
                            else
                                old.addAll(urlList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logThrowable("parseThirdPartyTrackings(): exception: ", e);
        }

        // The key for the per-party tracking object is obtained through CupidUtils2.decodeString.
        // Each party supplies an optional base URL, the event ids it tracks, base params and
        // per-event exts.
        if (adInfo.has(CupidUtils2.decodeString("gnikcarTiyiqi"))) {
            JSONObject tracking = adInfo.getJSONObject(CupidUtils2.decodeString("gnikcarTiyiqi"));

            JSONObject cupidTracking = tracking.optJSONObject("cupidTracking");
            if (cupidTracking != null) {
                if (cupidTracking.has("url"))
                    cupidTrackingUrl = cupidTracking.optString("url");
                addEventUrls(TrackingParty.CUPID, cupidTracking.optJSONArray("events"));
                putTrackingParams(TrackingParty.CUPID, cupidTracking.optJSONObject("params"));
                putTrackingExts(TrackingParty.CUPID, cupidTracking.optJSONObject("exts"));
            }
            JSONObject adxTracking = tracking.optJSONObject("adxTracking");
            if (adxTracking != null) {
                if (adxTracking.has("url"))
                    adxTrackingUrl = adxTracking.optString("url");
                addEventUrls(TrackingParty.ADX, adxTracking.optJSONArray("events"));
                putTrackingParams(TrackingParty.ADX, adxTracking.optJSONObject("params"));
                putTrackingExts(TrackingParty.ADX, adxTracking.optJSONObject("exts"));
            }
            JSONObject qilinTracking = tracking.optJSONObject("qilinTracking");
            if (qilinTracking != null) {
                if (qilinTracking.has("url"))
                    qilinTrackingUrl = qilinTracking.optString("url");
                addEventUrls(TrackingParty.QILIN, qilinTracking.optJSONArray("events"));
                putTrackingParams(TrackingParty.QILIN, qilinTracking.optJSONObject("params"));
                putTrackingExts(TrackingParty.QILIN, qilinTracking.optJSONObject("exts"));
            }
        }

        adConfigInfo = adInfo.optJSONObject("adConfigInfo");

        trackingExtInfo = adInfo.optString("trackingExtInfo");
        // Guarantees a trailing separator, so the "key:value;" pairs appended later stay
        // separated. For example, "a:1" becomes "a:1;".
        if (CupidUtils2.isNotEmpty(trackingExtInfo) && !trackingExtInfo.endsWith(";"))
            trackingExtInfo += ";";
        // The MMA SDK is started only when at least one flag is set. Otherwise enableMMA is
        // cleared, even if the server enabled it.
        if (impressionMmaFlag == 1 || clickMmaFlag == 1) {
            AdsClient.initMMASdk();
        } else {
            enableMMA = 0;
        }
        adInfo.optInt("adnTimeOut");
        adnCodeId = adInfo.optString("adnCodeId");
    }

    /**
     * Builds a waterfall item. It keeps only a time position, timeouts, a cupid URL and params,
     * and it tracks only the impression event. biddingSuccess starts true from the private
     * constructor.
     */
    public AdItem(int adIndex,
                  AdSlot req,
                  JSONObject adInfo,
                  JSONArray timeouts,
                  AdSlotConfig adSlotConfig,
                  String cupidTrackingUrl) throws JSONException {
        this();
        this.waterfall = true;
        this.adIndex = adIndex;
        this.adRequest = req;
        String key = "w";
        this.templateType = "";
        this.creativeType = "";
        this.identifier = "";
        this.dspName = "";
        this.dspIcon = "";
        this.lpSdkUrl = "";
        this.settle = "";
        this.adSlotConfig = adSlotConfig;

        // getString throws JSONException if the value under "w" cannot be turned into a string.
        if (adInfo.has(key))
            this.timePosition = adInfo.getString(key);

        if (CupidUtils2.isNotEmpty(cupidTrackingUrl)) {
            this.cupidTrackingUrl = cupidTrackingUrl;
        }

        cupidEventNames.add((String) RequestConstants.eventIdMap.get("impression"));

        parseTrackingTimeouts(timeouts);
        // The whole adInfo object becomes the cupid query parameters, so every key it holds
        // appears in the impression URL.
        putTrackingParams(TrackingParty.CUPID, adInfo);
    }

    public final void addSendRecord(int flag) {
        // Flags accumulate and cannot be cleared here. For example, flags 1 then 4 give 5.
        sendRecordFlags |= flag;
    }

    public final boolean hasSendRecord(int flag) {
        return (sendRecordFlags & flag) != 0;
    }

    /**
     * Joins the slot priority, DSP id, order item id, creative id and the template type (or the
     * creative type when the template is empty) with "||". For example: "1||7||100||200||roll".
     */
    public final String getTrackingKey() {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(adRequest.firstAdPriority)
                .append("||").append(dspId).append("||")
                .append(orderItemId).append("||")
                .append(creativeId).append("||");
        if (templateType.equals("")) {
            keyBuilder.append(creativeType);
        } else {
            keyBuilder.append(templateType);
        }
        return keyBuilder.toString();
    }

    /**
     * Appends the display style as "fe_dss:<style>;" after the stored ext info, and adds nothing
     * when no style has been recorded.
     */
    public final String getTrackingExtInfo() {
        StringBuilder ext = new StringBuilder();
        ext.append(trackingExtInfo);
        String property = getEventProperty(EventProperty.KEY_DISPLAY_STYLE);
        if (!TextUtils.isEmpty(property)) {
            ext.append("fe_dss:").append(property).append(";");
        }
        return ext.toString();
    }

    /**
     * Every property is merged into eventProperties. A click then rewrites ten click-related keys
     * from props, storing null for those props lacks, so values from an earlier click do not leak
     * into this one. A close rewrites only the click area.
     */
    public final void addEventProperties2(
            AdEvent event, Map<String, Object> props) {
        Object collectArea = null, collectPos = null,
                interClickType = null, downUpPos = null,
                feedBlockType = null, creativeIndex = null,
                clickXyScale = null, slideType = null,
                currentStage = null;
        Object clickArea = null;
        String msg;
        if (props != null) {

            msg = "addEventProperties(): " + props.toString();
            Logger.logLongDebug(msg);
            eventProperties.putAll(props);
        }

        if (event == AdEvent.AD_EVENT_CLICK) {
            if (props != null) {
                collectArea = props.get(EventProperty.KEY_IMPRESSION_AREA.value());
                clickArea = props.get(EventProperty.EVENT_PROP_KEY_CLICK_AREA.value());
                collectPos = props.get(EventProperty.KEY_CLICK_POSITION.value());
                interClickType = props.get(EventProperty.KEY_INTER_CLICK_TYPE.value());
                downUpPos = props.get(EventProperty.KEY_DOWNUP_POS.value());
                feedBlockType = props.get(EventProperty.KEY_FEED_BLOCKTYPE.value());
                creativeIndex = props.get(EventProperty.KEY_CREATIVE_INDEX.value());
                clickXyScale = props.get(EventProperty.KEY_CLICK_XY_SCALE.value());
                slideType = props.get(EventProperty.KEY_SLIDE_TYPE.value());
                currentStage = props.get(EventProperty.KEY_CURRENT_STAGE.value());
            }
            eventProperties.put(EventProperty.KEY_IMPRESSION_AREA.value(), collectArea);
            eventProperties.put(EventProperty.EVENT_PROP_KEY_CLICK_AREA.value(), clickArea);
            eventProperties.put(EventProperty.KEY_CLICK_POSITION.value(), collectPos);
            eventProperties.put(EventProperty.KEY_INTER_CLICK_TYPE.value(), interClickType);
            eventProperties.put(EventProperty.KEY_DOWNUP_POS.value(), downUpPos);
            eventProperties.put(EventProperty.KEY_FEED_BLOCKTYPE.value(), feedBlockType);
            eventProperties.put(EventProperty.KEY_CREATIVE_INDEX.value(), creativeIndex);
            eventProperties.put(EventProperty.KEY_CLICK_XY_SCALE.value(), clickXyScale);
            eventProperties.put(EventProperty.KEY_SLIDE_TYPE.value(), slideType);
            eventProperties.put(EventProperty.KEY_CURRENT_STAGE.value(), currentStage);
            // For selection ads the creative index picks the button. Index "1" maps to the left
            // button and any other value to the right, overriding any click area passed in.
            if (deliverType == DeliverType.DELIVER_SELECTION) {
                if (creativeIndex != null) {
                    String defualtValue = "1";
                    clickArea = CupidUtils2.objectToString(creativeIndex, defualtValue).equals("1") ? ClickArea.AD_CLICK_AREA_BUTTON_LEFT : ClickArea.AD_CLICK_AREA_BUTTON_RIGHT;
                    eventProperties.put(EventProperty.EVENT_PROP_KEY_CLICK_AREA.value(), clickArea);
                }
            }
        } else if (event == AdEvent.AD_EVENT_CLOSE) {
            if (props != null)
                clickArea = props.get(EventProperty.EVENT_PROP_KEY_CLICK_AREA.value());
            eventProperties.put(EventProperty.EVENT_PROP_KEY_CLICK_AREA.value(), clickArea);
        }
    }

    /**
     * Returns "" for a null key or a missing value, and otherwise the value's string form.
     */
    public final String getEventProperty(EventProperty key) {
        String value = "";
        if ((key != null) && (eventProperties != null)) {
            Object v = eventProperties.get(key.value());
            if (v != null)
                value = String.valueOf(v);
        }
        return value;
    }

    /**
     * A stored click area is used when it is a ClickArea. Any other stored type is caught and
     * treated as empty. Only then are native video ads mapped from their play type.
     */
    public final String getClickArea() {
        String clickArea = "";

        String feedVideoType = "";
        if (eventProperties != null) {
            Object obj = eventProperties.get(EventProperty.EVENT_PROP_KEY_CLICK_AREA.value());
            if (obj != null) {
                try {
                    clickArea = ((ClickArea) obj).value();
                } catch (Exception e) {
                    String msg = "getAreaProperties(): exception:" + e.getMessage();
                    Logger.logLongDebug(msg);
                    clickArea = "";
                }
            }
        }
        if (!clickArea.equals(""))
            return clickArea;

        // Native video ads derive the click area from the play type
        int type = getPlayType();
        // Play types 2 to 6 map to player, graphic, comment, account and portrait. Types above 6
        // give "".
        if (templateType.equals("native_video") && type > 1) {
            if (type == 2)
                feedVideoType = ClickArea.AD_CLICK_AREA_PLAYER.value();
            else if (type == 3)
                feedVideoType = ClickArea.AD_CLICK_AREA_GRAPHIC.value();
            else if (type == 4)
                feedVideoType = ClickArea.AD_CLICK_AREA_COMMENT.value();
            else if (type == 5)
                feedVideoType = ClickArea.AD_CLICK_AREA_ACCOUNT.value();
            else if (type == 6)
                feedVideoType = ClickArea.AD_CLICK_AREA_PORTRAIT.value();
            clickArea = feedVideoType;
        }
        return clickArea;
    }

    /**
     * A playType of 0 or more, set through updateNativeVideoItem2, wins. Otherwise the play-type
     * property is converted with -2 as the fallback, and -1 is returned when the property is
     * absent.
     */
    public final int getPlayType() {

        int playTypeEvent = -1;

        if (this.playType >= 0) {
            return playType;
        } else {
            String playType = EventProperty.EVENT_PROP_KEY_PLAY_TYPE.value();
            Object pValue = eventProperties.get(playType);
            if (pValue != null)
                playTypeEvent = CupidUtils2.objectToInt(-2, pValue);
        }
        return playTypeEvent;
    }

    /**
     * Records the bidding outcome and price, with a missing price read as 0. When a non-waterfall
     * item loses, every empty ad in the same request with the same formatted time position is
     * marked lost too, using the same props.
     */
    public final void updateBidding(Map props, boolean success) {

        this.biddingSuccess = success;
        this.biddingPrice = CupidUtils2.objectToFloat2(props.get(
                EventProperty.KEY_BIDDING_PRICE.value()), 0F);
        CupidUtils2.objectToInt(0, props.get(EventProperty.KEY_BIDDING_ADN_TYPE.value()));

        final String head = "bidding: ";
        String msg = head + this.adIndex + ",s: " + success + ";" + props;
        Logger.logLongDebug(msg);

        if (!waterfall && !biddingSuccess) {

            ArrayList emptyAds = adRequest.emptyAds;
            if (emptyAds != null) {
                String out = CupidUtils2.formatTimePosition(timePosition);
                for (Object tmp : emptyAds) {
                    AdItem emptyAd = (AdItem) tmp;
                    String in = CupidUtils2.formatTimePosition(emptyAd.timePosition);
                    if (TextUtils.equals(out, in)) {
                        emptyAd.updateBidding(props, false);
                    }
                }
            }
        }
    }

    /**
     * Substitutes the item's state into placeholder tokens in url. Each token is replaced only
     * when its source value is non-empty or its condition holds, so unmatched tokens stay in the
     * URL. The click-geometry tokens are filled only for "click" and "allClick" events.
     */
    public final String replaceMacros(String url, String event, AdSlotConfig adSlotConfig) {
        String feedVideoType;
        String clickArea = getClickArea();
        if (CupidUtils2.isNotEmpty(clickArea)) {
            url = url.replace("CUPID_CLA", clickArea);
        }
        if (miniDramaType <= 0 && ClickThroughType.DEEPLINK.value().equals(clickThroughType)) {
            url = url.replace("CUPID_CCN", "20001");
        }
        if (adSlotConfig.hasPreroll && adSlotConfig.hasPause) {
            url = url.replace("CUPID_FC", "1");
        }
        // Negative feedback id
        feedVideoType = getEventProperty(EventProperty.EVENT_PROP_KEY_NEGATIVE_FEEDBACK_ID);

        if (CupidUtils2.isNotEmpty(feedVideoType)) {
            url = url.replace("CUPID_NFID", feedVideoType);
        }
        // Mini-drama items skip the marketing ids only for "conversion" events. The check for
        // "null" is needed because String.valueOf turns a missing map value into that text.
        if (miniDramaType <= 0 || (miniDramaType > 0 && !"conversion".equals(event))) {
            feedVideoType = String.valueOf(creativeObject.get("promotionId")).trim();
            if (CupidUtils2.isNotEmpty(feedVideoType) && !feedVideoType.equals("null")) {
                url = url.replace("__MARKETING_IDS__", feedVideoType);
            }
            feedVideoType = String.valueOf(creativeObject.get("promotionType")).trim();
            if (CupidUtils2.isNotEmpty(feedVideoType) && !feedVideoType.equals("null")) {
                url = url.replace("__MARKETING_TYPES__", feedVideoType);

            }
        }

        String des;
        des = getEventProperty(EventProperty.EVENT_PROP_KEY_NEGATIVE_FEEDBACK_DETAILS);

        // The feedback details are cut to 100 characters before URI encoding, so the encoded text
        // can be longer than 100.
        if (des.length() > 100) {
            des = des.substring(0, 100);
        }
        if (des.length() == 0) {
            des = "";
        } else {
            des = Uri.encode(des);
        }
        if (CupidUtils2.isNotEmpty(des)) {
            url = url.replace("CUPID_NFDS", des);
        }
        String tmp = settle;
        if (tmp == null) {
            tmp = "";
        }
        // Always replaced, so a null settle empties the macro instead of leaving it in place.
        url = url.replace("${SETTLEMENT}", tmp);

        if (biddingPrice > 0) {
            // The price text is base64-encoded and then URL-encoded. With a price of 0 the token
            // is left unchanged.
            url = url.replace("SETTLEMENT_WATERFALL", CupidUtils2.urlEncode(CupidUtils2.base64Encode("" + biddingPrice)));
        }
        url = url.replace("CUPID_PPID", CupidUtils2.passportId);
        url = url.replace("[IQIYI_OFFSET]", String.valueOf(startOffset / 1000));
        if (templateType != null && (templateType.equals("native_video") || templateType.equals("roll")) || "roll".equals(templateType)) {
            if (playCount >= 0) {
                url = url.replace("CUPID_VPC", String.valueOf(playCount));
            }
            // Play types above 1 collapse to 1. -1 leaves CUPID_VPT unreplaced and sets CUPID_TRS
            // to "1", as do -2 and 0. Only 1 gives "2".
            int type = getPlayType();
            if (type > 1) {
                type = 1;
            }
            if (type != -1) {
                feedVideoType = String.valueOf(type);
                url = url.replace("CUPID_VPT", feedVideoType);
            }
            if (type >= 1) {
                url = url.replace("CUPID_TRS", "2");
            } else {
                url = url.replace("CUPID_TRS", "1");
            }
        }
        if ("click".equals(event) || "allClick".equals(event)) {
            int t = attachCreativeType;
            if (t != 0) {
                // The attach-creative type is filled only for a button-area click on a DEFAULT
                // click-through ad.
                if ((ClickArea.AD_CLICK_AREA_EXT_BUTTON.value().equals(clickArea)
                        || ClickArea.AD_CLICK_AREA_BUTTON.value().equals(clickArea)
                        || ClickArea.AD_CLICK_AREA_EXT_BUTTON_2ND.value().equals(clickArea))
                        && ClickThroughType.DEFAULT.value().equals(clickThroughType)) {
                    url = url.replace("CUPID_ATCT", String.valueOf(t));
                }
            }

            String collectArea = getEventProperty(EventProperty.KEY_IMPRESSION_AREA);
            if (CupidUtils2.isNotEmpty(collectArea)) {
                url = url.replace("__IMP_AREA_X1Y1X2Y2__", collectArea);
            }
            String pos = getEventProperty(EventProperty.KEY_CLICK_POSITION);

            if (CupidUtils2.isNotEmpty(pos)) {
                url = url.replace("__CLICK_POS_XY__", pos);
            }

            if (!TextUtils.isEmpty(url)) {
                collectArea = getEventProperty(EventProperty.KEY_IMPRESSION_AREA);

                String downUpPos = getEventProperty(EventProperty.KEY_DOWNUP_POS);

                String clickXyScale = getEventProperty(EventProperty.KEY_CLICK_XY_SCALE);

                String cArea[] = collectArea.split("_");
                String dPos[] = downUpPos.split("_");
                String scale[] = clickXyScale.split("_");
                // The x/y scale is filled only for giant-screen slots whose scale property splits
                // into exactly two parts.
                if (adSlotConfig.isGiantScreen() && scale.length == 2) {
                    url = url.replace("__X_SCALE__", scale[0]);
                    url = url.replace("__Y_SCALE__", scale[1]);
                }
                // The impression area must be "x1_y1_x2_y2". Width and height are x2-x1 and y2-y1,
                // so "10_20_110_220" gives w=100 and h=200. Non-numeric parts throw
                // NumberFormatException out of this method.
                if (cArea.length == 4) {
                    if (dPos.length != 4) dPos = defaultCClickPos;
                    String slide = getEventProperty(EventProperty.KEY_SLIDE_TYPE);
                    if (!CupidUtils2.isNotEmpty(slide))
                        slide = "0";
                    url = url.replace("__SLD__", slide);
                    int w = Integer.parseInt(cArea[2]) -
                            Integer.parseInt(cArea[0]);
                    url = url.replace("__WIDTH__", "" + w);

                    url = url.replace("__DOWN_X__", dPos[0]);
                    url = url.replace("__UP_X__", dPos[2]);

                    int h = Integer.parseInt(cArea[3]) -
                            Integer.parseInt(cArea[1]);
                    int y1 = Integer.parseInt(dPos[1]);
                    int y2 = Integer.parseInt(dPos[3]);

                    tmp = getEventProperty(EventProperty.KEY_FEED_BLOCKTYPE);
                    // Block type 1 extends the height; block type 2 also shifts the y coordinates
                    if ("1".equals(tmp)) {
                        // Block type 1 only grows the height. Block type 2 adds py to the height
                        // and both y values: with w=100 and a ratio of 0.5, py=50, so h becomes
                        // 250 and the y values shift by 50.
                        h += (int) (w * CupidUtils2.getFeedRatio(false));
                    } else if ("2".equals(tmp)) {
                        int py = (int) (w * CupidUtils2.getFeedRatio(true));
                        h += py;
                        y1 += py;
                        y2 += py;
                    }
                    url = url.replace("__HEIGHT__", "" + h);
                    url = url.replace("__DOWN_Y__", "" + y1);
                    url = url.replace("__UP_Y__", "" + y2);
                }
            }
            if (startOffset > 0) {
                url = url.replace("CUPID_OFFSET", String.valueOf(startOffset / 1000));
            }
        }
        return url;
    }

    /**
     * Returns an empty list unless the event's id is registered for adx. Otherwise it returns one
     * URL: base params, fixed app values and the per-event exts, then macros, then extras, then
     * the signature, in that order so that nothing is appended after signing.
     */
    public final ArrayList buildAdxPingbackUrls(AdSlotConfig adSlotConfig, String event) {
        ArrayList urls = new ArrayList();

        String eventId = (String) RequestConstants.eventIdMap.get(event);
        if (adxEventNames.contains(eventId)) {
            // The shared map is copied so the per-call keys below never leak into adxParams.
            HashMap params = new HashMap(adxParams);
            params.put("a", eventId != null ? eventId : "");
            params.put("cv", CupidUtils2.appVersion);
            params.put("sv", AdsClient.getSDKVersion());
            params.put("r", adSlotConfig.getSlotType());

            Map exts = (Map) adxExts.get(eventId);
            if (exts != null) {
                params.putAll(exts);
            }
            String defaultUrl = RequestConstants.adxDefaultUrl;
            // The base URL is the item's own adx URL, else the slot's requestId when non-empty,
            // else the default.
            String url = this.adxTrackingUrl != null ? this.adxTrackingUrl :
                    (TextUtils.isEmpty(adSlotConfig.requestId) ? defaultUrl :
                            adSlotConfig.requestId);

            if (!url.contains("?")) {
                url += "?";
            }

            if (CupidUtils2.useHttps == 1 && url.startsWith("http://"))
                url = "https" + url.substring(4);
            StringBuilder buf = new StringBuilder(url);
            Set keys = params.keySet();
            // HashMap order is unspecified, so the parameter order in the URL can vary between
            // calls.
            for (Object k : keys) {
                Object v = params.get(k);
                buf.append(k);
                buf.append("=");
                buf.append(v);
                buf.append("&");
            }
            // delete the last '&'
            int n = buf.length();
            // params always holds at least "a", "cv", "sv" and "r", so the last character is a
            // trailing '&'.
            buf.deleteCharAt(n - 1);
            url = buf.toString();
            url = replaceMacros(url, event, adSlotConfig);
            url = appendExtrasParams(url, event, adSlotConfig);
            PrefsStore prefs = PrefsStore.instance;
            String tmp = prefs.getPrefString("acm", "cupid_private");
            url = TrackingUrls.signAdxUrl(url, tmp);

            urls.add(url);
        }
        return urls;
    }

    /**
     * Returns an empty list unless the event's id is registered for cupid. Otherwise it returns
     * one URL built like the adx one but signed with the "ccm" preference value.
     */
    public final ArrayList buildCupidUrls(AdSlotConfig adSlotConfig, String event) {
        ArrayList urls = new ArrayList();

        String eventId = (String) RequestConstants.eventIdMap.get(event);
        if (!cupidEventNames.contains(eventId))
            return urls;

        HashMap params = new HashMap(cupidParams);
        params.put("a", eventId != null ? eventId : "");
        params.put("cv", CupidUtils2.appVersion);
        params.put("sv", AdsClient.getSDKVersion());
        params.put("r", adSlotConfig.getSlotType());

        // A waterfall item that lost bidding marks its cupid URLs with sbdf=1.
        if (waterfall && !biddingSuccess) {
            params.put("sbdf", 1);
        }
        // Click URLs carry the click count, and the billing cap only when it is set.
        if ("click".equals(event)) {
            params.put("cts", clickTimes);
            if (billingClickTimes > 0)
                params.put("blt", billingClickTimes);
        }
        Map exts = (Map) cupidExts.get(eventId);
        if (exts != null) {
            params.putAll(exts);
        }
        // The base URL is the item's cupid URL, else the slot's templateId, else the default.
        String defaultUrl = RequestConstants.cupidDefaultUrl,
                url = cupidTrackingUrl != null ? cupidTrackingUrl :
                adSlotConfig.templateId != null ? adSlotConfig.templateId :
                        defaultUrl;
        if (!url.contains("?")) {
            url += "?";
        }
        if (CupidUtils2.useHttps == 1 && url.startsWith("http://"))
            url = "https" + url.substring(4);

        StringBuilder buf = new StringBuilder(url);
        Set keys = params.keySet();
        for (Object k : keys) {
            Object v = params.get(k);

            buf.append(k);
            buf.append("=");
            buf.append(v);
            buf.append("&");
        }

        // delete '&'
        buf.deleteCharAt(buf.length() - 1);
        url = buf.toString();
        url = replaceMacros(url, event, adSlotConfig);
        url = appendExtrasParams(url, event, adSlotConfig);
        PrefsStore prefs = PrefsStore.instance;
        String tmp = prefs.getPrefString("ccm", "cupid_private");
        url = TrackingUrls.signCupidUrl(url, tmp);

        urls.add(url);

        return urls;
    }

    /**
     * Builds the raw third-party URLs listed for the event. With isQxt false only the first URL,
     * after replaceMacros, is returned. With isQxt true every URL also gets the shared macro pass,
     * and those whose prefix data has p="qxt" are additionally upgraded to https, extended and
     * signed with "qcm".
     */
    public final ArrayList buildThirdPartyUrls(
            String event, AdSlotConfig adSlotConfig, boolean isQxt) {
        ArrayList urls = new ArrayList();

        if (thirdPartyTrackings.containsKey(event)) {
            for (Object tmp : (List) thirdPartyTrackings.get(event)) {
                String oUrl = (String) tmp;
                Map data = adSlotConfig.findContentByPrefix(oUrl);
                boolean qxt = data.get("p") != null &&
                        data.get("p").equals("qxt");

                if (!qxt) {
                    // Once clicks exceed the billing cap, a non-qxt click URL stops the loop, so
                    // no later URLs in the list are built either.
                    if ("click".equals(event)) {
                        if (billingClickTimes > 0 &&
                                billingClickTimes < clickTimes) {
                            break;
                        }
                    }
                }

                String url = oUrl;

                url = replaceMacros(url, event, adSlotConfig);

                if (!isQxt) {
                    urls.add(url);
                    break;
                }

                url = TrackingUrls.replaceMacros(url);
                if (qxt) {
                    url = CupidUtils2.useHttps == 1 &&
                            url.startsWith("http://") ? "https" + url.substring(4) : url;
                    url = appendExtrasParams(url, event, adSlotConfig);
                    PrefsStore prefs = PrefsStore.instance;
                    String tmp2 = prefs.getPrefString("qcm", "cupid_private");
                    url = TrackingUrls.signUrl(url, tmp2);
                }
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * Like buildCupidUrls, but only "a" is added to the base params. The base URL falls back to
     * the slot's sessionId. With isQxt false the URL gets macros only; with isQxt true the click
     * cap applies, and extras, the shared macro pass and the "qcm" signature are added.
     */
    public final ArrayList buildQilinUrls(
            String event, AdSlotConfig adSlotConfig, boolean isQxt) {
        ArrayList urls = new ArrayList();

        String eventId = (String) RequestConstants.eventIdMap.get(event);
        if (qilinEventNames.contains(eventId)) {
            HashMap params = new HashMap(qilinParams);
            params.put("a", eventId != null ? eventId : "");

            Map exts = (Map) qilinExts.get(eventId);
            if (exts != null) {
                params.putAll(exts);
            }

            String defaultUrl = RequestConstants.qilinDefaultUrl,
                    url = qilinTrackingUrl != null ? qilinTrackingUrl :
                            adSlotConfig.sessionId != null ? adSlotConfig.sessionId : defaultUrl;

            if (!url.contains("?")) {
                url += "?";
            }
            if (CupidUtils2.useHttps == 1 && url.startsWith("http://"))
                url = "https" + url.substring(4);

            StringBuilder buf = new StringBuilder(url);
            Set keys = params.keySet();
            for (Object k : keys) {
                Object v = params.get(k);
                buf.append(k);
                buf.append("=");
                buf.append(v);
                buf.append("&");
            }

            buf.deleteCharAt(buf.length() - 1);
            url = buf.toString();
            url = replaceMacros(url, event, adSlotConfig);
            if (!isQxt) {
                urls.add(url);
            } else {
                if ("click".equals(event)) {
                    if (billingClickTimes > 0 && billingClickTimes < clickTimes) {
                        // Once clicks exceed the billing cap, an empty list is returned, so no
                        // qilin click URL is built.
                        return urls;
                    }
                }
                url = appendExtrasParams(url, event, adSlotConfig);
                url = TrackingUrls.replaceMacros(url);
                PrefsStore prefs = PrefsStore.instance;
                String tmp = prefs.getPrefString("qcm", "cupid_private");
                url = TrackingUrls.signUrl(url, tmp);
                urls.add(url);
            }
        }
        return urls;
    }

    public final boolean isInteractiveType() {
        // Order item types 4, 5, 7 and 8 are interactive. They skip the click-through downgrade
        // and creativeObject normalization, and they add fe_dev to the extras.
        return this.orderItemType == 4 ||
                this.orderItemType == 8 ||
                this.orderItemType == 7 || this.orderItemType == 5;
    }

    public final boolean needsDownload() {
        // HTML creatives never need the file, even when the server asks for a download.
        return needDownloadFile && !"html".equals(renderType);
    }

    public final String getAdmContent() {
        // Type 7 gets its content from the slot's token map under adnTokenKey, and returns null
        // when the map or the token is missing. Every other type returns adm.
        if (orderItemType == 7) {
            ConcurrentHashMap cMap = adSlotConfig.paramsMap;
            if (cMap != null) {
                TokenKey tokenKey = (TokenKey) cMap.get(adnTokenKey);
                if (tokenKey != null)
                    return tokenKey.token;
            }
            return null;
        } else {
            return adm;
        }
    }

    /**
     * Builds the tunnel data once and caches it in {@link #tunnelData}.
     */
    public final String getAdTunnelData() {
        // A failed build returns null without caching, so the next call tries again.
        if (tunnelData != null) {
            return tunnelData;
        }
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            stringer.key("uniqueId").value(identifier);
            stringer.key("orderItemType").value(orderItemType);
            PrefsStore prefs = PrefsStore.instance;
            stringer.key("ccm").value(prefs.getPrefString("ccm", "cupid_private"));
            stringer.key("acm").value(prefs.getPrefString("acm", "cupid_private"));
            stringer.key("qcm").value(prefs.getPrefString("qcm", "cupid_private"));
            // Non-mini-drama ads carry click, download and install URLs plus download details.
            // Mini-drama ads carry the impression id, album id (tvId for type 2) and conversion
            // URLs. Both get close URLs.
            if (miniDramaType == 0) {
                JSONObject env = new JSONObject();
                env.put("mmaSwitch", 0);
                stringer.key("env").value(env);
                // Each URL is built from the current eventProperties, so the cached string freezes
                // the macro values as they were on the first successful call.
                stringer.key("click").value(buildThirdPartyData("click"));
                stringer.key("downloadStart").value(buildThirdPartyData("downloadStart"));
                stringer.key("downloaded").value(buildThirdPartyData("downloaded"));
                stringer.key("installed").value(buildThirdPartyData("installed"));
                if (firstDownloadType != 0) {
                    stringer.key("firstDownloadType").value(firstDownloadType);
                }
                stringer.key("downloadToolType").value(downloadToolType);
                if (CupidUtils2.isNotEmpty(downloadPackageName)) {
                    stringer.key("downloadPackageName").value(downloadPackageName);
                }
                if (CupidUtils2.isNotEmpty(downloadDeepLink)) {
                    stringer.key("downloadDeepLink").value(downloadDeepLink);
                }
                if (CupidUtils2.isNotEmpty(buttonDownloadDeepLink)) {
                    stringer.key("buttonDownloadDeepLink").value(buttonDownloadDeepLink);
                }
                if (CupidUtils2.isNotEmpty(weishiDownloadUrl)) {
                    stringer.key("weishiDownloadUrl").value(weishiDownloadUrl);
                }
                if (creativeObject != null) {
                    Object apkName = creativeObject.get("apkName");
                    // The app fields are added only when apkName has a non-empty string form.
                    if (apkName != null && !TextUtils.isEmpty(String.valueOf(apkName))) {
                        stringer.key("apkName").value(String.valueOf(apkName));
                        stringer.key("apkSize").value(apkSize);
                        stringer.key("appIcon").value(creativeObject.get("appIcon"));
                        stringer.key("appName").value(creativeObject.get("appName"));
                    }
                }
            } else {
                stringer.key("impression_id").value(impressionId);
                stringer.key("album_id").value(miniDramaType == 2 ? tvId : albumId);
                stringer.key("conversion").value(buildThirdPartyData("conversion"));
            }
            stringer.key("close").value(buildThirdPartyData("close"));
            if (orderItemType == 2) {
                stringer.key("pingback").value(JalreVik2.getInstance().buildApkDownloadEventsValue(this, adSlotConfig));
            }
            if (CupidUtils2.isNotEmpty(getTrackingExtInfo())) {
                stringer.key("trackingExtInfo").value(getTrackingExtInfo());
            }
            // Every key of tunnelDataExtInfo is written after the standard keys. An error while
            // adding them is logged and the rest of the object is still closed.
            JSONObject extInfo = tunnelDataExtInfo;
            if (extInfo != null) {
                try {
                    Iterator<String> keys = extInfo.keys();
                    while (keys.hasNext()) {
                        String key = String.valueOf(keys.next());
                        stringer.key(key).value(extInfo.opt(key));
                    }
                } catch (JSONException e) {
                    Logger.logThrowable("addExtInfo in tunnelData: ", e);
                }
            }
            stringer.endObject();
        } catch (Exception e) {
            Logger.logLongDebug("getAdTunnelData(): exception:" + e.getMessage());
            return null;
        }
        tunnelData = stringer.toString();
        // Cloud-gaming data goes into the shared StaticData buffer only on the first successful
        // build, because later calls return from the cache before reaching here.
        if (cloudGaming == 1) {
            StaticData data = StaticData.getInstance();
            String id = identifier;
            String tunnel = tunnelData;
            synchronized (data) {
                if (CupidUtils2.isNotEmpty(id) && CupidUtils2.isNotEmpty(tunnel)) {
                    Logger.logLongDebug("insertTunnelData(): " + data.hashCode() + ", " + id);
                    // Ids already present are not inserted again. A new entry overwrites the slot
                    // at writeIndex, so with index 19 the entry goes there and the index wraps to
                    // 0.
                    if (data.indexOf(id) < 0) {
                        try {
                            StaticData.TunnelEntry entry = new StaticData.TunnelEntry();
                            entry.id = id;
                            entry.data = tunnel;
                            StaticData.TunnelEntry[] entries = data.entries;
                            int index = data.writeIndex;
                            entries[index] = entry;
                            // Ring buffer of 20 entries
                            data.writeIndex = (index + 1) % 20;
                        } catch (Exception e) {
                            Logger.logError(e.toString());
                        }
                    }
                } else {
                    Logger.logLongDebug("insertTunnelData(): id or data is empty!");
                }
            }
        }
        return tunnelData;
    }

    /**
     * Returns {"cupid": [...], "adx": [...], "thirdParty": [...]}, where "thirdParty" holds the
     * non-qxt third-party URL followed by the qilin URLs. An exception is printed and the partly
     * filled object is still returned.
     */
    public final JSONObject buildThirdPartyData(String event) {
        AdSlotConfig adSlotConfig = this.adSlotConfig;
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("cupid", CupidUtils2.toJsonArray(buildCupidUrls(adSlotConfig, event)));
            jsObj.put("adx", CupidUtils2.toJsonArray(buildAdxPingbackUrls(adSlotConfig, event)));
            JSONArray third = CupidUtils2.toJsonArray(buildThirdPartyUrls(event, adSlotConfig, false));
            JSONArray qilin = CupidUtils2.toJsonArray(buildQilinUrls(event, adSlotConfig, false));
            JSONArray thirdUrls = new JSONArray();

            final String thirdType = "thirdParty";

            if (third != null) {
                thirdUrls = third;
            }
            if (qilin != null) {
                for (int i = 0, len = qilin.length(); i < len; ++i)
                    thirdUrls.put(qilin.getString(i));
            }

            jsObj.put(thirdType, thirdUrls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Names are appended without removing duplicates. A null array adds nothing.
     */
    public final void addEventUrls(
            TrackingParty party, JSONArray array) throws JSONException {
        if (array != null) {
            for (int i = 0, len = array.length(); i < len; ++i) {
                if (TrackingParty.CUPID == party) {
                    cupidEventNames.add(array.getString(i));
                } else if (TrackingParty.ADX == party) {
                    adxEventNames.add(array.getString(i));
                } else if (TrackingParty.QILIN == party) {
                    qilinEventNames.add(array.getString(i));
                }
            }
        }
    }

    /**
     * Only the first two entries are read, and each must lie between 5000 and 20000 ms or it
     * becomes 10000. For example, [8000, 30000] gives 8000, mode 1 and 10000; [3000] gives only a
     * first timeout of 10000. Arrays longer than three set mode 0.
     */
    public final void parseTrackingTimeouts(JSONArray timeouts) {
        if (timeouts != null) {
            int timeout, defaultTime = 10 * 1000;
            if (timeouts.length() > 0) {
                timeout = timeouts.optInt(0, defaultTime);
                this.firstTrackingTimeout = timeout;
                if (timeout > 20000 || timeout < 5 * 1000) {
                    this.firstTrackingTimeout = defaultTime;
                }
                if (timeouts.length() >= 2) {
                    this.trackingTimeoutMode = timeouts.length() <= 3 ? timeouts.length() - 1 : 0;

                    timeout = timeouts.optInt(1, defaultTime);
                    this.secondTrackingTimeout = timeout;
                    if (timeout > 20000 || timeout < 5 * 1000) {
                        this.secondTrackingTimeout = defaultTime;
                    }
                }
            }
        }
    }

    /**
     * Values are merged in, so a key supplied again replaces the earlier value for that party.
     */
    public final void putTrackingParams(TrackingParty party, JSONObject params) throws JSONException {
        HashMap values = CupidUtils2.jsonToObjectMap(params);
        if (TrackingParty.CUPID == party) {
            cupidParams.putAll(values);
        } else if (TrackingParty.ADX == party) {
            adxParams.putAll(values);
        } else if (TrackingParty.QILIN == party) {
            qilinParams.putAll(values);
        }
    }

    /**
     * Only keys whose value is a JSON object that converts to a non-empty map are stored. A
     * repeated key replaces the earlier map.
     */
    public final void putTrackingExts(TrackingParty party, JSONObject extsObj) {
        HashMap map;
        JSONObject obj;
        String key;
        if (extsObj != null) {
            for (Iterator keys = extsObj.keys(); keys.hasNext(); ) {
                key = String.valueOf(keys.next());
                obj = extsObj.optJSONObject(key);
                map = CupidUtils2.jsonToObjectMap(obj);
                if (!map.isEmpty()) {
                    if (TrackingParty.CUPID == party) {
                        cupidExts.put(key, map);
                    } else if (TrackingParty.ADX == party) {
                        adxExts.put(key, map);
                    } else if (TrackingParty.QILIN == party) {
                        qilinExts.put(key, map);
                    }
                }
            }
        }
    }

    /**
     * Returns the "thirdPartyTracking" strings of tc[key] in order. The list is empty when either
     * level is missing.
     */
    public static ArrayList parseTrackingUrls(String key, JSONObject tc) throws JSONException {
        ArrayList tpUrls = new ArrayList();
        JSONObject t = tc.optJSONObject(key);
        if (t != null) {
            JSONArray list = t.optJSONArray("thirdPartyTracking");
            if (list != null) {
                for (int i = 0, len = list.length(); i < len; ++i)
                    tpUrls.add(list.getString(i));
            }
        }
        return tpUrls;
    }

    /**
     * An empty map changes nothing. The values must be Integer, since any other type fails the
     * cast. The sendRecord bits are added to the existing flags rather than replacing them.
     */
    public final void updateNativeVideoItem2(HashMap info) {

        if (info.size() > 0) {
            final String j = "updateNativeVideoItem(): identifier: ";
            Logger.logLongDebug(j + identifier + ", info: " + info.toString());
            Integer value = (Integer) info.get("playType");
            if (value != null)
                playType = value;
            value = (Integer) info.get("playCount");
            if (value != null)
                playCount = value;
            value = (Integer) info.get("sendRecord");
            if (value != null)
                sendRecordFlags |= value;
        }
    }

    public final boolean isAddDelivery() {
        String msg = "getIsAddDelivery(): " + addDelivery + ", followType: " + this.followType;
        Logger.logLongDebug(msg);
        // A follow type of 2 or more counts as add delivery even when the flag itself is false.
        return (addDelivery || this.followType >= 2);
    }

    public final void incrementImpression() {
        impressionCount++;
    }

    /**
     * Appends ist, ais, dw, asm, vipt and cipt query values as they apply, and gathers ext info
     * into one "eti" parameter. That parameter starts from trackingExtInfo and adds "key:value;"
     * pairs for the event, the slot, the OS and MMA. The input url is not parsed, so it must
     * already contain a query for the leading '&' to be valid.
     */
    public final String appendExtrasParams(String url, String event, AdSlotConfig adSlotConfig) {
        StringBuilder buf = new StringBuilder(url);
        if ((adSlotConfig.isInterstitial() || adSlotConfig.finished) &&
                !TextUtils.isEmpty(CupidUtils2.istValue))
            buf.append("&ist=" + CupidUtils2.istValue);

        int v = useUniversal;
        String extInfo = trackingExtInfo;
        if (v != 0) {
            // Universal file from customerId (1) is reported as 5, and from priIndustryId (2) as
            // 6.
            extInfo += "fe_cpt:" + (v == 1 ? 5 : 6) + ";";
        }

        if ("impression".equals(event) || "click".equals(event)) {
            String clickThroughType = this.clickThroughType;
            if (ClickThroughType.DIRECT_DOWNLOAD.value().equals(clickThroughType) ||
                    ClickThroughType.DEEPLINK.value().equals(clickThroughType)) {
                String ais = getEventProperty(EventProperty.EVENT_PROP_KEY_APP_INSTALL_STATUS);
                Object apkName = creativeObject != null ? creativeObject.get("apkName") : null;
                String packageName = apkName != null ? String.valueOf(apkName) : "";

                if (ClickThroughType.DEEPLINK.value().equals(clickThroughType)) {
                    // A deeplink ad with no apk name reports install status -1 instead of checking
                    // the device.
                    if (TextUtils.isEmpty(packageName)) {
                        ais = "-1";
                    }
                    extInfo += "apk:" + packageName + ";";
                }

                // When no install status was recorded, it is checked on the device, so an empty or
                // unknown package reports "0".
                if (!CupidUtils2.isNotEmpty(ais)) {
                    if (CupidUtils2.isPackageInstalled(AdsClient._context, packageName))
                        ais = "1";
                    else ais = "0";
                }
                buf.append("&ais=").append(ais);
                extInfo += "ais:" + ais + ";";

                ais = getEventProperty(EventProperty.KEY_APP_DOWNLOAD_STATUS);
                if (CupidUtils2.isNotEmpty(ais)) {
                    extInfo += "ads:" + ais + ";";
                }
            }

            if (ClickThroughType.DIRECT_DOWNLOAD.value().equals(clickThroughType) ||
                    ClickThroughType.DEFAULT.value().equals(clickThroughType)) {
                buf.append("&dw=");

                v = firstDownloadType;
                // A DEFAULT ad reports dw=6 when its first download type is 6 and the package is
                // installed. Otherwise it reports the tool type with 0 and 1 shifted up, so 0
                // gives 1, 1 gives 2 and 2 stays 2.
                if (v != 6 || !CupidUtils2.isPackageInstalled(AdsClient._context, downloadPackageName)) {
                    v = downloadToolType;
                    if (v <= 1)
                        v++;
                }
                buf.append(String.valueOf(v));
            }
            if ("impression".equals(event) && waterfall &&
                    (!biddingSuccess || isFallback)) {
                extInfo += "fe_fiwf:1;";
            }
        } else if ("viewableImpression".equals(event)) {
            buf.append("&vipt=").append(displayProportion);
            buf.append("&cipt=").append(getEventProperty(EventProperty.KEY_DISPLAY_PROPORTION));
        }

        final String extField = ";";

        if ("impression".equals(event)) {
            String ación = getEventProperty(EventProperty.KEY_CACHE_CREATIVE);
            if (CupidUtils2.isNotEmpty(ación)) {
                extInfo += "ccf:" + ación + extField;
            }
            ación = getEventProperty(EventProperty.KEY_DELAY_IMPRESSION);
            if (CupidUtils2.isNotEmpty(ación)) {
                extInfo += "isc:" + ación + extField;
            }
        } else if ("click".equals(event)) {
            String ación = getEventProperty(EventProperty.KEY_INTER_CLICK_TYPE);
            if (CupidUtils2.isNotEmpty(ación)) {
                extInfo += "ict:" + ación + extField;
            }

            if (cloudGaming == 1) {
                ación = getEventProperty(EventProperty.KEY_CLICK_ACTION);
                if (CupidUtils2.isNotEmpty(ación)) {
                    extInfo += "act:" + ación + extField;
                }
            }

            // Multi-creative clicks report the clicked creative's id, selection clicks report the
            // left (1) or right (2) button, and zoom clicks report the current stage, with 0 when
            // none was recorded.
            if (DeliverType.DELIVER_MULTI_CREATIVE == deliverType) {
                String multiId = getEventProperty(EventProperty.KEY_CREATIVE_INDEX);
                if (CupidUtils2.isNotEmpty(multiId)) {
                    multiId = getMultiCreativeId2(multiId);
                    if (CupidUtils2.isNotEmpty(multiId)) {
                        extInfo += "ctid:" + multiId + extField;
                    }
                }
            } else if (DeliverType.DELIVER_SELECTION == deliverType) {
                String clickArea = getClickArea();
                if (clickArea.equals(ClickArea.AD_CLICK_AREA_BUTTON_LEFT.value()))
                    extInfo += "btn:1" + extField;
                else if (clickArea.equals(ClickArea.AD_CLICK_AREA_BUTTON_RIGHT.value()))
                    extInfo += "btn:2" + extField;
            } else if (DeliverType.DELIVER_ZOOM_MAX == deliverType) {
                String stage = getEventProperty(EventProperty.KEY_CURRENT_STAGE);
                if (CupidUtils2.isNotEmpty(stage)) {
                    extInfo += "fe_csta:" + stage + extField;
                } else {
                    extInfo += "fe_csta:" + 0 + extField;
                }
            }
        }

        String _zoneId = "1000000000822";
        String zoneId = adRequest.adZoneId;
        // For this one fixed zone id, a landscape creative (orientation 2) adds "cst:2".
        if (_zoneId.equals(zoneId) && creativeOrientation == 2) {
            extInfo += "cst:2;";
        }

        if (adSlotConfig.isInterstitial()) {
            // Interstitial slots report visibility, entry id (with the text "null" sent as empty),
            // clickability, finished state and the creative's clickArea, with 0 when absent.
            buf.append("&asm=").append(adSlotConfig.visible ? "1" : "0");
            String entId = "null".equals(adSlotConfig.resourceId) ?
                    "" : adSlotConfig.resourceId;

            extInfo += "fe_enty:" + entId + extField;
            extInfo += adSlotConfig.clickable ? "fst:1;" : "fst:0;";
            extInfo += adSlotConfig.finished ? "fe_lc:1;" : "fe_lc:0;";

            if (creativeObject != null) {
                Object sca = creativeObject.get("clickArea");
                if (sca == null)
                    extInfo += "sca:0" + extField;
                else
                    extInfo += "sca:" + sca + extField;
            }
        }
        if (isInteractiveType() && !TextUtils.isEmpty(deviceId)) {
            extInfo += "fe_dev:" + CupidUtils2.urlEncode(deviceId) + extField;
        }

        // OS info
        String key = "otp:";
        // These three OS fields are appended for every event.
        extInfo += key + HarmonyOsDetector.osType + extField;
        key = "hmv:";
        extInfo += key + HarmonyOsDetector.harmonyOsVersion + extField;
        key = "hmpm:";
        extInfo += key + HarmonyOsDetector.pureModeState + extField;

        if ("impression".equals(event) && impressionMmaFlag == 1
                || "click".equals(event) && clickMmaFlag == 1) {
            extInfo += "fe_mma:1;";
        }

        // Display style info
        String _styleInfo = getEventProperty(EventProperty.KEY_DISPLAY_STYLE);
        if (!TextUtils.isEmpty(_styleInfo)) {
            key = "fe_dss";
            extInfo += key + ":" + _styleInfo + extField;
        }

        try {
            key = "&eti=";
            String utf8 = "UTF-8";
            // The whole ext string is URL-encoded into a single value. If encoding fails, eti is
            // left out and the rest of the URL is still returned.
            String vExt = URLEncoder.encode(extInfo, utf8);
            buf.append(key).append(vExt);
        } catch (Exception e) {
            final String tag = "addExtrasParams(): ";
            Logger.logThrowable(tag, e);
        }
        return buf.toString();
    }

    /**
     * Builds the custom-info text for an event. Events with dedicated formats return early. The
     * other events reach the play-type summary only for native_video, roll and mobile_giant_screen
     * templates, and get "" (or the apk text after a failed linkInfo encode) otherwise.
     */
    public final String getCustomInfo2(String event) {
        if (event.equals("skip")) {
            return "ofs:" + (startOffset / 1000);
        }
        if (event.equals("stadareaclick")) {
            String imprArea = getClickArea();

            // Volume-button clicks add the volume state, where only the exact value "1" counts as
            // on.
            if ((imprArea.equals(ClickArea.AD_CLICK_AREA_VOLUME_BUTTON.value()))
                    && eventProperties != null) {
                String k = EventProperty.KEY_VOLUME_STATUS.value();
                if (String.valueOf(eventProperties.get(k)).equals("1")) {
                    imprArea += ";vss:1";
                } else {
                    imprArea += ";vss:0";
                }
            }
            final String _zoneId = "1000000000822";
            if (_zoneId.equals(adRequest.adZoneId) && creativeOrientation == 2) {
                imprArea += ";cst:2";
            }
            final String joint = ":";
            if (DeliverType.DELIVER_MULTI_CREATIVE == deliverType && 2 == creativeOrientation) {
                String idx = getEventProperty(EventProperty.KEY_CREATIVE_INDEX);
                String id = getMultiCreativeId2(idx);
                if (CupidUtils2.isNotEmpty(id)) {
                    imprArea += ";" + "creative_clk" + joint + id;
                }
            }
            return imprArea;
        }
        String info = "";
        // Gives "creative_imp:<id>" when the index resolves, and adds ";creative_page:<page>" when
        // a page id exists. That can leave a leading ";" if the id is empty.
        if (event.equals("multiImpression")) {
            final String joint = ":";
            String value = getEventProperty(EventProperty.KEY_CREATIVE_INDEX);
            String id = getMultiCreativeId2(value);
            if (CupidUtils2.isNotEmpty(id)) {
                info = "creative_imp" + joint + id;
            }
            value = getEventProperty(EventProperty.KEY_CREATIVE_PAGE_ID);
            if (CupidUtils2.isNotEmpty(value)) {
                return info + ";" + "creative_page" + joint + value;
            }
            return info;
        }
        if (event.equals("stadclose")) {
            String joint = "_";
            if (templateType.equals("mobile_giant_screen")) {
                return "giantScreen";
            }
            if (templateType.equals("gphone_interstitials")) {
                String value = getEventProperty(EventProperty.KEY_INTER_CLICK_TYPE);
                if (CupidUtils2.isNotEmpty(value)) {
                    return "interstitials" + joint + value;
                }
                return "interstitials";
            }
            return getClickArea();
        }
        if (event.equals("stadplayduration")) {
            // For these three templates a numeric duration in milliseconds is reported in seconds,
            // so "4500" becomes "pvpd:4". A value of 0 or less gives "", and non-digit text is
            // returned unchanged. Other templates continue to the play-type summary below.
            if (templateType.equals("mobile_giant_screen") ||
                    templateType.equals("gphone_interstitials") ||
                    templateType.equals("mobile_flow_new")) {
                String value = getEventProperty(EventProperty.KEY_PORTRAIT_VIDEO_PLAY_DURATION);
                if (Pattern.compile("[0-9]*").matcher(value).matches()) {
                    int len = CupidUtils2.stringToInt2(-1, value);
                    if (len <= 0) {
                        return "";
                    }
                    // The unit is seconds
                    value = "pvpd:" + (len / 1000);
                }
                return value;
            }
        } else if (event.equals("atcs")) {
            // A missing transitionState is reported as "ty:null".
            return "ty:" + String.valueOf(eventProperties.get("transitionState"));
        } else if (event.equals("adExtraImp")) {
            return "eia:" + getEventProperty(EventProperty.KEY_IMPRESSION_AREA);
        } else if (event.equals("adInteractionStatus")) {
            String value = getEventProperty(EventProperty.KEY_INTERACTION_STATUS);
            if (CupidUtils2.isNotEmpty(value)) {
                return "ad_is:" + value;
            }
            return "";
        }
        // Gives "apk:<name>;link_url:<encoded deeplink>". If encoding fails, info holds the apk
        // text and the method continues with the checks below.
        if (event.equals("linkInfo") && ClickThroughType.DEEPLINK.value().equals(clickThroughType)) {
            String j = ":", apkInfo = null;
            try {
                Object apkObj = creativeObject != null ? creativeObject.get("apkName") : null;
                Object deeplinkObj = creativeObject != null ? creativeObject.get("deeplink") : null;
                apkInfo = "apk" + j + ((apkObj == null || String.valueOf(apkObj).length() == 0) ?
                        "" : apkObj.toString());
                if (deeplinkObj != null && String.valueOf(deeplinkObj).length() != 0) {
                    info = deeplinkObj.toString();
                }
                return apkInfo + ";link_url" + j + URLEncoder.encode(info, "UTF-8");
            } catch (Exception e) {
                if (apkInfo != null) {
                    info = apkInfo;
                }
                final String tg = "getCustomInfo(): url encode deeplink error";
                Logger.logThrowable(tg, e);
            }
        }
        if (event.equals("maxRotatedAngle")) {
            String maxRotationAngle = getEventProperty(EventProperty.KEY_MAX_ROTATED_ANGLE);
            String duration = getEventProperty(EventProperty.EVENT_PROP_KEY_PLAY_DURATION);

            String j = ":";
            if (CupidUtils2.isNotEmpty(duration)) {
                info = "pd" + j + duration;
            }
            // Gives "pd:<duration>" and appends ";mra:<angle>" when an angle exists, so with no
            // duration the result starts with ";".
            return CupidUtils2.isNotEmpty(maxRotationAngle) ? info + ";mra" + j + maxRotationAngle : info;
        }

        if (!templateType.equals("native_video") && !templateType.equals("roll") && !templateType.equals("mobile_giant_screen")) {
            return info;
        }
        String j = ":", key = "pc";
        String temp;
        // Play type is capped at 1
        int run = getPlayType();
        // Negative values such as -1 pass through unchanged, so an unset play type gives "pt:-1".
        run = run > 1 ? 1 : run;
        temp = "pt" + j + run;
        temp += ";" + key + j + playCount;
        info = temp;
        final String _zoneId = "1000000000822";
        if (_zoneId.equals(adRequest.adZoneId) && creativeOrientation == 2) {
            info += ";cst:2";
        }
        // Only native_video and roll reach this block, because mobile_giant_screen returned
        // earlier for this event. Play and portrait durations are reported in seconds, and a
        // non-digit portrait value is appended raw.
        if (event.equals("stadplayduration")) {
            if (eventProperties != null) {
                Object v = eventProperties.get(EventProperty.EVENT_PROP_KEY_PLAY_DURATION.value());
                if (v != null) {
                    int vv = CupidUtils2.objectToInt(-1, v);
                    if (-1 != vv) {
                        temp = ";pd" + j + vv / 1000;
                        info += temp;
                    }
                }
                String value = getEventProperty(EventProperty.KEY_PORTRAIT_VIDEO_PLAY_DURATION);
                if (Pattern.compile("[0-9]*").matcher(value).matches()) {
                    int len = CupidUtils2.stringToInt2(-1, value);
                    if (len > 0) {
                        // The unit is seconds
                        temp = ";pvpd" + j + len / 1000;
                        info += temp;
                    }
                } else {
                    info += ";" + value;
                }
            }
            // The unit is seconds
            key = "pg";
            info += ";" + key + j + startOffset / 1000;
        }
        return info;
    }

    /**
     * Looks up entry i of the multiCreative array and returns its "id", so "1" returns the id of
     * the second entry. It returns "" for non-multi-creative ads, a missing or out-of-range index,
     * or any cast or JSON failure, which is logged.
     */
    public final String getMultiCreativeId2(String i) {
        String creativeId = "";
        final String val_id = "id";
        if (CupidUtils2.isNotEmpty(i) && CupidUtils2.isNotEmpty(val_id) &&
                DeliverType.DELIVER_MULTI_CREATIVE == deliverType &&
                creativeObject != null &&
                creativeObject.containsKey("multiCreative")) {
            Object o = creativeObject.get("multiCreative");
            if (o != null) {
                int idx = CupidUtils2.stringToInt2(-1, i);
                JSONArray array;
                JSONObject idObject;
                try {
                    array = (JSONArray) o;
                    if (idx >= 0 && idx < array.length()) {
                        idObject = (JSONObject) array.get(idx);
                        creativeId = CupidUtils2.objectToString(idObject.get(val_id), "");
                    }
                } catch (Exception e) {
                    final String tag = "getMultiCreativeId(): ";
                    Logger.logThrowable(tag, e);
                }
            }
        }
        return creativeId;
    }
}
