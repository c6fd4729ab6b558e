/*
 * Singleton that keeps, per slot id, the ad network code entries parsed from a stored JSON config,
 * plus a list of pre-load slots, and turns them into bidding token request bodies. The constructor
 * restores both from prefs stored as "key||url-encoded JSON", and parseConfig2 swaps the slot map
 * under lock and sets the open flag that getAdnTokenStr2 needs. getAdnTokenStr2 filters codes
 * through getCodeInfos, gets tokens from buildTokens and writes them as JSON, unless the
 * new-config switch routes the call to AdTokenBuilder. initSdk runs once and registers a callback
 * that, on SDK init success, posts a pre-cache token request, prefetches type 4 codes and reports
 * the init cost.
 */
package com.norvabex.ads.union;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import sdkconfig.AdTokenBuilder;
import allavio.AllaVioManager;
import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.unionsdk.AdRequest;
import com.norvabex.unionsdk.QiUnion;
import com.norvabex.unionsdk.UnionClientFactory;
import app.http.HttpRequest2;
import prefetch.PrefetchCache;
import prefetch.UnionSettings;
import ads.db.PrefsStore;
import sdkconfig.SdkConfig;
import tasks.IndexedTask;
import ads.tracking.JalreVik2;
import union.config.ad.ConfigManager;
import union.config.ad.AdSlot;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class UnionConfig {
  /**
   * Volatile so that the double-checked locking in getInstance publishes a fully constructed
   * object.
   */
  public static volatile UnionConfig instance;
  /**
   * False until parseConfig2 finishes without error. While it is false, getAdnTokenStr2 in the old
   * config mode returns "all_config_nil" and no token.
   */
  public final AtomicBoolean open = new AtomicBoolean(false);
  // key: azt, value: list of AdnCode
  public final ConcurrentHashMap codeInfosByAzt =
      new ConcurrentHashMap();
  /**
   * Prefix before "||" of the stored pre config; set only after its JSON array has parsed.
   */
  public String preConfigKey;
  /**
   * Prefix before "||" of the stored current config; saveConfig2 writes it back as the key.
   */
  public String localConfigKey;
  /**
   * Slots rebuilt by parsePreConfig2 and read by the init callback when the new config switch is
   * off.
   */
  public final CopyOnWriteArrayList preConfigs =
      new CopyOnWriteArrayList();
  /**
   * Read once in the constructor from pref "unc". When true, token building and the pre-slot
   * lookup go through the new config classes.
   */
  public boolean useNewConfig;
  /**
   * Zero-length array used only as a monitor. parseConfig2 clears and refills the map under it and
   * getCodeInfos reads under it, so a reader never sees the map half replaced.
   */
  public final byte[] lock = new byte[0];
  /**
   * Guards initSdk so that its body runs at most once per instance.
   */
  public final AtomicBoolean sdkInitStarted = new AtomicBoolean(false);

  /**
   * Both stored configs use the form "key||url-encoded JSON". Example: "k1||%7B%7D" gives index 2,
   * key "k1" and the JSON "{}", which leaves the map empty but sets open. Values shorter than
   * three characters or without "||" are ignored, and parse errors are only logged.
   */
  public UnionConfig() {
    /*
     * Loads the new config switch status.
     */
    if ("1".equals(PrefsStore.instance.getPrefString("unc", "cupid_private"))) {
      useNewConfig = true;
    } else {
      useNewConfig = false;
    }

    /*
     * Parses the local current config.
     */
    String localConfig = PrefsStore.instance.getPrefString("adcf", "cupid_private");
    Logger.logLongDebug("UnionConfig local config. " + localConfig);
    if (localConfig != null && localConfig.length() >= 3) {
      final int index = localConfig.indexOf("||");
      if (index >= 0) {
        try {
          String value = CupidUtils2.urlDecode(localConfig.substring(index + 2));
          JSONObject cfg = new JSONObject(value);
          // Set only after the JSON has parsed, so a malformed value leaves the key unset.
          localConfigKey = localConfig.substring(0, index);
          parseConfig2(cfg);
        } catch (Exception e) {
          Logger.logThrowable("UnionConfig(): ", e);
        }
      }
    }
    /*
     * Parses the local current prepare config.
     */
    String preParam = PrefsStore.instance.getPrefString("padcf", "cupid_private");
    Logger.logLongDebug("UnionSlotConfig local config. " + preParam);
    if (preParam != null && preParam.length() >= 3) {
      final int index = preParam.indexOf("||");
      if (index >= 0) {
        try {
          String value = CupidUtils2.urlDecode(preParam.substring(index + 2));
          JSONArray json = new JSONArray(value);
          preConfigKey = preParam.substring(0, index);
          parsePreConfig2(json);
        } catch (Exception e) {
          Logger.logThrowable("UnionConfig(): ", e);
        }
      }
    }
  }

  /**
   * Only type 4 results are recorded, and for that type the cost sent is QiUnion.initFinishTime.
   * The adnInitCostTime event carries s as status, t as cost, y as type, c as code and m as
   * message.
   */
  public static void reportInitCost(
      UnionConfig config, int type, int status, int code, String message) {
    if (type == 4) {
      JalreVik2.getInstance().cacheBaseEvent(0, null);
      HashMap map = new HashMap(5);
      map.put("s", status);
      long cost;
      if (type == 4) {
        cost = QiUnion.initFinishTime;
      } else if (type == 7) {
        cost = QiUnion.defaultTimeout;
      } else if (type == 8) {
        cost = QiUnion.maxTimeout;
      } else if (type == 5) {
        cost = QiUnion.defaultInterval;
      } else {
        Context context = QiUnion.appContext;
        cost = -1L;
      }
      map.put("t", cost);
      map.put("y", type);
      map.put("c", code);
      map.put("m", message);
      JalreVik2.getInstance().addStatisticsSimple("adnInitCostTime", map);
      // When getSdkStatus(8) returns 3, the same map is overwritten with s=1, t=maxTimeout and y=8
      // and sent again, keeping c and m from the first event.
      if (QiUnion.getSdkStatus(8) == 3) {
        map.put("s", 1);
        map.put("t", QiUnion.maxTimeout);
        map.put("y", 8);
        JalreVik2.getInstance().addStatisticsSimple("adnInitCostTime", map);
      }
    }
  }

  /**
   * Double-checked lazy creation. The first call runs the constructor, and with it the pref reads
   * and parsing, on the calling thread.
   */
  public static UnionConfig getInstance() {
    if (instance == null) {
      synchronized (UnionConfig.class) {
        if (instance == null) {
          instance = new UnionConfig();
        }
      }
    }
    return instance;
  }

  /**
   * Returns the bidding request tokens.
   *
   * @param codeInfos All of code information.
   * @return map, key: adnType, value: "codeId:token" pairs joined by ";".
   */
  public static HashMap buildTokens(ArrayList codeInfos) {
    // Each code gets its own AdRequest and token, and codes with an empty token are skipped. The
    // rest are grouped by adnType into StringBuilder values, each token url-encoded by
    // CupidUtils2.urlEncode. Example: (4,c1,tA), (4,c2,tB) and (8,c3,tC) give 4 mapped to
    // "c1:enc(tA);c2:enc(tB)" and 8 mapped to "c3:enc(tC)".
    HashMap map = new HashMap();
    for (int i = 0; i < codeInfos.size(); i++) {
      AdnCode codeInfo = (AdnCode) codeInfos.get(i);
      int adnAdType = codeInfo.adnAdType;
      String codeId = codeInfo.codeId;
      int adnType = codeInfo.adnType;

      AdRequest adRequest = new AdRequest();
      adRequest.posId = codeId;
      adRequest.adType = adnAdType;
      adRequest.bidToken = null;

      // Only template codes (adnAdType 5) pass view sizes. These are whatever getCodeInfos last
      // wrote into the shared AdnCode, or 0 if nothing was ever written.
      if (codeInfo.adnAdType == 5) {
        float expressViewWidth = codeInfo.expressViewWidth;
        float expressViewHeight = codeInfo.expressViewHeight;
        adRequest.expressViewWidth = expressViewWidth;
        adRequest.expressViewHeight = expressViewHeight;
        int imageViewWidth = codeInfo.imageViewWidth;
        int imageViewHeight = codeInfo.imageViewHeight;
        adRequest.width = imageViewWidth;
        adRequest.height = imageViewHeight;
        Logger.logLongDebug(codeInfo.toString());
      }

      String token = UnionClientFactory.getToken(
          AdsClient._context, adnType, adRequest);
      if (TextUtils.isEmpty(token)) {
        Logger.logError("getToken(): token is null.");
        continue;
      }
      // The separator is added only when the builder already existed, so the first entry for each
      // adnType has no leading ";".
      StringBuilder sb = (StringBuilder) map.get(adnType);
      if (sb == null) {
        sb = new StringBuilder();
      } else {
        sb.append(";");
      }
      sb.append(codeId).append(":").append(CupidUtils2.urlEncode(token));
      map.put(adnType, sb);
    }
    return map;
  }

  /**
   * Runs once. It starts the SdkConfig task at most once through that object's own started flag,
   * and a Throwable from that start is only logged, so the init callback is still set up.
   */
  public final void initSdk() {
    if (!sdkInitStarted.compareAndSet(false, true)) {
      return;
    }
    if (SdkConfig.instance == null) {
      synchronized (SdkConfig.class) {
        if (SdkConfig.instance == null) {
          SdkConfig.instance = new SdkConfig();
        }
      }
    }
    SdkConfig sdkConfig = SdkConfig.instance;
    try {
      if (sdkConfig.started.compareAndSet(false, true)) {
        sdkConfig.executor.submit(new IndexedTask(sdkConfig, 1));
      }
    } catch (Throwable e) {
      Logger.logThrowable("SdkConfig():", e);
    }

    QiUnion.InitCallback callback = new QiUnion.InitCallback() {
      @Override
      public void onSuccess(int type) {
        Logger.logLongDebug("init adn sdk onSuccess(): " + type);

        // Pre-slots come from preConfigs, or from ConfigManager when the new config switch is on;
        // the switch is read only at construction.
        List<AdSlot> azt = preConfigs;
        // In new config mode, use the pre-slots of the config manager.
        if (useNewConfig) {
          azt = ConfigManager.getInstance().preSlots;
        }
        if (azt.size() <= 0) {
          Logger.logLongDebug("PreAdnCache(): azt is null");
        } else {
          StringBuilder platform1 = new StringBuilder();
          StringBuilder platform2_3 = new StringBuilder();
          for (int i = 0; i < azt.size(); i++) {
            AdSlot slot = azt.get(i);
            // Slot ids of 300 and above are joined with "|" into the first list, ids from 1 to 299
            // are joined with "," into the second, and ids of 0 or less are left out. Example:
            // 310, 12, 320 and 5 give "310|320" and "12,5".
            int azt_id = CupidUtils2.stringToInt2(-1, slot.slotCode);
            if (azt_id >= 300) {
              if (platform1.length() != 0) {
                platform1.append("|").append(azt_id);
              } else {
                platform1.append(azt_id);
              }
            } else if (azt_id > 0) {
              if (platform2_3.length() != 0) {
                platform2_3.append(",").append(azt_id);
              } else {
                platform2_3.append(azt_id);
              }
            }
          }
          Logger.logLongDebug("PreAdnCache(): " + platform1 + "; " + platform2_3);

          // Built with null metrics, so template codes keep the view sizes stored earlier. Only
          // the token is used, and the per-slot status is dropped.
          String token = getAdnTokenStr2(azt, null).second;
          if (TextUtils.isEmpty(token)) {
            Logger.logLongDebug("token is null");
          } else {
            // The request is an async POST of the JSON token with timeouts of 10000 and 20000 ms,
            // and its response is not read here.
            String url = AllaVioManager.instance.buildRequestUrl(
                0, platform1.toString(), false, platform2_3.toString()) + "&ap=cp&rm=2&lm=10";
            HttpRequest2.HttpRequestBuilder builder = new HttpRequest2.HttpRequestBuilder();
            builder.url = url;
            builder.setBody(token);
            builder.contentType = "application/json; charset=UTF-8";
            builder.method = "POST";
            builder.timeouts = new int[] {10 * 1000, 20 * 1000};
            HttpRequest2 remoteRequest = builder.build();
            remoteRequest.executeAsync();
          }
        }

        // Prefetch the adn type 4 codes of the configured slots.
        ConfigManager manager = ConfigManager.getInstance();
        // Pref "cTa" holds comma-separated slot ids. Each id is looked up as platform 2, and only
        // adnType 4 codes become prefetch requests.
        String slots = PrefsStore.instance.
            getPrefString("cTa", "cupid_private");
        if (!TextUtils.isEmpty(slots)) {
          ArrayList<AdRequest> adnRequests = new ArrayList<>();
          for (String slot : slots.split(",")) {
            ArrayList<union.config.ad.AdnCode> adnCodes =
                (ArrayList<union.config.ad.AdnCode>) manager.getCodeInfos(new AdSlot(slot, 2));
            for (union.config.ad.AdnCode adnCode : adnCodes) {
              if (adnCode.adnType == 4) {
                AdRequest adnRequest = new AdRequest();
                adnRequest.posId = adnCode.codeId;
                adnRequest.adType = adnCode.adType;
                adnRequest.bidToken = null;
                adnRequests.add(adnRequest);
              }
            }
          }
          int version = UnionSettings.version;
          PrefetchCache prefetchCache = PrefetchCache.Holder.INSTANCE;
          // The prefetch is submitted to the cache's executor only when at least one request was
          // collected.
          if (adnRequests.size() > 0) {
            prefetchCache.executor.submit(() -> {
              prefetchCache.prefetch(adnRequests);
            });
          }
        }

        // Reported after both steps, with status 1 and code 0.
        reportInitCost(UnionConfig.this, type, 1, 0, null);
      }

      @Override
      public void fail(int type, int code, String message) {
        Logger.logError("init adn sdk fail." + type + ";" + code + ";" + message);
        // A failure reports status 0 with the SDK's code and message.
        reportInitCost(UnionConfig.this, type, 0, code, message);
      }
    };
    Context context = QiUnion.appContext;
    // If getSdkStatus(4) already returns 3, the callback runs now on this thread as type 4;
    // otherwise it waits in QiUnion.initCallbacks.
    if (QiUnion.getSdkStatus(4) == 3) {
      callback.onSuccess(4);
    } else {
      QiUnion.initCallbacks.add(callback);
    }
  }

  /**
   * Prepares the adn ad request token and the status info.
   *
   * @param azt               slots to build tokens for.
   * @param localViewMetrics  view sizes for template codes, may be null.
   * @return  Pair:
   *          first: status info per slot.
   *          second: ad request token, or null.
   */
  public final Pair<String, String> getAdnTokenStr2(
      List<AdSlot> azt, final Map localViewMetrics) {
    // The body has the shape {"adnToken":{"<slot>":{"<adnType>":"codeId:token;..."},"ylh":"<buyer
    // id>"}}, with the buyer id key inside adnToken. Each slot's status is "cur_config_nil",
    // "a4_<init state>" or "has_token", and the statuses are joined by CupidUtils2.joinMap with
    // "#" and "@".
    if (useNewConfig) {
      Logger.logLongDebug("useNewConfig:");
      return AdTokenBuilder.buildAdnToken(azt, localViewMetrics);
    }

    // In the old mode nothing is built until a config has been parsed, and an empty slot list
    // gives "param_nil".
    if (!open.get()) {
      Logger.logLongDebug("getAdnToken(): not open");
      return new Pair("all_config_nil", null);
    }
    if (azt.size() <= 0) {
      return new Pair("param_nil", null);
    }
    Map<String, String> status = new HashMap<>(azt.size());
    try {
      boolean allEmpty = true;
      boolean hasAdn8 = false;
      JSONStringer token = new JSONStringer();
      token.object().key("adnToken").object();
      // A slot with no matching codes or no token writes no JSON entry, only a status.
      for (AdSlot slotCode : azt) {
        ArrayList<AdnCode> codeInfos = getCodeInfos(slotCode, localViewMetrics);
        String azt_id = slotCode.slotCode;
        if (codeInfos.size() <= 0) {
          status.put(azt_id, "cur_config_nil");
          continue;
        }

        // Check if support ylh
        if (!hasAdn8) {
          // The scan stops at the first adnType 8 code, and once one is found later slots are not
          // scanned again.
          for (AdnCode codeInfo : codeInfos) {
            if (codeInfo.adnType == 8) {
              hasAdn8 = true;
              break;
            }
          }
        }

        HashMap map = buildTokens(codeInfos);
        // No code of this slot produced a token, so the status records the current
        // QiUnion.initState, for example "a4_2" for state 2.
        if (map.size() <= 0) {
          int adnStatus = QiUnion.initState.get();
          Logger.logLongDebug("pangle Init State: " + adnStatus);
          status.put(azt_id, "a4_" + adnStatus);
          continue;
        } else {
          status.put(azt_id, "has_token");
        }

        token.key(azt_id).object();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
          Object key = iterator.next();
          token.key(key + "").value(map.get(key));
          // Writing any adnType entry clears allEmpty.
          allEmpty = false;
        }
        token.endObject();
      }

      // ylh buyer id.
      if (hasAdn8) {
        String value = UnionClientFactory.getBuyerId();
        if (!TextUtils.isEmpty(value)) {
          token.key("ylh").value(value);
        } else {
          // An empty buyer id counts as absent, which the null-token check below relies on.
          hasAdn8 = false;
        }
      }
      token.endObject().endObject();
      // Has no token & no ylh
      if (allEmpty && !hasAdn8) {
        // With no token and no buyer id the caller gets only the status. A buyer id alone still
        // yields a body that holds just that key.
        return new Pair(CupidUtils2.joinMap(status, "#", "@", false), null);
      }
      return new Pair(CupidUtils2.joinMap(status, "#", "@", false), token.toString());
    } catch (Exception e) {
      // A JSON error still returns the statuses gathered up to that slot, with a null token.
      Logger.logThrowable("getAdnToken(): ", e);
    }
    return new Pair(CupidUtils2.joinMap(status, "#", "@", false), null);
  }

  /**
   * Returns the AdnCodes of the slot that match its platform.
   *
   * @param maybeNullViewMetrics view sizes for template codes, may be null.
   */
  public final ArrayList<AdnCode> getCodeInfos(
      AdSlot slotCode, Map maybeNullViewMetrics) {
    // The slot platform maps to the bit tested against each code's plt: 1 maps to 2, 2 maps to 3,
    // and anything else maps to 1. Example: platform 1 tests 2, so plt 1 is dropped and plt 2 or 3
    // is kept; platform 2 tests 3, which keeps plt 1, 2 or 3.
    int currConditionPlt = 1;
    if (slotCode.platform == 1) {
      currConditionPlt = 2;
    } else if (slotCode.platform == 2) {
      currConditionPlt = 3;
    }

    ArrayList<AdnCode> codeInfos = new ArrayList<>();
    synchronized (lock) {
      List codeInfosOfAzt =
          (List) codeInfosByAzt.get(slotCode.slotCode);
      if (codeInfosOfAzt == null || codeInfosOfAzt.size() == 0) {
        Logger.logLongDebug("getCodeInfoByAzt(): null. "
            + slotCode.slotCode);
        // Always returns a new list, which is empty when the slot is unknown and never null.
        return codeInfos;
      }
      for (int i = 0; i < codeInfosOfAzt.size(); i++) {
        AdnCode codeInfo = (AdnCode) codeInfosOfAzt.get(i);
        if ((codeInfo.plt & currConditionPlt) > 0) {
          // The sizes and the preload and hot filters apply only to adnAdType 5 codes; other
          // matching codes are always added.
          if (codeInfo.adnAdType == 5) {
            if (maybeNullViewMetrics != null) {
              // Fall back to default sizes.
              float width = CupidUtils2.objectToFloat2(
                  maybeNullViewMetrics.get("expressViewWidth"), 360);
              // The sizes are written into the shared AdnCode objects. They stay there for later
              // buildTokens calls, including calls made with null metrics.
              float height = CupidUtils2.objectToFloat2(
                  maybeNullViewMetrics.get("expressViewHeight"), 640);
              codeInfo.expressViewWidth = width;
              codeInfo.expressViewHeight = height;
              int intWidth = CupidUtils2.objectToInt(720,
                  maybeNullViewMetrics.get("imageViewWidth"));
              int intHeight = CupidUtils2.objectToInt(1280,
                  maybeNullViewMetrics.get("imageViewHeight"));
              codeInfo.imageViewWidth = intWidth;
              codeInfo.imageViewHeight = intHeight;
            }
            // In a preload slot only adnType 8 or 4 codes with preLoad above 0 are kept. Otherwise
            // a hot slot keeps only codes with hot above 0.
            if (slotCode.preLoad) {
              if (codeInfo.adnType != 8 && codeInfo.adnType != 4
                  || codeInfo.preLoad <= 0) {
                continue;
              }
            } else if (slotCode.hot && codeInfo.hot <= 0) {
              continue;
            }
          }
          codeInfos.add(codeInfo);
        }
      }
    }
    return codeInfos;
  }

  /**
   * Builds a new map outside the lock and swaps it in under the lock, so getCodeInfos never sees a
   * partly filled map. Keys with a missing or empty array are skipped. A non-object array entry
   * makes the AdnCode constructor throw, and the catch then leaves the old map and the open flag
   * as they were.
   */
  public final void parseConfig2(JSONObject json) {
    try {
      ConcurrentHashMap configs = new ConcurrentHashMap();
      Iterator azts = json.keys();
      while (azts.hasNext()) {
        String key = String.valueOf(azts.next());
        JSONArray array = json.optJSONArray(key);
        if (array == null || array.length() == 0) {
          continue;
        }
        int length = array.length();
        ArrayList<AdnCode> codeInfoList = new ArrayList<AdnCode>(length);
        for (int i = 0; i < length; i++) {
          codeInfoList.add(new AdnCode(array.optJSONObject(i)));
        }
        configs.put(key, codeInfoList);
      }

      synchronized (lock) {
        codeInfosByAzt.clear();
        codeInfosByAzt.putAll(configs);
      }
      // Set even for an empty config, which lets getAdnTokenStr2 go on and report per-slot
      // statuses.
      open.set(true);
    } catch (Exception e) {
      Logger.logThrowable("parseConfig(): ", e);
    }
  }

  /**
   * Clears the list first, so an exception part way through keeps only the slots added before it.
   * Each entry's azt ids share that entry's plt, which defaults to 3. Example:
   * [{"azt":["12","310"],"plt":1}] adds AdSlot("12",1) and AdSlot("310",1). Entries without azt
   * and empty ids are skipped.
   */
  public final void parsePreConfig2(JSONArray json) {
    List<AdSlot> codeInfoList = preConfigs;
    try {
      codeInfoList.clear();
      for (int i = 0; i < json.length(); i++) {
        JSONObject object = json.optJSONObject(i);
        if (object == null) {
          continue;
        }
        JSONArray azt = object.optJSONArray("azt");
        if (azt == null) {
          continue;
        }
        int plt = object.optInt("plt", 3);
        for (int j = 0; j < azt.length(); j++) {
          String azt_id = azt.optString(j);
          if (TextUtils.isEmpty(azt_id)) {
            continue;
          }
          AdSlot adSlot = new AdSlot(azt_id, plt);
          codeInfoList.add(adSlot);
        }
      }
    } catch (Exception e) {
      Logger.logThrowable("parsePreConfig():", e);
    }
  }

  /**
   * Writes the config back in the "key||url-encoded JSON" form that the constructor reads, reusing
   * localConfigKey. It does not parse the config into the map.
   */
  public final void saveConfig2(String config) {
    try {
      PrefsStore.instance.saveString("adcf", localConfigKey + "||"
          + URLEncoder.encode(config, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      Logger.logThrowable("saveConfig(): ", e);
    }
  }
}
