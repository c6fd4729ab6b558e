/*
 * Reads web-container display and download options from a page URL's qyc-* query parameters and
 * writes them into a CommonWebViewConfiguration; the class also holds network checks, a card_v
 * check and a download-folder path builder. In applyWebViewParams, each option first takes the
 * URL's own query value, then falls back to the map from parseConfigParams, which collects entries
 * of a remote switch whose regex keys match the URL. Values are converted with parseColorParam,
 * NumberUtils.parseInt or decodeParamValue. Most value fields are written only while they still
 * hold an unset marker, so values set earlier win and the order of steps decides precedence.
 * getNetworkType feeds isOffline and checkNetworkAndToast, and getDownloadDirPath uses isInsideDir
 * to keep an app-name subfolder inside the base folder.
 */
package com.iqiyi.im.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.widget.ToastUtils;

import ad.delivery.WebFusionSwitch;
import app.zaldaza.ExceptionUtils2;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

/**
 * URL参数解析工具类
 * 包含URL参数解析、颜色解析、配置参数查询及网络状态检查等方法
 */
public final class UrlParamHelper {

    /**
     * Resolves a color value from a WebView URL parameter or returns the default.
     *
     * @param defaultColor Value returned when the parameter cannot be decoded or parsed (ARGB).
     * @param paramValue Unencoded or percent-encoded color string with optional leading #.
     * @return Parsed color int.
     */
    public static int parseColorParam(int defaultColor, String paramValue) {
        // Decoding first lets a caller pass "%23FF0000" or "FF0000" alike, since both become
        // "#FF0000" before parsing. Any failure lands in the catch and the caller's default comes
        // back unchanged: a null input, a malformed % escape, or a string Color.parseColor
        // rejects.
        try {
            String str = URLDecoder.decode(paramValue, "UTF-8");
            // "#" is added only when absent, so "#80FF0000" and "80FF0000" parse the same. A color
            // name such as "red" becomes "#red", which Color.parseColor rejects, so the default is
            // returned.
            if (!str.startsWith("#")) {
                str = "#" + str;
            }
            return Color.parseColor(str);
        } catch (Exception e) {
            // Keep defaultColor when the value cannot be decoded or parsed.
        }
        return defaultColor;
    }

    /**
     * Decodes a UTF-8 URL-encoded query value, or returns the input if decoding fails.
     */
    public static String decodeParamValue(String value) {
        // URLDecoder also turns '+' into a space. A malformed escape such as "%zz" throws, and
        // then the input comes back as received; a null input likewise returns null.
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            // Fall through to return the raw value when decoding fails.
        }
        return value;
    }

    /**
     * Returns the value for the key, or an empty string when the map is empty or has no such key.
     */
    public static String getParamOrEmpty(String key, HashMap map) {
        // A null map would throw here. applyWebViewParams always passes the non-null map from
        // parseConfigParams. The cast holds because that method stores only optString results, and
        // a key present with an empty value returns "".
        if (!map.isEmpty() && map.containsKey(key)) {
            return (String) map.get(key);
        }
        return "";
    }

    /**
     * Reads the web_parse_url_qyc_params switch, a JSON object keyed by URL regex, and collects
     * the entries of every inner object whose regex matches the given url.
     */
    public static HashMap parseConfigParams(String url) {
        // A fresh map is built on every call. It stays empty when the switch is missing, is not a
        // JSON object, or has no matching pattern, so callers never need a null check.
        HashMap params = new HashMap();
        try {
            // The switch is expected to be a JSON object whose keys are regexes and whose values
            // are objects of qyc-* names to strings. Anything else makes this constructor throw,
            // which is reported below, and the empty map is returned.
            JSONObject switchConfig =
                    new JSONObject(
                            WebFusionSwitch.getWebviewSwitchValue("web_parse_url_qyc_params"));
            Iterator it = switchConfig.keys();
            while (it.hasNext()) {
                String urlPattern = (String) it.next();
                // Pattern.matches must match the whole url, not a part of it, so a pattern
                // matching a path fragment needs leading and trailing ".*". Each pattern is
                // compiled again on every call. A pattern with invalid syntax throws and ends the
                // whole loop, but entries gathered before it stay in the map.
                if (Pattern.matches(urlPattern, url)) {
                    // optJSONObject returns null when the value under the pattern is not an
                    // object; such entries are skipped rather than failing the loop.
                    JSONObject patternParams = switchConfig.optJSONObject(urlPattern);
                    if (patternParams != null) {
                        Iterator itKeys = patternParams.keys();
                        while (itKeys.hasNext()) {
                            String paramKey = (String) itKeys.next();
                            // optString renders non-string JSON values as text, so a numeric 1
                            // becomes "1" and still meets the "1" checks in applyWebViewParams.
                            // When several matching patterns define the same key, the one reached
                            // later in key iteration overwrites the earlier value.
                            params.put(paramKey, patternParams.optString(paramKey));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The error is only reported; the caller still receives whatever was collected before
            // it.
            ExceptionUtils2.reportException(e);
        }
        return params;
    }

    /**
     * Returns the internal "app/download/" folder, or a subfolder named adAppName under it, always
     * ending with a separator so a file name can be appended directly. The subfolder is used only
     * when adAppName is non-empty and resolves inside the base. For example, "game" gives
     * ".../app/download/game/", while "../other" or "." fall back to ".../app/download/".
     */
    public static String getDownloadDirPath(Context context, String adAppName) {
        File downloadDir = StorageCheckor.getInternalDataFilesDir(context, "app/download/");
        if (!TextUtils.isEmpty(adAppName) && isInsideDir(downloadDir, adAppName)) {
            // The same storage helper resolves the longer path; isInsideDir has already confirmed
            // that its canonical form stays under the base folder.
            downloadDir = StorageCheckor.getInternalDataFilesDir(context, "app/download/" + adAppName + "/");
        }
        return downloadDir.getAbsolutePath() + File.separator;
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check.
     * Requiring basePath plus a separator as the prefix excludes the base itself ("." resolves to
     * exactly basePath). It also excludes siblings that share a prefix: "../download2" gives
     * ".../app/download2", which does not start with ".../app/download/". An IOException while
     * resolving counts as outside.
     */
    private static boolean isInsideDir(File baseDir, String child) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String childPath = new File(baseDir, child).getCanonicalPath();
            return childPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Maps the active network to 1 for Wi-Fi and 4 for mobile, and to 0 when there is none or its
     * type is neither. isOffline and checkNetworkAndToast test only for 0.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null here, which is reported as no network rather than
        // throwing.
        if (connectivityManager == null) {
            return 0;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting passes this test because isConnectedOrConnecting is
        // true, so it is classified by type just like a connected one.
        if (activeNetworkInfo == null || (!activeNetworkInfo.isConnected() && !activeNetworkInfo.isConnectedOrConnecting())) {
            return 0;
        }
        // Type names are compared case-insensitively. Any other type, such as ethernet, falls
        // through to 0, so isOffline reports it as offline.
        String typeName = activeNetworkInfo.getTypeName();
        if (typeName.equalsIgnoreCase("WIFI")) {
            return 1;
        }
        if (typeName.equalsIgnoreCase("MOBILE")) {
            return 4;
        }
        return 0;
    }

    /**
     * True when there is no usable network, as getNetworkType reports it (0).
     */
    public static boolean isOffline(Context context) {
        return getNetworkType(context) == 0;
    }

    /**
     * Checks if the URL is card v3 format.
     *
     * @param url The URL to check
     * @return true if the URL contains card_v=3.0 parameter, false otherwise
     */
    public static boolean isCardV3(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        // getQueryParameter throws UnsupportedOperationException for opaque URIs such as
        // "mailto:a", so they are rejected before the lookup.
        if (uri == null || uri.isOpaque()) {
            return false;
        }

        String cardV = uri.getQueryParameter("card_v");
        // Exact string comparison: card_v=3.0 passes, but card_v=3 or card_v=3.00 do not. When the
        // key repeats, getQueryParameter returns the first value.
        return "3.0".equals(cardV);
    }

    /**
     * Maps supported qyc-* query parameters onto {@link CommonWebViewConfiguration} fields.
     *
     * @param url  URL being loaded; may include percent-encoded query values
     * @param webViewConfiguration configuration updated in place
     */
    public static void applyWebViewParams(String url, CommonWebViewConfiguration webViewConfiguration) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // A single try covers every option. An exception in any step is reported and skips all
        // later options, while fields already written keep their new values.
        try {
            // Uri.parse does not validate. An opaque url makes the first getQueryParameter throw,
            // so no option is applied, although the switch config has already been read.
            Uri uri = Uri.parse(url);
            // The config map is read once, up front. Each option consults it only when the URL
            // lacks that parameter, so a value in the URL always beats the switch config.
            HashMap params = parseConfigParams(url);

            // Title text color
            String param = uri.getQueryParameter("qyc-title-text-color");
            // getQueryParameter returns null when the parameter is absent; StringUtils.isEmpty
            // treats null and "" alike as missing, which triggers the config fallback.
            if (StringUtils.isEmpty(param)) {
                param = getParamOrEmpty("qyc-title-text-color", params);
            }
            if (StringUtils.isNotEmpty(param)) {
                // 100 is both the parse default and the field's unset marker. A bad value yields
                // 100, the guard writes 100 over 100, and the field stays open for qyc-theme-mode
                // at the end.
                int color = parseColorParam(100, param);
                // Here and below, a field is written only while it holds its unset marker. A value
                // set before this call therefore wins, and within this call the first step to
                // reach a field wins.
                if (webViewConfiguration.mTitleTextColor == 100) {
                    webViewConfiguration.mTitleTextColor = color;
                }
            }

            // Title text size
            String param1 = uri.getQueryParameter("qyc-title-text-size");
            if (StringUtils.isEmpty(param1)) {
                param1 = getParamOrEmpty("qyc-title-text-size", params);
            }
            if (StringUtils.isNotEmpty(param1)) {
                // parseInt yields -1 for text it cannot read. Because value > 0 is required, "20"
                // sets 20 while "0", "-3" or "abc" leave the size at 18.
                int value = NumberUtils.parseInt(-1, param1);
                if (value > 0 && webViewConfiguration.mTitleTextFontSize == 18) {
                    webViewConfiguration.mTitleTextFontSize = value;
                }
            }

            // Lock title text
            String param2 = uri.getQueryParameter("qyc-title-lock");
            if (StringUtils.isEmpty(param2)) {
                param2 = getParamOrEmpty("qyc-title-lock", params);
            }
            // Only "1" sets the flag, and nothing here clears it, so a lock set before this call
            // survives a "0".
            if (StringUtils.isNotEmpty(param2) && "1".equals(param2)) {
                webViewConfiguration.mLockTitleText = true;
            }

            // Title text
            String param3 = uri.getQueryParameter("qyc-title-text");
            if (StringUtils.isEmpty(param3)) {
                param3 = getParamOrEmpty("qyc-title-text", params);
            }
            if (StringUtils.isNotEmpty(param3)) {
                if (StringUtils.isEmpty(webViewConfiguration.mTitleText)) {
                    // The value gets a second pass through URLDecoder, so any remaining %xx
                    // escapes are resolved and '+' becomes a space. A malformed escape leaves the
                    // text as received.
                    webViewConfiguration.mTitleText = decodeParamValue(param3);
                }
            }

            // Title icon color
            String param4 = uri.getQueryParameter("qyc-title-icon-color");
            if (StringUtils.isEmpty(param4)) {
                param4 = getParamOrEmpty("qyc-title-icon-color", params);
            }
            if (StringUtils.isNotEmpty(param4)) {
                int color = parseColorParam(100, param4);
                if (webViewConfiguration.mTitleBarIconColor == 100) {
                    webViewConfiguration.mTitleBarIconColor = color;
                }
            }

            // Title background color
            String param5 = uri.getQueryParameter("qyc-title-background-color");
            if (StringUtils.isEmpty(param5)) {
                // Four lookups are tried in order: the long URL name, the URL alias qyc-title-bgc,
                // then the same two names in the config map. The first non-empty one is used.
                param5 = uri.getQueryParameter("qyc-title-bgc");
            }
            if (StringUtils.isEmpty(param5)) {
                param5 = getParamOrEmpty("qyc-title-background-color", params);
            }
            if (StringUtils.isEmpty(param5)) {
                param5 = getParamOrEmpty("qyc-title-bgc", params);
            }
            if (StringUtils.isNotEmpty(param5)) {
                // One color fills the navigation bar and both status bar ends. This step runs
                // before qyc-status-start-color, qyc-status-end-color and qyc-theme-color, so
                // those reach only fields it left at their markers. For example, with
                // qyc-title-bgc=FFFFFF and qyc-status-start-color=000000, the status bar start
                // ends as FFFFFF.
                int color = parseColorParam(100, param5);
                if (webViewConfiguration.mNavigationBarBackgroundColor == 100) {
                    webViewConfiguration.mNavigationBarBackgroundColor = color;
                }
                if (webViewConfiguration.mStatusBarStartColor == 0) {
                    webViewConfiguration.mStatusBarStartColor = color;
                }
                if (webViewConfiguration.mStatusBarEndColor == 0) {
                    webViewConfiguration.mStatusBarEndColor = color;
                }
            }

            // Status bar dark icons
            String param6 = uri.getQueryParameter("qyc-status-dark");
            if (StringUtils.isEmpty(param6)) {
                param6 = getParamOrEmpty("qyc-status-dark", params);
            }
            if (StringUtils.isNotEmpty(param6)) {
                int value = NumberUtils.parseInt(-1, param6);
                // The marker here is -1 and value >= 0 is required, so "0" counts as a real
                // setting, unlike the title size check.
                if (value >= 0 && webViewConfiguration.mStatusbarFontBlack == -1) {
                    webViewConfiguration.mStatusbarFontBlack = value;
                }
            }

            // Status bar start color
            String param7 = uri.getQueryParameter("qyc-status-start-color");
            if (StringUtils.isEmpty(param7)) {
                param7 = getParamOrEmpty("qyc-status-start-color", params);
            }
            if (StringUtils.isNotEmpty(param7)) {
                // 0 is both the parse default and the marker, so an unparsable color leaves the
                // start color open for qyc-theme-color and qyc-theme-mode.
                int color = parseColorParam(0, param7);
                if (webViewConfiguration.mStatusBarStartColor == 0) {
                    webViewConfiguration.mStatusBarStartColor = color;
                }
            }

            // Status bar end color
            String param8 = uri.getQueryParameter("qyc-status-end-color");
            if (StringUtils.isEmpty(param8)) {
                param8 = getParamOrEmpty("qyc-status-end-color", params);
            }
            if (StringUtils.isNotEmpty(param8)) {
                int color = parseColorParam(0, param8);
                if (webViewConfiguration.mStatusBarEndColor == 0) {
                    webViewConfiguration.mStatusBarEndColor = color;
                }
            }

            // Theme color (applies to navigation bar, status bar and body background)
            String param9 = uri.getQueryParameter("qyc-theme-color");
            if (StringUtils.isEmpty(param9)) {
                param9 = getParamOrEmpty("qyc-theme-color", params);
            }
            if (StringUtils.isNotEmpty(param9)) {
                // Theme color fills the most fields: navigation bar, both status bar ends and body
                // background, each only if still unset. It runs before qyc-body-bgc, so a URL
                // carrying both gets its body color from the theme color.
                int color = parseColorParam(0, param9);
                if (webViewConfiguration.mNavigationBarBackgroundColor == 100) {
                    webViewConfiguration.mNavigationBarBackgroundColor = color;
                }
                if (webViewConfiguration.mStatusBarStartColor == 0) {
                    webViewConfiguration.mStatusBarStartColor = color;
                }
                if (webViewConfiguration.mStatusBarEndColor == 0) {
                    webViewConfiguration.mStatusBarEndColor = color;
                }
                if (webViewConfiguration.mBodyBackgroundColor == -100) {
                    webViewConfiguration.mBodyBackgroundColor = color;
                }
            }

            // Progress bar show
            String param10 = uri.getQueryParameter("qyc-progress-show");
            if (StringUtils.isEmpty(param10)) {
                param10 = getParamOrEmpty("qyc-progress-show", params);
            }
            // Only "0" turns the progress bar off; any other value leaves the current setting as
            // it is.
            if (StringUtils.isNotEmpty(param10) && "0".equals(param10)) {
                webViewConfiguration.mShowProgressBar = false;
            }

            // Progress bar start color
            String param11 = uri.getQueryParameter("qyc-progress-start-color");
            if (StringUtils.isEmpty(param11)) {
                param11 = getParamOrEmpty("qyc-progress-start-color", params);
            }
            if (StringUtils.isNotEmpty(param11)) {
                // The parse default equals the marker, so an unparsable value leaves the field at
                // its marker and nothing visibly changes.
                int color = parseColorParam(-3342337, param11);
                if (webViewConfiguration.mProgressBarStartColor == -3342337) {
                    webViewConfiguration.mProgressBarStartColor = color;
                }
            }

            // Progress bar end color
            String param12 = uri.getQueryParameter("qyc-progress-end-color");
            if (StringUtils.isEmpty(param12)) {
                param12 = getParamOrEmpty("qyc-progress-end-color", params);
            }
            if (StringUtils.isNotEmpty(param12)) {
                int color = parseColorParam(-13579264, param12);
                if (webViewConfiguration.mProgressBarEndColor == -13579264) {
                    webViewConfiguration.mProgressBarEndColor = color;
                }
            }

            // Finish to main activity
            String param13 = uri.getQueryParameter("qyc-finish-to-main");
            if (StringUtils.isEmpty(param13)) {
                param13 = getParamOrEmpty("qyc-finish-to-main", params);
            }
            if (StringUtils.isNotEmpty(param13) && "1".equals(param13)) {
                webViewConfiguration.mFinishToMainActivity = true;
            }

            // Disable auto add params
            String param14 = uri.getQueryParameter("qyc-auto-add-params");
            if (StringUtils.isEmpty(param14)) {
                param14 = getParamOrEmpty("qyc-auto-add-params", params);
            }
            // This flag reacts to "0", like the progress, native-player, origin and bottom flags;
            // most other flags in this method react to "1".
            if (StringUtils.isNotEmpty(param14) && "0".equals(param14)) {
                webViewConfiguration.mDisableAutoAddParams = true;
            }

            // Filter to native player
            String param15 = uri.getQueryParameter("qyc-filter-native-player");
            if (StringUtils.isEmpty(param15)) {
                param15 = getParamOrEmpty("qyc-filter-native-player", params);
            }
            if (StringUtils.isNotEmpty(param15) && "0".equals(param15)) {
                webViewConfiguration.mFilterToNativePlayer = false;
            }

            // Show origin
            String param16 = uri.getQueryParameter("qyc-origin-show");
            if (StringUtils.isEmpty(param16)) {
                param16 = getParamOrEmpty("qyc-origin-show", params);
            }
            if (StringUtils.isNotEmpty(param16) && "0".equals(param16)) {
                webViewConfiguration.mShowOrigin = false;
            }

            // Immersion mode
            String param17 = uri.getQueryParameter("qyc-immersion-enable");
            if (StringUtils.isEmpty(param17)) {
                param17 = getParamOrEmpty("qyc-immersion-enable", params);
            }
            if (StringUtils.isNotEmpty(param17) && "1".equals(param17)) {
                webViewConfiguration.mIsImmersionMode = true;
            }

            // Only invoke video
            String param18 = uri.getQueryParameter("qyc-only-invoke-video");
            if (StringUtils.isEmpty(param18)) {
                param18 = getParamOrEmpty("qyc-only-invoke-video", params);
            }
            if (StringUtils.isNotEmpty(param18) && "1".equals(param18)) {
                webViewConfiguration.mIsOnlyInvokeVideo = true;
            }

            // Pre camera
            String param19 = uri.getQueryParameter("qyc-pre-camera");
            if (StringUtils.isEmpty(param19)) {
                param19 = getParamOrEmpty("qyc-pre-camera", params);
            }
            if (StringUtils.isNotEmpty(param19) && "1".equals(param19)) {
                webViewConfiguration.mPreCamera = true;
            }

            // Screen orientation
            String param20 = uri.getQueryParameter("qyc-screen-orientation");
            if (StringUtils.isEmpty(param20)) {
                param20 = getParamOrEmpty("qyc-screen-orientation", params);
            }
            if (StringUtils.isNotEmpty(param20)) {
                // Codes 0, 1 and 2 give "landscape", "portrait" and "sensor". A larger code writes
                // "", which leaves the field empty and open for a later call. Negative or
                // non-numeric values are skipped by value >= 0.
                int value = NumberUtils.parseInt(-1, param20);
                if (value >= 0 && StringUtils.isEmpty(webViewConfiguration.mScreenOrientation)) {
                    String orientation = "";
                    if (value == 0) {
                        orientation = "landscape";
                    } else if (value == 1) {
                        orientation = "portrait";
                    } else if (value == 2) {
                        orientation = "sensor";
                    }
                    webViewConfiguration.mScreenOrientation = orientation;
                }
            }

            // Play source
            String param21 = uri.getQueryParameter("qyc-play-source");
            if (StringUtils.isEmpty(param21)) {
                param21 = getParamOrEmpty("qyc-play-source", params);
            }
            if (StringUtils.isNotEmpty(param21)) {
                if (StringUtils.isEmpty(webViewConfiguration.mPlaySource)) {
                    webViewConfiguration.mPlaySource = decodeParamValue(param21);
                }
            }

            // AD Monitor Extra
            String param22 = uri.getQueryParameter("qyc-ad-monitor-extra");
            if (StringUtils.isEmpty(param22)) {
                param22 = getParamOrEmpty("qyc-ad-monitor-extra", params);
            }
            if (StringUtils.isNotEmpty(param22)) {
                if (StringUtils.isEmpty(webViewConfiguration.mADMonitorExtra)) {
                    webViewConfiguration.mADMonitorExtra = decodeParamValue(param22);
                }
            }

            // Server ID (download)
            String param23 = uri.getQueryParameter("qyc-download-server-id");
            if (StringUtils.isEmpty(param23)) {
                param23 = getParamOrEmpty("qyc-download-server-id", params);
            }
            if (StringUtils.isNotEmpty(param23)) {
                if (StringUtils.isEmpty(webViewConfiguration.mServerId)) {
                    webViewConfiguration.mServerId = decodeParamValue(param23);
                }
            }

            // APP Name (download)
            String param24 = uri.getQueryParameter("qyc-download-app-name");
            if (StringUtils.isEmpty(param24)) {
                param24 = getParamOrEmpty("qyc-download-app-name", params);
            }
            if (StringUtils.isNotEmpty(param24)) {
                if (StringUtils.isEmpty(webViewConfiguration.mADAppName)) {
                    webViewConfiguration.mADAppName = decodeParamValue(param24);
                }
            }

            // APP Package (download)
            String param25 = uri.getQueryParameter("qyc-download-app-package");
            if (StringUtils.isEmpty(param25)) {
                param25 = getParamOrEmpty("qyc-download-app-package", params);
            }
            if (StringUtils.isNotEmpty(param25)) {
                if (StringUtils.isEmpty(webViewConfiguration.mPackageName)) {
                    webViewConfiguration.mPackageName = decodeParamValue(param25);
                }
            }

            // APP Icon (download)
            String param26 = uri.getQueryParameter("qyc-download-app-icon");
            if (StringUtils.isEmpty(param26)) {
                param26 = getParamOrEmpty("qyc-download-app-icon", params);
            }
            if (StringUtils.isNotEmpty(param26)) {
                if (StringUtils.isEmpty(webViewConfiguration.mADAppIconUrl)) {
                    webViewConfiguration.mADAppIconUrl = decodeParamValue(param26);
                }
            }

            // Download URL
            String param27 = uri.getQueryParameter("qyc-download-url");
            if (StringUtils.isEmpty(param27)) {
                param27 = getParamOrEmpty("qyc-download-url", params);
            }
            if (StringUtils.isNotEmpty(param27)) {
                if (StringUtils.isEmpty(webViewConfiguration.mDownloadUrl)) {
                    webViewConfiguration.mDownloadUrl = decodeParamValue(param27);
                }
            }

            // Download button color
            String param28 = uri.getQueryParameter("qyc-download-btn-color");
            if (StringUtils.isEmpty(param28)) {
                param28 = getParamOrEmpty("qyc-download-btn-color", params);
            }
            if (StringUtils.isNotEmpty(param28)) {
                int color = parseColorParam(-1, param28);
                if (webViewConfiguration.mDownloadBtnColor == -1) {
                    webViewConfiguration.mDownloadBtnColor = color;
                }
            }

            // Permission TV color (download)
            String param29 = uri.getQueryParameter("qyc-download-permission-color");
            if (StringUtils.isEmpty(param29)) {
                param29 = getParamOrEmpty("qyc-download-permission-color", params);
            }
            if (StringUtils.isNotEmpty(param29)) {
                int color = parseColorParam(-1, param29);
                if (webViewConfiguration.mPermissionTvColor == -1) {
                    webViewConfiguration.mPermissionTvColor = color;
                }
            }

            // Skip download dialog
            String param30 = uri.getQueryParameter("qyc-download-skip-dialog");
            if (StringUtils.isEmpty(param30)) {
                param30 = getParamOrEmpty("qyc-download-skip-dialog", params);
            }
            if (StringUtils.isNotEmpty(param30) && "1".equals(param30)) {
                // mSkipDownloadDialog, and mForbidScheme further down, are ints set to 1 rather
                // than booleans. No value handled here sets either back.
                webViewConfiguration.mSkipDownloadDialog = 1;
            }

            // Should download auto
            String param31 = uri.getQueryParameter("qyc-download-auto");
            if (StringUtils.isEmpty(param31)) {
                param31 = getParamOrEmpty("qyc-download-auto", params);
            }
            if (StringUtils.isNotEmpty(param31) && "1".equals(param31)) {
                webViewConfiguration.mShouldDownLoadAuto = true;
            }

            // Experience URL
            String param32 = uri.getQueryParameter("qyc-ad-experience-url");
            if (StringUtils.isEmpty(param32)) {
                param32 = getParamOrEmpty("qyc-ad-experience-url", params);
            }
            if (StringUtils.isNotEmpty(param32)) {
                if (StringUtils.isEmpty(webViewConfiguration.mExperienceUrl)) {
                    webViewConfiguration.mExperienceUrl = decodeParamValue(param32);
                }
            }

            // Experience title
            String param33 = uri.getQueryParameter("qyc-ad-experience-title");
            if (StringUtils.isEmpty(param33)) {
                param33 = getParamOrEmpty("qyc-ad-experience-title", params);
            }
            if (StringUtils.isNotEmpty(param33)) {
                if (StringUtils.isEmpty(webViewConfiguration.mExperienceTitle)) {
                    webViewConfiguration.mExperienceTitle = decodeParamValue(param33);
                }
            }

            // Forbid scheme
            String param34 = uri.getQueryParameter("qyc-forbid-scheme");
            if (StringUtils.isEmpty(param34)) {
                param34 = getParamOrEmpty("qyc-forbid-scheme", params);
            }
            if (StringUtils.isNotEmpty(param34) && "1".equals(param34)) {
                webViewConfiguration.mForbidScheme = 1;
            }

            // Show close button always
            String param35 = uri.getQueryParameter("qyc-close-show-always");
            if (StringUtils.isEmpty(param35)) {
                param35 = getParamOrEmpty("qyc-close-show-always", params);
            }
            if (StringUtils.isNotEmpty(param35) && "1".equals(param35)) {
                webViewConfiguration.mShowCloseBtn = true;
            }

            // Bottom show
            String param36 = uri.getQueryParameter("qyc-bottom-show");
            if (StringUtils.isEmpty(param36)) {
                param36 = getParamOrEmpty("qyc-bottom-show", params);
            }
            if (StringUtils.isNotEmpty(param36) && "0".equals(param36)) {
                webViewConfiguration.mShowBottomBtn = false;
            }

            // AD Extras info
            String param37 = uri.getQueryParameter("qyc-ad-extras");
            if (StringUtils.isEmpty(param37)) {
                param37 = getParamOrEmpty("qyc-ad-extras", params);
            }
            if (StringUtils.isNotEmpty(param37)) {
                if (StringUtils.isEmpty(webViewConfiguration.mAdExtrasInfo)) {
                    webViewConfiguration.mAdExtrasInfo = decodeParamValue(param37);
                }
            }

            // Background theme (transparent)
            String param38 = uri.getQueryParameter("qyc-background-theme");
            if (StringUtils.isEmpty(param38)) {
                param38 = getParamOrEmpty("qyc-background-theme", params);
            }
            if (StringUtils.isNotEmpty(param38) && "1".equals(param38)) {
                webViewConfiguration.mThemeTransparent = true;
            }

            // Hide share button
            String param39 = uri.getQueryParameter("qyc-hide-share");
            if (StringUtils.isEmpty(param39)) {
                param39 = getParamOrEmpty("qyc-hide-share", params);
            }
            if (StringUtils.isNotEmpty(param39) && "1".equals(param39)) {
                webViewConfiguration.mHideShareBtn = true;
            }

            // Forbid download or jump
            String param40 = uri.getQueryParameter("qyc-forbid-download-jump");
            if (StringUtils.isEmpty(param40)) {
                param40 = getParamOrEmpty("qyc-forbid-download-jump", params);
            }
            if (StringUtils.isNotEmpty(param40) && "1".equals(param40)) {
                webViewConfiguration.mForbidDownLoadOrJump = true;
            }

            // Enter animation
            String param41 = uri.getQueryParameter("qyc-enter-anim");
            if (StringUtils.isEmpty(param41)) {
                param41 = getParamOrEmpty("qyc-enter-anim", params);
            }
            if (StringUtils.isNotEmpty(param41)) {
                int anim = NumberUtils.parseInt(-1, param41);
                // The marker is 0 and only positive numbers are accepted, so "0" or unreadable
                // text leaves the animation unchanged; the exit animation below follows the same
                // rule.
                if (anim > 0 && webViewConfiguration.mEnterAnimAnimal == 0) {
                    webViewConfiguration.mEnterAnimAnimal = anim;
                }
            }

            // Exit animation
            String param42 = uri.getQueryParameter("qyc-exit-anim");
            if (StringUtils.isEmpty(param42)) {
                param42 = getParamOrEmpty("qyc-exit-anim", params);
            }
            if (StringUtils.isNotEmpty(param42)) {
                int anim = NumberUtils.parseInt(-1, param42);
                if (anim > 0 && webViewConfiguration.mExitAnim == 0) {
                    webViewConfiguration.mExitAnim = anim;
                }
            }

            // Negative feedback data
            String param43 = uri.getQueryParameter("qyc-negative-feedback");
            if (StringUtils.isEmpty(param43)) {
                param43 = getParamOrEmpty("qyc-negative-feedback", params);
            }
            if (StringUtils.isNotEmpty(param43)) {
                if (StringUtils.isEmpty(webViewConfiguration.mNegativeFeedBackData)) {
                    webViewConfiguration.mNegativeFeedBackData = decodeParamValue(param43);
                }
            }

            // APP UA
            String param44 = uri.getQueryParameter("qyc-app-ua");
            if (StringUtils.isEmpty(param44)) {
                param44 = getParamOrEmpty("qyc-app-ua", params);
            }
            if (StringUtils.isNotEmpty(param44)) {
                if (StringUtils.isEmpty(webViewConfiguration.mAPPUA)) {
                    webViewConfiguration.mAPPUA = decodeParamValue(param44);
                }
            }

            // Fit side scroll
            String param45 = uri.getQueryParameter("qyc-fit-side-scroll");
            if (StringUtils.isEmpty(param45)) {
                param45 = getParamOrEmpty("qyc-fit-side-scroll", params);
            }
            if (StringUtils.isNotEmpty(param45) && "1".equals(param45)) {
                webViewConfiguration.mFitSideScroll = true;
            }

            // Support refresh
            String param46 = uri.getQueryParameter("qyc-support-refresh");
            if (StringUtils.isEmpty(param46)) {
                param46 = getParamOrEmpty("qyc-support-refresh", params);
            }
            if (StringUtils.isNotEmpty(param46) && "1".equals(param46)) {
                webViewConfiguration.mSupportRefresh = true;
            }

            // Body background color
            String param47 = uri.getQueryParameter("qyc-body-bgc");
            if (StringUtils.isEmpty(param47)) {
                param47 = getParamOrEmpty("qyc-body-bgc", params);
            }
            if (StringUtils.isNotEmpty(param47)) {
                // When qyc-theme-color has already filled the body background, the guard makes
                // this value have no effect.
                int color = parseColorParam(-100, param47);
                if (webViewConfiguration.mBodyBackgroundColor == -100) {
                    webViewConfiguration.mBodyBackgroundColor = color;
                }
            }

            // Show loading
            String param48 = uri.getQueryParameter("qyc-show-loading");
            if (StringUtils.isEmpty(param48)) {
                param48 = getParamOrEmpty("qyc-show-loading", params);
            }
            if (StringUtils.isNotEmpty(param48) && "1".equals(param48)) {
                webViewConfiguration.mShowLoading = true;
            }

            // Origin text color
            String param49 = uri.getQueryParameter("qyc-origin-text-color");
            if (StringUtils.isEmpty(param49)) {
                param49 = getParamOrEmpty("qyc-origin-text-color", params);
            }
            if (StringUtils.isNotEmpty(param49)) {
                int color = parseColorParam(-100, param49);
                if (webViewConfiguration.mOriginTextColor == -100) {
                    webViewConfiguration.mOriginTextColor = color;
                }
            }

            // Theme mode (1 or 2 selects a preset color set)
            String param50 = uri.getQueryParameter("qyc-theme-mode");
            if (StringUtils.isEmpty(param50)) {
                param50 = getParamOrEmpty("qyc-theme-mode", params);
            }
            // Only "1" or "2" selects a preset. Being the last step, it fills just the color
            // fields still at their markers, so every explicit qyc-* color handled earlier takes
            // precedence over the preset.
            if (StringUtils.isNotEmpty(param50) && (("1".equals(param50)) || ("2".equals(param50)))) {
                // Mode 1 takes the first literal of each pair and mode 2 the second. These
                // literals are well-formed, so Color.parseColor does not throw here.
                int titleTextColor = "1".equals(param50) ? Color.parseColor("#E6191C21") : Color.parseColor("#E6FFFFFF");
                int originTextColor = "1".equals(param50) ? Color.parseColor("#8E939E") : Color.parseColor("#686B70");
                int statusBarColor = "1".equals(param50) ? Color.parseColor("#FFFFFF") : Color.parseColor("#191C21");
                int bodyBgColor = "1".equals(param50) ? Color.parseColor("#FFFFFF") : Color.parseColor("#0C0D0F");

                if (webViewConfiguration.mTitleTextColor == 100) {
                    webViewConfiguration.mTitleTextColor = titleTextColor;
                }
                if (webViewConfiguration.mTitleBarIconColor == 100) {
                    // The icon color reuses the title text color, and the navigation bar below
                    // reuses the status bar color, so each preset has four distinct values.
                    webViewConfiguration.mTitleBarIconColor = titleTextColor;
                }
                if (webViewConfiguration.mOriginTextColor == -100) {
                    webViewConfiguration.mOriginTextColor = originTextColor;
                }
                if (webViewConfiguration.mStatusBarStartColor == 0) {
                    webViewConfiguration.mStatusBarStartColor = statusBarColor;
                }
                if (webViewConfiguration.mStatusBarEndColor == 0) {
                    webViewConfiguration.mStatusBarEndColor = statusBarColor;
                }
                if (webViewConfiguration.mNavigationBarBackgroundColor == 100) {
                    webViewConfiguration.mNavigationBarBackgroundColor = statusBarColor;
                }
                if (webViewConfiguration.mBodyBackgroundColor == -100) {
                    webViewConfiguration.mBodyBackgroundColor = bodyBgColor;
                }
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * Shows a toast and returns true if there is no active network.
     */
    public static boolean checkNetworkAndToast(Context context) {
        // Returns true when offline, the reverse of a connectivity test. A null context returns
        // false without a toast, and Wi-Fi or mobile also returns false. Any other result shows
        // the toast and returns true.
        if (context == null) {
            return false;
        }
        boolean isNetworkConnect = getNetworkType(context) != 0;
        if (!isNetworkConnect) {
            // The message is a fixed string, and the toast appears on every offline call, so
            // repeated checks show repeated toasts.
            ToastUtils.defaultToast(context, "网络连接失败，请检查网络设置");
        }
        return !isNetworkConnect;
    }
}
