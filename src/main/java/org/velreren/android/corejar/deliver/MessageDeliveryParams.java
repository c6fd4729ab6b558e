/*
 * Builds delivery URLs for report objects: sendMessage reads the String fields of an object whose
 * class carries RequestInfo into a parameter map, adds common device and user parameters chosen by
 * the annotation's name, joins it all into a query string with buildUrl and hands the URL to a
 * MessageDeliveryCallback. deliverAsync is the entry point that moves this work off the main
 * thread onto MessageDelivery's singlePool. addPublicParams and addQosPublicParams are the two
 * shared parameter sets, and several name branches write their own variants inline. The tablet OS
 * string is cached in the static SplashUtils.romVersion, so each branch that computes it reuses
 * the first result.
 */
package org.velreren.android.corejar.deliver;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.device.LocaleUtils;
import com.velreren.baselib.utils.device.RomUtils;

import cupid.splash.SplashUtils;

import debug.DebugLog;

import network2.NetworkTypeUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import requestmeta.FieldMarker;
import requestmeta.RequestInfo;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.utils.PlatformUtil;

/**
 * Object投递的参数类
 *
 */
public final class MessageDeliveryParams {
    /**
     * 添加投递的公共参数
     */
    public static void addPublicParams(final Context context, final HashMap<String, String> map) {
        // A null context leaves the map untouched; sendMessage still builds a URL from whatever
        // the map already holds.
        if (context == null) {
            return;
        }
        DebugLog.infoObject("addDragonPublicParams", "MessageDelivery");
        // getPingbackP1s must return at least three entries, because indexes 0, 1 and 2 fill pf, p
        // and p1.
        final String[] p1s = PlatformUtil.getPingbackP1s(context);
        map.put("pf", p1s[0]);
        map.put("p", p1s[1]);
        map.put("p1", p1s[2]);
        map.put("u", QyContext.getQiyiId(context));
        // getCachedPu yields "" rather than null when no passport data is cached.
        map.put("pu", getCachedPu());
        map.put("mkey", QyContext.getAppChannelKey());
        // grayVersion is a static constant, so this choice is the same on every call: the client
        // version is used only when the constant is null or empty.
        if (TextUtils.isEmpty(grayVersion)) {
            map.put("v", QyContext.getClientVersion(context));
            DebugLog.infoObject("灰度版本号为 = null", "MessageDelivery");
        } else {
            map.put("v", grayVersion);
            DebugLog.infoArgs("MessageDelivery", "灰度版本号为 = ", grayVersion);
        }
        // On tablets the OS value is the release, then "_", then a ROM version name; e.g. release
        // "12" on a ROM that fails the RomUtils check gives "12_".
        if (SplashUtils.isTabletDevice()) {
            String romVersion = SplashUtils.romVersion;
            // A null SplashUtils.romVersion means it has not been looked up yet; once a value is
            // stored, even "", none of this file's branches reads the system property again.
            if (romVersion == null) {
                // 仅 MIUI 读取系统版本名，结果缓存
                if (RomUtils.isXiaomi()) {
                    romVersion = RomUtils.getSystemProperty("ro.miui.ui.version.name");
                } else {
                    romVersion = "";
                }
                SplashUtils.romVersion = romVersion;
            }
            map.put("os", Build.VERSION.RELEASE + "_" + romVersion);
        } else {
            map.put("os", Build.VERSION.RELEASE);
        }
        map.put("ua", StringUtils.encoding(DeviceUtil.getMobileModel(), ""));
        map.put("net", NetworkTypeUtils.getCachedNetworkTypeCode(context));
        map.put("qyidv2", QyContext.getQiyiIdV2(context));
        map.put("brand", StringUtils.encoding(Build.BRAND, ""));
        // 地区模式与系统语言共同决定 mod
        String mod = "cn_s";
        final int defValue = -1;
        // Only a stored value of exactly 1 selects the "tw" prefix, and the default -1 or any
        // other value selects "cn". With isSimplifiedChinese, mode 1 and locale zh_HK give "tw_t",
        // while mode -1 and zh_CN give "cn_s".
        int mode = SharedPrefsHelper.getInt(context, "AREA_MODE_TAIWAN", defValue);
        boolean isServedMode = (mode == 1);
        if (isServedMode) {
            if (isSimplifiedChinese(context)) {
                mod = "tw_s";
            } else {
                mod = "tw_t";
            }
        } else {
            if (isSimplifiedChinese(context)) {
                mod = "cn_s";
            } else {
                mod = "cn_t";
            }
        }
        map.put("mod", mod);
    }

    /**
     * qos或者其它交互的参数接口
     */
    public static void addQosPublicParams(final Context context, final HashMap<String, String> map) {
        // A null context leaves the map untouched, as in addPublicParams.
        if (context == null) {
            return;
        }
        DebugLog.infoObject("addQosPublicParams", "MessageDelivery");
        // Differs from addPublicParams: it uses the keys qyid, ppid, k and ov, takes a single
        // platform value from getPlatFormType, and adds no brand or mod.
        map.put("p", PlatformUtil.getPlatFormType(context));
        map.put("qyid", QyContext.getQiyiId(context));
        map.put("ppid", getCachedPu());
        map.put("k", QyContext.getAppChannelKey());
        if (TextUtils.isEmpty(grayVersion)) {
            map.put("v", QyContext.getClientVersion(context));
        } else {
            map.put("v", grayVersion);
            DebugLog.infoArgs("MessageDelivery", "灰度版本号为 = ", grayVersion);
        }
        // 判断是否是pad 如果是插入OS_Y的版本
        if (SplashUtils.isTabletDevice()) {
            String romVersion = SplashUtils.romVersion;
            if (romVersion == null) {
                if (RomUtils.isXiaomi()) {
                    romVersion = RomUtils.getSystemProperty("ro.miui.ui.version.name");
                } else {
                    romVersion = "";
                }
                SplashUtils.romVersion = romVersion;
            }
            map.put("ov", Build.VERSION.RELEASE + "_" + romVersion);
        } else {
            map.put("ov", Build.VERSION.RELEASE);
        }
        map.put("ua", StringUtils.encoding(DeviceUtil.getMobileModel(), ""));
        map.put("net", NetworkTypeUtils.getCachedNetworkTypeCode(context));
        map.put("qyidv2", QyContext.getQiyiIdV2(context));
    }

    /**
     * Read once when the class loads; every "v" and "grayv" decision in this class depends only on
     * whether it is empty.
     */
    public static final String grayVersion =
            AppConstants.KEY_QIYI_CLIENT_VERSION_FOR_HUIDU;

    /**
     * Receives the finished URL. sendMessage calls exactly one of these two methods per message,
     * on whichever thread runs sendMessage.
     */
    public interface MessageDeliveryCallback {
        void onPingbackUrl(String url);
        void onObjectUrl(String url);
    }

    /**
     * 处理Object
     */
    public static void sendMessage(final Context context, final Object object, MessageDeliveryCallback callback) throws IllegalAccessException {
        // These defaults apply when the class has no RequestInfo: values are encoded and the name
        // is empty.
        boolean isEncode = true;
        String requestUrl = "";
        String name = "";
        // The RequestInfo supplies the URL, the name and the encode flag. Without it, name
        // stays empty and falls to the last branch, and requestUrl stays empty, so the result
        // starts with "?".
        if (object.getClass().isAnnotationPresent(RequestInfo.class)) {
            final RequestInfo annotation = object.getClass().getAnnotation(RequestInfo.class);
            if (annotation != null) {
                isEncode = annotation.isEncode();
                requestUrl = annotation.requestUrl();
                name = annotation.name();
                DebugLog.infoArgs("MessageDelivery", "requestUrl =", requestUrl);
                DebugLog.infoArgs("MessageDelivery", "name =", name);
            }
        }
        final HashMap<String, String> map = new HashMap<String, String>();
        // Only fields declared on the object's own class are read, not inherited ones. A field
        // marked FieldMarker is left out of the map.
        final Field[] declaredFields = object.getClass().getDeclaredFields();
        // The builder exists only when debug logging is on, so field values are collected for the
        // log line only in that case.
        StringBuilder sb = null;
        if (DebugLog.enabled) {
            sb = new StringBuilder("[");
        }
        for (int i = 0; i < declaredFields.length; i++) {
            // setAccessible lets get read private fields.
            declaredFields[i].setAccessible(true);
            if (declaredFields[i].isAnnotationPresent(FieldMarker.class)) {
                continue;
            }
            String value = null;
            // Field.get can throw IllegalAccessException, which sendMessage declares and passes to
            // its caller. Static fields are listed by getDeclaredFields too, and their shared
            // value is sent like an instance value.
            Object obj = declaredFields[i].get(object);
            // Only String values are kept. Any other type, or null, becomes an empty string, so an
            // int field count = 5 is sent as "count=".
            if (obj instanceof String) {
                value = (String) obj;
            }

            if (value == null) {
                value = "";
            } else {
                if (sb != null) {
                    sb.append(" , " + declaredFields[i].getName() + " = " + value);
                }
            }
            // When encoding, a field named "d" passes "UTF-8" as the second argument to
            // StringUtils.encoding and every other field passes "". When isEncode is false, values
            // enter the URL as they are.
            if (isEncode) {
                if ("d".equals(declaredFields[i].getName())) {
                    value = StringUtils.encoding(value, "UTF-8");
                } else {
                    value = StringUtils.encoding(value, "");
                }
            }
            // Field names become query keys. If a branch below writes the same key, it replaces
            // the field's value, since HashMap.put overwrites.
            map.put(declaredFields[i].getName(), value);
        }
        if (sb != null) {
            sb.append("]");
            DebugLog.infoObject(sb.toString(), "MessageDelivery");
        }
        // Dispatch on the annotation name. Names not listed here, including the empty name, reach
        // the final else and get addQosPublicParams.
        if (name.equals("dragon_qos")) {
            addPublicParams(context, map);
        } else if (name.equals("dragon_crash_qos")) {
            // Writes the same keys as addPublicParams except v, brand and mod.
            if (context != null) {
                DebugLog.infoObject("addDragonPublicParams", "MessageDelivery");
                final String[] p1s = PlatformUtil.getPingbackP1s(context);
                map.put("pf", p1s[0]);
                map.put("p", p1s[1]);
                map.put("p1", p1s[2]);
                map.put("u", QyContext.getQiyiId(context));
                map.put("pu", getCachedPu());
                map.put("mkey", QyContext.getAppChannelKey());
                if (SplashUtils.isTabletDevice()) {
                    String romVersion = SplashUtils.romVersion;
                    if (romVersion == null) {
                        if (RomUtils.isXiaomi()) {
                            romVersion = RomUtils.getSystemProperty("ro.miui.ui.version.name");
                        } else {
                            romVersion = "";
                        }
                        SplashUtils.romVersion = romVersion;
                    }
                    map.put("os", Build.VERSION.RELEASE + "_" + romVersion);
                } else {
                    map.put("os", Build.VERSION.RELEASE);
                }
                map.put("ua", StringUtils.encoding(DeviceUtil.getMobileModel(), ""));
                map.put("net", NetworkTypeUtils.getCachedNetworkTypeCode(context));
                map.put("qyidv2", QyContext.getQiyiIdV2(context));
            }
        } else if (name.equals("download_qos")) {
            if (context != null) {
                // p1 here comes from the application context, not from the context that was passed
                // in.
                map.put("p1", PlatformUtil.getPingbackP1(QyContext.getAppContext()));
                map.put("u", QyContext.getQiyiId(context));
                map.put("pu", getCachedPu());

                // 灰度版本号
                if (TextUtils.isEmpty(grayVersion)) {
                    map.put("v", QyContext.getClientVersion(context));
                } else {
                    map.put("v", QyContext.getHuiduVersion());
                }
                map.put("os", Build.VERSION.RELEASE);
                map.put("ua", StringUtils.encoding(DeviceUtil.getMobileModel(), ""));
                map.put("mkey", QyContext.getAppChannelKey());
                map.put("net", NetworkTypeUtils.getCachedNetworkTypeCode(context));
                map.put("qyidv2", QyContext.getQiyiIdV2(context));
            }
        } else if (name.equals("traffic")) {
            if (context != null) {
                map.put("p1", PlatformUtil.getPingbackP1(QyContext.getAppContext()));
                map.put("u", QyContext.getQiyiId(context));
                map.put("pu", getCachedPu());
                map.put("v", QyContext.getClientVersion(context));
                // 网络类型
                map.put("net_type", NetworkTypeUtils.getCachedNetworkTypeCode(context));
                // tickcnt is the wall-clock time in milliseconds at the moment the URL is built.
                map.put("tickcnt", String.valueOf(System.currentTimeMillis()));
            }
        } else if (name.equals("file_download")) {
            if (context != null) {
                // This name always sends the same literal p1.
                map.put("p1", "2_22_222");
                map.put("v", QyContext.getClientVersion(context));
                map.put("u", QyContext.getQiyiId(context));
                map.put("pu", getCachedPu());
                map.put("os", Build.VERSION.RELEASE);
                map.put("ua_model", StringUtils.encoding(DeviceUtil.getMobileModel(), ""));
                map.put("net_work", NetworkTypeUtils.getCachedNetworkTypeCode(context));
            }
        } else if (name.equals("pingback_qos")) {
            // pingback_qos 不添加公共参数
        } else if (name.equals("mdb_qos")) {
            addQosPublicParams(context, map);
        } else if (name.equals("share_qos")) {
            addPublicParams(context, map);
        } else if (name.equals("yb_qos")) {
            if (context != null) {
                // yb_qos sends fixed t and p2 values, leaves ybid and v empty, and takes ua_model
                // from getDeviceName rather than getMobileModel.
                map.put("t", "11");
                final String[] p1s = PlatformUtil.getPingbackP1s(context);
                map.put("pf", p1s[0]);
                map.put("p", p1s[1]);
                map.put("p1", p1s[2]);
                map.put("p2", "3900");
                map.put("ybid", "");
                map.put("deviceid", QyContext.getQiyiId(context));
                map.put("pu", getCachedPu());
                map.put("v", "");
                map.put("ua_model", StringUtils.encoding(DeviceUtil.getDeviceName(), ""));
                map.put("qyidv2", QyContext.getQiyiIdV2(context));
            }
        } else if (name.equals("ybpush_qos") || name.equals("ybcontroller_qos")) {
            // The two names share every parameter except action: "3" for ybpush_qos and "4" for
            // ybcontroller_qos.
            boolean isYbpushQos = name.equals("ybpush_qos");
            map.put("p1", PlatformUtil.getPingbackP1(QyContext.getAppContext()));
            map.put("t", "2ndscreen_050909");
            map.put("action", isYbpushQos ? "3" : "4");
            map.put("u", QyContext.getQiyiId(context));
            map.put("pu", getCachedPu());
            map.put("v", QyContext.getClientVersion(context));
            map.put("imei", "");
            map.put("qyidv2", QyContext.getQiyiIdV2(context));
            map.put("ua_model", StringUtils.encoding(DeviceUtil.getDeviceName(), ""));
        } else if ("push_app_store_activity".equals(name)) {
            if (context != null) {
                DebugLog.infoObject("addPushAppstoreParams", "MessageDelivery");
                map.put("qyid", QyContext.getQiyiId(context));
                map.put("p", "22");
                map.put("k", QyContext.getAppChannelKey());
                if (TextUtils.isEmpty(grayVersion)) {
                    map.put("v", QyContext.getClientVersion(context));
                    DebugLog.infoObject("灰度版本号为 = null", "MessageDelivery");
                } else {
                    map.put("v", grayVersion);
                    DebugLog.infoArgs("MessageDelivery", "灰度版本号为 = ", grayVersion);
                }
                if (SplashUtils.isTabletDevice()) {
                    String romVersion = SplashUtils.romVersion;
                    if (romVersion == null) {
                        if (RomUtils.isXiaomi()) {
                            romVersion = RomUtils.getSystemProperty("ro.miui.ui.version.name");
                        } else {
                            romVersion = "";
                        }
                        SplashUtils.romVersion = romVersion;
                    }
                    map.put("ov", Build.VERSION.RELEASE + "_" + romVersion);
                } else {
                    map.put("ov", Build.VERSION.RELEASE);
                }
                map.put("ua", StringUtils.encoding(DeviceUtil.getMobileModel(), ""));
                map.put("net", NetworkTypeUtils.getCachedNetworkTypeCode(context));
                map.put("qyidv2", QyContext.getQiyiIdV2(context));
                map.put("ppid", getCachedPu());
            }
        } else if ("plugin_reader".equals(name)) {
            // plugin_reader adds only u, p1, pu, v and mkey on top of the object's fields.
            map.put("u", QyContext.getQiyiId(context));
            map.put("p1", PlatformUtil.getPingbackP1(QyContext.getAppContext()));
            map.put("pu", getCachedPu());
            map.put("v", QyContext.getClientVersion(context));
            map.put("mkey", QyContext.getAppChannelKey());
        } else {
             addQosPublicParams(context, map);
        }
        // pingback_qos is the only name routed to onPingbackUrl, and the only one that gets grayv,
        // added only when grayVersion is non-empty. Every other name ends at onObjectUrl.
        if ("pingback_qos".equals(name)) {
            if (!TextUtils.isEmpty(grayVersion)) {
                map.put("grayv", grayVersion);
            }
            final String url = buildUrl(requestUrl, map);
            DebugLog.infoArgs("MessageDelivery", "pingback_qos构建投递地址:", url);
            callback.onPingbackUrl(url);
            return;
        }
        final String url = buildUrl(requestUrl, map);
        DebugLog.infoArgs("MessageDelivery", "object构建投递地址:", url);
        callback.onObjectUrl(url);
    }

    /**
     * Entry point that reports the reflection exceptions instead of throwing them. A null object
     * is ignored, and the callback is not called.
     */
    public static void deliverAsync(final Context context,
                                    final Object object,
                                    final MessageDeliveryCallback callback) {

        try {
            if (object != null) {
                // Looper.myLooper() is null on threads without a looper, which also counts as off
                // the main thread. So the work runs inline on any background thread and is queued
                // to singlePool only when called from the main thread.
                if(Looper.myLooper()!=Looper.getMainLooper()) {
                    sendMessage(context, object, callback);
                }
                else{
                // The queued task holds context, object and callback until it runs, and the
                // callback then fires on the pool thread.
                MessageDelivery.getInstance().singlePool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sendMessage(context, object, callback);
                        } catch (IllegalAccessException e) {
                            ExceptionUtils2.reportException(e);
                        } catch (ClassCastException e) {
                            ExceptionUtils2.reportException(e);
                        }
                    }
                });}
            }
        } catch (IllegalAccessException e) {
            ExceptionUtils2.reportException(e);
        } catch (ClassCastException e) {
            ExceptionUtils2.reportException(e);
        }
    }


    /**
     * Reads passportData from the MessageDelivery singleton's cache on each call; null and empty
     * both become "".
     */
    public static String getCachedPu() {
        String pu = MessageDelivery.getInstance().cacheData.passportData;
        return TextUtils.isEmpty(pu)? "" : pu;
    }

    /**
     * 将参数拼接到地址的查询串中
     */
    public static String buildUrl(final String url, final HashMap<String, String> map) {
        // A null map returns url unchanged. A non-null map needs a non-null url, because new
        // StringBuilder(null) throws NullPointerException.
        if (map != null) {
            final StringBuilder sb = new StringBuilder(url);
            if (url.contains("?")) {
                sb.append('&');
            } else {
                sb.append('?');
            }
            for (Map.Entry<String, String> item : map.entrySet()) {
                String key = item.getKey().toString();
                // Null or empty values are written as "key=". Keys and values are appended without
                // escaping, and HashMap iteration gives no fixed parameter order.
                String value = TextUtils.isEmpty(item.getValue()) == true ? "" : item.getValue().toString();
                sb.append(key);
                sb.append('=');
                sb.append(value);
                sb.append('&');
            }
            // Removes the trailing '&'. With an empty map it removes the '?' or '&' just added, so
            // the result equals url.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return url;
    }

    /**
     * 判断是否为简体中文
     */
    public static boolean isSimplifiedChinese(Context context) {
        // Both flags start false, so a null locale, or an empty language or country, leaves the
        // result true.
        boolean isTraditionalLanguage = false;
        boolean isTraditionalCountry = false;
        boolean isTraditional = false;
        Locale locale = LocaleUtils.getLocale(context);
        String COUNTRY_TW = "TW";
        String COUNTRY_HK = "HK";
        String COUNTRY_MO = "MO";
        String LANGUAGE_TRADITIONAL_CHINESE = "zh";

        if (locale != null) {
            // 获取语言
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                // The language must equal "zh", ignoring case.
                isTraditionalLanguage = language.equalsIgnoreCase(LANGUAGE_TRADITIONAL_CHINESE);
                DebugLog.infoArgs("LocaleUtils", "isTraditional language:", language);
            }

            // 获取国家或地区
            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                boolean isTW = country.equalsIgnoreCase(COUNTRY_TW);
                boolean isHK = country.equalsIgnoreCase(COUNTRY_HK);
                boolean isMo = country.equalsIgnoreCase(COUNTRY_MO);

                DebugLog.infoArgs("LocaleUtils", "isTW:", isTW);
                DebugLog.infoArgs("LocaleUtils", "isHK:", isHK);
                DebugLog.infoArgs("LocaleUtils", "isMo:", isMo);

                DebugLog.infoArgs("LocaleUtils", "isTraditional country:", country);
                // 台湾、香港、澳门
                isTraditionalCountry = (isTW || isHK || isMo);
            }
        }
        // Returns false only when both conditions hold. zh_TW gives false, while zh_CN, en_HK and
        // a null locale give true.
        isTraditional = (isTraditionalLanguage && isTraditionalCountry);
        DebugLog.infoArgs("LocaleUtils", "languageCondition:", isTraditionalLanguage);
        DebugLog.infoArgs("LocaleUtils", "countryCondition:", isTraditionalCountry);
        DebugLog.infoArgs("LocaleUtils", "isTraditional:", isTraditional);
        return !isTraditional;
    }

}
