/*
 * Static helpers for splash ads: they judge whether a hot-start or push splash may show, summarize
 * ad items into log strings, pick the currently valid cold-start order data from stored JSON, and
 * format messages. canShowHotSplash2 and canShowPushSplash return 0 when showing is allowed and
 * otherwise the negative code of the first check that failed. canShowHotSplash2 runs its JSON
 * rules through matchesRule. Impression counts and timestamps come from the cupid_private
 * preferences reached through PrefsStore.instance, and times come from
 * CupidUtils2.getCurrentServerTime. isTabletDevice keeps its answer in the shared static
 * sIsTabletDevice.
 */
package cupid.splash;

import com.iqiyi.video.qyplayersdk.cupid.util.AdsUtilsHelper;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import com.velreren.baselib.utils.device.RomUtils;

import ad.delivery.AdItem;
import ad.delivery.AdSlot;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.db.PrefsStore;

public final class SplashUtils {
   /**
    * Cache for isTabletDevice: null until the first call fills it, then that answer; being public,
    * other code can also overwrite it.
    */
   public static Boolean sIsTabletDevice;
   public static String sLastModeCode;
   /** Cached MIUI version name for the tablet os param: null until read, "" on other ROMs. */
   public static String romVersion;

   /**
    * Returns true only when every item is interactive, and an empty list returns true. During the
    * loop allFinished is still true, so every interactive item gets isPreloaded set to true even
    * when another item makes the result false.
    */
   public static boolean checkAllFinished(List items) {
      Iterator iterator = items.iterator();
      boolean allFinished = true;
      int pendingCount = 0;

      while(iterator.hasNext()) {
         AdItem item = (AdItem)iterator.next();
         if(item.isInteractiveType()) {
            item.isPreloaded = allFinished;
         } else {
            ++pendingCount;
         }
      }

      if(pendingCount > 0) {
         allFinished = false;
      }

      return allFinished;
   }

   /**
    * Checks the slot flags in a fixed order and returns the code of the first one set, so a slot
    * with both cancelOnImpression and admUsed gets -14. A non-empty emptyAds list gives -16 only
    * when no earlier flag is set, and -13 is the fallback when nothing matches.
    */
   public static int getRejectCode(AdSlot slot) {
      byte code;
      if(slot.cancelOnImpression) {
         code = -14;
      } else if(slot.allAdsOutOfTime) {
         code = -15;
      } else if(slot.adnExpired) {
         code = -25;
      } else if(slot.admUsed) {
         code = -26;
      } else if(slot.emptyAds != null && slot.emptyAds.size() != 0) {
         code = -16;
      } else {
         code = -13;
      }

      return code;
   }

   /**
    * Appends one entry per item, each ending in ';', for example 'ori:11,cra:22,crn:abcd;', with
    * ',sai:<info>' inserted before the ';' when the startup addition info is non-empty. Returns
    * null, not an empty string, for a null or empty list.
    */
   public static String buildAdInfoString(List items) {
      String result;
      if(items != null && items.size() != 0) {
         StringBuilder builder = new StringBuilder();
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            AdItem item = (AdItem)iterator.next();
            HashMap creative = item.creativeObject;
            String additionInfo = item.startupAdditionInfo;
            String creativeName = CupidUtils2.getLastPathSegment((String)creative.get("portraitUrl"));
            // Keeps only the first four characters, so a name 'abcdefg' is written as 'abcd'; a
            // null name is appended as the text null.
            if(creativeName != null && creativeName.length() > 4) {
               creativeName = creativeName.substring(0, 4);
            }

            builder.append("ori:");
            builder.append(item.orderItemId);
            builder.append(",cra:");
            builder.append(item.creativeId);
            builder.append(",crn:");
            builder.append(creativeName);
            if(CupidUtils2.isNotEmpty(additionInfo)) {
               builder.append(",sai:");
               builder.append(additionInfo);
            }

            builder.append(";");
         }

         result = builder.toString();
      } else {
         result = null;
      }

      return result;
   }

   // lenient "%s" formatting; arguments without a placeholder are appended in brackets
   public static String formatMessage(String template, Object... args) {
      int argIndex = 0;

      int index;
      // First pass overwrites each args entry with its text, so an array passed in by the caller
      // is changed in place. Null becomes "null", and a toString that throws becomes '<Class@hash
      // threw ExceptionClass>' after a warning is logged.
      for(index = 0; index < args.length; ++index) {
         String text;
         if(args[index] == null) {
            text = "null";
         } else {
            convert: {
               Object converted;
               try {
                  converted = args[index].toString();
               } catch (Exception exception) {
                  String objectName = args[index].getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(args[index]));
                  java.util.logging.Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectName), exception);
                  StringBuilder failure = new StringBuilder("<");
                  failure.append(objectName);
                  failure.append(" threw ");
                  failure.append(exception.getClass().getName());
                  failure.append(">");
                  text = failure.toString();
                  break convert;
               }

               text = (String)converted;
            }
         }

         args[index] = text;
      }

      StringBuilder builder = new StringBuilder(args.length * 16 + template.length());
      index = 0;

      int placeholder;
      // Second pass fills '%s' placeholders left to right and stops when either the arguments or
      // the placeholders run out; placeholders left over stay in the output as literal '%s'.
      while(argIndex < args.length) {
         placeholder = template.indexOf("%s", index);
         if(placeholder == -1) {
            break;
         }

         builder.append(template, index, placeholder);
         builder.append(args[argIndex]);
         ++argIndex;
         index = placeholder + 2;
      }

      builder.append(template, index, template.length());
      // Arguments left over go in a bracketed tail: template 'a=%s' with args 1, 2, 3 gives 'a=1
      // [2, 3]'.
      if(argIndex < args.length) {
         builder.append(" [");
         builder.append(args[argIndex]);
         ++argIndex;

         while(argIndex < args.length) {
            builder.append(", ");
            builder.append(args[argIndex]);
            ++argIndex;
         }

         builder.append(']');
      }

      return builder.toString();
   }

   /**
    * Checks run in a fixed order and the first failure returns: -5 when isOpen is false, -6 for a
    * day other than the cold start's, -11 for window intervals, -7 and -8 for the start and
    * impression intervals, -9 for the daily cap, then the rules.
    */
   public static int canShowHotSplash2(String enterType, Map params, JSONObject config) {
      if(!config.optBoolean("isOpen")) {
         return -5;
      }

      long now = CupidUtils2.getCurrentServerTime();
      StringBuilder bootLog = new StringBuilder();
      bootLog.append("canShowHotSplash(): currentHotBootTime: ");
      bootLog.append(now);
      bootLog.append(", mEnterType = ");
      bootLog.append(enterType);
      Logger.logLongDebug(bootLog.toString());
      // Unless hotStartBeforeColdStartSwitch is set, a hot start passes only on the same day as
      // CupidUtils2.coldStartTime.
      if(!config.optBoolean("hotStartBeforeColdStartSwitch") && !AdsUtilsHelper.isSameDayOfMillis(CupidUtils2.coldStartTime, now)) {
         return -6;
      }

      boolean isWindow = "window".equals(enterType);
      int notFitCode = -11;
      if(isWindow || "window_cover".equals(enterType)) {
         int currentInterval = CupidUtils2.objectToInt(0, params.get("currentInterval"));
         int windowInterval;
         if("window".equals(enterType)) {
            windowInterval = config.optInt("windowInterval", -1);
         } else {
            windowInterval = config.optInt("windowCoverInterval", -1);
         }

         // Only window and window_cover entries check this. A missing interval key reads as -1 and
         // so always returns -11, as does a currentInterval below the configured value, with
         // currentInterval defaulting to 0.
         if(windowInterval < 0 || currentInterval < windowInterval) {
            StringBuilder intervalLog = new StringBuilder();
            intervalLog.append("canShowHotSplash(): not for windowInterval: ");
            intervalLog.append(windowInterval);
            Logger.logLongDebug(intervalLog.toString());
            return -11;
         }
      }

      PrefsStore prefs = PrefsStore.instance;
      long defaultImpressionTime = 0L;
      long lastStartAppTime = prefs.getPrefLong(0L, "lastStartAppTime");
      // startInterval is in seconds and the stored time in milliseconds: with startInterval 30 and
      // lastStartAppTime 1000000, the check fails while now is below 1030000.
      if(now < config.optLong("startInterval") * 1000L + lastStartAppTime) {
         StringBuilder startLog = new StringBuilder();
         startLog.append("canShowHotSplash(): lastStartAppTime: ");
         startLog.append(lastStartAppTime);
         Logger.logLongDebug(startLog.toString());
         return -7;
      }

      // Same seconds-to-milliseconds comparison, against the last impression time kept as a string
      // under lastAllavioImpression.
      if(now < config.optLong("interval") * 1000L + CupidUtils2.objectToLong(prefs.getPrefString("lastAllavioImpression", "cupid_private"))) {
         return -8;
      }

      Context context = prefs.context;
      int impressionCount;
      if(context != null) {
         try {
            SharedPreferences preferences = context.getSharedPreferences("cupid_private", Context.MODE_PRIVATE);
            String firstImpression = preferences.getString("firstAllavioImpression", "");
            // The stored count is used only when firstAllavioImpression falls on the same day as
            // the current server time. An empty value compares time 0 instead, and a value that
            // does not parse as a long throws into the catch and gives 0.
            if(AdsUtilsHelper.isSameDayOfMillis(!firstImpression.equals("") ? Long.valueOf(firstImpression).longValue() : defaultImpressionTime, CupidUtils2.getCurrentServerTime())) {
               impressionCount = preferences.getInt("allavio_impression_count", 0);
            } else {
               impressionCount = 0;
            }
         } catch (Exception exception) {
            Logger.logThrowable("getTodayMaxBootImpressions(): ", exception);
            impressionCount = 0;
         }
      } else {
         impressionCount = 0;
      }

      // optInt gives 0 for a missing maxImpression, so then every count, even 0, returns -9.
      if(impressionCount >= config.optInt("maxImpression")) {
         return -9;
      }

      int singleInterval = config.optInt("singleInterval");
      int currentInterval = CupidUtils2.objectToInt(0, params.get("currentInterval"));
      JSONArray rules = config.optJSONArray("rules");
      // With rules present, the first in-range rule whose lists all accept the request returns 0,
      // and a matching forbidden rpage returns -10 at once. If some rule was in range but none
      // accepted, the result is -10; if none was in range it is -11.
      if(rules != null && rules.length() > 0) {
         boolean noRuleInRange = true;

         for(int ruleIndex = 0; ruleIndex < rules.length(); ++ruleIndex) {
            JSONObject rule = rules.optJSONObject(ruleIndex);
            // A rule is in range when currentInterval reaches its pagedInterval, which falls back
            // to the top-level singleInterval.
            if(rule != null && currentInterval >= rule.optInt("pagedInterval", singleInterval)) {
               // matchesRule returns true on a mismatch, so each negated call passes when the
               // rule's list is absent or empty or contains the value.
               if(!matchesRule(rule.optJSONArray("playerCode"), CupidUtils2.playerId, true, "")) {
                  String rPage = CupidUtils2.objectToString(params.get("rPage"), "");
                  JSONArray forbiddenRpages = rule.optJSONArray("forbiddenRpages");
                  if(forbiddenRpages != null && forbiddenRpages.length() > 0 && CupidUtils2.isNotEmpty(rPage)) {
                     for(int pageIndex = 0; pageIndex < forbiddenRpages.length(); ++pageIndex) {
                        if(rPage.equals(forbiddenRpages.optString(pageIndex))) {
                           Logger.logLongDebug("rulesJudge(): hot start forbiddenRpages:".concat(rPage));
                           return -10;
                        }
                     }
                  }

                  String playerStatus = CupidUtils2.objectToString(params.get("playerStatus"), "");
                  if(!matchesRule(rule.optJSONArray("adPlayStatus"), playerStatus, true, "")) {
                     String tab = CupidUtils2.objectToString(params.get("tab"), "");
                     if(!matchesRule(rule.optJSONArray("tab"), tab, true, "")) {
                        String pageType = CupidUtils2.objectToString(params.get("pageType"), "");
                        if(!matchesRule(rule.optJSONArray("pageType"), pageType, true, "")) {
                           // For an rPage containing special_playlist or category_home.15, a
                           // listed rpage only needs to appear inside it, so a listed
                           // 'special_playlist' accepts 'special_playlist_12'.
                           boolean exactRpage = !rPage.contains("special_playlist") && !rPage.contains("category_home.15");
                           if(!matchesRule(rule.optJSONArray("rpage"), rPage, exactRpage, "")) {
                              String playPageRpage = CupidUtils2.objectToString(params.get("playPageRpage"), "");
                              if(!matchesRule(rule.optJSONArray("playPageRpage"), playPageRpage, true, "")) {
                                 String vipTypes = CupidUtils2.vipTypes;
                                 if(!CupidUtils2.isNotEmpty(vipTypes)) {
                                    vipTypes = "0";
                                 }

                                 // Wrapping in commas makes the substring test whole-token:
                                 // vipTypes '1,4' becomes ',1,4,', which a listed '4' matches as
                                 // ',4,' while a listed '14' would not. Empty vipTypes counts as
                                 // '0'.
                                 String userAttribute = "," + vipTypes + ",";
                                 if(!matchesRule(rule.optJSONArray("userAttribute"), userAttribute, false, ",")) {
                                    return 0;
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               noRuleInRange = false;
            }
         }

         if(noRuleInRange) {
            return notFitCode;
         }

         return -10;
      }

      // Without rules only singleInterval decides: 0 once currentInterval has reached it, else
      // -11.
      if(singleInterval > currentInterval) {
         return notFitCode;
      }

      return 0;
   }

   /**
    * Returns -30 when today's push count has reached pushImpression or too few seconds have passed
    * since the push_interval time, otherwise 0. Errors while reading the count are logged and the
    * count is treated as 0.
    */
   public static int canShowPushSplash(JSONObject config) {
      Context context = PrefsStore.instance.context;
      int impressionCount;
      if(context != null) {
         try {
            String stored = context.getSharedPreferences("cupid_private", Context.MODE_PRIVATE).getString("push_impression", null);
            StringBuilder countLog = new StringBuilder();
            countLog.append("getPushImpressionCount(): ");
            countLog.append(stored);
            Logger.logLongDebug(countLog.toString());
            if(!TextUtils.isEmpty(stored)) {
               long now = CupidUtils2.getCurrentServerTime();
               // the stored count is prefixed with the local day number
               StringBuilder dayBuilder = new StringBuilder();
               dayBuilder.append("");
               // Example: with a zero offset and now equal to 19000 * 86400000 + 5, the prefix is
               // '19000'.
               dayBuilder.append((now + (long)TimeZone.getDefault().getOffset(now)) / 86400000L);
               String dayPrefix = dayBuilder.toString();
               if(stored != null && stored.startsWith(dayPrefix)) {
                  // One character after the day prefix is skipped before parsing, so the count
                  // follows a single separator. A value from another day counts as 0, and a
                  // non-numeric count throws into the catch.
                  impressionCount = Integer.parseInt(stored.substring(dayPrefix.length() + 1));
               } else {
                  impressionCount = 0;
               }
            } else {
               impressionCount = 0;
            }
         } catch (Exception exception) {
            Logger.logThrowable("getPushImpressionCount(): ", exception);
            impressionCount = 0;
         }
      } else {
         impressionCount = 0;
      }

      // A missing pushImpression reads as 0, so any count blocks.
      if(impressionCount >= config.optInt("pushImpression")) {
         StringBuilder notFitLog = new StringBuilder();
         notFitLog.append("pushSplash(): not fit: ");
         notFitLog.append(impressionCount);
         Logger.logLongDebug(notFitLog.toString());
         return -30;
      }

      Context intervalContext = PrefsStore.instance.context;
      long elapsedSeconds = 0L;
      if(intervalContext != null) {
         try {
            SharedPreferences preferences = intervalContext.getSharedPreferences("cupid_private", Context.MODE_PRIVATE);
            long now = CupidUtils2.getCurrentServerTime();
            elapsedSeconds = preferences.getLong("push_interval", 0L);
            StringBuilder intervalLog = new StringBuilder();
            intervalLog.append("getPushSplashIntervalTime(): ");
            intervalLog.append(elapsedSeconds);
            Logger.logLongDebug(intervalLog.toString());
            // push_interval holds a millisecond time, and the difference is turned into whole
            // seconds for comparison with pushInterval. Without a Context it stays 0, which passes
            // only when pushInterval is 0 or less.
            elapsedSeconds = (now - elapsedSeconds) / 1000L;
         } catch (Exception exception) {
            Logger.logThrowable("getPushSplashIntervalTime(): ", exception);
         }
      }

      if(elapsedSeconds < config.optLong("pushInterval")) {
         Logger.logLongDebug("pushSplash(): not fit IntervalTime");
         return -30;
      }

      return 0;
   }

   // false when the rule lists no values; true when the value is empty or none of the listed values fits it
   public static boolean matchesRule(JSONArray values, String value, boolean exactMatch, String separator) {
      // Each listed value is wrapped in the separator to form the candidate. result turns true
      // only at the last index, so a match at any index breaks out with false: values ['a','b']
      // with exact value 'b' give false, and value 'c' gives true.
      boolean result = false;
      if(values != null && values.length() != 0) {
         if(!CupidUtils2.isNotEmpty(value)) {
            result = true;
         } else {
            for(int index = 0; index < values.length(); ++index) {
               StringBuilder builder = new StringBuilder();
               builder.append(separator);
               builder.append(values.optString(index));
               builder.append(separator);
               String candidate = builder.toString();
               if(!exactMatch) {
                  if(value.contains(candidate)) {
                     break;
                  }
               } else if(value.equals(candidate)) {
                  break;
               }

               if(index == values.length() - 1) {
                  result = true;
               }
            }
         }
      }

      return result;
   }

   /**
    * Synchronized so the first caller computes RomUtils.isXiaomi() once and every later call
    * returns the value kept in sIsTabletDevice.
    */
   public static synchronized boolean isTabletDevice() {
      boolean result;
      if(sIsTabletDevice != null) {
         result = sIsTabletDevice.booleanValue();
      } else {
         result = RomUtils.isXiaomi();
         sIsTabletDevice = Boolean.valueOf(result);
      }

      return result;
   }

   /**
    * Reads the JSON stored under bbsd and takes the first data item whose st-to-et window in
    * seconds (st inclusive, et exclusive) holds the current server time. Returns a pair of a
    * mapped order type and a request string. Returns null when nothing is stored, data is missing
    * or anything throws, and (0, null) when no item is current.
    */
   public static Pair getBriefAllaVio2() {
      try {
         String stored = PrefsStore.instance.getPrefString("bbsd", "cupid_private");
         StringBuilder storedLog = new StringBuilder();
         storedLog.append("getBriefAllaVio(): ");
         storedLog.append(stored);
         Logger.logLongDebug(storedLog.toString());
         if(TextUtils.isEmpty(stored)) {
            return null;
         }

         JSONArray data = (new JSONObject(stored)).optJSONArray("data");
         if(data == null) {
            return null;
         }

         long nowSeconds = CupidUtils2.getCurrentServerTime() / 1000L;
         int length = data.length();

         for(int index = 0; index < length; ++index) {
            JSONObject item = data.getJSONObject(index);
            long startTime = item.optLong("st");
            long endTime = item.optLong("et");
            if(startTime <= nowSeconds && endTime > nowSeconds) {
               int orderType = item.optInt("ot");
               // ot 4, 5 and 6 map to 1, 2 and 3, ot 24 keeps 4, and any other ot maps to 0.
               byte bootType = 4;
               if(orderType == 4) {
                  bootType = 1;
               } else if(orderType == 5) {
                  bootType = 2;
               } else if(orderType == 6) {
                  bootType = 3;
               } else if(orderType != 24) {
                  bootType = 0;
               }

               if(item.has("bd2")) {
                  JSONArray shortData = item.optJSONArray("bd2");
                  // A bd2 key whose value is not an array falls back to the plain bd string.
                  if(shortData == null) {
                     return new Pair(Integer.valueOf(bootType), item.optString("bd"));
                  }

                  Logger.logLongDebug("ColdSplash use new short ad data");
                  StringBuilder boiBuilder = new StringBuilder();

                  for(int shortIndex = 0; shortIndex < shortData.length(); ++shortIndex) {
                     JSONObject shortItem = shortData.optJSONObject(shortIndex);
                     long validPeriod = shortItem.optLong("vp");
                     // vp is in milliseconds and is divided by 1000 before the comparison, so vp
                     // 1700000000000 keeps the item while nowSeconds is at most 1700000000; a vp
                     // of 0 is always kept.
                     if(validPeriod == 0L || nowSeconds <= validPeriod / 1000L) {
                        boiBuilder.append(shortItem.optString("boi"));
                        boiBuilder.append(";");
                     }
                  }

                  if(boiBuilder.length() <= 0) {
                     // When no short item is kept, the pair carries -25 and an empty string
                     // instead of the mapped type.
                     return new Pair(Integer.valueOf(-25), "");
                  }

                  StringBuilder result = new StringBuilder();
                  result.append("boi=");
                  // The kept boi values, each followed by ';', are URL-encoded together as one
                  // string after 'boi='.
                  result.append(CupidUtils2.urlEncode(boiBuilder.toString()));
                  return new Pair(Integer.valueOf(bootType), result.toString());
               }

               return new Pair(Integer.valueOf(bootType), item.optString("bd"));
            }
         }

         return new Pair(Integer.valueOf(0), null);
      } catch (Exception exception) {
         return null;
      }
   }
}
