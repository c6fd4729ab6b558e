/*
 * Rewrites image request URLs and adds request headers before each download, keeping its rules in
 * static and singleton state shared by every request. applyConfig must run first. It copies the fp
 * switch, the page list, the suffix rules and the probe interval from the config, and starts a
 * repeating probe on the main thread. prepareRequest applies the hook's host and scheme
 * replacements, loads the domain suffix rules once and calls rewriteUrl. It then adds headers and
 * records what it did in the pingback info of the original URL. probeState, set by runProbe and
 * ProbeCallback, gates the fp rewrite.
 */
package org.velreren.basecore.imageloader;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.model.NamedValueHolder;

import com.facebook.common.logging.FLog;

import image.pingback.FrescoJalreVik;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InterceptorHandler {
    public static final InterceptorHandler INSTANCE = new InterceptorHandler();
    /**
     * Static headers that prepareRequest adds to every request. Entries with an empty key or
     * value, or with a value that is not a String, are skipped.
     */
    public static final HashMap extraHeaders = new HashMap();

    static {
        new ArrayList();
        new ArrayList();
    }

    /**
     * Domain suffix rules loaded by prepareRequest from the white list data. name is the old
     * suffix, value the new one, and extras the hosts the rule applies to. Iterating a
     * copy-on-write list works on a snapshot, so rewriteUrl can loop while another request adds
     * rules.
     */
    public static final CopyOnWriteArrayList domainRules = new CopyOnWriteArrayList();

    /**
     * Hides where headers are stored, so prepareRequest can edit either an OkHttp request builder
     * or an image request builder's header map.
     */
    public interface RequestHeaders {
        String getFallbackFlag();
        void addHeader(String name, String value);
        void clearFallbackFlag();
    }

    public static final class RefreshEvent {
    }

    public interface RefreshListener {
        void onRefresh(RefreshEvent event);
    }

    /**
     * Set by HttpClientFactory. runProbe does nothing while it is null.
     */
    public RefreshListener refreshListener;
    public Runnable probeRunnable;
    public static boolean imageOptimizeEnabled = false;
    /**
     * 1 means the last probe answered 200 or none has run yet, -1 means a probe is in flight, and
     * 0 means the probe failed or the switch is off. rewriteUrl rewrites to the fp host only in
     * state 1, and runProbe only starts from state 1. ProbeCallback is the only code that sets the
     * value back to 1.
     */
    public static int probeState = 1;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * applyConfig only ever raises this above the 5000 ms default. A configured 3000 keeps 5000,
     * and 8000 becomes 8000.
     */
    public static int probeIntervalMs = 5000;
    public static String suffixRegexJson = null;
    public static String[] blockedPages = null;
    /**
     * Parsed form of suffixRegexJson, built on first use and reused afterwards. It is not rebuilt
     * when applyConfig later changes the string.
     */
    public JSONObject suffixRulesJson = null;

    private InterceptorHandler() {
        // Re-posts itself after each run, so once started the probe repeats every probeIntervalMs
        // on the main thread.
        probeRunnable = new Runnable() {
            @Override
            public final void run() {
                runProbe();
                mainHandler.postDelayed(this, probeIntervalMs);
            }
        };
    }

    public final void applyConfig(ImageLoaderConfig config) {
        boolean enabled = config.fpDomainOpen;
        imageOptimizeEnabled = enabled;
        blockedPages = config.fpDomains;
        suffixRegexJson = config.suffixReplaceRegex;
        int keepAlive = config.fpDomainKeepAliveInterval;
        // A value of 5000 or less leaves the current interval unchanged.
        if (keepAlive > 5000) {
            probeIntervalMs = keepAlive;
        }

        // When enabled, it probes once now and schedules the repeating probe. When disabled, state
        // 0 turns off the fp rewrite in rewriteUrl.
        if (enabled) {
            runProbe();
            mainHandler.postDelayed(probeRunnable, probeIntervalMs);
        } else {
            probeState = 0;
        }
    }

    /**
     * Applies, in order, the regex-gated suffix rules, the host-scoped domain rules and the fp
     * host rewrite, then returns the resulting string. Null input, or a string OkHttp cannot
     * parse, yields null. The probe URL passes through unchanged so that probing is not rewritten.
     */
    public final String rewriteUrl(String imageUrl, HashMap extras) {
        // if url is null, return it to null
        if (imageUrl == null) {
            return imageUrl;
        }

        if (imageUrl.equals("https://fp.imagecdn.example/favicon.ico")) {
            return imageUrl;
        }

        HttpUrl httpUrl = HttpUrl.parse(imageUrl);
        if (httpUrl == null) {
            return null;
        }

        // The pingback lookup below uses the URL as passed in, before any suffix or domain
        // rewrite.
        String originalUrl = imageUrl;
        if (!TextUtils.isEmpty(suffixRegexJson)) {
            // Expects an object with a regexes array of {regex} items and a suffix_rules object
            // mapping old to new suffixes. A missing regexes array throws JSONException, which is
            // logged, and suffix rewriting is skipped.
            try {
                if (!TextUtils.isEmpty(suffixRegexJson)) {
                    if (this.suffixRulesJson == null) {
                        this.suffixRulesJson = new JSONObject(suffixRegexJson);
                    }

                    JSONObject s = this.suffixRulesJson;
                    if (s != null) {
                        JSONArray jsonArray = s.getJSONArray("regexes");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            boolean foundRegex = false;
                            for (int idx = 0; idx < jsonArray.length(); idx++) {
                                JSONObject regexObj = jsonArray.getJSONObject(idx);
                                String regex = regexObj.optString("regex");
                                // Patterns are only tried on API 24 and up; an invalid pattern is
                                // printed and the next one is tried. The first pattern found
                                // anywhere in the URL enables the suffix rules.
                                if (Build.VERSION.SDK_INT >= 24 && !TextUtils.isEmpty(regex)) {
                                    try {
                                        Pattern pattern = Pattern.compile(regex);
                                        if (pattern.matcher(imageUrl).find()) {
                                            foundRegex = true;
                                            break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (foundRegex) {
                                JSONObject suffix_rules = this.suffixRulesJson.optJSONObject("suffix_rules");
                                imageUrl = applySuffixRules(imageUrl, extras, suffix_rules);
                            }
                        }
                    }
                } else {
                    this.suffixRulesJson = null;
                }
            } catch (JSONException e) {
                FLog.e("InterceptorHandler", e, "mSuffixReplaceRegularPattern to json error, mSuffixReplaceRegularPattern is %s", new Object[]{suffixRegexJson});
            }
        }

        if (domainRules.size() > 0) {
            Iterator<NamedValueHolder> iterator = domainRules.iterator();
            while (iterator.hasNext()) {
                NamedValueHolder rule = iterator.next();
                // The host comes from the URL before suffix rewriting, and a rule applies when its
                // extras map holds that host. String.replace swaps every occurrence, so a rule jpg
                // to webp changes each .jpg in a URL that ends in .jpg. Later rules see the output
                // of earlier ones.
                String host = (String) rule.extras.get(httpUrl.host());
                if (!TextUtils.isEmpty(host)) {
                    String oldStr = rule.name;
                    String newStr = rule.value;
                    if (oldStr != null && !oldStr.isEmpty() && newStr != null && !newStr.isEmpty()) {
                        if (imageUrl.endsWith("." + oldStr)) {
                            imageUrl = imageUrl.replace("." + oldStr, "." + newStr);
                        }
                    }
                }
            }
        }

        // The fp rewrite needs the switch on and probeState 1.
        if (imageOptimizeEnabled && probeState == 1) {
             boolean isBlocked = false;
             // A first entry of * or *:* selects every URL. Otherwise the entries are matched
             // against the page and block found in the pingback info.
             if (blockedPages != null && blockedPages.length > 0 
                     && ("*".equals(blockedPages[0]) || "*:*".equals(blockedPages[0]))) {
                 isBlocked = true;
             } else {
                 FrescoJalreVik.PingbackInfo pingbackInfo = FrescoJalreVik.getInfo(originalUrl);
                  // Without pingback info, the URL is returned with the suffix and domain rewrites
                  // already applied.
                  if (pingbackInfo == null || pingbackInfo.pingbackInfoExpand == null) {
                      return imageUrl;
                  }
                  String rpage = pingbackInfo.pingbackInfoExpand.get("rpage");
                  String block = pingbackInfo.pingbackInfoExpand.get("block");
                  if (rpage != null && blockedPages != null) {
                      // An entry matches page:* or page:block; for page home and block b1, either
                      // home:* or home:b1 matches. With no block, the second target is empty, so
                      // only an empty entry would match it.
                      String target1 = rpage + ":*";
                      String target2 = block != null ? rpage + ":" + block : "";
                      int i = 0;
                      while (i < blockedPages.length) {
                          if (!blockedPages[i].equals(target1)) {
                              if (!blockedPages[i].equals(target2)) {
                                  i++;
                                  continue;
                              }
                          }
                          isBlocked = true;
                          break;
                      }
                  }
             }

            if (isBlocked) {
               String realHost = "";
               int i2 = 0;
               // Checks hosts pic0 through pic9 of the image domain. On a match, that name moves
               // into the path on the fp host and the scheme becomes https; for example, the pic3
               // host becomes the fp host with /pic3 prefixed to the path. If parsing fails,
               // realHost keeps its earlier value and usually nothing matches.
               while (i2 <= 9) {
                  if (!TextUtils.isEmpty(imageUrl)) {
                      try {
                          realHost = new URL(imageUrl).getHost();
                      } catch (Exception e3) {
                          e3.printStackTrace();
                      }
                  }
                   if (realHost.equals("pic" + i2 + ".imagecdn.example")) {
                       String newUrl = imageUrl.replace(realHost, "fp.imagecdn.example/pic" + i2);
                       imageUrl = newUrl.replace("http://", "https://");
                       break;
                   }
                   i2++;
               }
            }
        }
        return imageUrl;
    }

    /**
     * Tries each key of suffixRules in JSON iteration order and returns at the first one found at
     * the end of the URL or just before the query; empty replacements are skipped. For example,
     * rules {jpg: heic} turn a.jpg?w=1 into a.heic?w=1 and put origin_suffix=jpg into extras. With
     * no match, the URL is returned unchanged.
     */
    public static String applySuffixRules(String imageUrl, Map extras, JSONObject suffixRules) {
        if (suffixRules == null) {
            return imageUrl;
        }

        Iterator<String> iterator = suffixRules.keys();
        if (iterator == null) {
            return imageUrl;
        }

        while (iterator.hasNext()) {
            String element = iterator.next();
            String replacement = suffixRules.optString(element);
            if (TextUtils.isEmpty(replacement)) {
                continue;
            }

            if (imageUrl.endsWith("." + element)) {
                String rewritten = imageUrl.replace("." + element, "." + replacement);
                if (extras != null) {
                    extras.put("origin_suffix", element);
                }
                return rewritten;
            }

            if (imageUrl.contains("." + element + "?")) {
                String rewritten = imageUrl.replace("." + element + "?", "." + replacement + "?");
                if (extras != null) {
                    extras.put("origin_suffix", element);
                }
                return rewritten;
            }
        }

        return imageUrl;
    }

    /**
     * Returns the URL to send and adds headers through the adapter. extras collects httpsState,
     * is_http, origin_suffix and imgurl, which end up in the pingback info of the original URL.
     * The hook's map supplies domain, https_replace_list, https_replace_ssl_list and the header
     * values.
     */
    public final HttpUrl prepareRequest(ImageLoaderConfig.RequestHook hook, HttpUrl url,
                                   InterceptorHandler.RequestHeaders headers) {
        String originalUrlStr = url.toString();

        HashMap extras = new HashMap();
        HashMap configs = new HashMap();

        HttpUrl currentUrl = url;
        if (hook != null) {
            currentUrl = hook.rewriteUrl(url);
            HashMap hookConfigs = hook.getHeaders();
            // The map from getHeaders is read as config entries, not sent directly as headers.
            if (!hookConfigs.isEmpty()) {
                configs.putAll(hookConfigs);
            }
        }

        // domain maps an old host to its replacement host.
        Map domainMap = (Map) configs.get("domain");
        if (domainMap != null && !domainMap.isEmpty()) {
            String newHost = (String) domainMap.get(currentUrl.host());
            if (!TextUtils.isEmpty(newHost)) {
                ImageLog.warn("InterceptorHandler", "mobile network, need to replace the origin url host, ori=",
                        currentUrl.host(), ", new=", newHost);
                currentUrl = currentUrl.newBuilder().host(newHost).build();
            }
        }

        // A request carrying the fallback flag skips the https replacement: the flag is removed
        // and httpsState 0 is recorded.
        String fallbackHeader = headers.getFallbackFlag();
        if (fallbackHeader != null) {
            headers.clearFallbackFlag();
            extras.put("httpsState", "0");
        } else {
            // httpsState codes: 1 means no replace list, 2 host not listed, 3 upgraded to https, 4
            // downgraded to http, 5 listed but scheme kept.
            Map httpHosts = (Map) configs.get("https_replace_list");
            if (httpHosts == null || httpHosts.size() <= 0) {
                extras.put("httpsState", "1");
            } else {
                String newHost = (String) httpHosts.get(currentUrl.host());
                if (TextUtils.isEmpty(newHost)) {
                    extras.put("httpsState", "2");
                } else {
                    HttpUrl.Builder builder = currentUrl.newBuilder();
                    Map httpsSsls = (Map) configs.get("https_replace_ssl_list");
                    // Defaults to 1 unless https_replace_ssl_list gives a value for the host. For
                    // example, a listed host with ssl 0 on an https URL becomes http with state 4,
                    // and ssl 1 on an http URL becomes https with state 3.
                    int state = 1;
                    if (httpsSsls != null && !httpsSsls.isEmpty()) {
                        Integer ssl = (Integer) httpsSsls.get(currentUrl.host());
                        if (ssl != null) {
                            state = ssl.intValue();
                        }
                    }

                    if (state == 1 && currentUrl.scheme().equals("http")) {
                        ImageLog.debug("InterceptorHandler", "replace to https: ", currentUrl.toString());
                        builder.scheme("https");
                        extras.put("is_http", "1");
                        extras.put("httpsState", "3");
                    } else if (state == 0 && currentUrl.scheme().equals(
                            "https")) {
                        ImageLog.debug("InterceptorHandler", "replace to http: ", currentUrl.toString());
                        builder.scheme("http");
                        extras.put("httpsState", "4");
                    } else {
                        extras.put("httpsState", "5");
                    }

                    // The host swap happens after the scheme change, and only when the listed host
                    // differs.
                    if (!newHost.equals(currentUrl.host())) {
                        ImageLog.debug("InterceptorHandler", "replace host: ", currentUrl.host(), " to ", newHost);
                        builder.host(newHost);
                    }

                    currentUrl = builder.build();
                }
            }
        }

        // Rules load only while the list is empty. The data is a JSON array of {src, dst, domain},
        // where domain is a comma-separated list of hosts. A JSON error stops loading, but rules
        // added before it stay, and a non-empty list is not reloaded.
        if (domainRules.size() == 0) {
            String ruleJson = ImageLoader.getWhiteListData();
            if (ruleJson != null) {
                try {
                    JSONArray array = new JSONArray(ruleJson);
                    if (array.length() > 0) {
                        for (int idx = 0; idx < array.length(); idx++) {
                            JSONObject item = (JSONObject) array.get(idx);
                            String src = item.optString("src");
                            String dst = item.optString("dst");
                            String domains = item.optString("domain");
                            NamedValueHolder holder = new NamedValueHolder();
                            holder.name = src;
                            holder.value = dst;
                            String[] domainArray = domains.split(",");
                            HashMap domainObjs = new HashMap();
                            for (String d : domainArray) {
                                domainObjs.put(d, d);
                            }
                            holder.extras = domainObjs;
                            domainRules.add(holder);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

        if (currentUrl != null) {
            String finalUrlStr = rewriteUrl(currentUrl.toString(), extras);
            // A null from rewriteUrl keeps the URL as it was before rewriting.
            if (finalUrlStr != null) {
                currentUrl = HttpUrl.parse(finalUrlStr);
            }
        }

        // The config entries aqyid, user_agent and NetType become the headers qyid, User-Agent and
        // NetType when they are non-empty.
        String authCookie = (String) configs.get("aqyid");
        if (!TextUtils.isEmpty(authCookie)) {
            headers.addHeader("qyid", authCookie);
        }

        String userAgent = (String) configs.get("user_agent");
        if (!TextUtils.isEmpty(userAgent)) {
            headers.addHeader("User-Agent", userAgent);
        }

        String networkType = (String) configs.get("NetType");
        if (!TextUtils.isEmpty(networkType)) {
            headers.addHeader("NetType", networkType);
        }

        Iterator<Map.Entry> iterator = extraHeaders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            if (entry != null
                    && !TextUtils.isEmpty((CharSequence) entry.getKey())
                    && (entry.getValue() instanceof String)
                    && !TextUtils.isEmpty((String) entry.getValue())) {
                headers.addHeader((String) entry.getKey(), (String) entry.getValue());
            }
        }

        extras.put("imgurl", currentUrl.toString());
        try {
            FrescoJalreVik.PingbackInfo pingbackInfo = FrescoJalreVik.getInfo(originalUrlStr);
            if (pingbackInfo != null) {
                // An existing pingback expand map gets extras merged in. If there is none, extras
                // itself becomes the map, with the original URL added under url.
                if (pingbackInfo.pingbackInfoExpand != null) {
                    if (!extras.isEmpty()) {
                        pingbackInfo.pingbackInfoExpand.putAll(extras);
                    }
                } else {
                    pingbackInfo.pingbackInfoExpand = extras;
                    pingbackInfo.pingbackInfoExpand.put("url", originalUrlStr);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return currentUrl;
    }

    public final void runProbe() {
        // Moves the state to -1 before notifying, so repeated calls do nothing until ProbeCallback
        // reports the result.
        if (refreshListener != null && probeState == 1) {
            System.currentTimeMillis();
            probeState = -1;
            refreshListener.onRefresh(new RefreshEvent());
        }
    }
}
