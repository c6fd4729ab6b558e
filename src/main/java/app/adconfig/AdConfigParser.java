/*
 * Turns a JSON response into an AdSlot, or, for global-config requests, into install-list state on
 * AppAttribution. parseResponse first checks config.adStatus. For GLOBAL_CONFIG it fills the
 * package list and check window, scans installInfoMap, clears it and returns null. For any other
 * status it copies top-level fields onto the PingbackConfig and builds the AdSlot from config and
 * root. When config.enabled, it also writes tracking URLs, timeouts and ids into static fields of
 * CtccLoginTraceLogger and AdConfig, persisting most of them to LocalStore, and may then push ADN
 * and waterfall configs.
 */
package app.adconfig;

import android.text.TextUtils;

import app.download3.CtccLoginTraceLogger;
import app.device2.DeviceInfo;
import app.log.util.AppState;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.mediation.AdnManager;
import app.mediation.WaterfallManager;
import app.net.check.AppAttribution;
import app.config.AdConfig;
import app.store.LocalStore;
import app.text2.AppUtils;
import ad.tracking.AdSlot;
import ad.tracking.AuthToken;
import ad.tracking.PingbackConfig;
import com.norvabex.sspsdk.constant.SlotType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigParser {
  /**
   * A malformed response string throws from the JSONObject constructor before any state is
   * touched; in the global-config branch, later errors are caught and only logged.
   */
  public static AdSlot parseResponse(String response, PingbackConfig config) throws Exception {
    JSONObject root = new JSONObject(response);
    // The global-config branch always returns null, even when parsing fails, so callers get no
    // AdSlot for this status.
    if (SlotType.GLOBAL_CONFIG.equals(config.adStatus)) {
      AppAttribution attribution = AppAttribution.getInstance();
      SspLog.debugObjects("ssp_app", "parseApkConfig: Parsing APK config.");
      try {
        // An empty object leaves attribution untouched, keeping the previous package list and
        // window.
        if (root.length() != 0) {
          JSONArray apkJson = root.optJSONArray("installApkList");
          AtomicInteger sequence = SspUtils.counter;
          ArrayList<String> apkList = new ArrayList<>();
          if (apkJson != null) {
            for (int i = 0; i < apkJson.length(); i++) {
              try {
                Object item = apkJson.opt(i);
                // Non-string entries are dropped, so ["a", 3, "b"] yields [a, b].
                if (item instanceof String) {
                  apkList.add((String) item);
                }
              } catch (Exception ignored) {
              }
            }
          }
          // The list is replaced, not merged; a missing array yields an empty list.
          attribution.installPackages = apkList;
          JSONObject apkConfig = root.optJSONObject("globalConfig");
          // -1 is stored when either the globalConfig object or its installInterval key is
          // missing.
          attribution.lastCheckWindow =
              apkConfig != null ? apkConfig.optLong("installInterval", -1L) : -1L;
          // The scan must run before the clear; in the other order it would see an empty map.
          attribution.scanInstallList(attribution.installInfoMap);
          attribution.installInfoMap.clear();
        }
      } catch (Exception e) {
        SspLog.debugObjects("ssp_app", "parseApkConfig: Error parsing config.", e.getMessage());
      }
      return null;
    }
    // optString yields "" for missing keys, so these string fields end up non-null, while
    // pbpConfig can be null.
    config.pbpConfig = root.optJSONObject("pc");
    config.pingbackSource = root.optString("videoEventId");
    config.pingbackTag = root.optString("requestId");
    config.pbpChannel = root.optString("sei");
    config.configVersion = root.optInt("network", 0);
    config.pbpToken = root.optString("errMsg", "");
    config.paramsMap = SspUtils.toObjectMap(root.optJSONObject("pbp"));
    config.extraMap = SspUtils.toObjectMap(root.optJSONObject("inv"));
    JSONObject adcJson = root.optJSONObject("adc");
    if (adcJson != null && adcJson.length() != 0) {
      String ignore = adcJson.optString("ai");
      String fancyParams = adcJson.optString("fp");
      String lm = adcJson.optString("lm");
    }
    // concurrentParams is replaced only when adnt is non-empty; otherwise the earlier map stays. A
    // later token with the same key overwrites an earlier one.
    JSONArray adnJson = root.optJSONArray("adnt");
    if (adnJson != null && adnJson.length() > 0) {
      config.concurrentParams = new ConcurrentHashMap<>();
      for (int i = 0; i < adnJson.length(); i++) {
        JSONObject adJson = adnJson.optJSONObject(i);
        if (adJson != null) {
          AuthToken authToken = new AuthToken(adJson);
          config.concurrentParams.put(authToken.key, authToken);
        }
      }
    }
    JSONObject cupidJson = root.optJSONObject("cupidExtras");
    if (cupidJson != null) {
      config.pbpPrefix = cupidJson.optString("clientIp");
      cupidJson.optInt("admToApp", 0);
    }
    // sbp and smp are merged into one map, with smp winning on equal keys, then flattened by
    // joinParams using ";" and ":" as separators.
    HashMap<String, Object> sbp = SspUtils.toObjectMap(root.optJSONObject("sbp"));
    sbp.putAll(SspUtils.toObjectMap(root.optJSONObject("smp")));
    config.pbpUrl = SspUtils.joinParams(sbp, ";", ":", true);
    // The slot is built after every config field above is set; the enabled-only work below runs
    // afterwards, and this same slot is returned.
    AdSlot adSlot = new AdSlot(config, root);
    JSONObject thirdUid = root.optJSONObject("third_uid");
    if (thirdUid != null) {
      thirdUid.optString("weid");
    }
    // Disabled requests still get their slot but skip every static update and persistence step
    // below.
    if (config.enabled) {
      // Missing keys become "" after trim; each value is kept in a static field and also persisted
      // to LocalStore under a short key.
      CtccLoginTraceLogger.ims = root.optString("ims").trim();
      LocalStore.getInstance(AppState.appContext).put("dims", CtccLoginTraceLogger.ims);
      CtccLoginTraceLogger.cookie = root.optString("ck").trim();
      LocalStore.getInstance(AppState.appContext).put("dck", CtccLoginTraceLogger.cookie);
      // Timeouts are replaced only for a non-empty array; non-numeric entries become 0 through
      // optInt, so [500, "x"] gives {500, 0}.
      JSONArray timeoutJson = root.optJSONArray("reqTimeouts");
      if (timeoutJson != null
          && timeoutJson.length() > 0) {
        int len = timeoutJson.length();
        int[] timeouts = new int[len];
        for (int i = 0; i < len; i++) {
          timeouts[i] = timeoutJson.optInt(i);
        }
        CtccLoginTraceLogger.reqTimeouts = timeouts;
        LocalStore.getInstance(AppState.appContext).put("dmto", timeoutJson.toString());
      }
      JSONObject urlConfig = root.optJSONObject("urlConfig");
      if (urlConfig != null) {
        // Only the first URL of each array is used; a blank first entry keeps the previous value.
        JSONArray mixer = urlConfig.optJSONArray("mixer");
        if (mixer != null && mixer.length() > 0) {
          String mixerUrl = mixer.optString(0);
          if (!AppUtils.isBlank(mixerUrl)) {
            CtccLoginTraceLogger.mixerUrl = mixerUrl;
            LocalStore.getInstance(AppState.appContext).put("dmu", CtccLoginTraceLogger.mixerUrl);
          }
        }
        JSONArray pingback = urlConfig.optJSONArray("pingback");
        if (pingback != null && pingback.length() > 0) {
          String pingbackUrl = pingback.optString(0);
          if (!AppUtils.isBlank(pingbackUrl)) {
            CtccLoginTraceLogger.pingbackUrl = pingbackUrl;
            LocalStore.getInstance(AppState.appContext).put("dpbu", CtccLoginTraceLogger.pingbackUrl);
          }
        }
        // These three tracking values update static fields only and are not persisted.
        String adxMixer = urlConfig.optString("adxTracking");
        if (!AppUtils.isBlank(adxMixer)) {
          CtccLoginTraceLogger.adxTracking = adxMixer;
        }
        String cupidMixer = urlConfig.optString("cupidTracking");
        if (!AppUtils.isBlank(cupidMixer)) {
          CtccLoginTraceLogger.passportString = cupidMixer;
        }
        String qilinMixer = urlConfig.optString("qilinTracking");
        if (!AppUtils.isBlank(qilinMixer)) {
          CtccLoginTraceLogger.qilinTracking = qilinMixer;
        }
        String realtimeMixer = urlConfig.optString("realtimeMixer");
        if (!AppUtils.isBlank(realtimeMixer)) {
          LocalStore.getInstance(AppState.appContext).put("dspu", CtccLoginTraceLogger.passportString);
        }
      }

      JSONObject globalConfig = root.optJSONObject("globalConfig");
      if (globalConfig != null && globalConfig.length() != 0) {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("ccm", globalConfig.optString("ccm"));
        params.put("acm", globalConfig.optString("acm"));
        params.put("qcm", globalConfig.optString("qcm"));
        params.put("rao", globalConfig.optString("rao"));
        params.put("dpws", globalConfig.optString("dpws"));
        // Keys missing from globalConfig are persisted as "".
        LocalStore.getInstance(AppState.appContext).putAll(params);
        // The value is multiplied by 1000, so the default 600 becomes 600000.
        CtccLoginTraceLogger.riskTime = globalConfig.optInt("riskTime", 600) * 1000;
      }

      if (thirdUid != null) {
        String qyId = thirdUid.optString("qyid");
        boolean adEnabled = AdConfig.adEnabled;
        // Only a non-blank id that differs from the current AdConfig.qyId is stored; repeating the
        // same id writes nothing.
        if (!AppUtils.isBlank(qyId)
            && !qyId.equals(AdConfig.qyId)) {
          AdConfig.qyId = qyId;
          LocalStore.getInstance(AppState.appContext).put("dqyid", qyId);
          // The device unique id is overwritten only while AdConfig is not yet ready.
          if (!AdConfig.isReady()) {
            DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
            if (!AppUtils.isBlank(qyId)) {
              deviceInfo.uniqueId = qyId;
            }
          }
        }
      }

      if (AdConfig.isReady()) {
        // && binds tighter than ||, so this runs for a reward or interstitial status with sbp
        // present, or whenever adnData is present, whatever the status.
        if ((SlotType.REWARD.equals(config.adStatus)
                || SlotType.REWARD_MORE.equals(config.adStatus)
                || SlotType.INTERSTITIAL.equals(config.adStatus))
            && root.has("sbp")
            || root.has("adnData")) {
          AdnManager adnManager = AdnManager.getInstance();
          String adnData = root.optString("adnData");
          if (TextUtils.isEmpty(adnData)) {
            SspLog.errorWithThrowable("ssp_sdk", "adn updateConfig(): close.", null);
            // compareAndSet clears the stored config only on the change from enabled to disabled,
            // so repeated close responses write once.
            if (adnManager.enabled.compareAndSet(true, false)) {
              LocalStore.getInstance(AppState.appContext).put("ladnc", "");
            }
          } else {
            // The hash lets identical config text skip a re-parse and re-apply.
            String adnHash = SspUtils.md53(adnData);
            if (TextUtils.equals(adnHash, adnManager.configHash)) {
              SspLog.debugObjects("ssp_union", "adn updateConfig(): equals.");
            } else {
              SspLog.debugObjects("ssp_union", "adn updateConfig(): .".concat(adnHash));
              try {
                JSONObject adnConfig = new JSONObject(adnData);
                // Because the constructor at 203 throws first, a parse failure leaves the hash
                // unchanged and the next response retries. The stored form is hash + "||" +
                // URL-encoded data.
                adnManager.configHash = adnHash;
                adnManager.applyConfig(adnConfig);
                LocalStore.getInstance(AppState.appContext)
                    .put("ladnc", adnManager.configHash + "||" + SspUtils.urlEncode(adnData));
              } catch (JSONException e) {
                SspLog.errorWithThrowable("ssp_sdk", "updateConfig json error", e);
              }
            }
          }
        }
        // Same precedence as above: a full-screen or interstitial status with sbp, or any response
        // carrying waterfallData.
        if ((SlotType.FULL_SCREEN.equals(config.adStatus)
                || SlotType.INTERSTITIAL.equals(config.adStatus))
            && root.has("sbp")
            || root.has("waterfallData")) {
          // The check is repeated under the class lock, so two racing parses create only one
          // instance.
          if (WaterfallManager.instance == null) {
            synchronized (WaterfallManager.class) {
              if (WaterfallManager.instance == null) {
                WaterfallManager.instance = new WaterfallManager();
              }
            }
          }
          // When entered through sbp without waterfallData, optString passes "".
          WaterfallManager.instance.setConfig(root.optString("waterfallData"));
          LocalStore.getInstance(AppState.appContext).put("dpwc", root.optString("pauseConfig"));
        }
      }
    }
    return adSlot;
  }
}
