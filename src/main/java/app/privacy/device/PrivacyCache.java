/*
 * Caches string values in memory and, encrypted, in the "qy_private_policy" shared preferences,
 * and decides whether a stored value may still be used. writeValue stores the encrypted value
 * under prefix plus key, and next to it a "<key>_cache_flag" entry holding install time, app
 * version and fingerprint joined by underscores. readCachedValue returns a stored value only while
 * that flag still matches the current values. Both paths obey the CacheValidity switches. Both
 * rely on getAppVersion and getFingerprint, which compute their results once and keep them in
 * static fields.
 */
package app.privacy.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import app.privacy.CacheValidity;
import app.privacy.DeviceIdentity;

import app.crypto.DeviceInfoCrypto;

import debug.DebugLog;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

import privacy.value.StringValue;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PrivacyCache {

  /**
   * Result kept by getAppVersion; it stays null until package info is read successfully, so a
   * failed lookup is tried again on the next call.
   */
  public static String appVersion;
  /**
   * URL-encoded build fingerprint kept by getFingerprint; it stays null until encoding succeeds.
   */
  public static String fingerprint;
  // -1 means "not known yet": the install time is then read from the package info
  public static final long installTime = -1L;

  /**
   * Plaintext copies keyed by prefix plus key. Nothing in this class removes entries, so a value
   * in memory is reused until it is overwritten.
   */
  public static final ConcurrentHashMap<String, String> valueCache = new ConcurrentHashMap<>();

  @Nullable
  public static String getAppVersion(final Context context) {
    if (!TextUtils.isEmpty(appVersion)) {
      return appVersion;
    }
    final PackageInfo packageInfo = DeviceIdentity.getPackageInfo(0, context, context.getPackageName());
    if (packageInfo != null) {
      // Name and code are joined with no separator, e.g. versionName "1.2.3" and versionCode 45
      // give "1.2.345".
      appVersion = packageInfo.versionName + packageInfo.versionCode;
    }
    return appVersion;
  }

  @Nullable
  public static String getFingerprint() {
    if (!TextUtils.isEmpty(fingerprint)) {
      return fingerprint;
    }
    try {
      String os = Build.FINGERPRINT;
      if (TextUtils.isEmpty(os)) {
        // Falls back to the OS release string when the build fingerprint is empty.
        os = Build.VERSION.RELEASE;
      }
      // URL encoding escapes characters such as '/' and ':' as %2F and %3A.
      fingerprint = URLEncoder.encode(os, "UTF-8");
    } catch (Exception e) {
      // On failure the field stays unset and the call returns its previous value.
      ExceptionUtils2.reportException(e);
    }
    return fingerprint;
  }

  /**
   * Returns the value held in memory, or else the one stored in shared preferences,
   * as long as the stored cache flag still matches install time, app version and fingerprint.
   */
  public static String readCachedValue(@Nullable final Context context, final StringValue value, String key, String prefix) {
    // A missing context, value holder or prefix gives "" rather than null.
    if (context == null || value == null || TextUtils.isEmpty(prefix)) {
      return "";
    }
    final boolean noKey = TextUtils.isEmpty(key);
    // With a key, the value lives in the holder's extras under that key; without one, it is the
    // holder's main value. A non-empty value already held is returned at once, with no validity
    // check.
    String v = !noKey ? value.findExtra(key) : value.getValue();
    if (!TextUtils.isEmpty(v)) {
      return v;
    }
    String result = "";
    // For example, prefix "p_" and key "id" give the storage key "p_id".
    String valueKey = !noKey ? prefix + key : prefix;
    String cached;
    if (!TextUtils.isEmpty(valueKey) && CacheValidity.canGetCache) {
      try {
        // Preferences are read only when memory has no non-empty entry. The assignment inside the
        // condition leaves a memory hit in cached.
        if (!valueCache.containsKey(valueKey) || TextUtils.isEmpty(cached = valueCache.get(valueKey))) {
          // Stored strings are encrypted, so they are decrypted first; only non-empty results are
          // kept in memory.
          cached = DeviceInfoCrypto.decrypt(context, SharedPrefsHelper.getStringFrom(context, valueKey, "", "qy_private_policy"));
          if (DebugLog.enabled) {
            DebugLog.infoFormat("PrivacyApi", "getValueFromSp, k=", valueKey, " v=", cached);
          }
          if (!TextUtils.isEmpty(cached)) {
            valueCache.put(valueKey, cached);
          }
        }
      } catch (Exception e) {
        ExceptionUtils2.reportException(e);
        // Any failure while reading or decrypting is reported and treated as no cached value.
        cached = "";
      }
    } else {
      // When reading is switched off, the call returns empty unless the holder already had a
      // value.
      cached = "";
    }
    if (!TextUtils.isEmpty(cached)) {
      String cacheKey = prefix;
      if (!TextUtils.isEmpty(key)) {
        cacheKey = prefix + key;
      }
      String stringFrom = SharedPrefsHelper.getStringFrom(context, cacheKey + "_cache_flag", "", "qy_private_policy");
      boolean isNeedRefreshCache;
      // A value with no flag is treated as stale.
      if (TextUtils.isEmpty(stringFrom)) {
        isNeedRefreshCache = true;
      } else {
        if (DebugLog.enabled) {
          DebugLog.infoFormat("PrivacyApi", "isNeedRefreshCache#", cacheKey, ": ", stringFrom);
        }
        // flag format: installTime_appVersion_fingerprint
        String[] split = stringFrom.split("_");
        // A flag that does not split into exactly three parts counts as stale.
        if (split.length == 3) {
          String savedInstallTime = split[0];
          String appVersion2 = split[1];
          String fingerPrint2 = split[2];
          StringBuilder append = new StringBuilder();
          long j = installTime;
          // The install time is firstInstallTime, or -2 when there is no package info. writeValue
          // follows the same rule, so both sides build the same string for the same state.
          if (j == -1L) {
            PackageInfo packageInfo = DeviceIdentity.getPackageInfo(0, context, context.getPackageName());
            if (packageInfo != null) {
              j = packageInfo.firstInstallTime;
            } else {
              j = -2L;
            }
          }
          String appInstallTime2 = append.append(j).append("").toString();
          String appVersion3 = getAppVersion(context);
          String fingerPrint3 = getFingerprint();
          if (DebugLog.enabled) {
            DebugLog.infoFormat("PrivacyApi", cacheKey, " realAppInstallTime:", appInstallTime2, " realAppVersion:", appVersion3,
                " realFingerPrint:", fingerPrint3);
          }
          // All three parts must match as strings. After an app update the version part differs,
          // so the stored value is rejected.
          isNeedRefreshCache = !(TextUtils.equals(savedInstallTime, appInstallTime2) && TextUtils.equals(appVersion2, appVersion3)
              && TextUtils.equals(fingerPrint2, fingerPrint3));
        } else {
          isNeedRefreshCache = true;
        }
        if (DebugLog.enabled) {
          DebugLog.infoFormat("PrivacyApi", "isNeedRefreshCache#", cacheKey, ":", stringFrom, " result:", isNeedRefreshCache);
        }
      }
      // A stale value is not returned, but it is left in memory and in preferences.
      if (!isNeedRefreshCache) {
        result = cached;
      }
    } else {
      // cached is empty here, so the result stays empty.
      result = cached;
    }
    if (DebugLog.enabled) {
      DebugLog.infoFormat("PrivacyApi", "readAndSaveCacheValueIfNeed#", prefix, "#", key, " = ", result, " canGetCache:",
          CacheValidity.canGetCache);
    }
    // Only a non-empty result is written back into the holder, so later calls on that holder take
    // the early return at the top.
    if (!TextUtils.isEmpty(result)) {
      if (!noKey) {
        value.putExtra(key, result);
      } else {
        value.value = result;
      }
    }
    return result;
  }

  public static void writeValue(final Context context, String key, String prefix, String value) {
    if (DebugLog.enabled) {
      DebugLog.infoFormat("PrivacyApi", "setValueToSp#", prefix, "#", key, " = ", value, " canSetCache:", CacheValidity.canSetCache);
    }
    // Nothing is stored for a missing context, an empty prefix or value, or when
    // CacheValidity.canSetCache is false.
    if (context == null || TextUtils.isEmpty(prefix) || TextUtils.isEmpty(value) || !CacheValidity.canSetCache) {
      return;
    }
    try {
      String spKey;
      if (TextUtils.isEmpty(key)) {
        spKey = prefix;
      } else {
        spKey = prefix + key;
      }
      String encrypt = DeviceInfoCrypto.encrypt(context, value);
      // An empty ciphertext ends the call before preferences, memory or the flag are touched.
      if (!TextUtils.isEmpty(encrypt)) {
        SharedPrefsHelper.putStringTo(context, spKey, encrypt, "qy_private_policy", true);
        // Memory keeps the plaintext, so readCachedValue can skip decryption.
        valueCache.put(spKey, value);
      } else {
        return;
      }
    } catch (Exception e) {
      ExceptionUtils2.reportException(e);
    }

    StringBuilder append = new StringBuilder();
    long j = installTime;
    String installTime2;
    if (j == -1L) {
      PackageInfo packageInfo = DeviceIdentity.getPackageInfo(0, context, context.getPackageName());
      if (packageInfo != null) {
        j = packageInfo.firstInstallTime;
      } else {
        j = -2L;
      }
    }
    installTime2 = append.append(j).append("").toString();
    final String version = getAppVersion(context);
    final String fingerprint = getFingerprint();
    // The flag layout is installTime_version_fingerprint, e.g. "123_1.2.345_abc", which
    // readCachedValue splits on '_'.
    StringBuilder str = new StringBuilder();
    str.append(installTime2);
    str.append("_");
    str.append(version);
    str.append("_");
    str.append(fingerprint);
    if (!TextUtils.isEmpty(key)) {
      prefix = prefix + key;
    }
    // The flag key is the value key with "_cache_flag" appended, matching what readCachedValue
    // looks up.
    SharedPrefsHelper.putStringTo(context, prefix + "_cache_flag", str.toString(), "qy_private_policy", true);
    if (DebugLog.enabled) {
      DebugLog.infoFormat("PrivacyApi", "saveCacheIntervalFlag#", prefix, ":", str);
    }
  }
}
