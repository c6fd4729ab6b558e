/*
 * Decides whether a web video URL should open as a swan mini-program page instead, and if so
 * starts it through the activity router. Rules are read once from a JSON preference string in
 * RuleHolder into two parallel lists, compiled patterns and rule objects, plus a map of on/off
 * switches keyed by rule key. forwardToSwanByRule tries the patterns in order and rewrites the URL
 * with the first matching rule's swan template. It then checks that rule's switch and builds a
 * nested router JSON carrying the rewritten path, an encoded fallback URL and the source tag.
 */
package com.iqiyi.minapp.utils;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import debug.DebugLog;

import logging.ErrorReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.router.router.ActivityRouter;

public final class ForwardSwanHelper {
  /**
   * Parallel to ruleObjects: the pattern at index i belongs to the rule object at index i, so both
   * lists must always be appended together and in the same order.
   */
  public ArrayList<Pattern> rulePatterns;
  public ArrayList<JSONObject> ruleObjects;
  /**
   * Maps a rule key to its switch value; only a value of 1 lets forwarding go ahead for that rule,
   * and a missing key counts as off.
   */
  public HashMap<String, Integer> ruleSwitches;
  private static final Pattern videoPPPattern = Pattern.compile("http%3A%2F%2Fv.pptv.com%2Fshow%2F\\w+.html");
  private static final Pattern videoFunPattern = Pattern.compile("http%3A%2F%2Fwww.fun.tv%2Fvplay%2Fm-\\d+.e-\\d+");
  private static final Pattern videoSohuPattern = Pattern.compile("http%3A%2F%2Ffilm.sohu.com%2Falbum%2F\\d+.html");
  private static final Pattern videoYouKu1Pattern = Pattern.compile("\"id\":\\d+,\"id_encode\":\"\\w+\",\"pid\":\\d+");
  private static final Pattern videoYouKu2Pattern = Pattern.compile("var vid=\"\\d+\";");
  private static final Pattern videoYouKu3Pattern = Pattern.compile("var playlistId=\"\\d+\";");
  private static final Pattern videoTenCent1Pattern = Pattern.compile("vid: '\\d+'");
  private static final Pattern videoTenCent2Pattern = Pattern.compile("play(L|l)istId\\s?(:|=) '\\d+'");
  private static final Pattern videoLetvPattern = Pattern.compile("var _drm = \\{\\d+:.*\\};");
  public static Pattern sourceS2Pattern;

  public enum From {
    FROM_SEARCH,
    FROM_HISTORY
  }

  /**
   * Holder class: the shared instance and its rules are built once, the first time RuleHolder is
   * touched, from the preference as it is at that moment; the static block does not run again.
   */
  public static final class RuleHolder {
    public static final ForwardSwanHelper instance = new ForwardSwanHelper();

    static {
      instance.rulePatterns = new ArrayList<>();
      instance.ruleObjects = new ArrayList<>();
      instance.ruleSwitches = new HashMap<>();
      // An empty preference leaves all three collections empty, so forwardToSwanByRule returns
      // false for every URL.
      String rule = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "swan_enable_h5_replace", "", "swan_preferrence");
      if (!TextUtils.isEmpty(rule)) {
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
          jsonObject = new JSONObject(rule);
          jsonArray = jsonObject.optJSONArray("rules");
        } catch (JSONException e) {
          ExceptionUtils2.reportNamedException("ForwardSwanHelper-track", e);
        }
        if (jsonObject != null && jsonArray != null) {
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            // A rule without an "h5" entry compiles the empty pattern, which matches any URL.
            Pattern ppRulePattern = Pattern.compile(object.optString("h5"));
            String key = object.optString("key");
            // The switch is read from the top-level object under the rule's key, not from the rule
            // itself, and defaults to 0 (off); e.g. {"rules":[{"key":"k",...}],"k":1} turns rule k
            // on.
            instance.ruleSwitches.put(key, jsonObject.optInt(key, 0));
            instance.rulePatterns.add(ppRulePattern);
            instance.ruleObjects.add(object);
          }
        }
      }
    }
  }

  /**
   * Returns true only once a launch request has been handed to the router; the HD package, no
   * matching rule, a switch other than 1, an empty rewritten path or an encoding or JSON error all
   * give false.
   */
  public final boolean forwardToSwanByRule(Context context, String url) {
    if (ApkInfoUtil.isQiyiHdPackage(context)) {
      ErrorReporter.log("pritetor", "ForwardSwanHelper-track", "forwardToSwanByRule: isQiYiHdPackage ,return!");
      return false;
    }
    From searchFrom = From.FROM_SEARCH;
    String[] result = null;
    ArrayList<Pattern> rulePatterns = this.rulePatterns;
    ArrayList<JSONObject> ruleObjects = this.ruleObjects;
    if (!TextUtils.isEmpty(url) && !ruleObjects.isEmpty()) {
      // Rules are tried in stored order; the first pattern found anywhere in the URL wins, and the
      // loop stops there.
      for (ListIterator<Pattern> iterator = rulePatterns.listIterator(); iterator.hasNext(); ) {
        int i = iterator.nextIndex();
        Pattern pattern = iterator.next();
        String finalUrl = url;
        Matcher ppRuleMatcher = pattern.matcher(finalUrl);
        if (ppRuleMatcher.find()) {
          JSONObject jsonObject = (JSONObject) ruleObjects.get(i);
          String key = jsonObject.optString("key");
          if (From.FROM_HISTORY == searchFrom) {
            finalUrl = ppRuleMatcher.group();
            if (!TextUtils.isEmpty(key) && key.contains("pptv") && (!url.contains("&aid=") || !finalUrl.contains("&aid="))) {
              continue;
            }
            DebugLog.debug("ForwardSwanHelper-track", "determineVideoUrlTypeAndUrl() url = " + finalUrl);
          }
          // replaceAll rewrites every match in the URL, keeps the text around it and takes $n
          // groups from the swan template; e.g. h5 "v/(\d+)" and swan "page?id=$1" turn "a/v/42"
          // into "a/page?id=42".
          ppRuleMatcher = pattern.matcher(finalUrl);
          result = new String[]{key, ppRuleMatcher.replaceAll(jsonObject.optString("swan"))};
          break;
        }
      }
    }
    if (result != null) {
      String type = result[0];
      HashMap<String, Integer> swanRuleSwitches = this.ruleSwitches;
      boolean isEnable = false;
      if (!swanRuleSwitches.isEmpty() && swanRuleSwitches.containsKey(type)) {
        isEnable = swanRuleSwitches.get(type) == 1;
      }
      if (isEnable) {
        String sourceS2 = null;
        // Compiled on first use and then kept in the static field for later calls.
        if (sourceS2Pattern == null) sourceS2Pattern = Pattern.compile("&SWANSource_s2=([^&]*)");
        Matcher m = sourceS2Pattern.matcher(url);

        if (m.find()) {
          String group = m.group();
          // 14 is the length of "SWANSource_s2="; for the match "&SWANSource_s2=abc" the index is
          // 1 + 14 = 15, and substring(15) gives "abc".
          int index = group.indexOf("SWANSource_s2=") + 14;
          if (group.length() >= index)
            sourceS2 = group.substring(index);
        }
        String swanUrl = null;
        if (result.length >= 2 && !TextUtils.isEmpty(result[1])) {
          swanUrl = "SWANUrl=" + "iqiyi://swan/" + result[1];
        }
        DebugLog.debug("ForwardSwanHelper-track", "ForwardSwanHelper: forwardToSwan() in : , " + "url = " + url + ", videoTypeAndUrl = " + Arrays.toString(result) + ", swanUri= " + swanUrl);
        if (!TextUtils.isEmpty(swanUrl)) {
          try {
            // Percent-encoding turns quotes and backslashes into %22 and %5C, so the URL can be
            // spliced into the hand-built JSON string below and still parse.
            String forwardUrl = URLEncoder.encode(url, "utf-8");
            String json = "{" + "\"fallbackUrl\":" + "\"" + forwardUrl + "\"" + "}";
            JSONObject forwardUrlJSON = new JSONObject(json);
            swanUrl = swanUrl + "&_iqiyi=" + forwardUrlJSON.toString();

            // The source tags follow ';' separators rather than '&', after the query part built
            // above.
            swanUrl += ";SWANSource_s2=" + sourceS2 + ";SWANSource_s3=";
            DebugLog.debug("ForwardSwanHelper-track", "forwardToSwan() : swanUri = " + swanUrl);

            // The whole swan URI is encoded a second time and nested under biz_params; the outer
            // object goes to ActivityRouter.start as a string.
            JSONObject regHttpParams = new JSONObject();
            regHttpParams.put("biz_id", "311");
            JSONObject bizParams = new JSONObject();
            bizParams.put("biz_params", URLEncoder.encode(swanUrl, "utf-8"));
            bizParams.put("biz_sub_id", "902");
            regHttpParams.put("biz_params", bizParams);
            regHttpParams.put("biz_plugin", "qiyibase");
            ActivityRouter.getInstance().start(context, regHttpParams.toString());
            DebugLog.debug("ForwardSwanHelper-track", "forwardToSwan() : regParams = " + regHttpParams.toString());
          } catch (UnsupportedEncodingException | JSONException e) {
            DebugLog.errorFormat("ForwardSwanHelper-track", "forwardToSwan() return : isToSwan = false! error = ", e);
            return false;
          }
          DebugLog.debug("ForwardSwanHelper-track", "ForwardSwanHelper: forwardToSwan() return : isToSwan = true");
          return true;
        } else {
          DebugLog.debug("ForwardSwanHelper-track", "ForwardSwanHelper: forwardToSwan() out and return : isToSwan = false");
          return false;
        }
      } else {
        return false;
      }
    }
    return false;
  }
}
