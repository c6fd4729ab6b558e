/*
 * Holds the mutable state of one ad slot in public fields that callers read and write directly,
 * plus a few helpers that derive answers from those fields. The tag list decides the slot's layout
 * class: the giant-screen, interstitial and flow checks each look for particular tag strings in
 * it. Content for a sub-slot is found by key prefix in contentMap, and setPlacement records a
 * placement only when it is non-empty.
 */
package com.norvabex.ads.internal.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import com.norvabex.ads.internal.thirdparty.ThirdPartyConfig;

public final class AdSlotConfig {

    // AD slot parameters

    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public int errorCode = 0;

    public String zoneId = null;

    public String placement = "";

    public String slotType = null;

    public String vendor = null;

    public String page = null;

    public int index = 0;

    /**
     * These collections are raw types, so element types are not checked at compile time;
     * findContentByPrefix casts each contentMap value to Map<String, Object> when it reads it.
     */
    public final HashMap extras = new HashMap();
    public final HashMap requestParams = new HashMap();
    public final ArrayList tags = new ArrayList();

    public final ArrayList candidates = new ArrayList();
    public String serverTime;

    public boolean cacheable = true;

    public boolean hasPreroll = false;
    public boolean hasPause = false;

    public boolean muted = false;

    public final HashMap contentMap = new HashMap();
    public boolean visible = false;
    public boolean closeable = true;

    public boolean clickable = false;
    public boolean finished = false;
    public boolean skipped = false;

    public String requestId;

    public String signature;

    public String sessionId;

    public String channelId;

    public String resourceId;
    public String templateId;
    public ThirdPartyConfig thirdPartyClient;
    public JSONObject extraJson;
    public boolean paused;
    public ConcurrentHashMap paramsMap;

    /**
     * Returns the map stored under the first contentMap key that is a prefix of slotId, e.g. key
     * "ad_" matches slotId "ad_12". HashMap iteration order is unspecified, so when several keys
     * match, which one wins is not fixed. With no match, or an empty contentMap, a fresh empty map
     * is returned rather than null.
     */
    public final Map<String, Object> findContentByPrefix(String slotId) {
      Map<String, Object> curContent = new HashMap<>();
      Set<String> set = contentMap.keySet();
      for (String str : set) {
        if (slotId.startsWith(str)) {
          curContent = (Map<String, Object>) contentMap.get(str);
          break;
        }
      }
      return curContent;
    }

    /**
     * Turns a null slotType into an empty string, so callers can compare the result without a null
     * check.
     */
    public final String getSlotType() {
      return slotType == null ? "" : slotType;
    }

    public final boolean isGiantScreen() {
        return tags != null && tags.contains("mobile_giant_screen");
    }

    public final boolean isInterstitial() {
        if (tags != null) {
            return tags.contains("mobile_interstitials");
        }
        return false;
    }

    /**
     * True when any one of eleven tag strings is present; a list holding none of them, including
     * an empty list, gives false.
     */
    public final boolean isFlowType() {
      return tags != null
          && (tags.contains("mobile_flow_new")
          || tags.contains("mobile_flow")
          || tags.contains("native_video")
          || tags.contains("mobile_flow_pair")
          || tags.contains("roll")
          || tags.contains("native_multi_image")
          || tags.contains("video_related")
          || tags.contains("native_image")
          || tags.contains("headline_native_image")
          || tags.contains("related_native_video")
          || tags.contains("focus"));
    }

    /**
     * A placement that CupidUtils2.isNotEmpty rejects leaves the previous value in place.
     */
    public final void setPlacement(String placement) {
        if (!CupidUtils2.isNotEmpty(placement)) {
            return;
        } else {
            this.placement = placement;
        }
        switch (placement) {
            case "qc_100001_100086":
            case "qc_105136_100617":
            case "qc_105000_100299":
            case "qc_105139_100622":
            case "qc_100001_100145":
            case "qc_105136_100653":
            case "qc_100001_100149":
            case "qc_105136_100620":
            case "qc_105000_100306":
            case "qc_105139_100624":
                break;
            default:
                break;
        }
    }
}
