/*
 * Builds and sends an ad configuration request for one slot, then turns the reply into callback
 * results and tracking pingbacks. requestAd gathers device, user and slot fields into a parameter
 * map and can encrypt them. It builds the mixer URL and hands an UploadConfig to
 * HttpRequestManager on the tracking scheduler, with this object as listener. onFileDone parses
 * the reply through AdConfigParser and picks success or an error code, while onProgress handles
 * failed requests; both report through notifyError and sendMixerEvent. Static fields in
 * CtccLoginTraceLogger (mixer URL, error count, cookie, ims, timeouts) and LocalStore preferences
 * are shared across requests, and callback, adSlot and adType must be set before requestAd.
 */
package app.adconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;

import app.network.UploadListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import app.executor.SingleSchedulerHolder;
import app.executor.TrackingSchedulerHolder;

import app.log.util.AppState;
import app.log.util.SspLog;
import app.log.util.SspUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ad.tracking.AdSlot;
import ad.tracking.AdTrackingInfo;
import ad.tracking.PingbackConfig;

import app.ad.tracking.EventReporter;
import app.ad.tracking.RequestParams2;
import app.ad.tracking.TrackingSender;

import app.device2.DeviceInfo;
import app.device2.NetworkTypeHelper;
import app.device2.SimulatorDetector;
import app.download3.CtccLoginTraceLogger;
import app.text2.AppUtils;
import app.network.HttpRequestManager;
import app.network.UploadConfig;
import app.store.LocalStore;
import app.ad.event.EventLog;
import app.config.AdConfig;
import com.norvabex.sspsdk.constant.SlotType;
import com.norvabex.sspsdk.ssp.event.TrackEvent;
import com.norvabex.sspsdk.ssp.event.TrackingType;
import com.velreren.calrovia.container.view.ActionRunnable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdProvider implements UploadListener {

  private static final String TAG = "ssp_AdProvider";

  /**
   * Receives onSuccess or onFailure; when it is null, requestAd sends nothing and notifyError only
   * logs.
   */
  public ConfigCallback callback;

  /**
   * Chooses which slot-specific parameters requestAd adds and is sent as "y" and "ys" and in
   * pingbacks; requestAd stops with code 6 when it is null.
   */
  public SlotType adType;
  /**
   * Supplies code id, slot key and per-slot counters; requestAd and onFileDone write refreshIndex,
   * requestTimes, videoEventId and sei back into it, so one slot carries state from request to
   * request.
   */
  public QyAdSlot adSlot;
  /**
   * Sent as "rid", used as the key for SspUtils.encrypt when encryption is on, stored in
   * uploadConfig.method and passed into every PingbackConfig.
   */
  public String requestId;
  /**
   * Appended as a raw query fragment after "&", e.g. "x=1" adds "&x=1"; a blank value adds
   * nothing.
   */
  public String appId;
  /**
   * Handed to the upload as extraInts; when null, requestAd fills it from the shared cache,
   * LocalStore or a default and keeps it for later requests.
   */
  public int[] timeouts;
  /**
   * Parsed from the "st" media extra value and copied into the parsed AdSlot's slotCount in
   * onFileDone.
   */
  public int sourceType;

  // media extra keys mapped to their request parameter names
  public static final HashMap paramKeys = new HashMap<>();
  static {
    // Only non-blank values are copied, e.g. media extra {"startTime":"2"} becomes extra "st"="2"
    // and sets sourceType to 2; in SDK mode these entries are merged last and overwrite same-named
    // params such as "plt" or "si".
    paramKeys.put("from_impression_id", "iiae");
    paramKeys.put("vv_from", "vfs");
    paramKeys.put("tvToken", "tvtk");
    paramKeys.put("taskGuid", "tvtu");
    paramKeys.put("encryptedUid", "tveu");
    paramKeys.put("ivps", "ivps");
    paramKeys.put("ik_bookid", "bid");
    paramKeys.put("playerType", "plt");
    paramKeys.put("ipt", "ipt");
    paramKeys.put("startTime", "st");
    paramKeys.put("sequenceId", "si");
  }

  /**
   * Fills the map in order: media extra, shared device fields, slot-type fields, SDK-mode or host
   * fields, then encryption and the fields sent in clear. It returns before any network work when
   * adSlot, callback or adType is null, reporting code 6. The request runs on the tracking
   * scheduler, so this method returns before the reply arrives.
   */
  public final void requestAd() {
    String requestId = this.requestId;
    Integer one = 1;
    QyAdSlot qyAdSlot = adSlot;
    if (qyAdSlot == null || callback == null) {
      notifyError(null, 6, "QyAdSlot or callback is null ");
      SspLog.debugObjects(TAG, "requestAd no build!");
      return;
    }

    SlotType adType = this.adType;
    if (adType == null) {
      notifyError(null, 6, "QyAdSlot or callback is null ");
      SspLog.debugObjects(TAG, "requestAd no build!");
      return;
    }

    SspLog.debugObjects(TAG, "codeId:", qyAdSlot.getCodeId(), ",vc:", 2025102113);
    // The values later sent as "rix" and "pt" already include this request's increment.
    if (adType.equals(SlotType.INTERSTITIAL)) {
      qyAdSlot.refreshIndex++;
      qyAdSlot.requestTimes++;
    }

    // Read once here; the same value decides encryption, the URL shape and uploadConfig.async.
    boolean encrypt = AdConfig.encryptEnabled;

    // Collects parameters taken from media extra; it is merged into params only in SDK mode, but
    // always supplies sourceType.
    HashMap extra = new HashMap();
    try {
      String extra2 = qyAdSlot.getMediaExtra();
      if (!TextUtils.isEmpty(extra2)) {
        JSONObject extraJson = new JSONObject(extra2);

        SspLog.debugObjects(TAG, "generateUrl, extraJson：", extra2);
        for (Map.Entry entry : (Set<Map.Entry>) paramKeys.entrySet()) {
          String optString = extraJson.optString((String) entry.getKey());
          if (!AppUtils.isBlank(optString)) {
            extra.put(entry.getValue(), optString);
          }
        }

        // videoEventId is stored on the slot rather than sent as a parameter.
        String optString = extraJson.optString("videoEventId");
        if (!AppUtils.isBlank(optString)) {
          qyAdSlot.videoEventId = optString;
        }

        // tunnelAdP is itself a JSON string; "exts" is put before "mq" is parsed, so a missing or
        // bad "mq" still leaves "exts", while an absent tunnelAdP makes new JSONObject("") throw
        // and skips both.
        try {
          String optString2 = extraJson.optString("tunnelAdP");
          JSONObject tunnelAdP = new JSONObject(optString2);
          extra.put("exts", tunnelAdP.optString("exts"));
          extra.putAll(
                  SspUtils.toObjectMap(new JSONObject(
                          tunnelAdP.optString("mq"))));
        } catch (Exception e) {
          // tunnelAdP is optional
        }
      }
    } catch (JSONException e) {
      // malformed media extra is ignored
    }
    // A missing or non-numeric "st" gives 0.
    sourceType = SspUtils.parseIntOrDefault(0, extra.get("st"));

    String appId = this.appId;
    Integer zero = 0;
    // Later puts with the same key overwrite earlier ones, which the code relies on for "v",
    // "apid" and the media extra entries.
    HashMap params = new HashMap(128);
    boolean isSdkMode = AdConfig.isSdkMode();
    DeviceInfo deviceInfoInstance = DeviceInfo.INSTANCE;
    params.put("n", deviceInfoInstance.getDeviceId());
    params.put("e", deviceInfoInstance.getAppVersion());
    params.put("nw", NetworkTypeHelper.getApnType());
    params.put("lag", DeviceInfo.getLocale());
    params.put("cpu", Build.CPU_ABI);

    String imei = deviceInfoInstance.getImei();
    // The IMEI is passed through SspUtils.md53 before it is sent.
    params.put("imei", SspUtils.md53(imei));
    params.put("aid", deviceInfoInstance.getAndroidId());
    params.put("mac", deviceInfoInstance.getMacAddress());

    int intProperty;
    BatteryManager batteryManager = (BatteryManager) AppState.appContext.getSystemService(Context.BATTERY_SERVICE);
    if (batteryManager != null) {
      intProperty = batteryManager.getIntProperty(4);
    } else {
      // -1 marks that no BatteryManager was available.
      intProperty = -1;
    }

    params.put("bl", intProperty);
    params.put("m", Build.MODEL.toLowerCase());

    int screenAspect = deviceInfoInstance.screenAspect;
    // -1 and null are the not-yet-measured markers; initScreenInfo fills both, so the second check
    // usually finds screenSize already set.
    if (screenAspect == -1) {
      deviceInfoInstance.initScreenInfo();
      screenAspect = deviceInfoInstance.screenAspect;
    }
    params.put("q", screenAspect);

    String screenSize = deviceInfoInstance.screenSize;
    if (screenSize == null) {
      deviceInfoInstance.initScreenInfo();
      screenSize = deviceInfoInstance.screenSize;
    }
    params.put("res", screenSize);

    params.put("os", Build.VERSION.RELEASE);
    params.put("an", AppState.appContext.getPackageName());
    String apnType = NetworkTypeHelper.getApnType();
    String wifiSSID;
    // The SSID is looked up only when the APN type is "1"; otherwise "wn" is empty.
    if ("1".equals(apnType)) {
      // A non-empty networkIp is reused as the cached SSID; an empty result is not treated as
      // cached, so the lookup repeats on the next request.
      if (!TextUtils.isEmpty(deviceInfoInstance.networkIp)) {
        wifiSSID = deviceInfoInstance.networkIp;
      } else {
        QyCustomMade customMade = AdConfig.customMade;
        // The phone's own SSID is read when no QyCustomMade is set or it allows it; otherwise the
        // SSID supplied by QyCustomMade is used and cached.
        if (customMade == null || customMade.isCanUsePhoneWifiSSID()) {
          try {
            WifiManager wifiManager = (WifiManager) AppState.appContext
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
              // Quotes are stripped and the "<unknown ssid>" text becomes empty, so that text is
              // not sent.
              wifiSSID = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
              if ("<unknown ssid>".equals(wifiSSID)) {
                wifiSSID = "";
              }
            } else {
              wifiSSID = "";
            }
          } catch (Exception e3) {
            SspLog.debugObjects("ssp_sdk", "ssid", e3.getMessage());
            wifiSSID = "";
          }
          deviceInfoInstance.networkIp = wifiSSID;
        } else if (!TextUtils.isEmpty(deviceInfoInstance.networkIp = AdConfig.customMade.getWifiSSID())) {
          wifiSSID = deviceInfoInstance.networkIp;
        } else {
          wifiSSID = "";
        }
      }
    } else {
      wifiSSID = "";
    }
    params.put("wn", wifiSSID);
    params.put("cpmf", Build.BRAND.toLowerCase());

    // The user agent falls back to the "dsua" value in LocalStore and is kept on DeviceInfo for
    // later requests.
    if (TextUtils.isEmpty(deviceInfoInstance.userAgent)) {
      deviceInfoInstance.userAgent = LocalStore.getInstance(AppState.appContext)
              .getString("dsua");
    }
    params.put("sua", deviceInfoInstance.userAgent);
    QyCustomMade customMade = AdConfig.customMade;
    String oaid;
    if (customMade != null) {
      oaid = customMade.getOaid();
    } else {
      oaid = null;
    }
    params.put("oaid", oaid);
    String imsCache;
    // ims is cached in a static after the first LocalStore read of "dims".
    if (!AppUtils.isBlank(CtccLoginTraceLogger.ims)) {
      imsCache = CtccLoginTraceLogger.ims;
    } else {
      imsCache = LocalStore.getInstance(AppState.appContext).getString("dims");
      CtccLoginTraceLogger.ims = imsCache;
    }
    params.put("ims", imsCache);

    QyCustomMade customMade2 = AdConfig.customMade;
    QyLocation qyLocation;
    String prefix;
    // Longitude and latitude are sent as decimal strings, or empty when no location is supplied.
    if (customMade2 != null && (qyLocation = customMade2.getQyLocation()) != null) {
      prefix = "" + qyLocation.mLongitude;
    } else {
      prefix = "";
    }
    params.put("lgt", prefix);

    QyCustomMade customMade3 = AdConfig.customMade;
    QyLocation qyLocation2;
    String prefix2;
    if (customMade3 != null && (qyLocation2 = customMade3.getQyLocation()) != null) {
      prefix2 = "" + qyLocation2.mLatitude;
    } else {
      prefix2 = "";
    }
    params.put("ltt", prefix2);
    params.put("v", "0");
    params.put("iiq", AppUtils.isPackageInstalled("com.velreren.video") ? 1 : 0);
    params.put("r", "1.19.001");
    params.put("i", "gphone");

    Context context = AppState.appContext;
    DisplayMetrics metrics;
    int densityDpi;
    try {
      metrics = context.getResources()
              .getDisplayMetrics();
      densityDpi = metrics.densityDpi;
    } catch (Exception e5) {
      Log.e("ssp_sdk", "getDensityDpi ex:", e5);
      densityDpi = 0;
    }
    params.put("dpi", densityDpi);
    params.put("tt", AdConfig.ttEnabled ? "1" : null);
    params.put("skt", one);

    params.put("otp", deviceInfoInstance.platform);
    params.put("hmv", deviceInfoInstance.deviceType);
    params.put("hmpm", deviceInfoInstance.pixelRatioFlag);
    params.put("nva", one);
    params.put("tck", 3);

    // brand and model are filled from AppUtils.getVersionCode for two fixed package names and
    // cached; a null result makes the lookup repeat next time.
    if (deviceInfoInstance.brand == null) {
      deviceInfoInstance.brand = AppUtils.getVersionCode("com.huawei.appmarket");
    }
    params.put("agv", deviceInfoInstance.brand);
    if (deviceInfoInstance.model == null) {
      deviceInfoInstance.model = AppUtils.getVersionCode("com.huawei.hwid");
    }
    params.put("hmsv", deviceInfoInstance.model);
    params.put("sevl", one);
    // Splash sends the stored "csalio" value as "oris"; onFileDone clears it after each splash
    // reply.
    if (SlotType.SPLASH.equals(adType)) {
      params.put("ipre", qyAdSlot.isSupportPreRequest() ? one : "");
      params.put("oris", LocalStore.getInstance(AppState.appContext).context
              .getSharedPreferences("iad_spa", 0).getString("csalio", ""));
      // In SDK mode "bfs" is 1 for the first splash request of a local calendar day, and that time
      // is saved as "frst"; a preference failure sends 0.
      if (isSdkMode) {
        LocalStore instance2 = LocalStore.getInstance(AppState.appContext);
        long currentTimeMillis = System.currentTimeMillis();
        boolean isFirstStart;
        try {
          SharedPreferences preferences = instance2.context.getSharedPreferences("iad_spa", 0);
          long lastStart = preferences.getLong("frst", 0L);
          // first start of the calendar day in the local time zone
          if (Math.abs(currentTimeMillis - lastStart) > 86400000L ||
                  (lastStart + TimeZone.getDefault().getOffset(lastStart))
                          / 86400000L !=
                          (TimeZone.getDefault().getOffset(currentTimeMillis) + currentTimeMillis)
                                  / 86400000L) {
            // For example, with lastStart at 23:00 and now at 01:00 the next day in the same zone,
            // the gap is two hours but the day indexes differ, so this branch runs; a clock moved
            // back by more than a day also lands here through Math.abs.
            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong("frst", currentTimeMillis);
            edit.apply();
            isFirstStart = true;
          } else {
            isFirstStart = false;
          }
        } catch (Exception e6) {
          SspLog.errorWithThrowable("ssp_sdk", "firstColdStart(): ", e6);
          isFirstStart = false;
        }
        params.put("bfs", isFirstStart ? 1 : 0);
      }
    } else if (SlotType.BANNER.equals(adType)) {
      params.put("lm", one);
      // The current requestTimes is sent as "sk" and then counted, so a slot at n sends n now and
      // n+1 next time.
      params.put("sk", qyAdSlot.requestTimes);
      qyAdSlot.requestTimes++;
      if (isSdkMode) {
        params.put("azt", qyAdSlot.getCodeId());
      } else {
        long channelId = qyAdSlot.getChannelId();
        // Long.MIN_VALUE is the unset marker; only a set channel id is sent as "scid".
        if (channelId != Long.MIN_VALUE) {
          params.put("scid", channelId);
        }
      }
    } else if (SlotType.REWARD.equals(adType)
            || SlotType.REWARD_MORE.equals(adType)) {
      // "rm" is "0" when rewardFlag is set and empty otherwise; "lm" is added for REWARD but not
      // REWARD_MORE.
      String str2 = qyAdSlot.rewardFlag ? "0" : "";
      params.put("rm", str2);

      if (SlotType.REWARD.equals(adType)) {
        params.put("lm", one);
      }

      if (isSdkMode) {
        params.put("azt", qyAdSlot.getCodeId());
        params.put("rat", qyAdSlot.getRewardAmount());
      }

      int r2;
      // Orientation 1 maps to plt 1 and any other value to 0; in SDK mode a "playerType" media
      // extra overwrites it.
      if (qyAdSlot.getVideoAdOrientation() == 1) {
        r2 = 1;
      } else {
        r2 = 0;
      }
      params.put("plt", r2);
    } else if (SlotType.INNERNATIVEREWARD.equals(adType)) {
      if (isSdkMode) {
        params.put("lm", qyAdSlot.getAdCount());
        params.put("azt", qyAdSlot.getCodeId());
      }
    } else if (SlotType.INTERSTITIAL.equals(adType)) {
      int r2;
      if (qyAdSlot.getVideoAdOrientation() == 1) {
        r2 = 1;
      } else {
        r2 = 0;
      }
      params.put("plt", r2);

      // "si" is 0 unless a "sequenceId" media extra overrides it in SDK mode.
      params.put("rix", qyAdSlot.refreshIndex);
      params.put("pt", qyAdSlot.requestTimes);
      params.put("si", zero);
      params.put("rylh", "1");
    } else if (SlotType.FULL_SCREEN.equals(adType)) {
      params.put("lm", one);
      if (isSdkMode) {
        params.put("azt", qyAdSlot.getCodeId());
      }
    }

    // SDK mode sends the config key, QyCustomMade identity fields and the media extra; host mode
    // sends only code id, deep-link support, config key and video id.
    if (isSdkMode) {
      params.put("y", adType.getTypeName());
      params.put("d", AdConfig.configKey);

      QyCustomMade custommadeIqid = AdConfig.customMade;
      params.put("iqid", custommadeIqid != null ? custommadeIqid.getIqid() : null);
      QyCustomMade custommadeFingerprint = AdConfig.customMade;
      params.put("dfp", custommadeFingerprint != null ? custommadeFingerprint.getDeviceFingerprint() : null);
      QyCustomMade custommadeChannel = AdConfig.customMade;
      params.put("l", custommadeChannel != null ? custommadeChannel.getChannelId() : null);

      params.put("sei", qyAdSlot.sei);
      QyCustomMade custommadeType = AdConfig.customMade;
      String type2;
      // A user type of "-1" counts as absent; when present it is sent as "vpts" with "v" 1,
      // otherwise "v" becomes 0, replacing the "0" string set earlier.
      if (custommadeType != null) {
        type2 = custommadeType.getUserType();
        if ("-1".equals(type2)) {
          type2 = null;
        }
      } else {
        type2 = null;
      }

      if (!TextUtils.isEmpty(type2)) {
        QyCustomMade custommadeVpts = AdConfig.customMade;
        String vpts;
        if (custommadeVpts != null) {
          vpts = custommadeVpts.getUserType();
          if ("-1".equals(vpts)) {
            vpts = null;
          }
        } else {
          vpts = null;
        }
        params.put("vpts", vpts);
        params.put("v", one);
      } else {
        params.put("v", zero);
      }

      QyCustomMade custommadeUser = AdConfig.customMade;
      params.put("pi", custommadeUser != null ? custommadeUser.getUserId() : null);

      QyCustomMade custommadeCookie = AdConfig.customMade;
      params.put("pc", custommadeCookie != null ? custommadeCookie.getUserCookie() : null);

      params.put("b", qyAdSlot.getVideoId());
      params.put("h", qyAdSlot.getAlbumId());

      QyCustomMade custommadeAppMode = AdConfig.customMade;
      int appMode;
      if (custommadeAppMode != null) {
        appMode = custommadeAppMode.getAppMode();
      } else {
        appMode = 0;
      }
      // Only app modes of 1 or more are sent.
      if (appMode >= 1) {
        params.put("pm", appMode);
      }

      long channelIdLong = qyAdSlot.getChannelId();
      if (channelIdLong != Long.MIN_VALUE) {
        params.put("k", channelIdLong);
      }

      QyCustomMade custommadeSwitch = AdConfig.customMade;
      // "pas" defaults to "0" and "xas" to "1" when QyCustomMade returns null for them; neither is
      // sent without QyCustomMade.
      if (custommadeSwitch != null) {
        params.put("pas", custommadeSwitch.getPersonalAdSwitch() == null
                ? "0" : AdConfig.customMade.getPersonalAdSwitch());
        params.put("xas", AdConfig.customMade.getAdxAdSwitch() != null
                ? AdConfig.customMade.getAdxAdSwitch() : "1");
      }

      HashMap wxCache = AdConfig.wxCache;
      params.put("wxav", wxCache.get("wxav"));
      params.put("wxov", wxCache.get("wxov"));
      // Merged last, so media extra values win over any same-named key set above.
      params.putAll(extra);
    } else {
      params.put("y", adType.getTypeName());
      params.put("azd", qyAdSlot.getCodeId());
      params.put("sdp", qyAdSlot.isSupportDeepLink() ? one : "");
      params.put("apid", AdConfig.configKey);
      params.put("svid", qyAdSlot.getVideoId());
    }

    // These types are handled after the mode branch, so INSTALL_INFO in host mode replaces the
    // "apid" set just above.
    if (SlotType.GLOBAL_CONFIG.equals(adType)) {
      if (isSdkMode) {
        params.put("azt", qyAdSlot.getCodeId());
      }
    } else if (SlotType.INSTALL_INFO.equals(adType)) {
      if (isSdkMode) {
        params.put("azt", qyAdSlot.getCodeId());
      } else {
        params.put("apid", "APP_ID_PLACEHOLDER");
      }
    }

    // Every parameter gathered so far plus "&"+appId is encrypted with requestId as key into "ee",
    // and the map is cleared, so only fields added after this block travel in clear.
    if (encrypt) {
      String str = SspUtils.joinParams(params, "&", "=", true);
      String appendStr;
      if (AppUtils.isBlank(appId)) {
        appendStr = "";
      } else {
        appendStr = "&" + appId;
      }
      String macodeEncode = SspUtils.encrypt(20,
              str + appendStr, requestId);
      params.clear();
      params.put("ee", macodeEncode);
      params.put("ev", one);
    }
    // Added after the encryption block, so these always appear in clear in the URL.
    params.put("ys", adType.getTypeName());
    params.put("enc", one);
    params.put("assd", "true");
    params.put("a", DeviceInfo.INSTANCE.getSdkId());
    params.put("ea", one);
    params.put("o", qyAdSlot.getSlotKey());
    params.put("rid", requestId);

    if (SimulatorDetector.getInstance().simulatorDetected) {
      params.put("devm", one);
    }
    if (!isSdkMode) {
      params.put("ql", one);
    }

    String url;
    // In the encrypted case appId is already inside "ee"; in the plain case it is appended after
    // the joined params.
    if (encrypt) {
      String mixerUrl = CtccLoginTraceLogger.getMixerUrl();
      url = mixerUrl +
              "?" + SspUtils.joinParams(params, "&", "=",
              true);
    } else {
      String mixerUrl = CtccLoginTraceLogger.getMixerUrl();
      String appendStr;
      if (AppUtils.isBlank(appId)) {
        appendStr = "";
      } else {
        appendStr = "&" + appId;
      }
      url = mixerUrl + "?" + SspUtils
              .joinParams(params, "&", "=", true) + appendStr;
    }

    // Lookup order is this request's timeouts, the static cache, the "dmto" JSON array in
    // LocalStore, then {5000, 10000}, and each found value is cached. E.g. "[3000,6000]" gives
    // {3000, 6000}; "[]" or bad JSON falls through to the default, and non-numeric entries become
    // 0 through optInt.
    if (timeouts == null) {
      int[] cachedTimeouts = CtccLoginTraceLogger.reqTimeouts;
      if (cachedTimeouts == null) {
        String seconds = LocalStore.getInstance(AppState.appContext)
                .getString("dmto");
        try {
          if (!TextUtils.isEmpty(seconds)) {
            JSONArray jSONArray = new JSONArray(seconds);
            int length = jSONArray.length();
            if (length > 0) {
              int[] timeouts2 = new int[length];
              for (int i = 0; i < length; i++) {
                timeouts2[i] = jSONArray.optInt(i);
              }
              CtccLoginTraceLogger.reqTimeouts = timeouts2;
            }
          }
        } catch (JSONException e9) {
          SspLog.errorWithThrowable("ssp_sdk", "getTimeout: ", e9);
          CtccLoginTraceLogger.reqTimeouts = null;
        }
        cachedTimeouts = CtccLoginTraceLogger.reqTimeouts;
        if (cachedTimeouts == null) {
          cachedTimeouts = new int[]{5000, 10000};
          CtccLoginTraceLogger.reqTimeouts = cachedTimeouts;
        }
      }
      timeouts = cachedTimeouts;
    }

    int[] requestTimeouts = timeouts;
    if (url == null) {
      url = "";
    }
    // Several fields are set twice; the later values win, and contentType, boundary and data
    // change again below when a cookie body is attached.
    UploadConfig uploadConfig = new UploadConfig();
    uploadConfig.async = false;
    uploadConfig.connectTimeout = 0;
    uploadConfig.readTimeout = 0;
    uploadConfig.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
    uploadConfig.url = url;
    uploadConfig.connectTimeout = url.hashCode();
    uploadConfig.boundary = "GET";
    uploadConfig.listener = this;
    uploadConfig.data = null;
    uploadConfig.extraInts = requestTimeouts;
    uploadConfig.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
    uploadConfig.async = encrypt;
    uploadConfig.method = requestId;
    uploadConfig.extraFields = null;
    try {
      JSONObject bodyJson = new JSONObject();
      String ck;
      // The cookie comes from the static cache or LocalStore "dck" and is cached in the static.
      if (!AppUtils.isBlank(CtccLoginTraceLogger.cookie)) {
        ck = CtccLoginTraceLogger.cookie;
      } else {
        ck = LocalStore.getInstance(AppState.appContext).getString("dck");
        CtccLoginTraceLogger.cookie = ck;
      }
      if (!TextUtils.isEmpty(ck)) {
        bodyJson.putOpt("ck", ck);
      }
      // a stored cookie switches the request to a JSON POST
      if (bodyJson.length() > 0) {
        uploadConfig.data = bodyJson.toString().getBytes(StandardCharsets.UTF_8);
        uploadConfig.contentType = "application/json; charset=UTF-8";
        uploadConfig.boundary = "POST";
      }
    } catch (JSONException e10) {
      SspLog.errorWithThrowable("ssp_sdk", "request url.", e10);
    }
    // The upload runs on the tracking scheduler; replies are handled in onFileDone and failures in
    // onProgress.
    HttpRequestManager requestManager = HttpRequestManager.getInstance();
    TrackingSchedulerHolder.trackingScheduler.execute(new ActionRunnable(1, requestManager, uploadConfig));
  }

  /**
   * Forwards the event code and message to callback.onFailure. This class uses 1 for transport
   * errors, 2 for parse failure, 3 to 5 for replies without playable ads and 6 for a request that
   * could not be built. Exceptions thrown by the callback are logged and swallowed, so the
   * pingback that follows still runs.
   */
  public final void notifyError(AdSlot adSlot, int event, String errMessage) {
    ConfigCallback callback = this.callback;
    if (callback == null) {
      SspLog.debugObjects(TAG, "request onError: mCallback is null");
      return;
    }
    try {
      callback.onFailure(event, errMessage);
    } catch (Exception e) {
      SspLog.errorWithThrowable(TAG, "request Error: ", e);
    }
  }

  @Override
  public final void onProgress(int errCode, UploadListener.ProgressInfo info) {

    // The sequence value is the shared counter modulo 524287 shifted left 12 bits, e.g. counter 3
    // gives 3 << 12 = 12288.
    PingbackConfig pingbackConfig = new PingbackConfig(adSlot.getSlotKey(),
            requestId, SspUtils.counter.addAndGet(1) % 524287 << 12);

    SspLog.debugObjects(TAG, "request error！ code: ", errCode, ", duration: ",
            info.current);

    if (-4 == errCode) {
      notifyError(null, 1, "http time out");
      sendMixerEvent(TrackEvent.MIXER_TIMEOUT, "http_time_out_" + errCode, info, null,
              pingbackConfig, "http_time_out null");

    } else {
      notifyError(null, 1, "http error");
      sendMixerEvent(TrackEvent.MIXER_HTTP_ERROR, "http_error_" + errCode, info, null,
              pingbackConfig, "http_error null");
    }

    // after repeated failures fall back to the default mixer host
    CtccLoginTraceLogger.mixerErrorCount++;
    // On the 20th failure without a reply in between, the count resets to 0 and the mixer URL is
    // switched and saved as "dmu"; "dmec" is therefore stored as "0".
    if (CtccLoginTraceLogger.mixerErrorCount >= 20) {
      CtccLoginTraceLogger.mixerErrorCount = 0;
      CtccLoginTraceLogger.mixerUrl = "https://mixer.example/mixer";
      HashMap hashMap = new HashMap(2);
      hashMap.put("dmu", "https://mixer.example/mixer");
      hashMap.put("dmec", "" + CtccLoginTraceLogger.mixerErrorCount);
      LocalStore.getInstance(AppState.appContext).putAll(hashMap);
    }
  }

  @Override
  public final void onFileDone(String url, UploadListener.ProgressInfo progressInfo) {
    // Log lines are capped at 2000 characters, so a 4500-character reply logs as 2000, 2000 and
    // 500.
    int maxLogSize = 2000;
    int length = url.length();
    if (length <= maxLogSize) {
      Log.d(TAG, url);
    } else {
      for (int start = 0; start < length; start += maxLogSize) {
        Log.d(TAG, url.substring(start, Math.min(start + maxLogSize, length)));
      }
    }

    QyAdSlot qyAdSlot = adSlot;
    PingbackConfig pingbackConfig = new PingbackConfig(qyAdSlot.getSlotKey(), requestId,
            SspUtils.counter.addAndGet(1) % 524287 << 12);
    pingbackConfig.enabled = true;
    pingbackConfig.adStatus = adType;
    // Each splash reply clears the stored "csalio" that requestAd sends as "oris".
    if (SlotType.SPLASH.equals(pingbackConfig.adStatus)) {
      SharedPreferences.Editor editor = LocalStore.getInstance(AppState.appContext).context
              .getSharedPreferences("iad_spa", 0).edit();
      editor.putString("csalio", "");
      editor.apply();
    }
    AdSlot parseResponse = null;
    // Stays empty if parseResponse returns null without throwing, so code 2 can carry an empty
    // message.
    String exceptionPingbackContent = "";
    try {
      parseResponse = AdConfigParser.parseResponse(url, pingbackConfig);
    } catch (Exception e) {
      SspLog.errorWithThrowable(TAG, "onSuccess: ", e);
      exceptionPingbackContent = SspLog.formatException(e);
      parseResponse = null;
    }

    if (parseResponse == null) {
      notifyError(null, 2, exceptionPingbackContent);
      sendMixerEvent(TrackEvent.MIXER_PARSE_ERROR, exceptionPingbackContent, progressInfo, null,
              pingbackConfig, url);
    } else {
      parseResponse.slotCount = sourceType;
      // sei read from the pingback config is stored on the slot and sent back as "sei" by the next
      // SDK-mode request.
      qyAdSlot.sei = pingbackConfig.pbpChannel;

      // A non-zero playableCount is success; otherwise, no noUrlCounts and no emptyTrackingAds
      // gives code 3 with pbpToken, non-empty noUrlCounts gives code 4, and only emptyTrackingAds
      // gives code 5.
      if (parseResponse.playableCount != 0) {
        ConfigCallback callback = this.callback;
        if (callback != null) {
          try {
            callback.onSuccess(parseResponse);
          } catch (Exception e3) {
            SspLog.errorWithThrowable(TAG, "request Error: ", e3);
          }
        }

        sendMixerEvent(TrackEvent.MIXER_SUCCESS, "", progressInfo, parseResponse,
                pingbackConfig, url);

      } else {
        // Joined as key:value pairs separated by ";", e.g. {a=2, b=1} becomes "a:2;b:1" in the
        // map's iteration order.
        String noUrlCountsStr = SspUtils.joinParams(
                parseResponse.noUrlCounts, ";", ":", true);
        if (TextUtils.isEmpty(noUrlCountsStr) && (parseResponse.emptyTrackingAds == null)) {
          notifyError(parseResponse, 3,
                  pingbackConfig.pbpToken);

          sendMixerEvent(TrackEvent.MIXER_SUCCESS, "no_slot", progressInfo, parseResponse,
                  pingbackConfig, url);
        } else {
          if (!TextUtils.isEmpty(noUrlCountsStr)) {
            notifyError(parseResponse, 4, noUrlCountsStr);
            sendMixerEvent(TrackEvent.MIXER_SUCCESS, "invalid_ad", progressInfo,
                    parseResponse, pingbackConfig, url);
          } else {
            notifyError(parseResponse, 5, noUrlCountsStr);

            sendMixerEvent(TrackEvent.MIXER_SUCCESS, "no_ad", progressInfo, parseResponse,
                    pingbackConfig, url);

          }

          TrackingSender sendInstance = TrackingSender.getInstance();
          ArrayList<AdTrackingInfo> arrayList = parseResponse.emptyTrackingAds;
          // Empty-ad impression trackers are sent unless emptyStrategy is 1; a false markTracked
          // skips a tracker already marked.
          if (arrayList != null && parseResponse.emptyStrategy != 1) {
            for (AdTrackingInfo adTrackingInfo : arrayList) {
              TrackingType trackingType = TrackingType.TRACKING_IMPRESSION;
              if (adTrackingInfo.markTracked(trackingType)) {
                SspLog.debugObjects("ssp_tracking", "sendEmptyTrackingWithNoAds: ", adTrackingInfo);
                sendInstance.sendTrackingUrls(trackingType, "cupidTracking", adTrackingInfo);
                continue;
              }
              SspLog.debugObjects("ssp_tracking", "sendEmptyTrackingWithNoAds: already sent", adTrackingInfo);
            }
          }
        }
        // Reported for every reply without playable ads, whichever of codes 3 to 5 was chosen.
        EventReporter.getInstance().reportAd(pingbackConfig);
      }
    }

    // Any reply reaching this method clears the failure count used by onProgress and stores "dmec"
    // as "0", writing only when the count was non-zero.
    if (CtccLoginTraceLogger.mixerErrorCount != 0) {
      CtccLoginTraceLogger.mixerErrorCount = 0;
      LocalStore.getInstance(AppState.appContext)
              .putString("dmec", "0");
    }
  }

  /**
   * Builds one "mixer" pingback from the event, message, progress timings and, for a parsed
   * AdSlot, counts and per-ad detail, then queues body with the pingback tag on the single
   * scheduler. It reads this.adSlot and this.adType, so both must be set.
   */
  public final void sendMixerEvent(TrackEvent trackEvent, String msg,
                              UploadListener.ProgressInfo progressInfo, @Nullable AdSlot adSlot,
                              PingbackConfig pingbackConfig, String body) {
    SlotType adType = this.adType;
    String codeId = this.adSlot.getCodeId();
    HashMap params = new HashMap();
    // "ems", "rc", "rqc" and "rpc" are sent only for parsed replies, with "rqc" fixed at 1.
    if (adSlot != null) {
      params.put("ems", SspUtils.joinParams(
              adSlot.noUrlCounts, ";", ":", true));
      params.put("rc", adSlot.playableCount);
      params.put("rqc", 1);
      params.put("rpc", adSlot.adCount);
    }
    String detailInfoMap;
    if (adSlot == null) {
      detailInfoMap = null;
    } else {
      ArrayList<AdTrackingInfo> arrayList = adSlot.ads;
      JSONObject extAdsInfo = adSlot.extAdsInfo;
      // One object per ad with ord, price p and session id w plus its extAdsInfo entry, then one
      // per extAdsInfo key with no matching ad; e.g. ads A and B with keys B and C give A, B
      // (merged) and C.
      if (arrayList != null && !arrayList.isEmpty()
              || (extAdsInfo != null && extAdsInfo.length() != 0)) {
        JSONStringer jsonStringer = new JSONStringer();
        HashSet hashSet = new HashSet();
        try {
          jsonStringer.array();
          if (arrayList != null) {
            for (AdTrackingInfo adInfo : arrayList) {
              String id2 = adInfo.sessionId;
              hashSet.add(id2);
              jsonStringer.object();
              jsonStringer.key("ord").value(adInfo.requestId);
              String adMark = adInfo.adMark;
              double price;
              // adMark is sent as a number; null or non-numeric text becomes 0.0.
              if (adMark != null) {
                try {
                  price = Double.parseDouble(adMark);
                } catch (Exception e) {
                  price = 0.0;
                }
              } else {
                price = 0.0;
              }
              jsonStringer.key("p").value(price);
              jsonStringer.key("w").value(id2);
              if (extAdsInfo != null) {
                JSONObject arrayIds = extAdsInfo.optJSONObject(id2);
                if (arrayIds != null) {
                  AdSlot.mergeAdDetailInfo(arrayIds, jsonStringer);
                }
              }
              jsonStringer.endObject();
            }
          }
          if (extAdsInfo != null) {
            Iterator<String> iterator = extAdsInfo.keys();
            while (iterator.hasNext()) {
              String id = iterator.next();
              if (!hashSet.contains(id)) {
                JSONObject writeIds = extAdsInfo.optJSONObject(id);
                // Unmatched entries that are missing or empty are left out.
                if (writeIds != null && writeIds.length() > 0) {
                  jsonStringer.object();
                  jsonStringer.key("w").value(id);
                  AdSlot.mergeAdDetailInfo(writeIds, jsonStringer);
                  jsonStringer.endObject();
                }
              }
            }
          }
          jsonStringer.endArray();
        } catch (Exception e) {
          SspLog.errorWithThrowable("ssp_sdk",
                  "mergeAdDetailInfo error", e);
        }
        detailInfoMap = jsonStringer.toString();
      } else {
        SspLog.debugMessage("all ads info is nil.");
        detailInfoMap = null;
      }
    }
    String emptyExtra = "";
    String adZoneId;
    if (adSlot == null) {
      adZoneId = "";
    } else {
      adZoneId = adSlot.adZoneId;
    }
    SlotType adType2 = SlotType.UNKNOW;
    // An empty code id falls back to the slot type name, which then fills both "sspazId" and "y".
    if (TextUtils.isEmpty(codeId)) {
      codeId = adType.getTypeName();
    }
    EventReporter eventReporter = EventReporter.getInstance();
    SspLog.debugObjects("ssp_pingback", "sendMixerEvent: ", trackEvent, ", msg: ", msg);
    RequestParams2 event = new RequestParams2(pingbackConfig);
    event.appKey = trackEvent.type;
    event.deviceId = trackEvent.subCode;
    event.sspFlag = pingbackConfig.pingbackTag;
    // The URL-encoded message and pbpToken are joined by "||".
    event.message = SspUtils.urlEncode(msg) + "||" + SspUtils.urlEncode(pingbackConfig.pbpToken);
    event.total = progressInfo.total;
    event.current = progressInfo.current;
    event.extraInfo = SspUtils.joinParams(params, ";", ":", true);
    event.sourceType = "sspazId:" + codeId + ";sspadt:" + adType.getTypeName() + ";y:" + codeId
            + ";stni:" + (String) null;
    event.adDetail = detailInfoMap;
    // zoneInfo ends with pingbackConfig.extraInfo when it is set, e.g. "azId:Z;devm:0;" followed
    // by that text.
    event.zoneInfo = new StringBuilder("azId:").append(adZoneId).append(";devm:")
            .append(SimulatorDetector.getInstance().simulatorDetected ? "1;" : "0;")
            .append(!TextUtils.isEmpty(pingbackConfig.extraInfo) ? pingbackConfig.extraInfo : emptyExtra)
            .toString();
    eventReporter.sendPingback(pingbackConfig.eventKey, "mixer", event);
    EventLog eventLog = EventLog.InstanceHolder.instance;
    String pingbackTag = pingbackConfig.pingbackTag;
    // The body, which is the reply text or failure note from the caller, is queued with the
    // pingback tag as an ActionRunnable on the single scheduler.
    SingleSchedulerHolder.singleScheduler
            .execute(new ActionRunnable(pingbackTag, body));
  }

}
